/*
 * Binds two views of WordToHtmlFileActivityv by resource ID. bind finds the title bar and the
 * empty-state text view in the source and casts each into the target's field; unbind clears both
 * fields to null. The quoted description names the field in ButterKnife's error when a required
 * view is missing.
 */
package com.brabevel.worktool.Tool.Pdf;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.worktool.R;

public class WordToHtmlFileActivityv$$ViewBinder<T extends WordToHtmlFileActivityv> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdEmpty = null;
  }
}
