/*
 * Binds ReadFolderActivity's title bar field by resource ID in bind, failing with the quoted field
 * description if the view is missing, and sets it back to null in unbind.
 */
package com.brabevel.worktool.Tool;

import android.view.View;

import butterknife.ButterKnife;

import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.worktool.R;

public class ReadFolderActivity$$ViewBinder<T extends ReadFolderActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
  }
}
