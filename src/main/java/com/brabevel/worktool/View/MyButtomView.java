/*
 * Builds a title bar from a layout with a cancel icon, a title and a confirm text, set up from XML
 * attributes in the attribute constructor. Taps on the icon and the confirm text go to one
 * optional listener, and the setters change text and visibility afterwards. Only the attribute
 * constructor inflates the children, so the setters null-check them.
 */
package com.brabevel.worktool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.worktool.R;

public class MyButtomView extends LinearLayout {
    private TextView mTitle;
    private TextView mSure;
    private ImageView mCancel;
    public MyButtomView(Context context) {
        super(context);
    }
    /**
     * Receives taps from the bar; each method gets the tapped child view itself, not this
     * container.
     */
    public interface onItemClickListener{
        void onCancelClick(View view);
        void onSureClick(View view);
    }
    private onItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Reads all four attributes and recycles the TypedArray before inflating; both buttons show
     * unless an attribute turns them off.
     */
    public MyButtomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyButtomView);
        String title = typedArray.getString(R.styleable.MyButtomView_mb_a_title);
        String tv_sure = typedArray.getString(R.styleable.MyButtomView_mb_b_sure);
        boolean iscancelshow = typedArray.getBoolean(R.styleable.MyButtomView_mb_f_show_cancel,true);
        boolean issureshow = typedArray.getBoolean(R.styleable.MyButtomView_mb_g_show_sure,true);
        typedArray.recycle();
        // With attachToRoot true the layout's root is added under this LinearLayout and inflate
        // returns this view, so the lookups below search the new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_buttom_title, this,true);
        mCancel = (ImageView)view.findViewById(R.id.tv_cancel);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mSure = (TextView)view.findViewById(R.id.tv_sure);
        // An absent or empty attribute falls back to fixed default labels for the title and the
        // confirm text.
        mTitle.setText(TextUtils.isEmpty(title)?"标题":title);
        mSure.setText(TextUtils.isEmpty(tv_sure)?"确定":tv_sure);
        mCancel.setVisibility(iscancelshow?VISIBLE:GONE);
        mSure.setVisibility(issureshow?VISIBLE:GONE);
        mCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set are ignored.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onCancelClick(view);
                }
            }
        });
        mSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onSureClick(view);
                }
            }
        });
    }

    public void setTitle(String title){
        if(mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void setTvSure(String title){
        if(mSure != null) {
            mSure.setText(title);
        }
    }
    public void showCancel(boolean show){
        if(mCancel != null) {
            mCancel.setVisibility(show?VISIBLE:GONE);
        }
    }
    public void showSure(boolean show){
        if(mSure != null) {
            mSure.setVisibility(show?VISIBLE:GONE);
        }
    }
}
