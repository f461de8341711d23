package com.brabevel.yychosesdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.brabevel.yychosesdk.callback.SelectCallback;
import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选图入口：用系统相册（ACTION_GET_CONTENT）和系统相机（ACTION_IMAGE_CAPTURE），
 * 选中的内容拷贝成本地文件，以 Photo.path 回调。
 * 系统界面自己画缩略图、没有清空菜单，所以 useWidth、图片引擎、setCleanMenu、setGif 在这里不起作用。
 */
public class EasyPhotos {

    /**
     * If isShowCamera is true, call setFileProviderAuthority before start, because cameraIntent
     * passes it to getUriForFile.
     */
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, boolean useWidth, GlideEngine imageEngine) {
        AlbumBuilder builder = new AlbumBuilder();
        builder.mActivity = activity;
        builder.mIsShowCamera = isShowCamera;
        return builder;
    }

    /**
     * Camera only. setFileProviderAuthority must be called before start.
     */
    public static AlbumBuilder createCamera(FragmentActivity activity, boolean useWidth) {
        AlbumBuilder builder = new AlbumBuilder();
        builder.mActivity = activity;
        builder.mOnlyCamera = true;
        return builder;
    }

    /**
     * 挂在调用页面上的无界面 Fragment，负责启动系统界面并接收结果
     */
    public static class AlbumBuilder extends Fragment {
        private static final String TAG = "EasyPhotos";
        /**
         * Only results with this code are handled.
         */
        private static final int REQUEST_CODE = 101;

        private FragmentActivity mActivity;
        private boolean mIsShowCamera;
        private boolean mOnlyCamera;
        /**
         * The default is a single pick. Above 1, multiple selection is requested, and items past
         * mCount are dropped.
         */
        private int mCount = 1;
        private String mType = "image/*";
        private String mFileProviderAuthority;
        private File mCameraFile;
        private SelectCallback mCallback;

        public AlbumBuilder setCount(int count) {
            mCount = count;
            return this;
        }

        public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
            mFileProviderAuthority = fileProviderAuthority;
            return this;
        }

        public AlbumBuilder setCleanMenu(boolean cleanMenu) {
            return this;
        }

        public AlbumBuilder filter(String type) {
            mType = type + "/*";
            return this;
        }

        public AlbumBuilder onlyVideo() {
            mType = "video/*";
            return this;
        }

        public AlbumBuilder onlyGif() {
            // This also gives copied files a ".gif" extension.
            mType = "image/gif";
            return this;
        }

        public AlbumBuilder setGif(boolean gif) {
            return this;
        }

        public void start(SelectCallback callback) {
            AlbumBuilder restored = (AlbumBuilder) mActivity.getSupportFragmentManager().findFragmentByTag(TAG);
            // A restored fragment is recognised by its null callback, because only mCameraFile is
            // saved across recreation.
            if (restored != null && restored.mCallback == null) {
                // 页面重建时系统界面还开着：结果会回到恢复的 Fragment，把设置和回调交给它
                restored.mActivity = mActivity;
                restored.mCount = mCount;
                restored.mType = mType;
                restored.mCallback = callback;
                return;
            }
            mCallback = callback;
            // commitNow attaches the fragment synchronously; startActivityForResult on a fragment
            // that is not yet added throws.
            mActivity.getSupportFragmentManager().beginTransaction().add(this, TAG).commitNow();
            Intent intent;
            if (mOnlyCamera) {
                intent = cameraIntent();
            } else {
                // CATEGORY_OPENABLE limits results to content that openInputStream can read.
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(mType);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (mCount > 1) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                if (mIsShowCamera) {
                    // cameraIntent runs here, so mCameraFile is created even if the user then
                    // picks from the album.
                    intent = Intent.createChooser(intent, "选择图片");
                    intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent()});
                }
            }
            startActivityForResult(intent, REQUEST_CODE);
        }

        private Intent cameraIntent() {
            // The FileProvider path config must cover this cache folder, or getUriForFile throws
            // IllegalArgumentException.
            File dir = new File(mActivity.getCacheDir(), "camera");
            dir.mkdirs();
            mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(mActivity, mFileProviderAuthority, mCameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The grants let the camera app write the photo into our uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return intent;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                // Restores the capture target, so a camera result that arrives after recreation
                // still finds the file.
                mCameraFile = (File) savedInstanceState.getSerializable("cameraFile");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putSerializable("cameraFile", mCameraFile);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Ignores other requests, and results for a restored fragment that start never handed
            // a callback.
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            ArrayList<Photo> photos = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK) {
                // Multi-select returns ClipData and a single pick returns getData. A capture with
                // EXTRA_OUTPUT usually returns neither, so the code falls back to the camera file.
                ClipData clipData = data == null ? null : data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount() && i < mCount; i++) {
                        copyToFile(clipData.getItemAt(i).getUri(), i, photos);
                    }
                } else if (data != null && data.getData() != null) {
                    copyToFile(data.getData(), 0, photos);
                } else if (mCameraFile != null && mCameraFile.length() > 0) {
                    // A zero-length file means the camera wrote nothing.
                    photos.add(new Photo(mCameraFile.getAbsolutePath()));
                }
            }
            // Cancel is reported both for a user cancel and when every copy failed.
            if (photos.size() > 0) {
                mCallback.onResult(photos, true);
            } else {
                mCallback.onCancel();
            }
        }

        private void copyToFile(Uri uri, int i, ArrayList<Photo> photos) {
            try {
                File dir = new File(mActivity.getCacheDir(), "chose");
                dir.mkdirs();
                String end = mType.startsWith("video") ? ".mp4" : mType.endsWith("gif") ? ".gif" : ".jpg";
                // The index keeps names distinct within one batch copied in the same millisecond.
                File file = new File(dir, System.currentTimeMillis() + "_" + i + end);
                try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    // Copies until read returns -1 at the end of the stream.
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
                photos.add(new Photo(file.getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
                // A failed item is skipped with a toast, and the other items are still delivered.
                Toast.makeText(mActivity, "文件读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
