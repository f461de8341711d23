/*
 * Runs one action picked by a DoubleEnum value: a screen capture, OCR, QR decoding, saving to
 * favorites, or opening an app, image or web link. Capture cases ask YYScreenCutSDK for a full or
 * rectangular bitmap, save it with ImgUtil, and then use the saved path in a callback. Each
 * capture case either opens an activity, starts OCR through ocr or ocrLove, decodes a QR code, or
 * stores a LoveBean. OCR and QR text reach their result screens through static DataUtil fields,
 * not intent extras. Every launch goes through the one shared static mIntent.
 */
package com.brabevel.worktool.Double;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Bean.LoveBean;
import com.brabevel.worktool.Bean.LoveBeanSqlUtil;
import com.brabevel.worktool.OCR.OCRSDK;
import com.brabevel.worktool.Tool.ChoseOneImgActivity;
import com.brabevel.worktool.Tool.OCRResultActivity;
import com.brabevel.worktool.Tool.ZxingResultActivity;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.ImgUtil;
import com.brabevel.worktool.Util.LayoutDialogUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

public class DoubleUtils {
    /**
     * Shared by every method and callback. Each call replaces the intent held here, so it only
     * ever holds the most recent intent, never a value kept per call.
     */
    private static Intent mIntent;

    public static void runDouble(DoubleEnum doubleEnum) {
        // Looked up by the enum constant's name for every case. Only OpenAPP (as a package name),
        // OpenPng (passed to showImg) and OpenWeb (as a URI) read it.
        String doubleValue = DataUtil.getDoubleValue(MyApp.getContext(), doubleEnum.toString());
        switch (doubleEnum) {
            case FullCut:
                YYScreenCutSDK.getInstance().cutFull(MyApp.getContext(), new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess) {
                            // If saving or starting the activity throws, the stack trace is
                            // printed and no screen opens.
                            try {
                                String imgPath = ImgUtil.saveBitmpToFileAPP(bitmap);
                                mIntent = new Intent(MyApp.getContext(), ChoseOneImgActivity.class);
                                mIntent.putExtra("imgPath", imgPath);
                                mIntent.putExtra("imgName", "全屏截图");
                                // The launch uses the application context, not an Activity, so
                                // Android needs NEW_TASK here or startActivity throws.
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(mIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.err("截图失败！");
                        }

                    }
                });
                break;
            case RectCut:
                YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess) {
                            String imgPath = ImgUtil.saveBitmpToFileAPP(bitmap);
                            mIntent = new Intent(MyApp.getContext(), ChoseOneImgActivity.class);
                            mIntent.putExtra("imgPath", imgPath);
                            mIntent.putExtra("imgName", "区域截图");
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApp.getContext().startActivity(mIntent);
                        } else {
                            ToastUtil.err("截图失败！");
                        }

                    }
                });
                break;
            case FullOCR:
                YYScreenCutSDK.getInstance().cutFull(MyApp.getContext(), new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess) {
                            String imgPath = ImgUtil.saveBitmpToFileAPP(bitmap);
                            // The saved file path goes to ocr, which opens OCRResultActivity once
                            // the SDK reports text.
                            ocr(imgPath);
                        } else {
                            ToastUtil.err("截图失败！");
                        }
                    }
                });
                break;
            case RectOCR:
                YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess) {
                            String imgPath = ImgUtil.saveBitmpToFileAPP(bitmap);
                            ocr(imgPath);
                        } else {
                            ToastUtil.err("截图失败！");
                        }
                    }
                });
                break;
            case OpenAPP:
                openAPP(MyApp.getContext(), doubleValue, true);
                break;
            case OpenPng:
                LayoutDialogUtil.getInstance().showImg(MyApp.getContext(), doubleValue);
                break;
            case OpenWeb:
                openWeb(MyApp.getContext(), doubleValue);
                break;
            case GetZxing:
                YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (!isSuccess) {
                            ToastUtil.err("截图失败！");
                            return;
                        }
                        try {
                            // The bitmap is saved first, and the decoder is given the file path
                            // rather than the bitmap. Success and failure both arrive through the
                            // callback below.
                            CodeUtils.analyzeBitmap(ImgUtil.saveBitmpToFileAPP(bitmap), new CodeUtils.AnalyzeCallback() {
                                @Override
                                public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                                    // The decoded text is stored in a static field before the
                                    // activity starts, because ZxingResultActivity gets no extras
                                    // and must read it from DataUtil.
                                    DataUtil.ZxingResult = result;
                                    mIntent = new Intent(MyApp.getContext(), ZxingResultActivity.class);
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApp.getContext().startActivity(mIntent);
                                }

                                @Override
                                public void onAnalyzeFailed() {
                                    ToastUtil.err("解析二维码失败");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case NotePng:
                YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess){
                            String imgPath = ImgUtil.saveBitmpToFileAPP(bitmap);
                            ToastUtil.success("图片收藏成功！");
                            // An image favorite is stored with type "img" and the saved path in
                            // both content fields. The other fields get a null first argument, a
                            // fresh ID from TimeUtils, an empty string, two false flags, the
                            // current time and 0.
                            LoveBeanSqlUtil.getInstance().add(new LoveBean(null, TimeUtils.createID(), "img", imgPath, imgPath, "", false,false,TimeUtils.getCurrentTime(),0));
                        }else {
                            ToastUtil.err("截图失败！");
                        }
                    }
                });
                break;
            case NoteText:
                // The prompt is shown before the rectangle selection starts, so the user knows the
                // selected area will be read as text.
                ToastUtil.warning("请选择要收藏的文字范围");
                YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess){
                            String imgPath = ImgUtil.saveBitmpToFileAPP(bitmap);
                            // The whole text path runs here: capture, save, then ocrLove
                            // recognizes the text and stores it as a favorite.
                            ocrLove(imgPath);
                        }else {
                            ToastUtil.err("截图失败！");
                        }
                    }
                });
                break;
            // Enum values with no case here do nothing, and the doubleValue read above goes
            // unused.
            default:
                break;
        }

    }


    /**
     * 打开外部浏览器访问指定链接
     * Open an external browser to access the specified link
     *
     * @param mContext
     * @param webPath
     */
    public static void openWeb(Context mContext, String webPath) {
        try {
            // The intent has no target class, so the system picks any app that can view the parsed
            // URI. If none can, the exception is caught below and only printed, with no toast.
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(webPath);
            mIntent.setData(uri);
            mContext.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据包名打开应用
     * Open the app according to the package name
     *
     * @param mContext
     * @param packageName 包名 package name
     * @param clearTop    是否同时清除栈顶（两种情况都使用新任务栈）
     *                    Whether to also clear the top (a new task is used either way)
     */
    public static void openAPP(Context mContext, String packageName, boolean clearTop) {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. addFlags then throws NullPointerException, which the catch turns
            // into the failure toast.
            mIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
            // runDouble always passes true. Either branch adds NEW_TASK, because mContext may be
            // the application context.
            if (clearTop) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("打开APP失败！");
        }
    }

    /**
     * OCR识别图片中的文字
     * OCR recognizes the text in the picture
     *
     * @param imgPath
     */
    private static void ocr(String imgPath) {
        // Runs asynchronously, and this method returns before any result. Only the success
        // callback is handled here, so a failed recognition shows nothing from this class.
        OCRSDK.getInstance().startOCR(MyApp.getContext(), imgPath, new OCRSDK.OnOCRResultListener() {
            @Override
            public void result(String result) {
                ToastUtil.success("识别成功");
                mIntent = new Intent(MyApp.getContext(), OCRResultActivity.class);
                // The text is stored in DataUtil before startActivity, so OCRResultActivity can
                // read it when it opens. The image path travels as an extra so both can be shown.
                DataUtil.OCRResult = result;
                mIntent.putExtra("imgPath", imgPath);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(mIntent);
            }
        });
    }

    /**
     * OCR识别图片中的文字并收藏
     * OCR recognizes the text in the picture and saves it to favorites
     *
     * @param imgPath
     */
    private static void ocrLove(String imgPath) {
        OCRSDK.getInstance().startOCR(MyApp.getContext(), imgPath, new OCRSDK.OnOCRResultListener() {
            @Override
            public void result(String result) {
                ToastUtil.success("文字识别并收藏成功！");
                // A text favorite is stored with type "text" and the recognized string in both
                // content fields. The other arguments match the image favorite stored in
                // runDouble.
                LoveBeanSqlUtil.getInstance().add(new LoveBean(null, TimeUtils.createID(), "text", result, result, "", false,false,TimeUtils.getCurrentTime(),0));
            }
        });
    }

}
