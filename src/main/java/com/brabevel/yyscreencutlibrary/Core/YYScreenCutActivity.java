/*
 * Captures the screen through Android's MediaProjection and returns either a bitmap or a
 * user-drawn rectangle to listeners held in static fields of YYScreenCutSDK. onCreate or
 * onNewIntent passes the intent to intentMethod, which reads the cut mode. CutFull and CutByData
 * capture at once; the other modes show the CutMarkView overlay and wait for the done button.
 * startCut either asks for projection consent or reuses the stored consent. From Android Q it
 * starts CaptureScreenService; below Q it runs ScreenShotHelper. Bitmaps arrive through onFinish
 * or an EventBus event and reach resloveBitMap, which scales, crops, reports and finishes.
 */
package com.brabevel.yyscreencutlibrary.Core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brabevel.yyscreencutlibrary.R;
import com.brabevel.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.brabevel.yyscreencutlibrary.ShowMainActivity;
import com.syvolin.screenshortlibrary.ScreenShotHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YYScreenCutActivity extends AppCompatActivity {
    private static final String TAG = "YYScreenCutActivity00";
    private YYScreenCutSDK.CutType mCutType;
    private LinearLayout mMyMarkBottom;
    private DisplayMetrics mMetrics;
    private ScreenShotHelper mScreenShotHelper;
    private CutMarkView mMarkSizeView;
    /**
     * Never assigned, so it holds the int default 0; onActivityResult matches the consent reply
     * against that same value.
     */
    private static int REQUEST_MEDIA_PROJECTION;
    private Rect mRect;
    /**
     * Set by the first bitmap of each cutMethod call and reset at its start, so later onFinish
     * callbacks from the same helper are ignored.
     */
    private boolean hasSetBackBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mIsFinish is set by finishMethod, so once a capture session has ended, a new launch
        // posts ShowMainActivity and closes without showing any UI.
        if (YYScreenCutSDK.mIsFinish) {
            EventBus.getDefault().post(new ShowMainActivity(true));
            finish();
        } else {
            setContentView(R.layout.yy_activity_screen_short);
            mMyMarkBottom = (LinearLayout) findViewById(R.id.mymark_bottom);
            ImageView cancel = (ImageView) findViewById(R.id.mymark_cancel);
            ImageView done = (ImageView) findViewById(R.id.mymark_done);
            mMarkSizeView = (CutMarkView) findViewById(R.id.mark_view);
            // In portrait the button bar's bottom margin is raised by the navigation bar height;
            // landscape keeps the layout's margin.
            if (isScreenOriatationPortrait(this)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMyMarkBottom.getLayoutParams();
                layoutParams.bottomMargin = getNavigationBarHeight(this);
                mMyMarkBottom.setLayoutParams(layoutParams);
            }
            // The button bar is hidden as soon as the overlay reports a touch and comes back in
            // onCancel, repositioned by updateButtonPosition to follow the rectangle.
            mMarkSizeView.setmOnClickListener(new CutMarkView.onClickListener() {
                @Override
                public void onCancel() {
                    mMyMarkBottom.setVisibility(View.VISIBLE);
                    updateButtonPosition();
                }

                @Override
                public void onTouch() {
                    mMyMarkBottom.setVisibility(View.GONE);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel reports failure to whichever listener is set and nulls it, so that
                    // listener gets no further result from this activity.
                    if (YYScreenCutSDK.mOnCutListener != null) {
                        YYScreenCutSDK.mOnCutListener.result(false, null);
                        YYScreenCutSDK.mOnCutListener = null;
                    }
                    if (YYScreenCutSDK.mOnRectListener != null) {
                        YYScreenCutSDK.mOnRectListener.result(false, null);
                        YYScreenCutSDK.mOnRectListener = null;
                    }
                    finishMethod();
                }
            });
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRectMethod();
                }
            });
            // getRealMetrics includes the system bars; PixWidth is later the target width that
            // resloveBitMap scales every capture to.
            mMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(mMetrics);
            YYScreenCutSDK.PixWidth = mMetrics.widthPixels;
            YYScreenCutSDK.PixHeight = mMetrics.heightPixels;
            YYScreenCutSDK.StatusBarHeight = getStatusBarHeight(YYScreenCutActivity.this);
            intentMethod(getIntent());
        }
    }

    /**
     * Places the 110dp by 50dp button bar beside the marked rectangle. At density 2 the bar is
     * 220x100 px; for a rect (0,300)-(600,900) both sides exceed it, so the bar sits inside the
     * bottom-right corner at top 800, left 380. Otherwise it goes below the rect if it fits above
     * the screen height, else above the rect if there is room below the status bar, else at the
     * rect's vertical middle.
     */
    private void updateButtonPosition() {
        Rect rect = mMarkSizeView.getRect();
        int Marktop = rect.top;
        int Markleft = rect.left;
        int Markright = rect.right;
        int Markbottom = rect.bottom;
        int btnHeight = YYScreenCutActivity.this.dip2px(YYScreenCutActivity.this, 50);
        int btnWidth = YYScreenCutActivity.this.dip2px(YYScreenCutActivity.this, 110);
        // These come from Resources.getSystem(), not from the real metrics stored in onCreate, so
        // they can differ from YYScreenCutSDK.PixWidth and PixHeight.
        int PixWidth = YYScreenCutActivity.getScreenWidth();
        int PixHeight = YYScreenCutActivity.getScreenHeight();
        int statusBarHeight = getStatusBarHeight(YYScreenCutActivity.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        int w = Markright - Markleft;
        int h = Markbottom - Marktop;
        // Strict comparisons: the bar goes inside the rect only if it is smaller in both
        // directions.
        if (btnWidth < w && btnHeight < h) {
            params.topMargin = Markbottom - btnHeight;
            params.leftMargin = Markright - btnWidth;
        } else {
            if (Markbottom + btnHeight <= PixHeight) {
                params.topMargin = Markbottom;
                // Right-aligning needs the rect's right edge to lie beyond the bar width;
                // otherwise a negative left margin would result, so the bar aligns to the rect's
                // left edge instead.
                if (Markright > btnWidth) {//确保实在右面显示。。。。
                    params.leftMargin = Markright - btnWidth;
                } else {
                    params.leftMargin = Markleft;
                }
            } else {
                if (Marktop > statusBarHeight + btnHeight) {
                    params.topMargin = Marktop - btnHeight;
                    if (Markright > btnWidth) {
                        params.leftMargin = Markright - btnWidth;
                    } else {
                        params.leftMargin = Markleft;
                    }
                } else {
                    // Last fallback when neither below nor above has room: the bar overlaps the
                    // lower half of the rect.
                    params.topMargin = Marktop + h / 2;
                    if (Markright > btnWidth) {
                        params.leftMargin = Markright - btnWidth;
                    } else {
                        params.leftMargin = Markleft;
                    }

                }
            }
        }
        mMyMarkBottom.setLayoutParams(params);
    }

    /**
     * 获取手机屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取手机屏幕高度
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 50dp at density 2.75 is 137.5,
        // giving 138.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 138px at density 2.75 is about 50.18, giving 50.
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new request delivered to an existing instance goes through the same mode selection as
        // onCreate.
        intentMethod(intent);
    }

    private void intentMethod(Intent intent) {
        // A missing or empty cutType falls back to CutFull; a name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        String cutType = intent.getStringExtra("cutType");
        mCutType = YYScreenCutSDK.CutType.valueOf(TextUtils.isEmpty(cutType) ? YYScreenCutSDK.CutType.CutFull.toString() : cutType);
        // When rectJson is absent, mRect keeps whatever an earlier intent set.
        String rectJson = intent.getStringExtra("rectJson");
        if (!TextUtils.isEmpty(rectJson)) {
            mRect = new Gson().fromJson(rectJson, Rect.class);
        }
        // Modes that need no user selection hide the overlay and capture immediately; the others
        // show the overlay, seeded with mRect when one was given.
        if (YYScreenCutSDK.CutType.CutByData == mCutType || YYScreenCutSDK.CutType.CutFull == mCutType) {
            mMarkSizeView.setVisibility(View.GONE);
            mMyMarkBottom.setVisibility(View.GONE);
            startCut();
        } else {
            mMarkSizeView.setVisibility(View.VISIBLE);
            mMyMarkBottom.setVisibility(View.VISIBLE);
            if (mRect != null) {
                mMarkSizeView.setRect(mRect);
            }
            updateButtonPosition();
        }
    }

    /**
     * The rect is read before the overlay is hidden, cleared of its unmarked tint and disabled.
     * Only CutByRect and GetRectData have a case; any other mode only hides the views.
     */
    private void getRectMethod() {
        Rect rect = mMarkSizeView.getRect();
        mMarkSizeView.setVisibility(View.GONE);
        mMyMarkBottom.setVisibility(View.GONE);
        mMarkSizeView.setUnmarkedColor(Color.TRANSPARENT);
        mMarkSizeView.setEnabled(false);
        switch (mCutType) {
            case CutByRect:
                startCut();
                break;
            case GetRectData:
                if (YYScreenCutSDK.mOnRectListener != null) {
                    // GetRectData returns the selected rect without taking a screenshot.
                    YYScreenCutSDK.mOnRectListener.result(true, rect);
                    YYScreenCutSDK.mOnRectListener = null;
                    finishMethod();
                } else {
                    finishMethod();
                }
                break;
        }
    }

    private void startCut() {
        // hasPermission marks that a consent result is stored in YYScreenCutSDK.resultCode and
        // data; without it the system consent dialog is shown first.
        if (!YYScreenCutSDK.hasPermission) {
            startCapture();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //使用前台服务进行数据获取
                YYScreenCutSDK.hasPermission = true;
                // The mode and both rects are put in static SDK fields before the foreground
                // service starts; a bitmap then returns through the EventBus subscribers below.
                YYScreenCutSDK.mNowCutType = mCutType;
                YYScreenCutSDK.mNowMarkRect = mMarkSizeView.getRect();
                YYScreenCutSDK.mNowRect = mRect;

                final Intent intent = new Intent(YYScreenCutActivity.this, CaptureScreenService.class);
                startForegroundService(intent);
            } else {
                // Below Q the stored consent is reused directly without a new dialog.
                cutMethod(YYScreenCutSDK.resultCode, YYScreenCutSDK.data);
            }
        }
    }

    private void startCapture() {
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // The reply to this consent intent arrives in onActivityResult under
        // REQUEST_MEDIA_PROJECTION.
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // Both successful branches store resultCode and data so later cuts skip the dialog,
            // and both defer the capture by 500 ms on a main-thread Handler.
            if (resultCode == RESULT_OK && data != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //使用前台服务进行数据获取
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YYScreenCutSDK.hasPermission = true;
                            YYScreenCutSDK.resultCode = resultCode;
                            YYScreenCutSDK.data = data;
                            YYScreenCutSDK.mNowCutType = mCutType;
                            YYScreenCutSDK.mNowMarkRect = mMarkSizeView.getRect();
                            YYScreenCutSDK.mNowRect = mRect;
                            final Intent intent = new Intent(YYScreenCutActivity.this, CaptureScreenService.class);
                            startForegroundService(intent);
                        }
                    }, 500);
                } else {
                    mMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getRealMetrics(mMetrics);
                    YYScreenCutSDK.hasPermission = true;
                    YYScreenCutSDK.resultCode = resultCode;
                    YYScreenCutSDK.data = data;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cutMethod(resultCode, data);
                        }
                    }, 500);

                }
            } else {
                // On refusal or missing data the flag is cleared so the next start asks again;
                // both listeners get a failure and the activity closes.
                YYScreenCutSDK.hasPermission = false;
                if (YYScreenCutSDK.mOnCutListener != null) {
                    YYScreenCutSDK.mOnCutListener.result(false, null);
                    YYScreenCutSDK.mOnCutListener = null;
                }
                if (YYScreenCutSDK.mOnRectListener != null) {
                    YYScreenCutSDK.mOnRectListener.result(false, null);
                    YYScreenCutSDK.mOnRectListener = null;
                }
                finishMethod();
            }
        }
    }

    /**
     * Each call builds a new ScreenShotHelper from the stored consent. onFinish is moved onto the
     * UI thread because resloveBitMap touches views and shows toasts.
     */
    private void cutMethod(final int resultCode, final Intent data) {
        hasSetBackBitmap = false;
        mScreenShotHelper = new ScreenShotHelper(getApplicationContext(),
                resultCode, data, new ScreenShotHelper.OnScreenShotListener() {
            @Override
            public void onFinish(final Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!hasSetBackBitmap) {
                            hasSetBackBitmap = true;
                            resloveBitMap(bitmap);
                        }
                    }
                });
            }
        });
        mScreenShotHelper.startScreenShot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CutBitmap cutBitmap) {
        // Bitmaps produced outside this activity arrive here on the main thread and take the same
        // crop path as ScreenShotHelper results.
        resloveBitMap(cutBitmap.getBitmap());
    }

    /**
     * Scaling the capture to PixWidth keeps its aspect ratio, so rect coordinates in screen pixels
     * index the bitmap directly. Crops whose end passes the bitmap's width or height are refused
     * with a toast and a failure result.
     */
    private void resloveBitMap(final Bitmap bitmap) {
        try {
            //适配一下不同分辨率截图
            Bitmap zoomBitmap = zoomImg(bitmap, YYScreenCutSDK.PixWidth);
            Rect rect;
            int newEndX;
            int newEndY;
            switch (mCutType) {
                // CutFull hands the whole scaled bitmap to the listener.
                case CutFull:
                    if (YYScreenCutSDK.mOnCutListener != null) {
                        YYScreenCutSDK.mOnCutListener.result(true, zoomBitmap);
                        YYScreenCutSDK.mOnCutListener = null;
                    }
                    break;
                case CutByData:
                    newEndX = mRect.left + mRect.width();
                    newEndY = mRect.top + mRect.height();
                    // Example: a 720x1280 capture scaled to PixWidth 1080 becomes 1080x1920; a
                    // rect with left 100 and width 1000 ends at 1100, past 1080, so it is refused.
                    if (newEndX > zoomBitmap.getWidth() || newEndY > zoomBitmap.getHeight()) {
                        Toast.makeText(YYScreenCutActivity.this, "截取区域超出屏幕范围", Toast.LENGTH_SHORT).show();
                        if (YYScreenCutSDK.mOnCutListener != null) {
                            YYScreenCutSDK.mOnCutListener.result(false, null);
                            YYScreenCutSDK.mOnCutListener = null;
                        }
                    } else {
                        Bitmap cutBitmap = Bitmap.createBitmap(zoomBitmap, mRect.left, mRect.top, mRect.width(), mRect.height());
                        if (YYScreenCutSDK.mOnCutListener != null) {
                            YYScreenCutSDK.mOnCutListener.result(true, cutBitmap);
                            YYScreenCutSDK.mOnCutListener = null;
                        }
                    }
                    break;
                case CutByRect:
                    // CutByRect crops to the overlay's current rect and reports failure if the
                    // overlay returns none.
                    rect = mMarkSizeView.getRect();
                    if (rect != null) {
                        newEndX = rect.left + rect.width();
                        newEndY = rect.top + rect.height();
                        if (newEndX > zoomBitmap.getWidth() || newEndY > zoomBitmap.getHeight()) {
                            Toast.makeText(YYScreenCutActivity.this, "截取区域超出屏幕范围", Toast.LENGTH_SHORT).show();
                            if (YYScreenCutSDK.mOnCutListener != null) {
                                YYScreenCutSDK.mOnCutListener.result(false, null);
                                YYScreenCutSDK.mOnCutListener = null;
                            }
                        } else {
                            Bitmap cutBitmap = Bitmap.createBitmap(zoomBitmap, rect.left, rect.top, rect.width(), rect.height());
                            if (YYScreenCutSDK.mOnCutListener != null) {
                                YYScreenCutSDK.mOnCutListener.result(true, cutBitmap);
                                YYScreenCutSDK.mOnCutListener = null;
                            }
                        }
                    } else {
                        if (YYScreenCutSDK.mOnCutListener != null) {
                            YYScreenCutSDK.mOnCutListener.result(false, null);
                            YYScreenCutSDK.mOnCutListener = null;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            YYScreenCutSDK.hasPermission = false;
            if (YYScreenCutSDK.mOnCutListener != null) {
                YYScreenCutSDK.mOnCutListener.result(false, null);
                YYScreenCutSDK.mOnCutListener = null;
            }
            finishMethod();
        } finally {
            // The finally block finishes the activity on every path through resloveBitMap.
            finishMethod();
        }
    }

    private void finishMethod() {
        try {
            // Setting mIsFinish makes any later onCreate close immediately after posting
            // ShowMainActivity.
            YYScreenCutSDK.mIsFinish = true;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按照宽高比例压缩
     *
     * @param source   原图
     * @param newWidth 目标宽度
     */
    public static Bitmap zoomImg(Bitmap source, int newWidth) {
        //获取这个图片的宽和高
        float width = source.getWidth();
        float height = source.getHeight();
        //创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        //计算宽高缩放率
        float scale = newWidth / width;
        // One factor is used for both axes, so the aspect ratio is kept: 720x1280 with newWidth
        // 1080 gives scale 1.5 and a 1080x1920 result. The final argument enables filtering while
        // scaling.
        matrix.postScale(scale, scale);
        //创建新的图片
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    public boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the framework's status_bar_height dimension and falls back to 24dp converted to
        // pixels when the identifier lookup returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }

    /**
     * 获取虚拟按键的高度
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's navigation_bar_height dimension by name and returns it in
        // pixels.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        return height;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the cancel button: both listeners get a failure and are cleared, and
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (YYScreenCutSDK.mOnCutListener != null) {
                YYScreenCutSDK.mOnCutListener.result(false, null);
                YYScreenCutSDK.mOnCutListener = null;
            }
            if (YYScreenCutSDK.mOnRectListener != null) {
                YYScreenCutSDK.mOnRectListener.result(false, null);
                YYScreenCutSDK.mOnRectListener = null;
            }
            finishMethod();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate; the capture service is stopped so it
        // does not outlive the activity.
        EventBus.getDefault().unregister(this);
        final Intent intent = new Intent(this, CaptureScreenService.class);
        stopService(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartScreenCutBean msg) {
        // Starts a ScreenShotHelper capture with the consent stored in YYScreenCutSDK when a
        // StartScreenCutBean event is posted.
        cutMethod(YYScreenCutSDK.resultCode, YYScreenCutSDK.data);
    }

}
