/*
 * Keeps the app's settings, one-time prompt flags and counters in a single private
 * SharedPreferences file named "DataUtil_1". Each is reached through a static setter that writes
 * one key with commit() and a getter that reads the same key, with a fixed fallback when nothing
 * has been stored. A second set of static fields holds state only for the life of the process:
 * location values, the auto-record ID, the notification and screenshot text-matching maps, and the
 * latest scan and OCR strings. Several keys are built by appending a caller's suffix to a fixed
 * prefix, so one method pair covers many entries. Constants at the top are shared tags, action
 * strings and integer IDs.
 */
package com.brabevel.worktool.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brabevel.yyhttplibrary.Bean.AppInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储数据工具类
 */

public class DataUtil {

    /**
     * The six type tags are distinct lowercase words; since they are plain strings, code matching
     * on them has to compare with equals rather than ==.
     */
    public static final String NOTIC_TYPE_WAKEUP = "wake";
    public static final String NOTIC_TYPE_AUTO = "auto";
    public static final String NOTIC_TYPE_TIME = "time";
    public static final String NOTIC_TYPE_SCREEN = "screen";
    public static final String NOTIC_TYPE_FLOAT = "float";
    public static final String NOTIC_TYPE_SHAKE = "shake";

    //监听小助手通知Intent Key值
    public static final String NOTIC_INTENT_OPEN = "com.syvolin.accounting_open";
    /**
     * The open, close and exit actions share one prefix and differ only in their last segment, so
     * a receiver must match the whole string rather than a prefix.
     */
    public static final String NOTIC_INTENT_CLOSE = "com.syvolin.accounting_close";
    public static final String NOTIC_INTENT_EXIT = "com.syvolin.accounting_exit";

    //第三方工具入口
    public static final String TOOL_INTENT_WX_ZXING = "com.syvolin.accounting_wx_zxing";
    /**
     * The four tool entries follow the same prefix scheme as the notification actions; each full
     * string has to stay unique or two entries would reach the same handler.
     */
    public static final String TOOL_INTENT_ZFB_FU = "com.syvolin.accounting_zfb_fu";
    public static final String TOOL_INTENT_ZFB_ZXING = "com.syvolin.accounting_zfb_zxing";
    public static final String TOOL_INTENT_ZFB_SHOU = "com.syvolin.accounting_zfb_shou";

    //第三方支持的二维码信息
    public static final String ZXING_TYPE_AUTO = "ZXING_TYPE_AUTO";
    /**
     * Both scan types are spelled exactly like their constant names, so a value read back from an
     * intent or a field can be compared against either constant directly.
     */
    public static final String ZXING_TYPE_USER = "ZXING_TYPE_USER";

    /**
     * The four IDs run consecutively from 6001 to 6004 and are all distinct; a new ID added here
     * needs a value none of these four already uses.
     */
    public static final int NOTICID_WAKEUP = 6001;
    public static final int NOTICID_FLOAT = 6002;
    public static final int NOTICID_STOP_AUTO =6003;
    public static final int NOTICID_SHAKE =6004;

    /**
     * Long-press names for home, back, recent and both volume keys; each string is unique, and
     * none equals a click name below, so any of them can serve as a lookup key.
     */
    public static final String KEY_LONG_HOME = "homeKeyLongPress";
    public static final String KEY_LONG_BACK = "backKeyLongPress";
    public static final String KEY_LONG_RECENT = "recentKeyLongPress";
    public static final String KEY_LONG_VOLUME_ADD = "addVolumeLongPress";
    public static final String KEY_LONG_VOLUME_DES = "cutDownVolumeLongPress";

    /**
     * The volume click names differ from the long-press ones only by their "Click" ending, which
     * keeps the two sets from colliding.
     */
    public static final String KEY_VOLUME_ADD = "addVolumeClick";
    public static final String KEY_VOLUME_DES = "cutDownVolumeClick";

    /*渠道字段对应表*/
    public static final String HUAWEI = "ACCOUNTING_GDT_HUAWEI_101";
    /**
     * The channel tags share the same prefix and "_101" ending and differ only in the middle
     * segment, so any match against them has to be an exact comparison.
     */
    public static final String XIAOMI = "ACCOUNTING_GDT_XIAOMI_101";
    public static final String BAIDU = "ACCOUNTING_GDT_BAIDU_101";
    public static final String WANGDOUJIA = "ACCOUNTING_GDT_WANGDOUJIA_101";

    /*小助手通知指令*/
    public static final String INTENT_WAKEUP_START = "WakeUpStart";
    /**
     * All nine assistant command strings are distinct, so a receiver can switch on the value
     * without two commands colliding.
     */
    public static final String INTENT_WAKEUP_STOP = "WakeUpStop";
    public static final String INTENT_DO_AUTO = "ExecuteAuto";
    public static final String INTENT_STOP_AUTO = "StopAuto";
    public static final String INTENT_CLOSE_AUTO_NOTIC = "CloseAutoNotic";
    public static final String INTENT_CLOSE_WAKEUP_NOTIC = "CloseWakeNotic";
    public static final String INTENT_CLOSE_FLOAT_NOTIC = "CloseFloatNotic";
    public static final String INTENT_FLOAT_SHOW = "FloatShow";
    public static final String INTENT_FLOAT_HIDE = "FloatHide";

    /**
     * 网络请求所传字段
     */
    private static String locationDetail = "";
    /**
     * These location values live only in static memory. They start as "" and 0 and are lost when
     * the process ends. A reading of 0 cannot be told apart from one that was never set.
     */
    private static String city = "";
    private static double longitude = 0;
    private static double latitude = 0;
    /**
     * Null until setAutoID runs in this process; it is never written to preferences.
     */
    private static String autoID;
    /**
     * A plain public flag with no accessor, read and written directly by other classes, and reset
     * to false in each new process.
     */
    public static boolean autoRunning = false;

    /**
     * 自动识别所需要的值
     */
    public static int num = 0;

    /**
     * 当前判定的通知
     */
    public static AppInfoBean nowNoicBean;

    /**
     * 防止多次插入数据
     */
    public static int mInsertNum = -1;

    /**
     * 自动记账前置通知标题/内容匹配列表
     */
    private static Map<String, String> autoNoticText = new HashMap<>();

    /**
     * 自动记账前置截图标题/内容匹配列表
     */
    private static Map<String, String> autoScreenText = new HashMap<>();

    /**
     * OCR识别结果和头像
     */
    public static String ZxingResult;
    /**
     * These result strings are read and written directly by other classes and start as null in
     * each new process.
     */
    public static String OCRResult;
    public static String imgURL;

    /**
     * 上次操作是否为返回
     */
    public static void setLastKeyFlag01(Context context, boolean flag) {
        // Every accessor in this class opens the same "DataUtil_1" file in MODE_PRIVATE, so all
        // keys share one namespace. A key name must never be reused for a value of another type,
        // or the typed getter throws ClassCastException.
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // commit() writes to disk synchronously on the calling thread and returns a success flag,
        // which is dropped here as in every setter below.
        preferences.edit().putBoolean("setLastKeyFlag01", flag).commit();
    }

    /**
     * Reads the "setLastKeyFlag01" key; false comes back both when false was stored and when
     * nothing was ever stored.
     */
    public static boolean getLastKeyFlag01(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return preferences.getBoolean("setLastKeyFlag01", false);
    }

    public static void setFisrtData(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setFisrtData", flag).commit();
    }

    public static boolean getFisrtData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as first-time until setFisrtData(context,
        // false) is committed.
        return preferences.getBoolean("setFisrtData", true);
    }

    /**
     * 第二次使用提示
     */
    public static void setFirstUseTwo(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Stored under "setFirstUseTwo", a different key from the "setFisrtUseTwo" used further
        // down, so the two flags are independent despite their close names.
        preferences.edit().putBoolean("setFirstUseTwo", flag).commit();
    }

    public static boolean getFirstUseTwo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Defaults to true like the other first-time prompts, so the prompt keeps showing until
        // false is committed.
        return preferences.getBoolean("setFirstUseTwo", true);
    }

    /**
     * 微信二维码正常提醒
     */
    public static void setNoticOCR(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setNoticOCR", flag).commit();
    }

    public static boolean getNoticOCR(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Defaults to false, so the reminder stays off until a caller commits true.
        return preferences.getBoolean("setNoticOCR", false);
    }

    /**
     * 双击home键是否打开自动
     */
    public static void setDoubleHome(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setDoubleHome", flag).commit();
    }

    public static boolean getDoubleHome(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False by default; only a committed true turns the double-press option on.
        return preferences.getBoolean("setDoubleHome", false);
    }

    /**
     * 自动记录标识
     */
    public static void setShowFlow(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Kept under the "setShowFlow" key, which the getter below reads with a false fallback.
        preferences.edit().putBoolean("setShowFlow", flag).commit();
    }

    public static boolean getShowFlow(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return preferences.getBoolean("setShowFlow", false);
    }

    public static void setShakeOCR(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setShakeOCR", flag).commit();
    }

    public static boolean getShakeOCR(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False until setShakeOCR commits true.
        return preferences.getBoolean("setShakeOCR", false);
    }

    /**
     * 是否第一次提醒使用第二种方式
     * @param context
     * @param flag
     */
    public static void setFisrtUseTwo(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Writes "setFisrtUseTwo", not "setFirstUseTwo"; calling setFirstUseTwo in its place would
        // change the other flag and leave this one untouched.
        preferences.edit().putBoolean("setFisrtUseTwo", flag).commit();
    }

    public static boolean getFisrtUseTwo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Defaults to true, so this prompt also shows until false is stored.
        return preferences.getBoolean("setFisrtUseTwo", true);
    }

    /**
     * 悬浮窗搜索框
     * @param context
     * @param flag
     */
    public static void setShowSearch(Context context, boolean flag){
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // setShowSearch and setShowSearchNote carry the same doc text but write different keys,
        // "setShowSearch" and "setShowSearchNote", so they hold two separate flags.
        preferences.edit().putBoolean("setShowSearch",flag).commit();
    }

    public static boolean getShowSearch(Context context){
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False when unset.
        return preferences.getBoolean("setShowSearch",false);
    }

    /**
     * 悬浮窗搜索框
     * @param context
     * @param flag
     */
    public static void setShowSearchNote(Context context, boolean flag){
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setShowSearchNote",flag).commit();
    }

    public static boolean getShowSearchNote(Context context){
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False when unset, independent of getShowSearch.
        return preferences.getBoolean("setShowSearchNote",false);
    }

    public static void setHideGroup(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setHideGroup", flag).commit();
    }

    public static boolean getHideGroup(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Unlike most flags here this defaults to true, so groups read as hidden until false is
        // stored.
        return preferences.getBoolean("setHideGroup", true);
    }

    /**
     * 是否重启到开屏页
     *
     * @param context
     * @param flag
     */
    public static void setCheckSPlashActivity(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setCheckSPlashActivity", flag).commit();
    }

    public static boolean getCheckSPlashActivity(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False when unset, so the restart check is off on a fresh install.
        return preferences.getBoolean("setCheckSPlashActivity", false);
    }

    /**
     * 第一次提醒搜索的按钮
     *
     * @param context
     * @param flag
     */
    public static void setKnowRecord(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setKnowRecord", flag).commit();
    }

    public static boolean getKnowRecord(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False until the search-button prompt has been marked as seen.
        return preferences.getBoolean("setKnowRecord", false);
    }

    /**
     * 获得自动记账加密校验签名
     *
     * @param context
     */
    public static String getSign(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // The fallback literal is lowercased on every call and used only when the "getSign" key is
        // absent; a stored value is returned unchanged, without lowercasing.
        String BackData = "YOUR_SIGN_KEY".toLowerCase();
        return preferences.getString("getSign", BackData);
    }

    /**
     * 标识当前用户是首次自动注册
     *
     * @param context
     * @param flag
     */
    public static void setUserRetist(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setUserRetist", flag).commit();
    }

    public static boolean getUserRetist(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False when unset.
        return preferences.getBoolean("setUserRetist", false);
    }

    /**
     * 判断是否从优量汇映射的包名进入
     *
     * @param context
     * @param flag
     */
    public static void setGDT(Context context, boolean flag) {
        // Unlike most setters here, a null context makes this return without writing anything
        // instead of throwing.
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setGDT", flag).commit();
    }

    public static boolean getGDT(Context context) {
        // A null context yields false, the same as an unset key, so callers cannot tell the two
        // cases apart.
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return preferences.getBoolean("setGDT", false);
    }

    public static void setLocked(Context context, boolean flag) {
        // Same null-context guard as setGDT: nothing is written for null.
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setLocked", flag).commit();
    }

    public static boolean getLocked(Context context) {
        // Null context and unset key both give false.
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return preferences.getBoolean("setLocked", false);
    }

    /**
     * 是否为二级渠道，如果是走OCR
     *
     * @param context
     * @param flag
     */
    public static void setLockOCR(Context context, boolean flag) {
        // Same null-context guard: returns without writing for null.
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setLockOCR", flag).commit();
    }

    public static boolean getLockOCR(Context context) {
        // Returns false for a null context or an unset key.
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return preferences.getBoolean("setLockOCR", false);
    }


    /**
     * 设备是否支持华为OCR
     *
     * @param context
     * @param flag
     */
    public static void setSupportHuaWeiOCR(Context context, boolean flag) {
        // Same null-context guard as the other OCR flags.
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // The key literal is "setSupportHuaWerOCR", not the method's name. Setter and getter both
        // use that exact spelling, and changing one without the other would make stored values
        // unreadable.
        preferences.edit().putBoolean("setSupportHuaWerOCR", flag).commit();
    }

    public static boolean getSupportHuaWeiOCR(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Reads the same "setSupportHuaWerOCR" literal; false for a null context or an unset key.
        return preferences.getBoolean("setSupportHuaWerOCR", false);
    }


    public static void setFloat(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Stored under "AutoFloat" rather than the method's name; renaming the key would drop
        // values already saved.
        preferences.edit().putBoolean("AutoFloat", flag).commit();
    }

    public static boolean getFloat(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Defaults to true, so the feature reads as on until false is committed.
        return preferences.getBoolean("AutoFloat", true);
    }

    /**
     * 中转activity的地址
     *
     * @param context
     * @param data
     */
    public static void setRecentBackFile(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Accessors without a null check call context.getSharedPreferences directly, so a null
        // context throws NullPointerException here and in every similar method.
        preferences.edit().putString("setRecentBackFile", data).commit();
    }

    public static String getRecentBackFile(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Returns "" when unset. Passing null to putString removes the key in SharedPreferences,
        // so after setRecentBackFile(context, null) this also returns "".
        return preferences.getString("setRecentBackFile", "");
    }


    //语音-频率
    public static void setFre(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Voice settings are kept as strings, so no range or number check happens here; whatever
        // text the caller passes is stored as is, and parsing is left to the reader.
        preferences.edit().putString("voice_fre", data).commit();
    }

    public static String getFre(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Falls back to the string "50" when no value is stored.
        return preferences.getString("voice_fre", "50");
    }

    //OCR识别APPID
    public static void setAPPID(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putString("setAPPID", data).commit();
    }

    public static String getAPPID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // The fallback literal is returned until setAPPID stores a value.
        return preferences.getString("setAPPID", "YOUR_APP_ID");
    }

    //专有ID
    public static void setSpsID(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putString("setSpsID", data).commit();
    }

    public static String getSpsID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // The fallback literal is returned until setSpsID stores a value.
        return preferences.getString("setSpsID", "YOUR_SPS_ID");
    }

    /**
     * 防误拨电话标识
     *
     * @param context
     * @param data
     */
    public static void setCallNum(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putString("setCallNum", data).commit();
    }

    public static String getCallNum(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // "" when unset, so callers can compare against the empty string rather than check for
        // null.
        return preferences.getString("setCallNum", "");
    }

    //语音-语速
    public static void setSpeed(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putString("voice_speed", data).commit();
    }

    public static String getSpeed(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Same "50" fallback as the frequency setting, but read from its own "voice_speed" key.
        return preferences.getString("voice_speed", "50");
    }

    //语音-音量
    public static void setVoice(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putString("voice_voice", data).commit();
    }

    public static String getVoice(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Falls back to "50" under the "voice_voice" key.
        return preferences.getString("voice_voice", "50");
    }

    //语音语言
    public static void setLanguage(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putString("voice_language", data).commit();
    }

    public static String getLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Falls back to "mandarin" when no language is stored.
        return preferences.getString("voice_language", "mandarin");
    }

    //语音-静音时间
    public static void setQuietTime(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putString("voice_quiet_time", data).commit();
    }

    public static String getQuietTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Falls back to the string "3000".
        return preferences.getString("voice_quiet_time", "3000");
    }

    //语音-停顿时间
    public static void setStopTime(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putString("voice_stop_time", data).commit();
    }

    public static String getStopTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Also falls back to "3000", but from the separate "voice_stop_time" key.
        return preferences.getString("voice_stop_time", "3000");
    }

    /**
     * 存储直接提交的数据
     *
     * @param context
     * @param data
     */
    public static void setDirectData(Context context, String postion,String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // The key is the prefix plus the position text: postion "2" gives "setDirectData2". A null
        // postion becomes "setDirectDatanull" through string concatenation, so it is stored like
        // any other position.
        preferences.edit().putString("setDirectData" + postion, data).commit();
    }

    public static String getDirectData(Context context,String postion) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Null comes back for any position never written, so callers must handle null.
        return preferences.getString("setDirectData" + postion, null);
    }

    /**
     * 存储是否显示悬浮窗
     *
     * @param context
     * @param data
     */
    public static void setFloatData(Context context, String postion,String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Same scheme with prefix "FloatData": postion "0" maps to the key "FloatData0".
        preferences.edit().putString("FloatData" + postion, data).commit();
    }

    public static String getFloatData(Context context,String postion) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Null for any position never written.
        return preferences.getString("FloatData" + postion, null);
    }

    /**
     * 存储悬浮窗颜色
     */
    public static void setFloatColor(Context context, int data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Written under "getFloatColor", the getter's name, which both methods share.
        preferences.edit().putInt("getFloatColor", data).commit();
    }

    public static int getFloatColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // 1 when no colour has been stored.
        return preferences.getInt("getFloatColor", 1);
    }

    /**
     * 储存悬浮窗坐标
     *
     * @param context
     * @param data
     */
    public static void setFloatX(Context context, int data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // X and Y are separate int keys committed in two calls, so a read between setFloatX and
        // setFloatY sees the new X with the old Y.
        preferences.edit().putInt("setFloatX", data).commit();
    }

    public static int getFloatX(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Both coordinates fall back to 300 when unset.
        return preferences.getInt("setFloatX", 300);
    }

    public static void setFloatY(Context context, int data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Commits the Y key alone; callers moving the window set X and Y one after the other.
        preferences.edit().putInt("setFloatY", data).commit();

    }

    public static int getFloatY(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        return preferences.getInt("setFloatY", 300);
    }

    /**
     * 关注公众的账目数量
     * @param context
     * @param data
     */
    public static void setAccountingNum(Context context, String type, int data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // The count is kept per type by suffixing the key: type "a" reads and writes
        // "setAccountingNuma", and a null type gives "setAccountingNumnull".
        preferences.edit().putInt("setAccountingNum"+type, data).commit();
    }

    public static int getAccountingNum(Context context, String type) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // 0 for any type never stored.
        return preferences.getInt("setAccountingNum"+type, 0);
    }

    /**
     * OCR识别剩余数量
     * @param context
     * @param data
     */
    public static void setOCRNum(Context context, String type, int data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Same per-type scheme under "setOCRNum". Changing a count means reading it with getOCRNum
        // and writing the new value back, as no combined update exists here.
        preferences.edit().putInt("setOCRNum"+type, data).commit();
    }

    public static int getOCRNum(Context context, String type) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // 0 for any type never stored.
        return preferences.getInt("setOCRNum"+type, 0);
    }

    /**
     * 存储自动记账ID
     */
    public static void setAutoID(String data){
        // Kept only in the static field, so the ID disappears when the process ends, unlike the
        // preference-backed values.
        autoID = data;
    }

    public static String getAutoID(){
        return autoID;
    }

    /**
     * 存储当前手机号
     * @param context
     * @param data
     */
    public static void setPhoneNum(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putString("setPhoneNum", data).commit();
    }

    public static String getPhoneNum(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Null when unset, and also after null was passed to setPhoneNum, since that removes the
        // key.
        return preferences.getString("setPhoneNum", null);
    }

    /**
     * 填充自动记账前置文字匹配列表通知栏
     *
     * @param key   包名
     * @param value 标题文字或匹配内容
     */
    public static void addNoticTextAutoList(String key, String value) {
        // A null key or value is ignored rather than stored.
        if (key == null || value == null) {
            return;
        }
        // put replaces any earlier value for the same package key, so each package holds at most
        // one match text.
        autoNoticText.put(key, value);
    }

    //去除原有的
    public static void removeNoticTextAutoList(String key) {
        if (key == null) {
            return;
        }
        // Removing a key that is not present leaves the map unchanged.
        autoNoticText.remove(key);
    }

    public static Map<String, String> getNoticTextAutoList() {
        // Returns the shared map itself, so entries a caller adds or removes through it change
        // what every other caller sees. The HashMap has no locking, so callers must coordinate
        // access from several threads.
        return autoNoticText;
    }

    /**
     * 填充自动记账前置文字匹配列表截图
     *
     * @param key   包名
     * @param value 标题文字或匹配内容
     */
    public static void addScreenTextAutoList(String key, String value) {
        // Same null rule as the notification list: a null key or value is skipped.
        if (key == null || value == null) {
            return;
        }
        // This is a separate map, so a package can hold one entry here and a different one in the
        // notification map.
        autoScreenText.put(key, value);
    }

    //去除原有的
    public static void removeScreenTextAutoList(String key) {
        if (key == null) {
            return;
        }
        // A missing key leaves the map as it was.
        autoScreenText.remove(key);
    }

    public static Map<String, String> getScreenTextAutoList() {
        // Also returns the live map rather than a copy, with the same sharing and threading rules
        // as getNoticTextAutoList.
        return autoScreenText;
    }


    public static void SetLongtitude(double data) {
        // SetLongtitude and GetLongtitude share the longitude field; no range check is made on the
        // value.
        longitude = data;
    }

    public static double GetLongtitude() {
        return longitude;
    }

    public static void setLatitude(double data) {
        // Pairs with GetLatitude; the value is kept in memory only.
        latitude = data;
    }

    public static double GetLatitude() {
        return latitude;
    }

    public static void SetLocationName(String data) {
        // Writes the city field, which GetLocationName returns.
        city = data;
    }

    public static String GetLocationName() {
        return city;
    }

    public static void SetLocationDetail(String data) {
        // Writes locationDetail, returned by GetLocationDetail; null is accepted and returned as
        // null.
        locationDetail = data;
    }

    public static String GetLocationDetail() {
        return locationDetail;
    }

    /**
     * 是否允许定位
     */
    public static void setPermission(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setPermission", flag).commit();
    }

    public static boolean getPermission(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False when unset, so location reads as not allowed on a fresh install.
        return preferences.getBoolean("setPermission", false);
    }

    /**
     * 是否首次提示
     */
    public static void setFisrtTip(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setFisrtTip", flag).commit();
    }

    public static boolean getFisrtTip(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Defaults to true, so the tip shows until false is stored.
        return preferences.getBoolean("setFisrtTip", true);
    }

    /**
     * 用户ID
     */
    public static void setUserID(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Written under "getUserID", the getter's name; both methods share that key.
        preferences.edit().putString("getUserID", data).commit();
    }

    public static String getUserID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Null when unset or after null was stored.
        return preferences.getString("getUserID", null);
    }

    /**
     * 摇一摇记账
     *
     * @param context
     * @param data
     */
    public static void setShakePower(Context context, boolean data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setShakePower", data).commit();
    }

    public static boolean getShakePower(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False until enabled.
        return preferences.getBoolean("setShakePower", false);
    }

    /**
     * 摇一摇时是否显示通知记账
     *
     * @param context
     * @param data
     */
    public static void setShakeShowNotic(Context context, boolean data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setShakeShowNotic", data).commit();
    }

    public static boolean getShakeShowNotic(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False until enabled.
        return preferences.getBoolean("setShakeShowNotic", false);
    }

    /**
     * 摇晃力度
     *
     * @param context
     * @param data
     */
    public static void setShakeNum(Context context, int data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Stored as an int under "setShakeNum"; no bounds are checked here.
        preferences.edit().putInt("setShakeNum", data).commit();
    }

    public static int getShakeNum(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Falls back to 18 when no level has been saved.
        return preferences.getInt("setShakeNum", 18);
    }

    /**
     * 摇一摇语音提醒
     *
     * @param context
     * @param data
     */
    public static void setShakeVoice(Context context, boolean data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setShakeVoice", data).commit();
    }

    public static boolean getShakeVoice(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Defaults to true, so the voice reminder is on unless turned off.
        return preferences.getBoolean("setShakeVoice", true);
    }

    /**
     * 自动记账是否已读取
     *
     * @param context
     * @param data
     */
    public static void setHasReadNoticID(Context context, String id, boolean data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // One flag per ID by suffix: id "42" maps to "setHasReadNoticID42". This class never
        // removes these entries, so the file gains a key for every ID marked.
        preferences.edit().putBoolean("setHasReadNoticID" + id, data).commit();
    }

    public static boolean getHasReadNoticID(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Any ID never marked reads as false, meaning not yet read.
        return preferences.getBoolean("setHasReadNoticID" + id, false);
    }

    /**
     * 广告是否开启
     *
     * @param context
     * @param data
     */
    public static void setADType(Context context, int data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putInt("setADType", data).commit();
    }

    public static int getADType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Falls back to 1 when unset.
        return preferences.getInt("setADType", 1);
    }

    /**
     * 是否已显示广告
     *
     * @param context
     * @param data
     */
    public static void setADDayNum(Context context, String id, int data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Kept per ID by suffix, in the same way as the read flags above.
        preferences.edit().putInt("setADDayNum" + id, data).commit();
    }

    public static int getADDayNum(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Each ID falls back to 1, not 0, when unset.
        return preferences.getInt("setADDayNum" + id, 1);
    }

    /**
     * 头条广告是否展示
     *
     * @param context
     * @param data
     */
    public static void setTT(Context context, boolean data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setTT", data).commit();
    }

    public static boolean getTT(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Defaults to true.
        return preferences.getBoolean("setTT", true);
    }

    /**
     * 优量汇广告
     *
     * @param context
     * @param data
     */
    public static void setShowGDT(Context context, boolean data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setShowGDT", data).commit();
    }

    public static boolean getShowGDT(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Defaults to true.
        return preferences.getBoolean("setShowGDT", true);
    }

    /**
     * 优量汇当前显示次数
     * 摇一摇和连续记账共用
     * @param context
     * @param data
     */
    public static void setGDTRewardNum(Context context, int data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // One key serves every caller, so a count written by one flow is what the next flow reads.
        preferences.edit().putInt("setGDTRewardNum", data).commit();
    }

    public static int getGDTRewardNum(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // This counter and the two below fall back to 1, not 0, when unset; an increment is a get
        // followed by a set, with no combined step here.
        return preferences.getInt("setGDTRewardNum", 1);
    }



    /**
     * 穿山甲当前显示次数
     *
     * @param context
     * @param data
     */
    public static void setTTRewardNum(Context context, int data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putInt("setTTRewardNum", data).commit();
    }

    public static int getTTRewardNum(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Falls back to 1.
        return preferences.getInt("setTTRewardNum", 1);
    }

    /**
     * 穿山甲全屏广告当前显示次数
     *
     * @param context
     * @param data
     */
    public static void setTTFullNum(Context context, int data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putInt("setTTFullNum", data).commit();
    }

    public static int getTTFullNum(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Falls back to 1, from its own key, separate from setTTRewardNum.
        return preferences.getInt("setTTFullNum", 1);
    }


    /**
     * 摇一摇后自动语音提示
     *
     * @param context
     * @param data
     */
    public static void setShowVoice(Context context, boolean data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setShowVoice", data).commit();
    }

    public static boolean getShowVoice(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False until enabled.
        return preferences.getBoolean("setShowVoice", false);
    }

    public static void setShowVibrate(Context context, boolean data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setShowVibrate", data).commit();
    }

    public static boolean getShowVibrate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False until enabled; kept separately from the voice flag.
        return preferences.getBoolean("setShowVibrate", false);
    }


    /**
     * 是否锁定悬浮窗
     *
     * @param context
     * @param data
     */
    public static void setLockFloatFace(Context context, boolean data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Stored under "setLockFloatFace00" rather than the method's name; both accessors must
        // keep that exact literal.
        preferences.edit().putBoolean("setLockFloatFace00", data).commit();
    }

    public static boolean getLockFloatFace(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False when unset, so the window starts unlocked.
        return preferences.getBoolean("setLockFloatFace00", false);
    }

    /**
     * 是否读取剪切板
     *
     * @param context
     * @param data
     */
    public static void setAutoGetCopy(Context context, boolean data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setAutoGetCopy", data).commit();
    }

    public static boolean getAutoGetCopy(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Defaults to true, so clipboard reading is on until turned off.
        return preferences.getBoolean("setAutoGetCopy", true);
    }


    public static void setDoubleValue(Context context, String pkgName, String data) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Kept per package by suffix: pkgName "p" maps to "setDoubleValuep", and a null pkgName
        // gives "setDoubleValuenull".
        preferences.edit().putString("setDoubleValue" + pkgName, data).commit();
    }

    public static String getDoubleValue(Context context, String pkgName) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // "" for any package never stored.
        return preferences.getString("setDoubleValue" + pkgName, "");
    }

    /**
     * 默认启动器是否为双击home来激活
     */
    public static void setUseDoubleLauncher(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setUseDoubleLauncher", flag).commit();
    }
    public static boolean getUseDoubleLauncher(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False when unset.
        return preferences.getBoolean("setUseDoubleLauncher", false);
    }

    /**
     * 引导页是否已看过
     */
    public static void setHasShowGuide(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setHasShowGuide", flag).commit();
    }

    public static boolean getHasShowGuide(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // False until the guide has been marked as shown.
        return preferences.getBoolean("setHasShowGuide", false);
    }

}
