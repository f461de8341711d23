// Stand-in for TakePhoto's org.devio.takephoto.app.TakePhotoImpl: picks pictures with the system picker (copied
// into the cache), captures with the system camera into the given Uri, crops through the system crop intent,
// compresses to the configured size and answers takeSuccess / takeFail / takeCancel.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TException;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK_MULTIPLE = 1008;
    private static final int RC_PICK_FROM_CAPTURE = 1003;
    private static final int RC_CROP = 1002;

    private Activity activity;
    private TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;
    private int limit;
    private File captureFile;
    private File cropFile;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * This stub opens the system picker and drops picks past limit. TakePhoto opens its own album
     * screen, capped at limit.
     */
    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        activity.startActivityForResult(intent, RC_PICK_MULTIPLE);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureFile = new File(outPutUri.getPath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, providerUri(captureFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, RC_PICK_FROM_CAPTURE);
    }

    @Override
    public void onCrop(Uri imageUri, Uri outPutUri, CropOptions options) throws TException {
        File imageFile = new File(imageUri.getPath());
        if (!imageFile.exists()) {
            throw new TException("图片不存在：" + imageUri);
        }
        cropFile = new File(outPutUri.getPath());
        Uri out = providerUri(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(providerUri(imageFile), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, out));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, RC_CROP);
        } catch (ActivityNotFoundException e) {
            throw new TException("没有可用的裁剪程序");
        }
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    /**
     * showCompressDialog is ignored in this stub, so no progress dialog is shown. TakePhoto shows
     * one while compressing when it is true.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_MULTIPLE && requestCode != RC_PICK_FROM_CAPTURE && requestCode != RC_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        List<String> paths = new ArrayList<>();
        try {
            if (requestCode == RC_PICK_MULTIPLE) {
                List<Uri> uris = new ArrayList<>();
                if (data != null && data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                for (int i = 0; i < uris.size() && i < limit; i++) {
                    paths.add(copyToCache(uris.get(i)));
                }
            } else {
                File file = requestCode == RC_CROP ? cropFile : captureFile;
                if (file != null && file.length() > 0) {
                    paths.add(file.getPath());
                }
            }
        } catch (Exception e) {
            listener.takeFail(null, "读取图片失败：" + e.getMessage());
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        for (String path : paths) {
            String outPath = compressConfig == null ? path : compress(path);
            if (outPath != null) {
                images.add(new TImage(outPath));
            }
        }
        TResult result = new TResult(images);
        if (images.size() == 0 || images.size() < paths.size()) {
            listener.takeFail(result, "没有获取到图片");
        } else {
            listener.takeSuccess(result);
        }
    }

    private Uri providerUri(File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    private File cacheFile() throws Exception {
        File dir = new File(activity.getCacheDir(), "takephoto_cache");
        dir.mkdirs();
        return File.createTempFile("take", ".jpg", dir);
    }

    private String copyToCache(Uri uri) throws Exception {
        File file = cacheFile();
        InputStream in = activity.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getPath();
    }

    /**
     * Longest side down to maxPixel, upright by EXIF when asked, then JPEG quality down until the file fits maxSize.
     * The raw file is overwritten unless enableReserveRaw keeps it (then the result goes into the cache).
     */
    private String compress(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int maxPixel = compressConfig.getMaxPixel();
            int longest = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (maxPixel > 0 && longest / (options.inSampleSize * 2) >= maxPixel) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            Matrix matrix = new Matrix();
            longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (maxPixel > 0 && longest > maxPixel) {
                float scale = (float) maxPixel / longest;
                matrix.postScale(scale, scale);
            }
            if (takePhotoOptions != null && takePhotoOptions.isCorrectImage()) {
                matrix.postRotate(exifDegree(path));
            }
            if (!matrix.isIdentity()) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() > compressConfig.getMaxSize() && quality > 5) {
                quality -= 5;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            File out = compressConfig.isEnableReserveRaw() ? cacheFile() : new File(path);
            FileOutputStream stream = new FileOutputStream(out);
            stream.write(bytes.toByteArray());
            stream.close();
            return out.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private int exifDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
