package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.worktool.R;

public class TitleBarView extends LinearLayout {
    private TextView mTitle;
    private ImageView mIvMenu;
    private TextView mTvMenu;

    public interface onItemClickListener {
        void onBackClick(View view);

        void onTitleClick(View view);

        void onMenuClick(View view);
    }

    private onItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        String title = typedArray.getString(R.styleable.TitleBarView_tb_title);
        String menu = typedArray.getString(R.styleable.TitleBarView_tb_menu);
        // Recycled right after reading; both strings are already copied out.
        typedArray.recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.yy_title_bar_view, this, true);
        ImageView back = (ImageView) view.findViewById(R.id.tb_back);
        mTitle = (TextView) view.findViewById(R.id.tb_title);
        mIvMenu = (ImageView) view.findViewById(R.id.tb_iv_menu);
        mTvMenu = (TextView) view.findViewById(R.id.tb_tv_menu);
        mTitle.setText(title);
        mTvMenu.setText(menu);
        // The image menu always starts hidden; the text menu shows only when tb_menu is set.
        showIvMenu(false);
        showTvMenu(menu != null);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onBackClick(v);
                }
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onTitleClick(v);
                }
            }
        });
        // Shared by both menu views, so either one reports onMenuClick.
        OnClickListener menuClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMenuClick(v);
                }
            }
        };
        mIvMenu.setOnClickListener(menuClick);
        mTvMenu.setOnClickListener(menuClick);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Only the image menu starts hidden; callers turn it on here.
     */
    public void showIvMenu(boolean show) {
        mIvMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void showTvMenu(boolean show) {
        mTvMenu.setVisibility(show ? VISIBLE : GONE);
    }
}
