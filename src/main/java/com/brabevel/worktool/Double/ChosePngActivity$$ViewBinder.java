/*
 * Connects ChosePngActivity's annotated view fields to the inflated layout and routes rotate and
 * cut clicks to its onViewClicked. bind looks up each required view by id, casts it into the
 * matching field and attaches a debouncing click listener to the two buttons. unbind nulls the
 * same five fields so the activity no longer holds the views.
 */
package com.brabevel.worktool.Double;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bm.library.PhotoView;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.worktool.R;

public class ChosePngActivity$$ViewBinder<T extends ChosePngActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
        target.mIdTitleBar = finder.castView(view, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
        view = finder.findRequiredView(source, R.id.id_img, "field 'mIdImg'");
        target.mIdImg = finder.castView(view, R.id.id_img, "field 'mIdImg'");
        view = finder.findRequiredView(source, R.id.id_rotate, "field 'mIdRotate' and method 'onViewClicked'");
        target.mIdRotate = finder.castView(view, R.id.id_rotate, "field 'mIdRotate'");
        // Both buttons share one handler, which tells them apart by view id, and the debouncing
        // listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.id_cut, "field 'mIdCut' and method 'onViewClicked'");
        target.mIdCut = finder.castView(view, R.id.id_cut, "field 'mIdCut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.id_layout01, "field 'mIdLayout01'");
        target.mIdLayout01 = finder.castView(view, R.id.id_layout01, "field 'mIdLayout01'");
    }

    @Override
    public void unbind(T target) {
        // These must match the fields assigned in bind, one for one.
        target.mIdTitleBar = null;
        target.mIdImg = null;
        target.mIdRotate = null;
        target.mIdCut = null;
        target.mIdLayout01 = null;
    }
}
