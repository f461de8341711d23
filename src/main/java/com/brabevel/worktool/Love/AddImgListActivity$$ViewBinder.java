/*
 * Looks up four views by resource id: a title bar, a grid and two text views. It casts each one
 * into the matching field of the activity and sets those same four fields back to null on unbind.
 */
package com.brabevel.worktool.Love;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.worktool.R;

public class AddImgListActivity$$ViewBinder<T extends com.brabevel.worktool.Love.AddImgListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view comes from id_yideng168_title_bar even though the field is mIdTitleBar; the quoted
    // label is used only in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_gridview, "field 'mIdGridview'");
    target.mIdGridview = finder.castView(view, R.id.id_gridview, "field 'mIdGridview'");
    view = finder.findRequiredView(source, R.id.id_ocr, "field 'mIdOcr'");
    target.mIdOcr = finder.castView(view, R.id.id_ocr, "field 'mIdOcr'");
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdGridview = null;
    target.mIdOcr = null;
    target.mIdEmpty = null;
  }
}
