/*
 * Shows a QR-code scan result from the shared static DataUtil.ZxingResult in an editable field,
 * and lets the user copy it, share it, open a link found in it, or scan again. onCreate fills the
 * field once from that static value. The title-bar menu starts CaptureActivity with REQUEST_CODE,
 * and onActivityResult writes a successful scan back to both the static value and the field. The
 * open-web path takes the field text, pulls out URLs with a regex, shows the first one in an edit
 * dialog for confirmation, and passes the confirmed text to openWeb.
 */
package com.brabevel.worktool.Tool;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.EditDialogUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 识别二维码结果
 */
public class ZxingResultActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ResultActivity";
    /**
     * onActivityResult checks this code so that only results from the CaptureActivity started by
     * the menu are handled.
     */
    private static final int REQUEST_CODE = 1008;
    TitleBarView mIdTitleBar;
    EditText mIdResult;
    TextView mIdCopy;
    TextView mIdShare;
    TextView mIdOpenWeb;
    LinearLayout mIdLayout02;
    /**
     * Replaced on every openWeb call; it keeps only the last Intent built.
     */
    private Intent mIntent;

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_zxing_result);
        // Must run before the next two lines and before setTitle, because they use mIdTitleBar,
        // which stays null until initView runs.
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        setTitle();
        // Joining with "" turns a null ZxingResult into the visible text "null" rather than
        // passing null to setText.
        mIdResult.setText(DataUtil.ZxingResult+"");
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                Intent intent = new Intent(ZxingResultActivity.this, CaptureActivity.class);
                // The scan result comes back through onActivityResult with this request code.
                startActivityForResult(intent, REQUEST_CODE);

            }
        });
    }

    /**
     * 打开网页
     */
    public void openWeb(String url) {
        try {
            mIntent = new Intent(Intent.ACTION_VIEW);
            //FLAG_ACTIVITY_NEW_TASK:在新的任务栈中启动
            //FLAG_ACTIVITY_CLEAR_TOP：清除目标之上的Activity
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Any confirmed text is parsed, URL or not; if no app can handle it, startActivity
            // throws, and the catch below shows an error toast instead of crashing.
            mIntent.setData(Uri.parse(url));
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("打开网页失败！");
        }

    }

    /**
     * 分享文本
     */
    private void shareText(String targetContent) {
        // Unlike copy and open-web, this path does not check for empty text, so an empty or
        // whitespace-only field is still sent to the share list.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, targetContent);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A successful scan also overwrites the shared static value, so this page shows
                // the newest result the next time it is created; a result type that is neither
                // success nor failure is ignored.
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    DataUtil.ZxingResult=bundle.getString(CodeUtils.RESULT_STRING);
                    mIdResult.setText(DataUtil.ZxingResult);
                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    ToastUtil.err("解析二维码失败");
                }
            }
        }
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdResult = (EditText) findViewById(R.id.id_result);
        mIdCopy = (TextView) findViewById(R.id.id_copy);
        mIdShare = (TextView) findViewById(R.id.id_share);
        mIdOpenWeb = (TextView) findViewById(R.id.id_open_web);
        mIdLayout02 = (LinearLayout) findViewById(R.id.id_layout02);
        mIdCopy.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdOpenWeb.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.id_copy:
                // Trimmed first, so a field holding only spaces counts as empty and nothing is
                // copied.
                String content = mIdResult.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.err("内容为空！");
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
                ToastUtil.success("已复制到剪切板！");
                break;
            case R.id.id_share:
                shareText(mIdResult.getText().toString().trim());
                break;
            case R.id.id_open_web:

                String urlContent = mIdResult.getText().toString().trim();
                if (TextUtils.isEmpty(urlContent)) {
                    ToastUtil.err("内容为空！");
                    return;
                }
                String regex = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";

                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(urlContent);
                List<String> urlList = new ArrayList<>();
                // Every match is collected, but only the first is used below.
                while (matcher.find()) {
                    String match = matcher.group(0);
                    urlList.add(match);
                }
                if (urlList.size() > 0) {
                    String defUrl=urlList.get(0);
                    // The dialog is filled in with the first URL found; the user may edit it, and
                    // openWeb receives the edited text, not defUrl.
                    EditDialogUtil.getInstance().edit(this, 1, "请确认您要打开的网页", "", "请输入网页", defUrl, new EditDialogUtil.EditMethod() {
                        @Override
                        public void edit(String content) {
                            openWeb(content);
                        }
                    });
                } else {
                    // Reached when the field has text but the regex finds no match, so no dialog
                    // is shown.
                    ToastUtil.err("当前内容没有链接");
                }


                break;
        }
    }
}
