/*
 * Wires the result screen's views to the fields of a ResultActivitySen. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and stores it. It also
 * attaches click listeners to the copy, check and share views, and all three forward to the
 * activity's onViewClicked. unbind nulls every field that bind set. bind must run after the layout
 * holding these ids is in place.
 */
package com.brabevel.worktool.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bm.library.PhotoView;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.worktool.R;

/**
 * The generic bound lets this binder serve ResultActivitySen or any subclass of it, since it only
 * touches fields declared there.
 */
public class ResultActivitySen$$ViewBinder<T extends ResultActivitySen> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, quoting the description string, when the id is absent from
        // source, so a layout missing any of these ids stops binding at that view. castView
        // likewise throws when the view does not match the field's declared type.
        view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
        target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
        view = finder.findRequiredView(source, R.id.code_id, "field 'mCodeId'");
        target.mCodeId = finder.castView(view, R.id.code_id, "field 'mCodeId'");
        view = finder.findRequiredView(source, R.id.code_date, "field 'mCodeDate'");
        target.mCodeDate = finder.castView(view, R.id.code_date, "field 'mCodeDate'");
        view = finder.findRequiredView(source, R.id.buyder, "field 'mBuyder'");
        target.mBuyder = finder.castView(view, R.id.buyder, "field 'mBuyder'");
        view = finder.findRequiredView(source, R.id.seller, "field 'mSeller'");
        target.mSeller = finder.castView(view, R.id.seller, "field 'mSeller'");
        view = finder.findRequiredView(source, R.id.huo, "field 'mHuo'");
        target.mHuo = finder.castView(view, R.id.huo, "field 'mHuo'");
        view = finder.findRequiredView(source, R.id.unit, "field 'mUnit'");
        target.mUnit = finder.castView(view, R.id.unit, "field 'mUnit'");
        view = finder.findRequiredView(source, R.id.num, "field 'mNum'");
        target.mNum = finder.castView(view, R.id.num, "field 'mNum'");
        view = finder.findRequiredView(source, R.id.money, "field 'mMoney'");
        target.mMoney = finder.castView(view, R.id.money, "field 'mMoney'");
        view = finder.findRequiredView(source, R.id.shuili, "field 'mShuili'");
        target.mShuili = finder.castView(view, R.id.shuili, "field 'mShuili'");
        view = finder.findRequiredView(source, R.id.shuie, "field 'mShuie'");
        target.mShuie = finder.castView(view, R.id.shuie, "field 'mShuie'");
        view = finder.findRequiredView(source, R.id.total, "field 'mTotal'");
        target.mTotal = finder.castView(view, R.id.total, "field 'mTotal'");
        view = finder.findRequiredView(source, R.id.id_result_layout, "field 'mIdResultLayout'");
        target.mIdResultLayout = finder.castView(view, R.id.id_result_layout, "field 'mIdResultLayout'");
        // The divider field is a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.id_line, "field 'mIdLine'");
        target.mIdLine = view;
        view = finder.findRequiredView(source, R.id.id_img, "field 'mIdImg'");
        target.mIdImg = finder.castView(view, R.id.id_img, "field 'mIdImg'");
        // The description names both the field and the method because this one view backs both;
        // the same view instance then receives the click listener.
        view = finder.findRequiredView(source, R.id.id_copy, "field 'mIdCopy' and method 'onViewClicked'");
        target.mIdCopy = finder.castView(view, R.id.id_copy, "field 'mIdCopy'");
        // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just
        // handled. It then passes the clicked view to onViewClicked, which switches on the view's
        // id to choose between copy, check and share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.id_check, "field 'mIdCheck' and method 'onViewClicked'");
        target.mIdCheck = finder.castView(view, R.id.id_check, "field 'mIdCheck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.id_share, "field 'mIdShare' and method 'onViewClicked'");
        target.mIdShare = finder.castView(view, R.id.id_share, "field 'mIdShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.id_layout02, "field 'mIdLayout02'");
        target.mIdLayout02 = finder.castView(view, R.id.id_layout02, "field 'mIdLayout02'");
        view = finder.findRequiredView(source, R.id.xing, "field 'mXing'");
        target.mXing = finder.castView(view, R.id.xing, "field 'mXing'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here. The click listeners stay attached to the views, and
        // those listeners still reference the target.
        target.mIdTitleBar = null;
        target.mCodeId = null;
        target.mCodeDate = null;
        target.mBuyder = null;
        target.mSeller = null;
        target.mHuo = null;
        target.mUnit = null;
        target.mNum = null;
        target.mMoney = null;
        target.mShuili = null;
        target.mShuie = null;
        target.mTotal = null;
        target.mIdResultLayout = null;
        target.mIdLine = null;
        target.mIdImg = null;
        target.mIdCopy = null;
        target.mIdCheck = null;
        target.mIdShare = null;
        target.mIdLayout02 = null;
        target.mXing = null;
    }
}
