/*
 * Collects images from either the camera or the photo picker, saves each resulting path as an
 * "img" LoveBean record, and then closes itself. onCreate reads the "type" extra. "camera" asks
 * for camera permission and opens CameraActivity, whose image list comes back later as a
 * CamerListBean over EventBus. "pic" opens the picker and first copies each chosen image into
 * app-private storage. Both routes end in showGrideView, which writes the records and finishes in
 * every branch. EventBus registration happens in onCreate and is undone in onDestroy.
 */
package com.brabevel.worktool.Love;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brabevel.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.brabevel.imgsdklibrary.data.ImageBean;
import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Bean.CamerListBean;
import com.brabevel.worktool.Bean.LoveBean;
import com.brabevel.worktool.Bean.LoveBeanSqlUtil;
import com.brabevel.worktool.Camera.CameraActivity;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.ActivityUtil;
import com.brabevel.worktool.Util.ImgUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddImgListActivity extends BaseActivity {

    private static final String TAG = "ImgActivity";
    @Bind(R.id.id_yideng168_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_gridview)
    GridView mIdGridview;

    @Bind(R.id.id_ocr)
    TextView mIdOcr;
    @Bind(R.id.id_empty)
    TextView mIdEmpty;
    /**
     * Null until onResume or a result sets it; onResume, showGrideView and the grid adapter all
     * read this shared list.
     */
    private List<String> mPathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_img);
        ButterKnife.bind(this);
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        setTitle();
        EventBus.getDefault().register(this);

        // The extra must be present, because a switch on a null String throws
        // NullPointerException. Any value other than "camera" or "pic" starts nothing and leaves
        // the empty label showing.
        String type = getIntent().getStringExtra("type");
        switch (type) {
            case "camera":
                // On grant this activity stays open under CameraActivity so it can receive the
                // CamerListBean event; on denial it shows an error toast and closes.
                YYPerUtils.camera(new OnPerListener() {
                    @Override
                    public void result(boolean result, String message) {
                        if (result) {
                            ActivityUtil.skipActivity(AddImgListActivity.this, CameraActivity.class);
                        } else {
                            ToastUtil.err("缺少必要权限");
                            finish();
                        }
                    }
                });
                break;
            case "pic":
                OpenPhone(200);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate, so the empty label is visible while the camera or picker
        // is still open.
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        }
        if (mPathList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View back) {
                finish();
            }

            @Override
            public void onMenuClick(View back) {

            }

            @Override
            public void onTitleClick(View back) {

            }
        });
    }

    /**
     * MAIN delivery runs this on the UI thread, which showGrideView needs because it touches
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CamerListBean beans) {
        mPathList = beans.getImgList();
        showGrideView();
    }

    /**
     * Every branch calls finish. A null list means no images came back, and an empty list saves
     * nothing.
     */
    private void showGrideView() {
        if (mPathList == null) {
            finish();
        } else if (mPathList.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
            mIdGridview.setAdapter(new MyGridviewAdapter());

            for (String path : mPathList) {
                // Each path is passed twice, and each record gets a fresh id from
                // TimeUtils.createID and the current time.
                LoveBeanSqlUtil.getInstance().add(new LoveBean(null, TimeUtils.createID(), "img", path, path, "", false, false, TimeUtils.getCurrentTime(), 0));
            }

            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * maxSize limits how many pictures the picker allows; onCreate passes 200.
     */
    private void OpenPhone(int maxSize) {
        YYImgSDK.getInstance(this).chosePic("", false, maxSize, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean result, String message, List<ImageBean> imgList) {
                // When result is false nothing happens here, so the activity stays open with the
                // empty label.
                if (result) {
                    List<String> pathList = new ArrayList<>();

                    if (imgList != null && imgList.size() > 0) {
                        for (int i = 0; i < imgList.size(); i++) {
                            String path = imgList.get(i).getImagePath();
                            if (!TextUtils.isEmpty(path)) {

                                try {
                                    // The loop index keeps names apart even if createID repeats
                                    // within one pass. For example, picks 0 and 1 become
                                    // appFlag+id+"_0.jpg" and appFlag+id+"_1.jpg" in getFilesDir.
                                    File file = new File(MyApp.getContext().getFilesDir(), ADSDK.appFlag + TimeUtils.createID() + "_" + i + ".jpg");
                                    // The parent directory is created before the file, since
                                    // createNewFile fails when the directory is missing.
                                    if (!file.exists()) {
                                        File fileF = new File(file.getParent());
                                        fileF.mkdirs();
                                        file.createNewFile();
                                    }
                                    // Decodes the whole source image into a bitmap and then writes
                                    // it to the new file. The path ImgUtil returns is what gets
                                    // stored. An IOException skips only this image, and the loop
                                    // goes on.
                                    pathList.add(ImgUtil.saveBitmpToFile(BitmapFactory.decodeFile(path), file));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    mPathList = pathList;
                    showGrideView();
                }
            }
        });
    }

    /**
     * Reads mPathList directly, so the count follows that list. getItem and getItemId return fixed
     * values, so only getCount and getView carry data.
     */
    private class MyGridviewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPathList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new cell is inflated on every call, and convertView is never reused.
            View inflate = View.inflate(AddImgListActivity.this, R.layout.item_show_img, null);

            RoundedImageView img = (RoundedImageView) inflate.findViewById(R.id.img);

            String path = mPathList.get(position);

            // Glide loads the file from its path asynchronously, so the cell may appear before its
            // image does.
            Glide.with(AddImgListActivity.this).load(path).into(img);

            return inflate;
        }
    }
}
