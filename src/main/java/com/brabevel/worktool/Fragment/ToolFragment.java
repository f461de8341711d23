/*
 * Tool list screen that shows one row per ToolEnum constant, each with an image, name, detail and
 * a start button. Pressing start may first play an ad, then runs doAction. The QR scan tool asks
 * for camera permission and launches the scanner for a result; every other tool opens its own
 * Activity. onActivityResult puts a decoded scan into the static DataUtil.ZxingResult and then
 * opens ZxingResultActivity. The adapter reads the ToolEnum array directly and uses the fragment's
 * mContext.
 */
package com.brabevel.worktool.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Tool.ToolEnum;
import com.brabevel.worktool.Tool.ZxingResultActivity;
import com.brabevel.worktool.Util.ActivityUtil;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.RandomUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.wxapi.YYPaySDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ToolFragment extends Fragment {

    private static final String TAG = "DoubleFragment";

    /**
     * Set by the constructor, or from getActivity() in onCreateView. It is used as an Activity for
     * the status bar padding.
     */
    private Context mContext;
    private Intent mIntent;
    /**
     * Lets onActivityResult recognise the scanner's reply.
     */
    private static final int REQUEST_CODE = 1008;

    public ToolFragment() {

    }

    TitleBarView mIdTitleBar;
    RelativeLayout mIdHomeMain;
    RadioButton mIdBtAi;
    RadioButton mIdBtCamera;
    RadioButton mIdBtPdf;
    ListView mIdListview;

    public ToolFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {//系统用无参构造重建时，取宿主Activity
            mContext = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_tool, null);

        mIdTitleBar = (TitleBarView) view.findViewById(R.id.id_title_bar);
        mIdHomeMain = (RelativeLayout) view.findViewById(R.id.id_home_main);
        mIdBtAi = (RadioButton) view.findViewById(R.id.id_bt_ai);
        mIdBtCamera = (RadioButton) view.findViewById(R.id.id_bt_camera);
        mIdBtPdf = (RadioButton) view.findViewById(R.id.id_bt_pdf);
        mIdListview = (ListView) view.findViewById(R.id.id_listview);

        //配置状态栏
        StateBarUtil.setPadding((Activity) mContext, mIdHomeMain);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onBackClick(View v) {

            }
        });

        showListView();

        return view;
    }

    /**
     * Builds one row per constant, in the order values() returns them.
     */
    private void showListView() {
        ToolEnum[] tes = ToolEnum.values();
        mIdListview.setAdapter(new ToolAdapter(tes));
    }

    /**
     * Only GetZxing goes through the permission request. The scanner opens only if the camera
     * permission is granted; otherwise an error toast is shown.
     */
    private void doAction(ToolEnum te) {
        if (te.equals(ToolEnum.GetZxing)) {
            //扫描二维码
            YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n" +
                    "用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                @Override
                public void result(boolean allow, String msg) {
                    if (allow) {
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        // Started from the fragment, so the result returns to this fragment's
                        // onActivityResult.
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        ToastUtil.err("缺少必要权限！");
                    }
                }
            });
        } else {
            // Every other tool opens the class it carries, through ActivityUtil.
            ActivityUtil.skipActivity(mContext, te.getCls());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_CODE && data != null) {
            // Replies with a different request code, or with no data, skip this whole block.
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                // A reply with no extras is ignored.
                return;
            }
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                // The decoded text is stored in the static DataUtil.ZxingResult before
                // ZxingResultActivity starts. The Intent itself carries no extra.
                DataUtil.ZxingResult = bundle.getString(CodeUtils.RESULT_STRING);
                mIntent = new Intent(mContext, ZxingResultActivity.class);
                mContext.startActivity(mIntent);
            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                ToastUtil.err("解析二维码失败");
            }
        }
    }

    /**
     * Wraps the array passed in. Rows read entries by position from mList.
     */
    private class ToolAdapter extends BaseAdapter {
        private ToolEnum[] mList;

        public ToolAdapter(ToolEnum[] list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders. Rows never call them, since each row
            // takes its entry from mList[position].
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = View.inflate(mContext, R.layout.item_tool, null);

            RoundedImageView img = (RoundedImageView) view.findViewById(R.id.id_img);
            TextView tvName = (TextView) view.findViewById(R.id.id_name);
            TextView tvDetail = (TextView) view.findViewById(R.id.id_detail);
            TextView tvStart = (TextView) view.findViewById(R.id.id_start);

            // Declared final so the click listener can capture this row's tool.
            final ToolEnum anEnum = mList[position];
            Glide.with(mContext).load(anEnum.getImg()).into(img);
            tvName.setText(anEnum.getName());
            tvDetail.setText(anEnum.getDetail());
            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ADSDK.mIsGDT is set or the user is VIP, the tool runs at once.
                    // Otherwise an ad plays only when RandomUtil.getRandomNum(1, 6) returns 3, and
                    // any other value runs the tool right away.
                    if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {//不显示广告
                        doAction(anEnum);
                    } else {//显示广告
                        if (RandomUtil.getRandomNum(1, 6) == 3) {
                            // The callback runs the tool without checking isFinish, so the tool
                            // starts whether or not the ad finished.
                            ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isFinish) {
                                    doAction(anEnum);
                                }
                            });
                        } else {
                            doAction(anEnum);
                        }
                    }

                }
            });

            return view;
        }
    }

}
