/*
 * Runs Baidu general text recognition on an image file and limits free recognitions per day unless
 * the user is a VIP or ADSDK.mIsGDT is set. startOCR is the entry point. It reads and bumps a
 * per-day counter, which getAccountingNum and setAccountingNum keep in SharedPreferences and, when
 * external storage is present, in a JSON file. It then either calls resloveMethod directly or
 * first asks the user to open the pay page or watch a full ad. resloveMethod hands exactly one
 * string to the listener, whether recognition succeeds or fails.
 */
package com.brabevel.worktool.OCR;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.google.gson.Gson;
import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Util.ActivityUtil;
import com.brabevel.worktool.Util.LayoutDialogUtil;
import com.brabevel.worktool.Util.LogUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.worktool.wxapi.PayVIPActivity;
import com.brabevel.worktool.wxapi.YYPaySDK;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OCRSDK {

    private static final String TAG = "OCRSDK";

    /**
     * Eagerly created single instance; the class keeps no per-call state, so callers can share it
     * freely.
     */
    private static final OCRSDK ourInstance = new OCRSDK();

    public static OCRSDK getInstance() {
        return ourInstance;
    }

    private OCRSDK() {
    }

    /**
     * The same callback carries recognized text, the SDK error message or an exception message, so
     * callers cannot tell success from failure by the call alone.
     */
    public interface OnOCRResultListener {
        void result(String result);
    }

    /**
     * Asks the OCR SDK for an access token using the application context; the outcome is only
     * logged and nothing is returned or stored here.
     */
    public void init() {
        OCR.getInstance(MyApp.getContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                LogUtil.d(TAG, "获取token成功");

            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError子类SDKError对象
                LogUtil.d(TAG, "获取token失败");
            }
        }, MyApp.getContext());
    }

    /**
     * 开始ocr
     *
     * @param context          上下文
     * @param filePath         图片路径
     * @param onORCResultImple 识别结果
     */
    public void startOCR(final Context context, final String filePath, final OnOCRResultListener onORCResultImple) {

        // When ADSDK.mIsGDT is true the daily counter is neither read nor written.
        if (ADSDK.mIsGDT) {
            resloveMethod(context, filePath, onORCResultImple);
        } else {
            //每天最多五次免费
            int num = getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
            // The counter is stored already incremented, but the check below uses the value read
            // before this call. For example, with stored 0..4 the call passes, and with stored 5
            // (the sixth call of the day) the dialog appears.
            setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(), num + 1);
            // VIP users bypass the limit, but their stored counter still grows.
            if (YYPaySDK.getVip(MyApp.getContext())) {
                num = 0;
            }
            if (num >= 5) {
                LayoutDialogUtil.showSureDialog(context, "温馨提示", "普通用户每天超出5次后，需完整观看广告" +
                                "才可继续识别哦，希望理解！", true, true, "增加5次",
                        "开通会员", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean sure) {
                                // The sure branch goes to the pay page unless checkLogin returns
                                // true, in which case it returns and nothing else happens.
                                if (sure) {
                                    //会员
                                    if (YYPaySDK.getInstance().checkLogin(context)) {
                                        return;
                                    }
                                    ActivityUtil.skipActivity(context, PayVIPActivity.class);
                                } else {
                                    ADSDK.getInstance().showAD(MyApp.getContext(), false, new ADSDK.OnADFinishListener() {
                                        @Override
                                        public void result(boolean isSee) {
                                            // After a fully watched ad the counter is reset to 0,
                                            // so the following five calls pass again before the
                                            // dialog returns.
                                            if (isSee) {
                                                //设置今天为第零次
                                                setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(), 0);
                                                resloveMethod(context, filePath, onORCResultImple);
                                            } else {
                                                ToastUtil.err(("需要观看完整广告哦！"));
                                            }
                                        }
                                    });

                                }
                            }
                        });
            } else {
                resloveMethod(context, filePath, onORCResultImple);
            }
        }
    }

    /**
     * Builds basic-recognition params from the file and delivers the result asynchronously through
     * the SDK callback, not as a return value.
     */
    private void resloveMethod(Context context, String filePath, final OnOCRResultListener onOCRResultListener) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Filled inside the callback, after this method has already returned.
            final StringBuffer sb = new StringBuffer();
            // 通用文字识别参数设置
            GeneralBasicParams param = new GeneralBasicParams();
            param.setDetectDirection(true);
            param.setImageFile(file);

            // 调用通用文字识别服务
            OCR.getInstance(context).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
                @Override
                public void onResult(GeneralResult result) {

                    // 调用成功，返回GeneralResult对象
                    for (WordSimple wordSimple : result.getWordList()) {
                        // wordSimple不包含位置信息
                        sb.append(wordSimple.getWords());
                        // Every word, including the last, is followed by a newline, so the words
                        // "ab" and "cd" give "ab\ncd\n".
                        sb.append("\n");
                    }
                    final String str = sb.toString();
                    if (onOCRResultListener != null) {
                        onOCRResultListener.result(str);
                    }
                }

                @Override
                public void onError(OCRError error) {

                    LogUtil.d(TAG, "onResult: 文字识别失败：" + error.getMessage());
                    if (onOCRResultListener != null) {
                        // A failed recognition is reported through the same result callback, with
                        // only the error message as text.
                        onOCRResultListener.result("" + error.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Synchronous failures while setting up the request are caught here and prefixed
            // before being passed on.
            if (onOCRResultListener != null) {
                onOCRResultListener.result("识别错误：" + e.getMessage());
            }
        }
    }

    /**
     * 获取本地已经识别几次了
     *
     * @return 次数
     */
    public static int getAccountingNum(Context context, String day) {
        // When external storage is present, the file is the only source read and SharedPreferences
        // is ignored.
        if (YYPerUtils.hasSD()) {
            int num = 0;
            // The file name is built from ADSDK.appFlag, so each app flag gets its own counter
            // file.
            File accountingFile = new File(Environment.getExternalStorageDirectory() + "/AndroidData", ADSDK
                    .appFlag + "ocr" +
                    ".jar");
            if (accountingFile.exists()) {
                Gson gson = new Gson();
                NumBean numBean = gson.fromJson(getFileString(accountingFile), NumBean.class);
                // The stored day is compared with the current day, not the day argument; a record
                // from an earlier day yields 0.
                if (numBean.getDay().equals(TimeUtils.getAlarmTimeDay())) {
                    num = numBean.getNum();
                }
                LogUtil.d(TAG, "num0000:" + num);
            }
            return num;
        }
        // Without external storage the count is keyed per day, so a new day starts at the default
        // 0.
        SharedPreferences read = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        int num = read.getInt("setAccountingNum" + day, 0);
        return num;
    }

    /**
     * 设置 本地已经识别几次了
     */
    public static void setAccountingNum(Context context, String day, int accountingNum) {
        // Writes go to SharedPreferences under the given day, and also to the file when storage is
        // present; commit() writes synchronously.
        SharedPreferences share = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        share.edit().putInt("setAccountingNum" + day, accountingNum).commit();
        if (YYPerUtils.hasSD()) {
            // The file record is stamped with the current day rather than the day argument.
            saveOCRNum(TimeUtils.getAlarmTimeDay(), accountingNum);
        }
    }

    /**
     * 保存 识别次数
     */
    public static void saveOCRNum(String day, int num) {
        try {
            NumBean numBean = new NumBean(day, num);
            Gson gson = new Gson();
            String json = gson.toJson(numBean);
            File appDir = new File(Environment.getExternalStorageDirectory(), "/AndroidData");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            File accountingFile = new File(Environment.getExternalStorageDirectory() + "/AndroidData", ADSDK
                    .appFlag + "ocr" +
                    ".jar");
            if (!accountingFile.exists()) {
                File directory = new File(accountingFile.getParent());
                directory.mkdirs();
                accountingFile.createNewFile();
            }
            // The file is rewritten whole, so it only ever holds one day's record.
            FileOutputStream fos = new FileOutputStream(accountingFile);
            fos.write(json.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 转换文件成String
     *
     * @param file 文件
     * @return 文件内容，文件不存在为null
     */
    public static String getFileString(File file) {
        // Lines are joined with no separator. A missing file gives null, and a read that fails
        // partway returns whatever was read up to that point.
        String result = "";
        if (file.exists()) {
            InputStream inSt = null;
            BufferedReader buffreader = null;
            try {
                inSt = new FileInputStream(file);
                // 一行一行读取，各行直接拼接

                buffreader = new BufferedReader(new InputStreamReader(inSt));
                String line = "";
                while ((line = buffreader.readLine()) != null)
                    result += line;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    buffreader.close();
                    inSt.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        } else {
            return null;
        }
    }
}
