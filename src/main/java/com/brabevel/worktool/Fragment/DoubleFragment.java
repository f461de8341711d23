/*
 * Shows a settings screen for a set of predefined quick actions, the permissions they depend on,
 * and a switch that turns the feature on or off. Switch state and each action's configured value
 * are read from and written to DataUtil, keyed by the enum constant's name. onResume refreshes the
 * permission rows, the switch and the list from that stored state, so changes made in other
 * screens show up on return. The app picker loads installed apps on a background thread and posts
 * them through EventBus; the main-thread handler onMessageEvent passes them to the static
 * mOnAppListListener, which feeds the bottom dialog's grid and search filter.
 */
package com.brabevel.worktool.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Bean.AppBean;
import com.brabevel.worktool.Double.ChosePngActivity;
import com.brabevel.worktool.Double.DoubleEnum;
import com.brabevel.worktool.Double.DoubleUtils;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.ApplicationInfoUtil;
import com.brabevel.worktool.Util.ClickUtils;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.EditDialogUtil;
import com.brabevel.worktool.Util.LayoutDialogUtil;
import com.brabevel.worktool.Util.PhoneUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.View.MyButtomView;
import com.brabevel.worktool.View.MyPerssionView;
import com.brabevel.worktool.inteface.OnBasicListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen holding the toggle, three permission rows and a list with one row per DoubleEnum
 * constant.
 */
@SuppressLint("ValidFragment")
public class DoubleFragment extends Fragment {

    /**
     * ButterKnife fills these view fields in onCreateView and releases them in onDestroyView, so
     * they can only be used between those two calls.
     */
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_home_main)
    RelativeLayout mIdHomeMain;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    @Bind(R.id.id_per_float)
    MyPerssionView mIdPerFloat;
    @Bind(R.id.id_per_use)
    MyPerssionView mIdPerUse;
    @Bind(R.id.id_per_mi)
    MyPerssionView mIdPerMi;
    @Bind(R.id.id_float_layout)
    LinearLayout mIdFloatLayout;
    @Bind(R.id.id_switch_layout)
    RelativeLayout mIdSwitchLayout;
    private Context mContext;
    private static final String TAG = "DoubleFragment";
    @Bind(R.id.id_switch)
    SwitchCompat mIdSwitch;
    @Bind(R.id.id_mm_layout)
    LinearLayout mIdMmLayout;
    /**
     * Static so the static getAllAPP can store it; it holds only the most recent caller, and
     * onDestroyView sets it back to null.
     */
    public static OnAppListListener mOnAppListListener;
    /**
     * Holds the latest loader thread started by getAllAPP; each call replaces it.
     */
    private static Thread thread;


    /**
     * The context is later cast to Activity in onCreateView, so callers must pass an Activity
     * here.
     */
    @SuppressLint("ValidFragment")
    public DoubleFragment(Context context) {
        mContext = context;
    }


    /**
     * Used when the system recreates the fragment; mContext then stays null until onCreateView
     * fills it in.
     */
    @SuppressLint("ValidFragment")
    public DoubleFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext == null) {//系统用无参构造重建时，取宿主Activity
            mContext = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_double, null);
        ButterKnife.bind(this,view);
        // Needs the Activity to add status-bar padding to the root layout, which is why mContext
        // must be an Activity.
        StateBarUtil.setPadding((Activity) mContext, mIdHomeMain);
        // The check keeps a second onCreateView from registering twice, since EventBus rejects a
        // repeated register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When ADSDK.mIsGDT is set, the title bar's menu item, which starts an ad, is hidden.
        if (ADSDK.mIsGDT) {
            mIdTitleBar.showTvMenu(false);
        } else {
            mIdTitleBar.showTvMenu(true);
        }
        initTitle();
        initPermission();
        return view;
    }

    /**
     * Runs on the main thread for the app list posted by getAllAPP's worker; if the listener was
     * cleared in the meantime, the list is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<AppBean> list) {
        if (mOnAppListListener != null) {
            mOnAppListListener.result(list);
        }
    }

    /**
     * Everything here is read again on each resume, so returning from the system permission
     * screens or from ChosePngActivity updates the rows without a manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The stored flag decides both the switch position and whether the extra options layout is
        // shown.
        if (DataUtil.getUseDoubleLauncher(MyApp.getContext())) {
            mIdSwitch.setChecked(true);
            mIdMmLayout.setVisibility(View.VISIBLE);
        } else {
            mIdSwitch.setChecked(false);
            mIdMmLayout.setVisibility(View.GONE);
        }

        checkPermission();
        // A new adapter is built each time, so rows reread their stored values, for example after
        // an image is picked in ChosePngActivity.
        showListView();
    }

    /**
     * Wires the permission rows to the matching system screens; the granted or missing state
     * itself is drawn by checkPermission.
     */
    private void initPermission() {

        /**
         * 请求悬浮窗权限
         */

        mIdPerFloat.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                // The row reports its current state, and only a missing permission (NO) opens the
                // settings; a granted row does nothing when tapped.
                if (showType == MyPerssionView.ShowType.NO) {
                    YYPerUtils.openOp();
                }
            }
        });

        /**
         * 请求APP使用权限
         */
        mIdPerUse.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                if (showType == MyPerssionView.ShowType.NO) {
                    YYPerUtils.openAPPUse(MyApp.getContext());
                }
            }
        });

        //小米系统下的悬浮窗权限---------------->>>
        if (PhoneUtil.getPhoneCompany().equals("xiaomi")) {
            // The extra row appears only when PhoneUtil reports exactly "xiaomi"; the string
            // comparison is case-sensitive.
            mIdPerMi.setVisibility(View.VISIBLE);
            mIdPerMi.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
                @Override
                public void onItemClick(MyPerssionView.ShowType showType) {
                    if (showType == MyPerssionView.ShowType.NO) {
                        gotoSelfSetting(MyApp.getContext());
                    }
                }
            });
        } else {
            mIdPerMi.setVisibility(View.GONE);
        }
    }

    /**
     * Reused by each gotoSelfSetting call; only that method touches it.
     */
    private Intent mIntent;

    //跳转到设置页面
    public void gotoSelfSetting(Context context){
        // Opens this app's system details page; any failure, such as no activity handling the
        // intent, is caught and only printed.
        try {
            mIntent = new Intent();
            // Callers pass the application context rather than an Activity, and starting an
            // activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // GINGERBREAD is API 9 and FROYO API 8, so the two branches cover every level; newer
            // systems use the standard details action with a package: URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                mIntent.setData(Uri.fromParts("package",context.getPackageName(), null));
            } else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setClassName("com.android.settings","com.android.setting.InstalledAppDetails");
                mIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(mIntent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * 检查权限
     */
    private void checkPermission() {

        // Each row is set to YES or NO from a fresh permission check on every resume.
        if (YYPerUtils.hasOp()) {
            mIdPerFloat.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerFloat.showType(MyPerssionView.ShowType.NO);
        }

        if (YYPerUtils.hasAPPUse(MyApp.getContext())) {
            mIdPerUse.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerUse.showType(MyPerssionView.ShowType.NO);
        }


        //小米系统下的悬浮窗权限---------------->>>
        if (PhoneUtil.getPhoneCompany().equals("xiaomi")) {
            mIdPerMi.setVisibility(View.VISIBLE);
            if (YYPerUtils.hasXiaoMiOP()) {
                mIdPerMi.showType(MyPerssionView.ShowType.YES);
            } else {
                mIdPerMi.showType(MyPerssionView.ShowType.NO);
            }
        } else {
            mIdPerMi.setVisibility(View.GONE);

        }
    }

    /**
     * Only the menu button does anything; back and title clicks are left empty.
     */
    private void initTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // Shows an ad and thanks the user only when the SDK reports success; a failed or
                // skipped ad is silent.
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.success("感谢支持！");
                        }
                    }
                });
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    /**
     * Every DoubleEnum constant gets a row, in declaration order.
     */
    private void showListView() {
        DoubleEnum[] des = DoubleEnum.values();
        mIdListview.setAdapter(new DoubleAdapter(des));


    }

    /**
     * Both the row layout and the switch itself are bound, and they read isChecked differently: a
     * SwitchCompat has already flipped its own state before its click callback runs, while a click
     * on the layout sees the old state.
     */
    @OnClick({R.id.id_switch_layout, R.id.id_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_switch_layout: {
                // Layout tap: isChecked is the state before the tap, so true here means the user
                // is turning the feature off.
                if (mIdSwitch.isChecked()) {
                    mIdSwitch.setChecked(false);
                    DataUtil.setUseDoubleLauncher(MyApp.getContext(),false);
                    mIdSwitch.setChecked(false);
                    mIdMmLayout.setVisibility(View.GONE);
                } else {
                    // Turning on requires the floating-window permission; without it the flag is
                    // saved as false, the switch and options stay off, and the permission screen
                    // opens.
                    if (!YYPerUtils.hasOp()) {
                        DataUtil.setUseDoubleLauncher(MyApp.getContext(),false);
                        mIdSwitch.setChecked(false);
                        mIdMmLayout.setVisibility(View.GONE);
                        ToastUtil.warning("请先打开悬浮球权限！");
                        YYPerUtils.openOp();
                        return;
                    }
                    mIdSwitch.setChecked(true);
                    DataUtil.setUseDoubleLauncher(MyApp.getContext(),true);
                    mIdSwitch.setChecked(true);
                    mIdMmLayout.setVisibility(View.VISIBLE);
                }
                // Called only after the new flag is saved; the early return above skips it when
                // permission is missing.
                MyApp.getInstance().checkDoubleLaunch();
            }
            break;
            case R.id.id_switch: {
                // Switch tap: the switch has already toggled, so true means the user just turned
                // it on, the reverse of the layout case. Example: off to on gives isChecked true
                // and runs the permission check.
                if (mIdSwitch.isChecked()) {
                    if (!YYPerUtils.hasOp()) {
                        DataUtil.setUseDoubleLauncher(MyApp.getContext(),false);
                        mIdSwitch.setChecked(false);
                        mIdMmLayout.setVisibility(View.GONE);
                        ToastUtil.warning("请先打开悬浮球权限！");
                        YYPerUtils.openOp();
                        return;
                    }
                    DataUtil.setUseDoubleLauncher(MyApp.getContext(),true);
                    mIdSwitch.setChecked(true);
                    mIdMmLayout.setVisibility(View.VISIBLE);
                } else {
                    DataUtil.setUseDoubleLauncher(MyApp.getContext(),false);
                    mIdSwitch.setChecked(false);
                    mIdMmLayout.setVisibility(View.GONE);
                }
                MyApp.getInstance().checkDoubleLaunch();
            }
            break;
        }
    }

    /**
     * Undoes onCreateView: releases bound views, stops EventBus delivery and clears the static
     * listener, so an app list that finishes loading later does not reach a dialog from this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        mOnAppListListener = null;
    }

    /**
     * Rows are built from a fixed enum array; a row counts as configured when DataUtil holds a
     * non-empty value under the constant's name, and as unconfigured when the value is empty.
     */
    private class DoubleAdapter extends BaseAdapter {
        private DoubleEnum[] mList;

        public DoubleAdapter(DoubleEnum[] list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.length;
        }

        /**
         * Returns null and 0 because the list is driven only through getCount and getView, and the
         * rows set their own click handlers.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so the handlers
            // below always belong to this position's constant.
            View view = View.inflate(mContext, R.layout.item_double, null);
            ImageView imgView = (ImageView) view.findViewById(R.id.id_img);
            TextView nameView = (TextView) view.findViewById(R.id.id_name);
            final TextView detail = (TextView) view.findViewById(R.id.id_detail);
            final ImageView chose = (ImageView) view.findViewById(R.id.id_chose);
            final ImageView unchose = (ImageView) view.findViewById(R.id.id_unchose);
            TextView startView = (TextView) view.findViewById(R.id.id_start);
            final DoubleEnum anEnum = mList[position];
            Glide.with(mContext).load(anEnum.getImg()).into(imgView);
            nameView.setText(anEnum.getName());
            // Configured rows show the stored value (URL, package name, or the enum detail) with
            // the chosen icon; unconfigured rows show the default detail and the unchosen icon.
            String value = DataUtil.getDoubleValue(MyApp.getContext(), anEnum.toString());
            if (TextUtils.isEmpty(value)) {
                detail.setText(anEnum.getDetail());
                chose.setVisibility(View.GONE);
                unchose.setVisibility(View.VISIBLE);
            } else {
                detail.setText(value);
                chose.setVisibility(View.VISIBLE);
                unchose.setVisibility(View.GONE);
            }
            // Start button: for web, app and image actions it first asks for the missing setting;
            // every other constant runs at once through DoubleUtils.runDouble.
            startView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read again at click time rather than captured from getView, so a value set
                    // after the row was drawn is seen.
                    String value = DataUtil.getDoubleValue(mContext, anEnum.toString());
                    // For OpenWeb and OpenAPP, a successful setup saves the value and updates the
                    // row in place but does not start the action; a second tap runs it.
                    switch (anEnum) {
                        case OpenWeb: {
                            if (TextUtils.isEmpty(value)) {
                                ToastUtil.warning("请先配置网址！");
                                EditDialogUtil.getInstance().edit(mContext, 1, "请输入网址", "", "如：https://www.baidu.com", "", new EditDialogUtil.EditMethod() {
                                    @Override
                                    public void edit(String text) {
                                        DataUtil.setDoubleValue(mContext, anEnum.toString(), text);
                                        detail.setText(text);
                                        chose.setVisibility(View.VISIBLE);
                                        unchose.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                DoubleUtils.runDouble(anEnum);
                            }
                        }
                        break;
                        case OpenAPP: {
                            if (TextUtils.isEmpty(value)) {
                                ToastUtil.warning("请先配置要打开的APP！");
                                buttomChoseAPP(new OnBasicListener() {
                                    @Override
                                    public void result(boolean success, String packageName) {
                                        if (success) {
                                            DataUtil.setDoubleValue(mContext, anEnum.toString(), packageName);
                                            detail.setText(packageName);
                                            chose.setVisibility(View.VISIBLE);
                                            unchose.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } else {
                                DoubleUtils.runDouble(anEnum);
                            }
                        }
                        break;
                        case OpenPng: {
                            if (TextUtils.isEmpty(value)) {
                                ToastUtil.warning("请先配置要展示的图片！");
                                // The chosen image is saved by ChosePngActivity; this row updates
                                // when onResume rebuilds the list.
                                mContext.startActivity(new Intent(mContext, ChosePngActivity.class));
                            } else {
                                DoubleUtils.runDouble(anEnum);
                            }
                        }
                        break;

                        default: {
                            DoubleUtils.runDouble(anEnum);
                        }
                    }

                }
            });

            // Tapping a row toggles its configuration: an empty value starts setup, a non-empty
            // value is cleared.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(mContext);
                    if (TextUtils.isEmpty(DataUtil.getDoubleValue(mContext, anEnum.toString()))) {
                        switch (anEnum) {
                            case OpenWeb: {
                                EditDialogUtil.getInstance().edit(mContext, 1, "请输入网址", "", "如：https://www.baidu.com", "", new EditDialogUtil.EditMethod() {
                                    @Override
                                    public void edit(String text) {
                                        DataUtil.setDoubleValue(mContext, anEnum.toString(), text);
                                        detail.setText(text);
                                        chose.setVisibility(View.VISIBLE);
                                        unchose.setVisibility(View.GONE);
                                    }
                                });
                            }
                            break;
                            case OpenAPP: {
                                buttomChoseAPP(new OnBasicListener() {
                                    @Override
                                    public void result(boolean success, String packageName) {
                                        if (success) {
                                            DataUtil.setDoubleValue(mContext, anEnum.toString(), packageName);
                                            detail.setText(packageName);
                                            chose.setVisibility(View.VISIBLE);
                                            unchose.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                            break;
                            case OpenPng: {
                                mContext.startActivity(new Intent(mContext, ChosePngActivity.class));
                            }
                            break;
                            default: {
                                // Actions that need no input are enabled by storing their own
                                // detail text as the value, which makes the value non-empty.
                                DataUtil.setDoubleValue(mContext, anEnum.toString(), anEnum.getDetail());
                                detail.setText(anEnum.getDetail());
                                chose.setVisibility(View.VISIBLE);
                                unchose.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Clearing writes an empty string, which the isEmpty checks treat the same
                        // as never configured.
                        DataUtil.setDoubleValue(mContext, anEnum.toString(), "");
                        detail.setText(anEnum.getDetail());
                        chose.setVisibility(View.GONE);
                        unchose.setVisibility(View.VISIBLE);
                    }

                }
            });
            return view;
        }
    }


    /**
     * Opens a bottom dialog listing installed apps with search; the listener is called only with
     * success true and the picked package name, and closing with cancel never calls it.
     */
    public void buttomChoseAPP(final OnBasicListener onBasicListener) {
        final Dialog dialog = LayoutDialogUtil.createBottomDailogMatchParent(mContext, R.layout.dialog_buttom_edit_app);
        final TextView tv = (TextView) dialog.findViewById(R.id.id_waiting);
        final GridView gridview = (GridView) dialog.findViewById(R.id.id_gridview);
        final EditText searchEdit = (EditText) dialog.findViewById(R.id.id_search_edit);
        final ImageView clear = (ImageView) dialog.findViewById(R.id.id_clear);
        // The waiting text stays visible and the grid hidden until the background load delivers
        // the list.
        gridview.setVisibility(View.GONE);

        // Loading is asynchronous, and the callback goes through the static listener and EventBus,
        // so it runs on the main thread only while a DoubleFragment is registered.
        getAllAPP(new OnAppListListener() {
            @Override
            public void result(List<AppBean> list) {
                tv.setVisibility(View.GONE);
                gridview.setVisibility(View.VISIBLE);
                // The full list and adapter live in fragment fields so the search watcher can
                // filter them; opening a new dialog replaces both.
                mAllAPPList = list;
                mAppAdapter = new AppAdapter(list, new OnAppChoseListener() {
                    @Override
                    public void result(AppBean bean) {
                        // Dismisses before reporting so the dialog is gone by the time the row
                        // updates.
                        dialog.dismiss();
                        if (onBasicListener != null) {
                            onBasicListener.result(true, bean.getPackageName());
                        }
                    }
                });
                gridview.setAdapter(mAppAdapter);

            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored in the fragment field that AppAdapter.getView reads for highlighting.
                mSearchName = s.toString();
                if (TextUtils.isEmpty(mSearchName)) {
                    clear.setVisibility(View.GONE);
                    if (mAppAdapter != null) {
                        // An empty query restores the full list and passes null so no name is
                        // highlighted.
                        mAppAdapter.setData(mAllAPPList, null);
                    }
                } else {
                    clear.setVisibility(View.VISIBLE);
                    List<AppBean> mTempList = new ArrayList<>();
                    // If the list has not loaded or is empty, typing changes nothing and the grid
                    // keeps its current content.
                    if (mAllAPPList != null && mAllAPPList.size() > 0) {
                        for (AppBean mBean : mAllAPPList) {
                            // Plain, case-sensitive substring match on the app name. Example:
                            // query "Map" keeps "Maps" but not "maps".
                            if (mBean.getAppName().contains(mSearchName)) {
                                mTempList.add(mBean);
                            }
                        }
                        if (mAppAdapter != null) {
                            mAppAdapter.setData(mTempList, mSearchName);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        MyButtomView mMyButtomView = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
        mMyButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            // The dialog has no confirm step because a grid tap already picks; only cancel does
            // anything.
            @Override
            public void onSureClick(View view) {

            }
        });
    }


    /**
     * Shared by the app picker dialog, its search watcher and AppAdapter; null until the first
     * load finishes.
     */
    private List<AppBean> mAllAPPList;
    private AppAdapter mAppAdapter;
    private String mSearchName;

    /**
     * Grid adapter for the app picker; it reads the fragment's mSearchName to highlight matches.
     */
    private class AppAdapter extends BaseAdapter {
        List<AppBean> mList;
        OnAppChoseListener mOnAppChoseListener;

        public AppAdapter(List<AppBean> list, OnAppChoseListener onAppChoseListener) {
            mList = list;
            mOnAppChoseListener = onAppChoseListener;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call with the application context, without reusing
            // convertView.
            View view = View.inflate(MyApp.getContext(), R.layout.item_app, null);
            ImageView icon = (ImageView) view.findViewById(R.id.id_icon);
            TextView name = (TextView) view.findViewById(R.id.id_name);
            final AppBean appBean = mList.get(position);
            icon.setImageDrawable(appBean.getAppIcon());
            String appName = appBean.getAppName();
            if (TextUtils.isEmpty(mSearchName)) {
                name.setText(appName);
            } else {
                // Every occurrence of the query is wrapped in a red font tag and rendered as HTML.
                // Example: "Google Maps" with query "Map" becomes "Google <font
                // color='#FF0000'>Map</font>s".
                name.setText(Html.fromHtml(appName.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAppChoseListener.result(appBean);
                }
            });
            return view;
        }

        /**
         * Sets the fragment-level search term, not a field of the adapter, and then redraws the
         * grid.
         */
        public void setData(List<AppBean> list, String searchName) {
            mList = list;
            mSearchName = searchName;
            notifyDataSetChanged();
        }
    }


    /**
     * 获取所有APP
     */
    public static void getAllAPP(OnAppListListener onAppListListener) {
        // Replacing the static listener means that, when loads overlap, only the latest caller
        // gets a result, and it may receive the earlier thread's list first.
        mOnAppListListener = onAppListListener;
        try {
            // The scan runs off the main thread; the result comes back only through EventBus,
            // never by a direct call to the listener.
            thread = new Thread() {
                @Override
                public void run() {
                    ArrayList<AppBean> listAppcations = ApplicationInfoUtil.getAllApp(MyApp.getContext());
                    // The posted ArrayList reaches onMessageEvent, whose parameter type is List,
                    // and only registered fragments receive it.
                    EventBus.getDefault().post(listAppcations);
                }
            };
            thread.start();// 线程启动

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the full installed-app list on the main thread.
     */
    public interface OnAppListListener {
        void result(List<AppBean> list);
    }

    /**
     * Receives the app tapped in the picker grid.
     */
    public interface OnAppChoseListener {
        void result(AppBean appBean);
    }

}
