/*
 * Builds a heading with a colored bar beside the text, taking the title, text color and bar color
 * from XML attributes; only the attribute constructor inflates the layout, which is why setTitle
 * checks for null.
 */
package com.brabevel.worktool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.worktool.R;

/**
 *应用列表的左边竖线的标题
 */

public class MyTitleView extends LinearLayout {
    private TextView mTitle;
    private View mLine;
    public MyTitleView(Context context) {
        super(context);
    }

    public MyTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTitleView);
        String title = typedArray.getString(R.styleable.MyTitleView_mt_a_title);
        // Text defaults to black and the bar to the app's accent color when the attributes are
        // absent.
        int text_color = typedArray.getColor(R.styleable.MyTitleView_mt_b_text_color, Color.BLACK);
        int line_color = typedArray.getColor(R.styleable.MyTitleView_mt_c_line_color, context.getResources().getColor(R.color.colorAccent));
        typedArray.recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.view_line_title, this,true);
        mTitle = (TextView) view.findViewById(R.id.id_ll_title);
        mLine = view.findViewById(R.id.id_ll_view);
        // Colors and title are applied once here; only the title has a setter afterwards.
        mLine.setBackgroundColor(line_color);
        mTitle.setTextColor(text_color);
        mTitle.setText(title);
    }
    public void setTitle(String title){
        if(mTitle != null) {
            mTitle.setText(title);
        }
    }
}
