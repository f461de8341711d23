/*
 * Number picker whose three overridden addView overloads pass each child they receive to
 * updateView once the superclass has attached it.
 */
package com.brabevel.worktool.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class TextConfigNumberPicker extends NumberPicker{

    public TextConfigNumberPicker(Context context) {
        super(context);
    }

    public TextConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextConfigNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void addView(View child) {
        // The superclass call comes first so the child is already attached when updateView looks
        // at it.
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }


    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }


    /**
     * Receives each child from the addView overrides and tests whether it is an EditText.
     */
    private void updateView(View view){

        if(view instanceof EditText){

        }
    }
}
