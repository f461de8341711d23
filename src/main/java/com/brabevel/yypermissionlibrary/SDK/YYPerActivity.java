package com.brabevel.yypermissionlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 透明页面，只用来申请权限并把结果交给监听
 */
public class YYPerActivity extends Activity {
    /**
     * Static so the listener survives the hop into this activity; only one request can be pending,
     * and a newer start replaces it.
     */
    private static OnPerListener mOnPerListener;
    private String mName;

    static void start(Context context, String[] permissions, String name, OnPerListener onPerListener) {
        mOnPerListener = onPerListener;
        Intent intent = new Intent(context, YYPerActivity.class);
        intent.putExtra("permissions", permissions);
        intent.putExtra("name", name);
        // Needed because start is given the Application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mName = getIntent().getStringExtra("name");
        requestPermissions(getIntent().getStringArrayExtra("permissions"), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as denied.
        boolean allow = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allow = false;
            }
        }
        if (mOnPerListener != null) {
            mOnPerListener.result(allow, (allow ? "已获得" : "未获得") + mName);
            // Cleared after one call so a later result cannot reach an old listener.
            mOnPerListener = null;
        }
        finish();
    }
}
