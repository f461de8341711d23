/*
 * Connects HistoryActivity's annotated view fields and its click handler to the inflated layout.
 * bind looks up each required view by ID and casts it into the matching field of the target. It
 * attaches a debouncing listener to the five clickable views, and all five forward to the single
 * onViewClicked. unbind clears the same ten fields that bind set.
 */
package com.brabevel.worktool.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabevel.worktool.R;

/**
 * Typed on HistoryActivity subclasses so the same binder fills the package-visible fields of any
 * of them.
 */
public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the quoted field when source lacks the
        // ID, so a layout missing any of these views stops binding; castView converts the found
        // view to the field's declared type.
        view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
        target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
        view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
        target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
        view = finder.findRequiredView(source, R.id.id_search_edit, "field 'mIdSearchEdit'");
        target.mIdSearchEdit = finder.castView(view, R.id.id_search_edit, "field 'mIdSearchEdit'");
        // For clickable views one lookup serves both the field and the listener, which is why the
        // description names both and the listener goes on the view just found.
        view = finder.findRequiredView(source, R.id.id_clear, "field 'mIdClear' and method 'onViewClicked'");
        target.mIdClear = finder.castView(view, R.id.id_clear, "field 'mIdClear'");
        // DebouncingOnClickListener filters rapid repeated clicks, so a double tap reaches
        // onViewClicked once; the handler then tells the views apart by ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.id_search_close, "field 'mIdSearchClose' and method 'onViewClicked'");
        target.mIdSearchClose = finder.castView(view, R.id.id_search_close, "field 'mIdSearchClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.id_search_layout, "field 'mIdSearchLayout'");
        target.mIdSearchLayout = finder.castView(view, R.id.id_search_layout, "field 'mIdSearchLayout'");
        view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
        target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
        view = finder.findRequiredView(source, R.id.id_excel, "field 'mIdExcel' and method 'onViewClicked'");
        target.mIdExcel = finder.castView(view, R.id.id_excel, "field 'mIdExcel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.id_share, "field 'mIdShare' and method 'onViewClicked'");
        target.mIdShare = finder.castView(view, R.id.id_share, "field 'mIdShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.id_delall, "field 'delAll' and method 'onViewClicked'");
        target.delAll = finder.castView(view, R.id.id_delall, "field 'delAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every field bind assigned so the target stops referencing the views; listeners set in
     * bind remain on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mIdTitleBar = null;
        target.mIdListview = null;
        target.mIdSearchEdit = null;
        target.mIdClear = null;
        target.mIdSearchClose = null;
        target.mIdSearchLayout = null;
        target.mIdEmpty = null;
        target.mIdExcel = null;
        target.mIdShare = null;
        target.delAll = null;
    }
}
