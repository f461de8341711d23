/*
 * Splash screen that, on launches where a stored flag says the agreement is still pending, shows a
 * non-cancelable agreement dialog before anything else starts. Accepting clears the flag, starts
 * app initialisation and enters the app. Declining closes the screen without initialising. Later
 * launches skip the dialog, initialise and enter directly. Entry goes to the introduction screen
 * if the guide hasn't been shown, otherwise shows an ad and opens the main screen once it reports
 * back.
 */
package com.brabevel.worktool.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.LayoutDialogUtil;

public class FirstActivity extends Activity {
    private static final String TAG = "SplashActivity00";

    /**
     * Kept so an already-open dialog can be dismissed before a new one is built, and so the button
     * handlers can close it.
     */
    private Dialog mDialog;

    /**
     * Shared by both link handlers; each click overwrites it with a fresh intent.
     */
    private Intent mIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉Activity上面的标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉Activity上面的状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come after the window feature request above, since Android rejects feature requests
        // once content is set.
        setContentView(R.layout.activity_splash);

        showTip();
    }

    private void showTip() {

        // True means the agreement hasn't been accepted yet; only the accept button sets it to
        // false.
        if (DataUtil.getFisrtTip(this)) {
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.dialog_xy_agreement);
            // Non-cancelable so back or an outside touch can't skip the accept/decline choice.
            mDialog.setCancelable(false);
            TextView id_content = mDialog.findViewById(R.id.id_content);
            TextView tv_server = mDialog.findViewById(R.id.tv_server);
            TextView tv_private = mDialog.findViewById(R.id.tv_private);
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);

            id_content.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");

            // Opens WebViewActivity with a title and a bundled asset page through the "title" and
            // "url" extras; the dialog stays open underneath.
            tv_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", "file:///android_asset/server.html");
                    startActivity(mIntent);
                }
            });

            tv_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", "file:///android_asset/private.html");
                    startActivity(mIntent);
                }
            });


            // Declining skips initialisation and leaves the flag true, so the dialog appears again
            // on the next launch.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    finish();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared before initialising, so the acceptance is remembered
                    // even if later steps fail.
                    DataUtil.setFisrtTip(FirstActivity.this, false);
                    MyApp.getInstance().startInit();
                    mDialog.dismiss();
                    enterApp();
                }
            });


        } else {
            MyApp.getInstance().startInit();
            enterApp();
        }
    }

    private void enterApp() {
        // First run after acceptance goes to the introduction screen with no ad, and the splash
        // finishes.
        if (!DataUtil.getHasShowGuide(this)) {
            startActivity(new Intent(this, IntroduceActivity.class));
            finish();
        } else {
            ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
                @Override
                public void result(boolean close) {
                    // The close argument is ignored; the main screen opens however the ad ends.
                    jumMain();
                }
            });
        }
    }

    private void jumMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow back and home keys on the splash screen
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key so the splash can't be left mid-flow.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
