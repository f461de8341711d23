package com.brabevel.worktool.App;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabevel.worktool.Bean.HistoryBeanSqlUtil;
import com.brabevel.worktool.Bean.LoveBeanSqlUtil;
import com.brabevel.worktool.Double.DoubleEnum;
import com.brabevel.worktool.Double.DoubleUtils;
import com.brabevel.worktool.OCR.OCRSDK;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.EditDialogUtil;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds static app and context references, the list of live activities for exit(), and the
 * double-tap floating button.
 */
public class MyApp extends Application {
    private static MyApp mMyApp;
    private static Context mContext;
    public static int mWidth;
    public static int mHeight;
    /**
     * Activities are added when created and removed when destroyed, so the list holds only live
     * ones.
     */
    private List<Activity> mActivityList = new ArrayList<>();
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mFloatParams;
    private TextView mFloatView;

    public static MyApp getInstance() {
        return mMyApp;
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and getContext return non-null values from here on.
        mMyApp = this;
        mContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }
        });
    }

    /**
     * 用户同意协议后再初始化
     */
    public void startInit() {
        // Screen size is read once here; mWidth and mHeight stay 0 until startInit runs.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        HistoryBeanSqlUtil.getInstance().initDbHelp(this);
        LoveBeanSqlUtil.getInstance().initDbHelp(this);
        OCRSDK.getInstance().init();
        // Shows or removes the floating button from the saved switch and the overlay permission.
        checkDoubleLaunch();
    }

    public void exit() {
        // A copy is walked so that removals made by onActivityDestroyed cannot change the list
        // being iterated.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }

    /**
     * 双击悬浮球：开关打开并且有悬浮窗权限时显示，否则移除
     */
    public void checkDoubleLaunch() {
        // Safe to call repeatedly: show returns early if the view exists, and remove does nothing
        // when it is absent.
        if (DataUtil.getUseDoubleLauncher(this) && YYPerUtils.hasOp()) {
            showFloatView();
        } else {
            removeFloatView();
        }
    }

    private void showFloatView() {
        // Only one floating view exists; repeated calls keep the current one.
        if (mFloatView != null) {
            return;
        }
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // 48 dp in pixels; for example, density 3.0 gives a 144 px square.
        int size = (int) (getResources().getDisplayMetrics().density * 48);
        // Android O and later need TYPE_APPLICATION_OVERLAY, older versions TYPE_PHONE;
        // NOT_FOCUSABLE leaves key input to the app behind.
        mFloatParams = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // TOP|LEFT makes x and y offsets from the top-left corner, which is what the saved
        // position holds.
        mFloatParams.gravity = Gravity.TOP | Gravity.LEFT;
        mFloatParams.x = DataUtil.getFloatX(this);
        mFloatParams.y = DataUtil.getFloatY(this);
        mFloatView = new TextView(this);
        mFloatView.setBackgroundResource(R.drawable.icon);
        mFloatView.setGravity(Gravity.CENTER);
        mFloatView.setTextColor(Color.WHITE);
        mFloatView.setText("双击");
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                runChoseDouble();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous X minus the current X, so subtracting follows the
                // finger; a 10 px move right gives -10 and x grows by 10.
                mFloatParams.x -= (int) distanceX;
                mFloatParams.y -= (int) distanceY;
                mWindowManager.updateViewLayout(mFloatView, mFloatParams);
                // The position is saved on every scroll step so the next showFloatView restores
                // it.
                DataUtil.setFloatX(MyApp.this, mFloatParams.x);
                DataUtil.setFloatY(MyApp.this, mFloatParams.y);
                return true;
            }
        });
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch goes to the detector, and its result decides whether the event is
                // consumed.
                return gestureDetector.onTouchEvent(event);
            }
        });
        mWindowManager.addView(mFloatView, mFloatParams);
    }

    private void removeFloatView() {
        // Removes the view and clears the reference so a later show can add a new view.
        if (mFloatView != null) {
            mWindowManager.removeView(mFloatView);
            mFloatView = null;
        }
    }

    /**
     * 执行选中的双击操作，选了多个时先让用户挑一个
     */
    private void runChoseDouble() {
        final List<DoubleEnum> choseList = new ArrayList<>();
        for (DoubleEnum doubleEnum : DoubleEnum.values()) {
            // An operation counts as chosen when its stored value, keyed by the enum name, is
            // non-empty.
            if (!TextUtils.isEmpty(DataUtil.getDoubleValue(this, doubleEnum.toString()))) {
                choseList.add(doubleEnum);
            }
        }
        // None chosen gives a warning, one runs directly, and several open a menu built in list
        // order, so pos indexes choseList.
        if (choseList.size() == 0) {
            ToastUtil.warning("请先选择双击要执行的操作！");
        } else if (choseList.size() == 1) {
            DoubleUtils.runDouble(choseList.get(0));
        } else {
            List<EditDialogUtil.MenuBean> menuBeanList = new ArrayList<>();
            for (DoubleEnum doubleEnum : choseList) {
                menuBeanList.add(new EditDialogUtil.MenuBean(doubleEnum.getImg(), doubleEnum.getName(), null));
            }
            EditDialogUtil.getInstance().buttomMenuDialog(this, menuBeanList, new EditDialogUtil.OnMenuClickListener() {
                @Override
                public void click(int pos) {
                    DoubleUtils.runDouble(choseList.get(pos));
                }
            }, true, true);
        }
    }
}
