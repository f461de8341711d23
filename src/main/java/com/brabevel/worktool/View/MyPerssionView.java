/*
 * Shows one permission entry: an icon, a name, an optional detail line and three status labels,
 * set up from XML attributes in the attribute constructor. Clicking a label reports its matching
 * ShowType to one optional listener, and showType switches which label is visible at runtime. The
 * later setters change text and null-check the views, since the one-argument constructor inflates
 * nothing.
 */
package com.brabevel.worktool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.worktool.R;

/**
 * 申请权限视图
 */

public class MyPerssionView extends LinearLayout {
    private TextView mName;
    private TextView mDetail;
    private TextView mPerYes;
    private TextView mPerNo;
    private TextView mPerNormal;
    public MyPerssionView(Context context) {
        super(context);
    }
    /**
     * Names the three status labels; used both to pick the visible one and to tell the listener
     * which was clicked.
     */
    public enum ShowType{
        YES,
        NO,
        NORMAL
    }

    /**
     * Hides all three labels first, then shows only the requested one, so exactly one stays
     * visible; it uses the views without a null check, so it expects the attribute constructor to
     * have run.
     */
    public void showType(ShowType showType){
        mPerYes.setVisibility(GONE);
        mPerNo.setVisibility(GONE);
        mPerNormal.setVisibility(GONE);
        switch (showType){
            case YES:
                mPerYes.setVisibility(VISIBLE);
                break;
            case NO:
                mPerNo.setVisibility(VISIBLE);
                break;
            case NORMAL:
                mPerNormal.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
    /**
     * Gets the ShowType of the clicked label rather than the view.
     */
    public interface onItemClickListener{
        void onItemClick(ShowType showType);
    }

    private onItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public MyPerssionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The icon falls back to a built-in drawable, and each status label starts hidden unless
        // its attribute is true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyPermissionView);
        int resource =typedArray.getResourceId(R.styleable.MyPermissionView_mp_a_icon,R.drawable.per_float);
        String title = typedArray.getString(R.styleable.MyPermissionView_mp_c_name);
        String normalName = typedArray.getString(R.styleable.MyPermissionView_mp_h_normal_name);
        String detail = typedArray.getString(R.styleable.MyPermissionView_mp_d_detail);
        boolean showYes = typedArray.getBoolean(R.styleable.MyPermissionView_mp_e_show_yes,false);
        boolean showNo = typedArray.getBoolean(R.styleable.MyPermissionView_mp_f_show_no,false);
        boolean showNormal = typedArray.getBoolean(R.styleable.MyPermissionView_mp_g_show_normal,false);
        typedArray.recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.view_permissiong, this,true);
        ImageView imageView = (ImageView)view.findViewById(R.id.id_view_per_img);
        mName = (TextView) view.findViewById(R.id.id_view_per_name);
        mDetail = (TextView) view.findViewById(R.id.id_view_per_detail);
        mPerYes = (TextView)view.findViewById(R.id.id_view_per_yes);
        mPerNo = (TextView)view.findViewById(R.id.id_view_per_no);
        mPerNormal = (TextView)view.findViewById(R.id.id_view_per_normal);

        Glide.with(context).load(resource).into(imageView);
        // The name and the normal label keep the layout's own text when their attributes are
        // empty.
        if(!TextUtils.isEmpty(title)){
            mName.setText(title);
        }
        if(!TextUtils.isEmpty(normalName)){
            mPerNormal.setText(normalName);
        }
        // The detail line collapses entirely when it has no text, so it takes no space.
        if(!TextUtils.isEmpty(detail)){
            mDetail.setVisibility(VISIBLE);
            mDetail.setText(detail);
        }else{
            mDetail.setVisibility(GONE);
        }
        mPerYes.setVisibility(showYes?VISIBLE:GONE);
        // Each label's click handler is attached even when the label starts hidden, so a later
        // showType makes it clickable at once.
        mPerYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(ShowType.YES);
                }
            }
        });

        mPerNo.setVisibility(showNo?VISIBLE:GONE);
        mPerNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(ShowType.NO);
                }
            }
        });
        mPerNormal.setVisibility(showNormal?VISIBLE:GONE);
        mPerNormal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(ShowType.NORMAL);
                }
            }
        });
    }

    public void setTitle(String title){
        if(mName != null) {
            mName.setText(title);
        }
    }
    /**
     * Setting a detail also reveals the line, undoing the GONE set in the constructor when the
     * attribute was empty; an empty string still shows it.
     */
    public void setDetail(String detail){
        if(mDetail != null) {
            mDetail.setVisibility(VISIBLE);
            mDetail.setText(detail);
        }
    }

    /**
     * Like setDetail, this makes the normal label visible whatever the showNormal attribute said.
     */
    public void setNormalName(String name){
        if(mPerNormal != null) {
            mPerNormal.setVisibility(VISIBLE);
            mPerNormal.setText(name);
        }
    }
}
