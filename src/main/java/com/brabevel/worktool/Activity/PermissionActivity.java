package com.brabevel.worktool.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.View.MyPerssionView;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * 权限管理：每个权限是否已开启，未开启的点击去设置
 */
public class PermissionActivity extends AppCompatActivity {
    private TitleBarView mIdTitleBar;
    private MyPerssionView mIdPerCamera;
    private MyPerssionView mIdPerSd;
    private MyPerssionView mIdPerFloat;
    private MyPerssionView mIdPerUse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        StateBarUtil.immersive(this);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdPerCamera = (MyPerssionView) findViewById(R.id.id_per_camera);
        mIdPerSd = (MyPerssionView) findViewById(R.id.id_per_sd);
        mIdPerFloat = (MyPerssionView) findViewById(R.id.id_per_float);
        mIdPerUse = (MyPerssionView) findViewById(R.id.id_per_use);
        // Pads the title bar below the status bar that immersive mode draws over.
        StateBarUtil.setPadding(this, mIdTitleBar);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
            }
        });
        // Camera and storage both open the app's own details page, where runtime permissions are
        // turned on.
        setGoSetting(mIdPerCamera, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
        setGoSetting(mIdPerSd, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
        // The overlay permission has its own settings screen, addressed by the package URI.
        setGoSetting(mIdPerFloat, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        // The usage access screen takes no package URI; it lists all apps.
        setGoSetting(mIdPerUse, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /**
     * States are refreshed in onResume, so coming back from a settings screen shows the new state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        mIdPerCamera.showType(camera ? MyPerssionView.ShowType.YES : MyPerssionView.ShowType.NO);
        mIdPerSd.showType(YYPerUtils.hasSD() ? MyPerssionView.ShowType.YES : MyPerssionView.ShowType.NO);
        mIdPerFloat.showType(YYPerUtils.hasOp() ? MyPerssionView.ShowType.YES : MyPerssionView.ShowType.NO);
        mIdPerUse.showType(YYPerUtils.hasAPPUse(this) ? MyPerssionView.ShowType.YES : MyPerssionView.ShowType.NO);
    }

    private void setGoSetting(MyPerssionView perssionView, final Intent intent) {
        perssionView.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                // Clicking an already granted item does nothing; only a NO item opens settings.
                if (showType == MyPerssionView.ShowType.NO) {
                    startActivity(intent);
                }
            }
        });
    }
}
