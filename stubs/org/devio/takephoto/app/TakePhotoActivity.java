// Stand-in for TakePhoto's org.devio.takephoto.app.TakePhotoActivity: hands activity results to the TakePhoto,
// asks for the storage (and camera) permission a call needs and replays the call once it is granted.
package org.devio.takephoto.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoActivity extends Activity implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = TakePhotoActivity.class.getName();
    private static final int REQUEST_PERMISSIONS = 2000;
    private TakePhoto takePhoto;
    private Object mInvokeProxy;
    private Method mInvokeMethod;
    private Object[] mInvokeArgs;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean invoke(Object proxy, Method method, Object[] args) {
        List<String> need = new ArrayList<>();
        String name = method.getName();
        if (name.equals("onPickMultiple") || name.equals("onPickFromCapture") || name.equals("onCrop")) {
            need.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (name.equals("onPickFromCapture")) {
            need.add(Manifest.permission.CAMERA);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : need) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.size() == 0) {
            return true;
        }
        mInvokeProxy = proxy;
        mInvokeMethod = method;
        mInvokeArgs = args;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || mInvokeMethod == null) {
            return;
        }
        Method method = mInvokeMethod;
        mInvokeMethod = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                takeFail(null, "缺少必要权限");
                return;
            }
        }
        try {
            method.invoke(mInvokeProxy, mInvokeArgs);
        } catch (Exception e) {
            takeFail(null, String.valueOf(e.getCause()));
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, "takeCancel");
    }
}
