/*
 * Limits invoice OCR with a per-day usage count and runs the recognition on a background thread.
 * startOCR increments today's counter and, once five earlier calls were made that day (unless
 * ADSDK.mIsGDT is set), requires a completed ad before calling reslove. reslove fetches a token,
 * posts the image and hands the raw response string to the listener.
 */
package com.brabevel.worktool.Code;

import android.content.Context;

import com.brabevel.worktool.AD.ADSDK;
import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.OCR.OCRSDK;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.LogUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

public class CodeUtils {
    private static final CodeUtils ourInstance = new CodeUtils();
    private Thread mThread;

    public static CodeUtils getInstance() {
        return ourInstance;
    }

    private CodeUtils() {
    }

    public void startOCR(Context context, String imgPath, final OCRSDK.OnOCRResultListener onORCResultListener) {
        // i is the count before this call, so calls with i = 0 to 4 pass directly and the sixth (i
        // = 5) takes the ad path; the increment is stored before the ad result is known.
        int i = DataUtil.getAccountingNum(MyApp.getContext(),TimeUtils.getAlarmTimeDay());
        DataUtil.setAccountingNum(MyApp.getContext(),TimeUtils.getAlarmTimeDay(),i + 1);

        if(ADSDK.mIsGDT){
            i=0;
        }
        if(i>= 5){
            ToastUtil.warning("当天识别次数已经到底上限，需要观看完整广告广告才可以继续！");
            ADSDK.getInstance().showAD(MyApp.getContext(), false, new ADSDK.OnADFinishListener() {
                @Override
                public void result(boolean style) {
                    if(style){
                        reslove(imgPath, onORCResultListener);
                    }
                }
            });
        }else {
            reslove(imgPath, onORCResultListener);
        }
    }

    private void reslove(final String imgPath, final OCRSDK.OnOCRResultListener onOCRResultListener) {
        mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                String token=AuthService.getAuth();
                String result = VatInvoice.vatInvoice(imgPath,token);
                LogUtil.d(CodeUtils.class.getSimpleName(), result);

                if(onOCRResultListener!=null){
                    // The listener is called on this worker thread, not on the UI thread.
                    onOCRResultListener.result(result);
                }
            }
        };
        mThread.start();
    }
}
