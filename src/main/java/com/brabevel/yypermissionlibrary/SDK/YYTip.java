/*
 * Shows a non-cancelable two-button prompt, either text-only or with an image, and reports the
 * user's choice as true for the confirm button and false for the cancel icon. Both methods pick a
 * dialog factory from YYPerUtils by whether the context is an Application, fill the layout's
 * views, and attach listeners that dismiss the dialog before calling back. The single instance
 * keeps only the most recently built dialog in mDialog.
 */
package com.brabevel.yypermissionlibrary.SDK;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.yypermissionlibrary.R;

public class YYTip {
    /**
     * Overwritten on every show call, which is why the click listeners work from a local copy.
     */
    private Dialog mDialog;

    private static final YYTip ourInstance = new YYTip();

    public static YYTip getInstance() {
        return ourInstance;
    }

    private YYTip() {
    }


    public void showMsgTip(Context context, String detailText, String btText, boolean tip , final YYPerUtils.OnClickResult onClickResult){
        // An Application context gets createSysDailog and any other context gets createDailog;
        // both receive the same layout.
        if (context instanceof Application) {
            mDialog = YYPerUtils.createSysDailog(context,R.layout._dialog_per_tip);
        }else {
            mDialog = YYPerUtils.createDailog(context, R.layout._dialog_per_tip);
        }
        // Captured by the listeners so each button dismisses the dialog it belongs to, even after
        // a later call reassigns mDialog.
        final Dialog dialog = mDialog;
        // Back presses and outside taps cannot close it, so the callback fires only through one of
        // the two buttons.
        mDialog.setCancelable(false);
        TextView tvDetail = mDialog.findViewById(R.id.tv_per_detail);
        ImageView btCancel = mDialog.findViewById(R.id.bt_per_cancel);
        TextView btSure = mDialog.findViewById(R.id.bt_per_sure);
        btSure.setText(btText);
        // tip true centers the detail text; false left-aligns it.
        if(!tip){
            tvDetail.setGravity(Gravity.LEFT);
        }else {
            tvDetail.setGravity(Gravity.CENTER);
        }
        tvDetail.setText(detailText);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A null callback is allowed; the dialog still dismisses.
                if(onClickResult != null){
                    onClickResult.result(false);
                }
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(onClickResult != null){
                    onClickResult.result(true);
                }
            }
        });
    }


    /**
     * Same flow as showMsgTip, but inflates the image layout and also fills iv_per_img with the
     * given bitmap.
     */
    public void showImgTip(Context context,Bitmap bitmap, String detailText, String btText, boolean tip , final YYPerUtils.OnClickResult onClickResult){
        if (context instanceof Application) {
            mDialog = YYPerUtils.createSysDailog(context,R.layout._dialog_per_img_tip);
        }else {
            mDialog = YYPerUtils.createDailog(context, R.layout._dialog_per_img_tip);
        }
        final Dialog dialog = mDialog;
        mDialog.setCancelable(false);
        ImageView ivImg = mDialog.findViewById(R.id.iv_per_img);
        TextView tvDetail = mDialog.findViewById(R.id.tv_per_detail);
        ImageView btCancel = mDialog.findViewById(R.id.bt_per_cancel);
        TextView btSure = mDialog.findViewById(R.id.bt_per_sure);
        btSure.setText(btText);
        if(!tip){
            tvDetail.setGravity(Gravity.LEFT);
        }else {
            tvDetail.setGravity(Gravity.CENTER);
        }
        tvDetail.setText(detailText);
        // Besides the layout, this is the only step that differs from showMsgTip.
        ivImg.setImageBitmap(bitmap);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(onClickResult != null){
                    onClickResult.result(false);
                }
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(onClickResult != null){
                    onClickResult.result(true);
                }
            }
        });
    }
}
