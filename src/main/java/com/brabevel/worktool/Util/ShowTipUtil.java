/*
 * Shows one confirmation dialog at a time through a shared singleton. showSureTip dismisses any
 * dialog still showing, builds a new one from the dialog_sure_tip layout, and fills in the title,
 * message and an optional image. It calls back when the confirm button is tapped.
 */
package com.brabevel.worktool.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.worktool.R;

public class ShowTipUtil {

    private static final ShowTipUtil ourInstance = new ShowTipUtil();

    public static ShowTipUtil getInstance() {
        return ourInstance;
    }

    private ShowTipUtil() {
    }
    private Dialog mDailog;

    public void showSureTip(Context context, String title, String msg, int mipmap, final onSureClickListener sureClickListener){
        if(mDailog!=null&&mDailog.isShowing()){
            mDailog.dismiss();
        }
        mDailog = LayoutDialogUtil.createSysDailog(context,R.layout.dialog_sure_tip);
        // Not cancelable, so the back key and outside taps do not close it; tapping confirm is how
        // the user closes it.
        mDailog.setCancelable(false);
        TextView tv_title = (TextView)mDailog.findViewById(R.id.tv_title);
        ImageView id_img = (ImageView)mDailog.findViewById(R.id.id_img);
        TextView tv_content = (TextView)mDailog.findViewById(R.id.tv_content);
        TextView tv_sure = (TextView)mDailog.findViewById(R.id.tv_sure);
        tv_title.setText(title);
        tv_content.setText(msg);
        // Passing -1 hides the image; any other value is loaded by Glide as a resource id such as
        // R.drawable.png.
        if(mipmap == -1){
            id_img.setVisibility(View.GONE);
        }else {
            id_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(mipmap).into(id_img);
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whichever dialog the field holds at click time, then calls sure.
                // sureClickListener must be non-null, or the click throws after the dialog has
                // closed.
                mDailog.dismiss();
                sureClickListener.sure();
            }
        });
    }
    public interface onSureClickListener{
        public void sure();
    }

}
