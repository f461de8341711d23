/*
 * Gives the app one shared entry point for popups built with the XPopup builder: anchored lists,
 * confirm and input dialogs, bottom lists, image viewers, a loading view, and custom layouts that
 * hold date, time, color, app and text-list pickers. It also sends toasts through EventBus to
 * Toasty, lists installed apps, and compares the app's signing certificate hash. init must run
 * first: it stores the context used by toasts and signature checks and registers this instance as
 * the EventBus subscriber, so toast only posts an event that onMessageEvent turns into a Toasty
 * call. Each picker inflates its layout through XPopup.showDefine, wires its views inside the
 * OnViewBack callback, and reads the wheel or adapter selection when the user taps a button. The
 * color and app pickers keep their selection, list and search text in instance fields that the
 * inner adapters also read and write, so opening a second picker replaces the state of the first.
 */
package com.brabevel.yyviewsdklibrary;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.target.ViewTarget;
import com.brabevel.yyviewsdklibrary.Bean.AppBean;
import com.brabevel.yyviewsdklibrary.Bean.YYTaostBan;
import com.brabevel.yyviewsdklibrary.Dialog.XPopup;
import com.brabevel.yyviewsdklibrary.Dialog.XPopup.DirecEnum;
import com.brabevel.yyviewsdklibrary.Dialog.core.AttachPopupView;
import com.brabevel.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.brabevel.yyviewsdklibrary.Dialog.core.ImageViewerPopupView;
import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnDateAndTimeBackRange;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnDateBackRange;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSrcViewUpdateListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnTimeBack;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.brabevel.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.brabevel.yyviewsdklibrary.Dialog.util.SmartGlideImageLoader;
import com.brabevel.yyviewsdklibrary.Utils.AppListHelper;
import com.brabevel.yyviewsdklibrary.View.MyButtomView;
import com.brabevel.yyviewsdklibrary.View.MyImgColorView;
import com.brabevel.yyviewsdklibrary.View.MySearchView;
import com.brabevel.yyviewsdklibrary.YYActivity.YYShareActivity;
import com.brabevel.yyviewsdklibrary.picker.entity.DateEntity;
import com.brabevel.yyviewsdklibrary.picker.entity.TimeEntity;
import com.brabevel.yyviewsdklibrary.picker.widget.DateWheelLayout;
import com.brabevel.yyviewsdklibrary.picker.widget.MonthWheelLayout;
import com.brabevel.yyviewsdklibrary.picker.widget.TimeWheelLayout;

import es.dmoral.toasty.Toasty;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Eager singleton. Every field below lives for the whole process and is shared by every caller of
 * getInstance.
 */
public class YYSDK {
    /**
     * Guards init, so only the first call stores a context and registers with EventBus. Later
     * calls keep the first context.
     */
    private boolean mHasInit;
    /**
     * Created when the class loads. The private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static final YYSDK ourInstance = new YYSDK();
    /**
     * Set only by init. Until then it is null, and isRightSign and isRightSignString return false.
     */
    private Context mContext;
    /**
     * Palette of the color picker that is open now, replaced on every choseColor call. It holds
     * either the built-in list or the caller's own list object.
     */
    private List<String> mNormalRgbList;
    /**
     * Selected color of the color picker, stored upper-cased when given by the caller.
     * ColorAdatper reads it to tick a swatch and writes it on a tap, and the confirm button
     * reports it.
     */
    private String mNowRgb;
    /**
     * Full app list for the app picker. The background task in choseAPP replaces it, and the tab
     * filters and the search read from it.
     */
    private List<AppBean> mAppList = new ArrayList<>();
    /**
     * Adapter currently attached to the app grid. It is null until the first load finishes, and
     * the search listener skips its update while it is null.
     */
    private AppAdapter mAppAdapter;
    /**
     * Search text that AppAdapter.getView highlights in app names. The search listener and
     * AppAdapter.setData both set it.
     */
    private String mSearchName;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    /**
     * Stores the context and subscribes this instance to EventBus. Call it once, early, before any
     * toast or signature check.
     */
    public void init(Context context) {
        if (!mHasInit) {
            mHasInit = true;
            mContext = context;
            //设置 Glide 使用的 tag id
            ViewTarget.setTagId(R.id.glide_tag_id);
            // EventBus throws if the same subscriber registers twice, so the check keeps
            // registration to one even beside the mHasInit guard.
            if (!EventBus.getDefault().isRegistered(YYSDK.this)) {
                EventBus.getDefault().register(YYSDK.this);
            }
            // With queueing turned off, Toasty cancels the toast on screen when a new one arrives,
            // so a burst of toasts does not play one after another.
            Toasty.Config.getInstance()
                    .allowQueue(false)
                    .apply();
        }
    }


    /***
     * 通过 拦截EventBus的方式处理吐司显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YYTaostBan yyTaostBan) {
        // Runs on the main thread because of ThreadMode.MAIN, so toast may be posted from any
        // thread. Every style uses the short duration. The enum must not be null, since switching
        // on a null enum throws NullPointerException.
        String msg = yyTaostBan.getMsg();
        YToastEnum yToastEnum = yyTaostBan.getYToastEnum();
        switch (yToastEnum) {
            case normal:
                Toasty.normal(mContext, msg, Toast.LENGTH_SHORT).show();
                break;
            case info:
                Toasty.info(mContext, msg, Toast.LENGTH_SHORT).show();
                break;
            case warn:
                Toasty.warning(mContext, msg, Toast.LENGTH_SHORT).show();
                break;
            case err:
                Toasty.error(mContext, msg, Toast.LENGTH_SHORT).show();
                break;
            case success:
                Toasty.success(mContext, msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * 直接显示对应的点击列表
     *
     * @param context
     * @param str
     * @param res
     * @param v
     * @param listener
     */
    public AttachPopupView showPopup(Context context, String[] str, int[] res, View v,
                                     OnSelectListener listener) {
        // Anchors a list popup to v, with str as item texts and res as their icons, passed to
        // asAttachList with zero offsets. The shadow is on and clicks do not pass through to views
        // below.
        AttachPopupView popupView = new XPopup.Builder(context).hasShadowBg(true
        )  // 是否有半透明遮罩层，默认true
                .isClickThrough(false)  // 是否允许点击穿透，即点击非弹窗区域时可以触发透下去的View的点击事件
                .isDestroyOnDismiss(true)  // 是否在dismiss后自动销毁所有内容，即不保留临时创建的View和Bitmap，默认false
                .atView(v)
                .asAttachList(str, res, listener, 0, 0)
                .setContentGravity(Gravity.CENTER_VERTICAL);


        // The popup is returned after show so the caller can dismiss it from code.
        popupView.show();
        return popupView;
    }


    /**
     * 显示确认选项
     */
    public BasePopupView showSure(Context context, String title, String content, String bl, String br, boolean dismissOnTouchOutside, boolean isNotShowCancel,
                                  OnConfirmListener onConfirmListener, OnCancelListener onCancelListener) {
        // Builds a confirm dialog whose button texts bl and br and whose cancel-visibility flag
        // are passed to asConfirm. Whether a touch outside closes it is up to the caller.
        BasePopupView popupView = new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .dismissOnTouchOutside(dismissOnTouchOutside) //点击外部是否关闭弹窗 默认true
                .asConfirm(title, content, isNotShowCancel,
                        bl, br,
                        onConfirmListener, onCancelListener, false);
        popupView.show();
        return popupView;
    }

    /**
     * 显示输入框
     */
    public BasePopupView showEdit(Context context, String title, String hint, String content, OnInputConfirmListener onInputConfirmListener) {
        // Input dialog that opens the soft keyboard on show. content and hint are passed through
        // to asInputConfirm beside an empty second argument. The view is destroyed on dismiss, so
        // a fresh call is needed each time.
        BasePopupView popupView = new XPopup.Builder(context)
                .hasStatusBarShadow(false)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .autoOpenSoftInput(true)
                .isDarkTheme(false)
                .isViewMode(true)
                .asInputConfirm(title, "", content, hint, onInputConfirmListener)
                .show();
        return popupView;
    }

    /**
     * 显示底部列表
     */
    public BasePopupView showBottomListMenu(
            Context context,
            String title,
            String[] str,
            OnSelectListener selectListener
    ) {
        // Bottom list with a title and plain text items. The select listener receives the user's
        // choice.
        BasePopupView popupView = new XPopup.Builder(context)
                .isDarkTheme(false)
                .hasShadowBg(true)
                .asBottomList(title, str, selectListener)
                .show();
        return popupView;
    }


    /**
     * 显示底部列表
     */
    public BasePopupView showBottomListMenuByChose(
            Context context,
            String title,
            String[] str, int chose,
            OnSelectListener selectListener
    ) {
        // Same as showBottomListMenu, but passes chose and a null argument through to
        // asBottomList.
        BasePopupView popupView = new XPopup.Builder(context)
                .isDarkTheme(false)
                .hasShadowBg(true)
                .asBottomList(title, str, null, chose, selectListener)
                .show();
        return popupView;
    }

    /**
     * 显示大图
     */
    public BasePopupView showBigImg(
            Context context,
            ImageView v,
            Object o, boolean isLight
    ) {
        // Full-screen viewer for a single image. v is the source view, and o is any source
        // SmartGlideImageLoader can load.
        BasePopupView popupView = new XPopup.Builder(context)
                .asImageViewer(v, o, isLight, new SmartGlideImageLoader())
                .show();
        return popupView;
    }

    /**
     * 显示大图
     */
    public BasePopupView showBigImgList(
            Context context,
            ImageView v,
            List<Object> o, int position, boolean isLight
    ) {
        // Multi-image viewer that opens at position within o. Its source-view listener is empty,
        // so paging to another image does nothing to v. The remaining literal arguments are passed
        // straight to asImageViewer.
        return new XPopup.Builder(context).asImageViewer(v, position, o,true, false, -1, -1, -1, isLight, Color.BLACK, new OnSrcViewUpdateListener() {
            @Override
            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
            }
        }, new SmartGlideImageLoader(), null).show();
    }

    /**
     * The loading view ignores the back button, so the caller must keep the returned view and
     * dismiss it when the work ends.
     */
    public BasePopupView showLoading(Context context, String title) {
        BasePopupView popupView = new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .isLightNavigationBar(true)
                .isDarkTheme(true)
                .isViewMode(false)
                .asLoading(title).show();

        return popupView;
    }

    /**
     * Chooses centered or bottom placement and hands the rest to XPopup.showDefine. All pickers
     * below build on this, or on the same XPopup call.
     */
    public void showDefine(Context context, boolean isCenter, boolean isBoCancel, int layoutId, OnViewBack onViewBack) {
        DirecEnum direcEnum = DirecEnum.BOTTOM;
        if (isCenter) direcEnum = DirecEnum.CENTER;
        XPopup.showDefine(context, direcEnum, isBoCancel, layoutId, onViewBack);
    }

    public void showDefineAttachBottom(Context context, View clickView, boolean isTouchOut, int layoutId, OnViewBack onViewBack) {
        // Thin pass-through that attaches a custom layout below clickView.
        XPopup.showDefineAttachBottom(context, clickView, isTouchOut, layoutId, onViewBack);
    }

    /**
     * 吐司处理
     */
    public static void toast(YToastEnum yToastEnum, String msg) {
        // Works from any thread, since delivery happens in onMessageEvent on the main thread.
        // Before init nothing is subscribed, so the event reaches no handler and nothing shows.
        EventBus.getDefault().post(new YYTaostBan(yToastEnum, msg));
    }

    /**
     * Each value picks one Toasty style in onMessageEvent's switch.
     */
    public enum YToastEnum {
        normal, info, warn, err, success
    }

    public void jumpShareSDK(Context context) {
        // Opens YYShareActivity with a title and a page address as extras.
        Intent intent = new Intent(context, YYShareActivity.class);
        intent.putExtra("title", "第三方信息共享清单");
        intent.putExtra("url", "https://www.sdk-vendor.example/download/appshare/sharesdk.html");
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. An
        // Activity context starts it in its own task without the flag.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    public void jumpShareList(Context context) {
        // Same flow as jumpShareSDK, with a different title and page address.
        Intent intent = new Intent(context, YYShareActivity.class);
        intent.putExtra("title", "个人信息收集清单");
        intent.putExtra("url", "https://www.sdk-vendor.example/download/appshare/sharelist.html");
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 区间
     */
    public void choseDateRange(Context context, boolean isCenter, boolean isBoCancel,
                               int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay,
                               OnDateBackRange onDateBack) {
        // Two date wheels, start and end, in one dialog. The callback receives both dates when
        // confirm is tapped.
        DirecEnum direcEnum = DirecEnum.BOTTOM;
        if (isCenter)
            direcEnum = DirecEnum.CENTER;
        XPopup.showDefine(context, direcEnum, isBoCancel, R.layout._y_chose_date_range, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View view) {
                MyButtomView myButtomView = view.findViewById(R.id.id_my_bottom);
                DateWheelLayout wheelLayout = view.findViewById(R.id.id_date_picker_start);
                DateWheelLayout wheelLayoutEnd = view.findViewById(R.id.id_date_picker_end);

                // Today is read when the layout is ready. Calendar.MONTH counts from 0, so 1 is
                // added to get months 1 to 12.
                Calendar instance = Calendar.getInstance();
                int yearOne = instance.get(Calendar.YEAR);
                int month = instance.get(Calendar.MONTH) + 1;
                int day = instance.get(Calendar.DAY_OF_MONTH);
                // For current year Y, both wheels span January 1 of Y-10 to December 31 of Y+10.
                DateEntity start = DateEntity.target(yearOne - 10, 1, 1);
                DateEntity end = DateEntity.target(yearOne + 10, 12, 31);
                DateEntity startDefault = DateEntity.target(yearOne, month, day);
                // A caller date is used only when year, month and day are all nonzero. For example
                // (startYear, 0, 5) falls back to today.
                if (startYear != 0 && startMonth != 0 && startDay != 0) {
                    startDefault = DateEntity.target(startYear, startMonth, startDay);
                }
                DateEntity endDefault = DateEntity.target(yearOne, month, day);
                if (endYear != 0 && endMonth != 0 && endDay != 0) {
                    endDefault = DateEntity.target(endYear, endMonth, endDay);
                }

                // The two wheels share one range but are not tied to each other. The callback gets
                // whatever each wheel shows, start first.
                wheelLayout.setRange(start, end, startDefault);
                wheelLayoutEnd.setRange(start, end, endDefault);

                myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                        xDialog.dismiss();
                    }

                    @Override
                    public void onSureClick(View view) {
                        // Values are read at tap time, not when the dialog opens. A null callback
                        // still closes the dialog.
                        if (onDateBack != null)
                            onDateBack.result(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay(),
                                    wheelLayoutEnd.getSelectedYear(), wheelLayoutEnd.getSelectedMonth(), wheelLayoutEnd.getSelectedDay());
                        xDialog.dismiss();

                    }
                });
            }
        });
    }

    /**
     * 区间(日期+时间)
     */
    public void choseDateAndTimeRange(Context context, String title, boolean isCenter, boolean isBoCancel,
                                      int defaultYear, int defaultMonth, int defaultDay,
                                      int defaultHour, int defaultMinute, int defaultSecond,
                                      OnDateAndTimeBackRange onDateAndTimeBackRange) {
        // Shows one date wheel and one time wheel. Confirm reports the selected date and time
        // together.
        DirecEnum direcEnum = DirecEnum.BOTTOM;
        if (isCenter)
            direcEnum = DirecEnum.CENTER;
        XPopup.showDefine(context, direcEnum, isBoCancel, R.layout._y_chose_date_and_time_range, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View view) {
                MyButtomView myButtomView = view.findViewById(R.id.id_my_bottom);
                DateWheelLayout wheelLayout = view.findViewById(R.id.id_date_picker_start);
                TimeWheelLayout timeWheelLayout = view.findViewById(R.id.id_time_picker_start);

                Calendar instance = Calendar.getInstance();
                int yearOne = instance.get(Calendar.YEAR);
                int month = instance.get(Calendar.MONTH) + 1;
                int day = instance.get(Calendar.DAY_OF_MONTH);
                DateEntity start = DateEntity.target(yearOne - 10, 1, 1);
                DateEntity end = DateEntity.target(yearOne + 10, 12, 31);
                // The date default follows the same all-three-nonzero rule as choseDateRange.
                DateEntity startDefault = DateEntity.target(yearOne, month, day);
                if (defaultYear != 0 && defaultMonth != 0 && defaultDay != 0) {
                    startDefault = DateEntity.target(defaultYear, defaultMonth, defaultDay);
                }
                myButtomView.setTitle(title);
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                int min = instance.get(Calendar.MINUTE);
                int sec = instance.get(Calendar.SECOND);
                // Unlike the date rule, any nonzero part replaces all three. (0, 30, 0) gives
                // 00:30:00, while (0, 0, 0) means the current time, so 00:00:00 cannot be
                // requested as a default.
                if (defaultHour != 0 || defaultMinute != 0 || defaultSecond != 0) {
                    hour = defaultHour;
                    min = defaultMinute;
                    sec = defaultSecond;
                }
                // The time wheel gets its default directly. The date wheel gets its default
                // together with its range on the next line.
                timeWheelLayout.setDefaultValue(TimeEntity.target(hour, min, sec));
                wheelLayout.setRange(start, end, startDefault);

                myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                        xDialog.dismiss();
                    }

                    @Override
                    public void onSureClick(View view) {
                        // The three date values come from the date wheel and the three time values
                        // from the time wheel.
                        if (onDateAndTimeBackRange != null)
                            onDateAndTimeBackRange.result(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay(),
                                    timeWheelLayout.getSelectedHour(), timeWheelLayout.getSelectedMinute(), timeWheelLayout.getSelectedSecond());
                        xDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 日期
     */
    public void choseDate(Context context, boolean isCenter, boolean isBoCancel,
                          int year, int month, int day, OnDateBack onDateBack) {
        // Single date wheel, with the same ten-year range and all-three-nonzero default rule as
        // the range picker.
        DirecEnum direcEnum = DirecEnum.BOTTOM;
        if (isCenter)
            direcEnum = DirecEnum.CENTER;
        XPopup.showDefine(context, direcEnum, isBoCancel, R.layout._y_chose_date_one, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View view) {
                MyButtomView myButtomView = view.findViewById(R.id.id_my_bottom);
                DateWheelLayout wheelLayout = view.findViewById(R.id.id_date_picker_start);
                Calendar instance = Calendar.getInstance();
                int yearOne = instance.get(Calendar.YEAR);
                int monthOne = instance.get(Calendar.MONTH) + 1;
                int dayOne = instance.get(Calendar.DAY_OF_MONTH);
                DateEntity start = DateEntity.target(yearOne - 10, 1, 1);
                DateEntity end = DateEntity.target(yearOne + 10, 12, 31);
                DateEntity startDefault = DateEntity.target(yearOne, monthOne, dayOne);
                if (year != 0 && month != 0 && day != 0) {
                    startDefault = DateEntity.target(year, month, day);
                }
                wheelLayout.setRange(start, end, startDefault);

                myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                        xDialog.dismiss();
                    }

                    @Override
                    public void onSureClick(View view) {
                        if (onDateBack != null)
                            onDateBack.result(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay());
                        xDialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * 月年
     */
    public void choseMonth(Context context, boolean isYearFormatOld, boolean isCenter, boolean isBoCancel,
                           int defaultYear, int defaultMonth, int defaultDay, OnDateBack onDateBack) {
        // Month wheel whose year style is set by isYearFormatOld. The default still needs a
        // nonzero day, and the callback still reports a day.
        DirecEnum direcEnum = DirecEnum.BOTTOM;
        if (isCenter)
            direcEnum = DirecEnum.CENTER;
        XPopup.showDefine(context, direcEnum, isBoCancel, R.layout._y_chose_date_month, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View view) {
                MyButtomView myButtomView = view.findViewById(R.id.id_my_bottom);
                MonthWheelLayout wheelLayout = view.findViewById(R.id.id_date_picker_start);
                // The caller's year-format flag is applied before setRange fills the wheel.
                wheelLayout.setIsOld(isYearFormatOld);
                Calendar instance = Calendar.getInstance();
                int yearOne = instance.get(Calendar.YEAR);
                int monthOne = instance.get(Calendar.MONTH) + 1;
                int dayOne = instance.get(Calendar.DAY_OF_MONTH);
                DateEntity start = DateEntity.target(yearOne - 10, 1, 1);
                DateEntity end = DateEntity.target(yearOne + 10, 12, 31);
                DateEntity startDefault = DateEntity.target(yearOne, monthOne, dayOne);
                if (defaultYear != 0 && defaultMonth != 0 && defaultDay != 0) {
                    startDefault = DateEntity.target(defaultYear, defaultMonth, defaultDay);
                }
                wheelLayout.setRange(start, end, startDefault);

                myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                        xDialog.dismiss();
                    }

                    @Override
                    public void onSureClick(View view) {
                        // Reads the month wheel's year, month and day at tap time and passes them
                        // as one date.
                        if (onDateBack != null)
                            onDateBack.result(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay());
                        xDialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * @param context
     * @param title         标题
     * @param isCenter      是否中间显示
     * @param isBoCancel    是否可手势关闭
     * @param defaultHour   默认的选中值
     * @param defaultMinute 默认的选中值
     * @param defaultSecond 默认的选中值
     * @param onTimeBack    选中事件
     */
    public void choseTime(Context context, String title, boolean isCenter, boolean isBoCancel,
                          int defaultHour, int defaultMinute, int defaultSecond, OnTimeBack onTimeBack) {
        // Time-only picker. A default of all zeros means the current time.
        DirecEnum direcEnum = DirecEnum.BOTTOM;
        if (isCenter)
            direcEnum = DirecEnum.CENTER;
        XPopup.showDefine(context, direcEnum, isBoCancel, R.layout._y_chose_time_one, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View view) {
                MyButtomView myButtomView = view.findViewById(R.id.id_my_bottom);
                TimeWheelLayout timeWheelLayout = view.findViewById(R.id.id_time_picker_start);
                myButtomView.setTitle(title);
                Calendar instance = Calendar.getInstance();
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                int min = instance.get(Calendar.MINUTE);
                int sec = instance.get(Calendar.SECOND);
                // Any nonzero component replaces the whole default. For example, defaultHour 8
                // with 0 and 0 gives 08:00:00.
                if (defaultHour != 0 || defaultMinute != 0 || defaultSecond != 0) {
                    hour = defaultHour;
                    min = defaultMinute;
                    sec = defaultSecond;
                }
                timeWheelLayout.setDefaultValue(TimeEntity.target(hour, min, sec));

                myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                        xDialog.dismiss();
                    }

                    @Override
                    public void onSureClick(View view) {
                        if (onTimeBack != null)
                            onTimeBack.result(timeWheelLayout.getSelectedHour(), timeWheelLayout.getSelectedMinute(), timeWheelLayout.getSelectedSecond());
                        xDialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Reads the platform's status_bar_height dimension in pixels. If the lookup fails, it falls
     * back to 24dp converted with the system display metrics, so density 3.0 gives 72 px.
     */
    public int getStatusBarHeight(Context c) {
        int statusBarHeight = 0;
        int resourceId = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = c.getResources().getDimensionPixelSize(resourceId);
        } else {
            // The cast truncates. At density 2.625, 24dp is 63.0 px, giving 63.
            statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return statusBarHeight;
    }

    /**
     * Changes only the top margin and keeps the other three. Null params are skipped. Params that
     * are not MarginLayoutParams throw ClassCastException, which is caught and logged, and the
     * view is left unchanged.
     */
    public void setTopMargin(View v, int height) {
        try {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (p != null) {
                p.setMargins(p.leftMargin, height, p.rightMargin, p.bottomMargin);
                v.setLayoutParams(p);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void choseColor(Context context, String rgb, List<String> str, OnColorListener onColorListener) {
        // Starts from a fresh list, so a palette from an earlier call never leaks in.
        mNormalRgbList = new ArrayList<>();
        mNowRgb = rgb;
        if (!TextUtils.isEmpty(mNowRgb)) {
            // Upper-casing matches the upper-casing in ColorAdatper.getView, so a caller's
            // "#ff9700" ticks the list entry "#ff9700" shown as "#FF9700".
            mNowRgb = mNowRgb.toUpperCase();
        }
        // A null str selects the built-in palette of 25 colors. Otherwise the caller's list object
        // itself is kept and shown.
        if (str == null) {
            mNormalRgbList.add("#1E90FF");
            mNormalRgbList.add("#EE82EE");
            mNormalRgbList.add("#4169E1");
            mNormalRgbList.add("#00BFFF");
            mNormalRgbList.add("#2E8B57");
            mNormalRgbList.add("#F08080");
            mNormalRgbList.add("#FFA07A");
            mNormalRgbList.add("#AFEEEE");
            mNormalRgbList.add("#BC8F8F");
            mNormalRgbList.add("#BA55D3");
            mNormalRgbList.add("#5F9EA0");
            mNormalRgbList.add("#483D8B");
            mNormalRgbList.add("#D2691E");
            mNormalRgbList.add("#3CB371");
            mNormalRgbList.add("#87CEFA");

            mNormalRgbList.add("#666666");
            mNormalRgbList.add("#ff9700");
            mNormalRgbList.add("#ff0000");
            mNormalRgbList.add("#009f64");
            mNormalRgbList.add("#2dc2ea");
            mNormalRgbList.add("#4bebc9");
            mNormalRgbList.add("#72a3ff");
            mNormalRgbList.add("#8b73ff");
            mNormalRgbList.add("#3af1c5");
            mNormalRgbList.add("#6c7dff");
        } else {
            mNormalRgbList = str;
        }
        // With no caller color, the first palette entry becomes the selection. A caller list that
        // is empty here throws IndexOutOfBoundsException.
        if (TextUtils.isEmpty(mNowRgb)) {
            mNowRgb = mNormalRgbList.get(0);
        }
        // Bottom placement with gesture dismissal allowed.
        showDefine(context, false, true, R.layout._y_chose_color_view, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View view) {
                ImageView cancel = view.findViewById(R.id.tv_cancel);
                TextView sure = view.findViewById(R.id.tv_sure);
                GridView gridView = view.findViewById(R.id.id_color_gridview);
                // The adapter gets the dialog and the listener, because tapping a swatch dismisses
                // the dialog and reports the color on its own.
                gridView.setAdapter(new ColorAdatper(context, xDialog, mNormalRgbList, onColorListener));
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        xDialog.dismiss();
                        if (!TextUtils.isEmpty(mNowRgb)) {
                            if (onColorListener != null)
                                onColorListener.result(true, mNowRgb);
                        } else {
                            if (onColorListener != null)
                                onColorListener.result(false, null);
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel dismisses first, then reports false with a null color.
                        xDialog.dismiss();
                        if (onColorListener != null)
                            onColorListener.result(false, null);
                    }
                });
            }
        });
    }

    /**
     * Full-height app picker. It loads launchable apps off the main thread, then offers All, User
     * and System tabs plus a name search.
     */
    public void choseAPP(Context context, String title, OnAppChoseListener onAppChoseListener) {

        showDefine(context, false, false, R.layout._y_buttom_chose_app, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View view) {
                // Pushes the dialog content down by the status bar height so it does not sit under
                // the bar.
                setTopMargin(view, getStatusBarHeight(context));
                TextView waiting = view.findViewById(R.id.id_waiting);
                RadioButton bAll = view.findViewById(R.id._bt_all);
                RadioButton bUser = view.findViewById(R.id._bt_user);
                RadioButton bSys = view.findViewById(R.id._bt_sys);
                GridView gridView = view.findViewById(R.id.id_gridview);
                MySearchView searchView = view.findViewById(R.id.id_search_view);

                // The waiting text stays visible and the grid stays hidden until the background
                // load posts its message.
                waiting.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);

                // The Handler binds to the looper of the thread running this callback, so the
                // message posted from the background task is handled there and may touch views.
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            // 342 is the code sent at the end of the background task below. On
                            // arrival, the grid shows the whole list in a new adapter.
                            case 342:
                                waiting.setVisibility(View.GONE);
                                gridView.setVisibility(View.VISIBLE);
                                mAppAdapter = new AppAdapter(context, xDialog, mAppList, onAppChoseListener);
                                gridView.setAdapter(mAppAdapter);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                // Each tab clears the search text and builds a new adapter. All uses mAppList
                // itself.
                bAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchView.setText("");
                        mAppAdapter = new AppAdapter(context, xDialog, mAppList, onAppChoseListener);
                        gridView.setAdapter(mAppAdapter);
                    }
                });
                bUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchView.setText("");
                        // The User tab keeps apps whose isSys is false. The System tab below keeps
                        // the rest.
                        List<AppBean> appBeans = new ArrayList<>();
                        for (AppBean app : mAppList
                        ) {
                            if (!app.isSys()) {
                                appBeans.add(app);
                            }
                        }
                        mAppAdapter = new AppAdapter(context, xDialog, appBeans, onAppChoseListener);
                        gridView.setAdapter(mAppAdapter);
                    }
                });
                bSys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchView.setText("");
                        List<AppBean> appBeans = new ArrayList<>();
                        for (AppBean app : mAppList
                        ) {
                            if (app.isSys()) {
                                appBeans.add(app);
                            }
                        }
                        mAppAdapter = new AppAdapter(context, xDialog, appBeans, onAppChoseListener);
                        gridView.setAdapter(mAppAdapter);
                    }
                });

                searchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
                    @Override
                    public void change(String str) {
                        // Filtering always starts from the full mAppList, not from the current
                        // tab, so a search made after choosing a tab covers every app.
                        mSearchName = str;
                        // Empty text restores the full list with a null search name, which removes
                        // the highlight.
                        if (TextUtils.isEmpty(mSearchName)) {
                            if (mAppAdapter != null)
                                mAppAdapter.setData(mAppList, null);
                        } else {
                            List<AppBean> list = new ArrayList<>();
                            if (mAppList != null && mAppList.size() > 0) {
                                for (AppBean app : mAppList
                                ) {
                                    // Matching is a case-sensitive substring test on the app name.
                                    // "Cam" matches "Camera" but not "camera".
                                    if (app.getAppName().contains(mSearchName) || app.getAppName().equals(mSearchName))
                                        list.add(app);
                                }
                                // An adapter that is still null, or an empty app list, leaves the
                                // grid as it is.
                                if (mAppAdapter != null)
                                    mAppAdapter.setData(list, mSearchName);
                            }
                        }
                    }

                    @Override
                    public void onclick(String str) {

                    }
                });

                // The installed-app lookup runs on BackgroundExecutor. Only the empty message
                // returns to the UI thread, and mAppList is assigned before it is sent.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mAppList = getAllApp(context);
                        handler.sendEmptyMessage(342);
                    }
                });
                MyButtomView myButtomView = view.findViewById(R.id.id_my_buttomview);
                myButtomView.setTitle(title);
                // Cancel reports false with a null app. Confirm does nothing here, because a pick
                // happens by tapping an app tile in AppAdapter.
                myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                        xDialog.dismiss();
                        if (onAppChoseListener != null)
                            onAppChoseListener.result(false, null);
                    }

                    @Override
                    public void onSureClick(View view) {

                    }
                });
            }
        });
    }

    /**
     * Filter used by getAllApp(Context, APPType) and getAllAppNeedPermission. flag is a number
     * stored next to each constant.
     */
    public enum APPType {
        ALL(0), SYSTEM(1), USER(2);
        private int flag;

        APPType(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        /**
         * Enum constants are single shared objects, so setFlag changes the flag for every user in
         * the process.
         */
        public void setFlag(int flag) {
            this.flag = flag;
        }
    }

    /**
     * Walks the installed applications and builds one AppBean per package from the PackageInfo
     * that PackageUtils returns. Each bean holds label, package name, version, icon, uid and the
     * system flag.
     */
    public static ArrayList<AppBean> getAllApp00(Context context) {
        //存储用来显示数据的数据信息，将我们这些数据作为适配数据放入其中
        ArrayList<AppBean> appInfoList = new ArrayList<AppBean>();
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : applicationInfos) {
            PackageInfo info = PackageUtils.getPackageInfo(applicationInfo.packageName, context);
            // FLAG_SYSTEM is a single bit, so a nonzero masked value marks a system app.
            boolean isSystem = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
            //我拿到了应用信息的包，现在我准备把所有的应用消息都放进入
            appInfoList.add(new AppBean(info.applicationInfo.loadLabel(packageManager).toString(),
                    info.packageName, info.versionName, info.versionCode,
                    info.applicationInfo.loadIcon(packageManager),
                    info.applicationInfo.uid, isSystem));
        }
        return appInfoList;
    }

    public static List<AppBean> getAllApp(Context context) {
        // Delegates entirely to AppListHelper.getLaunchableApps. choseAPP uses this list.
        return AppListHelper.getLaunchableApps(context);
    }

    public static ArrayList<AppBean> getAllApp(Context context, APPType type) {
        // Copies the matching beans into a new list, so callers may change the result without
        // touching the helper's list.
        ArrayList<AppBean> appInfoList = new ArrayList<AppBean>();
        List<AppBean> list = AppListHelper.getLaunchableApps(context);
        switch (type) {
            case ALL:
                for (AppBean appBean : list
                ) {
                    appInfoList.add(appBean);
                }
                break;
            case SYSTEM:
                for (AppBean appBean : list
                ) {
                    if (appBean.isSys())
                        appInfoList.add(appBean);
                }
                break;
            // default sits before USER, so any other value falls through into the user filter. A
            // null type throws NullPointerException at the switch.
            default:
            case USER:
                for (AppBean appBean : list
                ) {
                    if (!appBean.isSys())
                        appInfoList.add(appBean);
                }
                break;
        }
        return appInfoList;
    }

    /**
     * 获取手机内所有的应用
     *
     * @param context
     * @return
     */
    public static ArrayList<AppBean> getAllAppNeedPermission(Context context, APPType type) {
        //存储用来显示数据的数据信息，将我们这些数据作为适配数据放入其中
        ArrayList<AppBean> appInfoList = new ArrayList<AppBean>();
        // Queries every installed package with flags 0. On newer Android versions the result
        // depends on which packages are visible to the app.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo info : packageInfos) {
            // The bean is built for every package before the filter decides whether to keep it.
            boolean isSystem = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;

            AppBean bean = new AppBean(info.applicationInfo.loadLabel(packageManager).toString(),
                    info.packageName, info.versionName, info.versionCode,
                    info.applicationInfo.loadIcon(packageManager),
                    info.applicationInfo.uid, isSystem);
            switch (type) {
                case ALL:
                    appInfoList.add(bean);
                    break;
                case SYSTEM:
                    // The empty branch drops non-system packages, so SYSTEM keeps only packages
                    // with FLAG_SYSTEM set.
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    } else {
                        appInfoList.add(bean);
                    }
                    break;
                default:
                case USER:
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        appInfoList.add(bean);
                    }
                    break;
            }
        }
        return appInfoList;
    }


    /**
     * Inner, non-static class, so it reads and writes the outer mNowRgb directly.
     */
    public class ColorAdatper extends BaseAdapter {
        private Context mContext;
        private XDialog mDialog;
        private List<String> mColorList;
        private OnColorListener mOnColorListener;

        public ColorAdatper(Context context, XDialog dialog, List<String> strings, OnColorListener onColorListener) {
            mContext = context;
            mDialog = dialog;
            mColorList = strings;
            mOnColorListener = onColorListener;
        }

        @Override
        public int getCount() {
            return mColorList.size();
        }

        /**
         * No item objects or stable ids are exposed. Each cell is built entirely in getView.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new cell on every call, whatever view is passed in.
            View inflate = View.inflate(mContext, R.layout._y_item_chose_color_view, null);
            MyImgColorView myImgColorView = inflate.findViewById(R.id.id_color_view);
            String s = mColorList.get(i);
            // Upper-cased so it compares equal to the upper-cased mNowRgb. A tap stores this
            // upper-cased form.
            String colorRgb = s.toUpperCase();
            myImgColorView.setColorFilter(colorRgb);
            if (!TextUtils.isEmpty(mNowRgb)) {
                if (colorRgb.equals(mNowRgb)) {
                    myImgColorView.setCheck(true);
                } else {
                    myImgColorView.setCheck(false);
                }
            } else {
                myImgColorView.setCheck(false);
            }

            myImgColorView.setOnItemClickListener(new MyImgColorView.onItemClickListener() {
                @Override
                public void onClick(boolean b) {
                    // A tap selects, redraws, dismisses and reports in one step, so the confirm
                    // button is not needed after a swatch is chosen.
                    mNowRgb = colorRgb;
                    notifyDataSetChanged();
                    mDialog.dismiss();
                    if (mOnColorListener != null)
                        mOnColorListener.result(true, mNowRgb);
                }
            });

            return inflate;
        }
    }

    /**
     * isTrue is false, with a null color, when the user cancels.
     */
    public interface OnColorListener {
        void result(boolean isTrue, String colorRgb);
    }

    /**
     * isTrue is true with the tapped app, or false with null when cancel is tapped.
     */
    public interface OnAppChoseListener {
        void result(boolean isTrue, AppBean appBean);
    }

    /**
     * Shares the outer mSearchName, which decides the highlighting of every cell.
     */
    private class AppAdapter extends BaseAdapter {
        Context mContext;
        List<AppBean> mList;
        XDialog mDialog;
        OnAppChoseListener mOnAppChoseListener;

        public AppAdapter(Context context, XDialog dialog, List<AppBean> list, OnAppChoseListener onAppChoseListener) {
            mContext = context;
            mList = list;
            mDialog = dialog;
            mOnAppChoseListener = onAppChoseListener;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate = View.inflate(mContext, R.layout._x_item_app, null);
            ImageView id_icon = inflate.findViewById(R.id.id_icon);
            TextView tvName = inflate.findViewById(R.id.id_name);
            AppBean appBean = mList.get(i);
            id_icon.setImageDrawable(appBean.getAppIcon());
            String appName = appBean.getAppName();
            // String.replace wraps every occurrence of the search text in a red font tag before
            // HTML parsing. With "Cam" in "Cam Cam", both copies turn red.
            if (!TextUtils.isEmpty(mSearchName)) {
                tvName.setText(Html.fromHtml(appName.replace(mSearchName,
                        "<font color='#FF0000'>" + mSearchName + "</font>")));
            } else {
                tvName.setText(appName);
            }
            // A tap on a tile dismisses the dialog, then reports the app with true.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    if (mOnAppChoseListener != null)
                        mOnAppChoseListener.result(true, appBean);
                }
            });
            return inflate;
        }

        /**
         * Replaces the shown list and the outer search text together. A null name turns off
         * highlighting for every cell on the redraw.
         */
        public void setData(List<AppBean> list, String name) {
            mList = list;
            mSearchName = name;
            notifyDataSetChanged();
        }
    }

    /**
     * Bottom list of plain strings in a custom layout. nowString marks the entries to tick.
     */
    public void showDefineBottomList(Context context, boolean isBoCancel, String nowString,
                                     List<String> stringList, OnBottomClickListener onBottomClickListener) {
        showDefine(context, false, isBoCancel, R.layout._define_bottom_list, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View view) {
                ListView listView = view.findViewById(R.id.id_listview);
                listView.setAdapter(new MyBoAdapter(context, xDialog, stringList, nowString, onBottomClickListener));

                TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel reports false with position 0, so callers must check isTrue
                        // before using the position.
                        xDialog.dismiss();
                        if (onBottomClickListener != null)
                            onBottomClickListener.result(false, 0);
                    }
                });

            }
        });
    }

    /**
     * Adapter for showDefineBottomList. mChose holds the text whose rows get the check mark.
     */
    public class MyBoAdapter extends BaseAdapter {
        Context mContext;
        XDialog mxDialog;
        List<String> mList;
        String mChose;
        OnBottomClickListener mOnBottomClickListener;

        public MyBoAdapter(Context context, XDialog xDialog, List<String> list, String nowString, OnBottomClickListener onBottomClickListener) {
            mContext = context;
            mxDialog = xDialog;
            mList = list;
            mChose = nowString;
            mOnBottomClickListener = onBottomClickListener;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View inflate = View.inflate(mContext, R.layout._item_bottom_text, null);
            ImageView iv_chose = inflate.findViewById(R.id.iv_chose);
            TextView textView = inflate.findViewById(R.id.tv_text);
            String text = mList.get(position);
            textView.setText(text);

            // Every row whose text equals mChose is ticked, so duplicate texts are all ticked. An
            // empty or null mChose ticks none.
            if (TextUtils.isEmpty(mChose)) {
                iv_chose.setVisibility(View.GONE);
            } else if (mChose.equals(text)) {
                iv_chose.setVisibility(View.VISIBLE);
            } else {
                iv_chose.setVisibility(View.GONE);
            }

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback runs. The new mChose lasts only as
                    // long as this adapter.
                    mxDialog.dismiss();
                    mChose = text;
                    if (mOnBottomClickListener != null)
                        mOnBottomClickListener.result(true, position);
                }
            });
            return inflate;
        }
    }

    /**
     * position is the index into the stringList given to showDefineBottomList.
     */
    public interface OnBottomClickListener {
        void result(boolean isTrue, int position);
    }


    /***
     * APP 签名相关
     */
    /***
     * 判断该app当前的签名是否正确
     * @return
     */
    public boolean isRightSign(SignEnum signEnum) {
        // Compares the lowercase hex MD5 of the first signing certificate with signEnum.getSign()
        // exactly as given, so the enum's values must be lowercase to match.
        if (mContext == null) {
            return false;
        } else {
            String s = getSignature(mContext);
            return s.toLowerCase().equals(signEnum.getSign());
        }
    }

    /***
     * 判断该app当前的签名是否正确
     * @return
     */
    public boolean isRightSignString(String sign) {
        // Both sides are lowercased, so the case of the hex text does not matter. A null sign
        // throws NullPointerException.
        if (mContext == null) {
            return false;
        } else {
            String s = getSignature(mContext);
            return s.toLowerCase().equals(sign.toLowerCase());
        }
    }

    /***
     * 获取签名
     * @param context
     * @return
     */
    private static String getSignature(Context context) {
        try {
            // GET_SIGNATURES fills packageInfo.signatures. Only the first certificate is hashed.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];
            return encryptionMD5(sign.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * MD5完成签名加密
     * @param byteStr
     * @return
     */
    private static String encryptionMD5(byte[] byteStr) {
        // Hex-encodes the 16-byte MD5 digest into 32 lowercase characters. If the digest fails, it
        // returns whatever was appended, which is an empty string.
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                // Masking with 0xFF turns a signed byte into 0 to 255, so -1 becomes "ff" and not
                // "ffffffff". One-digit values get a leading zero, so 0x0A becomes "0a".
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(
                            Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return md5StrBuff.toString();
    }

}
