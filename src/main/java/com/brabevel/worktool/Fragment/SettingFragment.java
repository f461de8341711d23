/*
 * Settings screen that shows the device model and identifier and the app version, with rows that
 * copy the identifier, open a prefilled feedback mail, open the app store page, open the
 * permission screen, show the agreement and privacy pages in a web view, or confirm exit.
 * onCreateView binds the views, sends clicks from seven rows through the one onClick switch, and
 * gives the identifier label its own long-press handler. onResume refreshes the version label
 * through getVersion. mContext is used for every launch, system service and package lookup, so it
 * must be set by the time onCreateView runs. Helpers also build a QR code dialog from device data
 * and decode a downsampled bitmap from a file.
 */
package com.brabevel.worktool.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Activity.PermissionActivity;
import com.brabevel.worktool.Activity.WebViewActivity;
import com.brabevel.worktool.Bean.ZxingBean;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.ClickUtils;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.ImgUtil;
import com.brabevel.worktool.Util.LayoutDialogUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.Util.PhoneUtil;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileInputStream;

public class SettingFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "SettingFragment";

    /**
     * Comes from the constructor, or from getActivity() when it is null at onCreateView.
     * StateBarUtil receives it cast to Activity, so it has to be an Activity.
     */
    private Context mContext;
    /**
     * Reused by each navigation case in onClick, so it holds whichever Intent was built last.
     */
    private Intent mIntent;
    private FileInputStream mInputStream;
    /**
     * Holds the QR dialog that is showing, so a new dialog can dismiss it first and its buttons
     * can close it.
     */
    private Dialog mDialog;
    private String mFilePath;

    /**
     * The system uses this constructor when it recreates the fragment. mContext stays null until
     * onCreateView fills it.
     */
    public SettingFragment() {

    }

    RoundedImageView mImgUserLogo;
    TextView mIdNickname;
    TextView mIdUserid;
    TextView mIdCopy;
    LinearLayout mIdUserLayout;
    LinearLayout mIdBtQuetion;
    TextView mIdVersion;
    LinearLayout mIdBtUpdate;
    LinearLayout mIdPermission;
    LinearLayout mIdServer;
    LinearLayout mIdPrivate;
    TextView mIdBtExit;

    /**
     * Stores the caller's context as given. onCreateView casts it to Activity, so callers should
     * pass the host Activity.
     */
    public SettingFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {//系统用无参构造重建时，取宿主Activity
            mContext = getActivity();
        }
        // Inflated with a null root, so the layout_* attributes on the XML root get no parent to
        // apply them.
        View view = inflater.inflate(R.layout.fragment_setting, null);

        mImgUserLogo = (RoundedImageView) view.findViewById(R.id.img_user_logo);
        mIdNickname = (TextView) view.findViewById(R.id.id_nickname);
        mIdUserid = (TextView) view.findViewById(R.id.id_userid);
        mIdCopy = (TextView) view.findViewById(R.id.id_copy);
        mIdUserLayout = (LinearLayout) view.findViewById(R.id.id_user_layout);
        mIdBtQuetion = (LinearLayout) view.findViewById(R.id.id_bt_quetion);
        mIdVersion = (TextView) view.findViewById(R.id.id_version);
        mIdBtUpdate = (LinearLayout) view.findViewById(R.id.id_bt_update);
        mIdPermission = (LinearLayout) view.findViewById(R.id.id_permission);
        mIdServerText = (TextView) view.findViewById(R.id.id_server_text);
        mIdServer = (LinearLayout) view.findViewById(R.id.id_server);
        mIdServerLine = view.findViewById(R.id.id_server_line);
        mIdPrivate = (LinearLayout) view.findViewById(R.id.id_private);
        mIdBtExit = (TextView) view.findViewById(R.id.id_bt_exit);
        mIdRemain = (ScrollView) view.findViewById(R.id.id_remain);

        mIdCopy.setOnClickListener(this);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdPermission.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);

        //配置状态栏
        StateBarUtil.setPadding((Activity) mContext, mIdRemain);

        // The nickname slot shows the device model.
        mIdNickname.setText(PhoneUtil.getModel());
        // Every "worktool" substring is removed for display only. Both copy actions put the full
        // unmodified identifier on the clipboard.
        mIdUserid.setText(PhoneUtil.getIMEI(mContext).replace("worktool",""));

        // Vibrates, copies the full identifier and shows a toast. Returning true marks the long
        // press as handled, so no ordinary click follows it.
        mIdUserid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClickUtils.onlyVibrate(mContext);
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(PhoneUtil.getIMEI(mContext));
                ToastUtil.warning(getString(R.string.cp));
                return true;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume. If getVersion fails it returns an empty string, and only the
        // prefix shows.
        mIdVersion.setText(getString(R.string.now_version) + getVersion());
    }

    /**
     * Decodes in two passes: the first reads only the image size, then a sample size is chosen,
     * then the second pass decodes the scaled pixels. Example: a 4000x3000 file with reqWidth and
     * reqHeight of 500 gives heightRatio round(6.0)=6 and widthRatio round(8.0)=8, so inSampleSize
     * is 6. An image within both limits keeps 1 and decodes at full size.
     */
    public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth,
                                                     int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no pixels. It only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(filePath, options);

        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Sampling starts as soon as either side exceeds its target.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        options.inSampleSize = inSampleSize;

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds must be cleared before this call, or it would again return only
        // sizes. The call returns null if the file cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        return bitmap;
    }

    TextView mIdServerText;
    View mIdServerLine;
    ScrollView mIdRemain;
    /**
     * Builds a dialog holding a QR code of the device data. Confirm saves a snapshot of the code
     * layout and opens a share chooser for it; cancel only closes the dialog.
     */
    private void showZxingDialog() {
        // Dismissing any earlier dialog before mDialog is overwritten keeps a single QR dialog on
        // screen.
        if (mDialog != null)
            mDialog.dismiss();

        mDialog = LayoutDialogUtil.createDailog(mContext, R.layout.dialog_user_zxing);

        ImageView img = (ImageView) mDialog.findViewById(R.id.id_img);
        RelativeLayout layout = (RelativeLayout) mDialog.findViewById(R.id.id_code_layout);
        TextView tvSure = (TextView) mDialog.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);

        // The payload is a type marker plus brand, model and the full identifier, serialized to
        // JSON. CodeUtils encodes it at 500x500 with the app icon as the logo. If it returns null,
        // the image view stays empty.
        ZxingBean zxingBean = new ZxingBean();
        zxingBean.setType(DataUtil.ZXING_TYPE_USER);
        zxingBean.setUserBrand(PhoneUtil.getBrand());
        zxingBean.setUserModel(PhoneUtil.getModel());
        zxingBean.setUserID(PhoneUtil.getIMEI(MyApp.getContext()));
        String json = new Gson().toJson(zxingBean);
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        Bitmap bitmap = CodeUtils.createImage(json, 500, 500, logoBitmap);
        if (bitmap != null)
            img.setImageBitmap(bitmap);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the whole code layout to a bitmap and saves it through ImgUtil, passing
                // "Accounting" and the identifier plus "ZxingCode". An empty returned path means
                // the save failed and produces an error toast.
                String path = ImgUtil.saveBitmpToFile(ImgUtil.viewToBitmap(layout), "Accounting", PhoneUtil.getIMEI(mContext) + "ZxingCode");
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.err("分享失败！");
                } else {
                    Uri imageUri = Uri.fromFile(new File(path));
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "分享图片"));
                }
                // The dialog closes whether sharing started or the save failed.
                mDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto Uri limits the handlers to mail apps. The subject is a
            // resource string plus the version. The body puts brand and model on separate lines,
            // followed by another resource string.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String bt = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n" + getString(R.string.qsn);
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, bt);
            startActivity(data);
        } catch (Exception e){
            ToastUtil.err(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * Sends a fixed download link as plain text through a chooser titled by a resource string.
     */
    private void shareapk() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://download.example/app");
        shareIntent.setType("text/plain");//设置分享内容的类型
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    /**
     * Reads this package's versionName. Any exception during the lookup yields an empty string, so
     * string concatenation at the call sites still works.
     */
    private String getVersion() {
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = mContext.getPackageManager();
            // getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            String version = packInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.id_copy:
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the full identifier, not the trimmed label text.
                clipboard.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.warning("已复制到剪切板！");
                break;
            case R.id.id_bt_quetion:
                sendMail();
                break;
            case R.id.id_bt_update://打开应用商店
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.err("没有找到应用商店！");
                    e.printStackTrace();
                }
                break;
            case R.id.id_permission://权限
                // Each navigation case overwrites mIntent before starting it.
                mIntent = new Intent(mContext, PermissionActivity.class);
                startActivity(mIntent);
                break;
            case R.id.id_server:
                // The agreement and privacy cases both open WebViewActivity. They differ only in
                // the title extra and the page path appended to ADSDK.HOST.
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit://退出按钮
                // The app exits only when the confirm dialog reports sure as true; cancelling does
                // nothing.
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?",
                        true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean sure) {
                                if (sure) {
                                    MyApp.getInstance().exit();
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }
}
