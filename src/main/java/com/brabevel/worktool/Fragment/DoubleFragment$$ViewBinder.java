/*
 * Binds ten views from the fragment's layout into the target's fields, casting each to the field's
 * type, and sends clicks on the switch and its surrounding layout to the fragment's single
 * onViewClicked handler. bind must run once the layout exists, because every lookup is required.
 * unbind clears the same ten fields so the fragment stops referring to the views.
 */
package com.brabevel.worktool.Fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.worktool.R;
import com.brabevel.worktool.View.MyPerssionView;

public class DoubleFragment$$ViewBinder<T extends com.brabevel.worktool.Fragment.DoubleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout instead of returning null; the
    // quoted text only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_home_main, "field 'mIdHomeMain'");
    target.mIdHomeMain = finder.castView(view, R.id.id_home_main, "field 'mIdHomeMain'");
    view = finder.findRequiredView(source, R.id.id_per_float, "field 'mIdPerFloat'");
    target.mIdPerFloat = finder.castView(view, R.id.id_per_float, "field 'mIdPerFloat'");
    view = finder.findRequiredView(source, R.id.id_per_use, "field 'mIdPerUse'");
    target.mIdPerUse = finder.castView(view, R.id.id_per_use, "field 'mIdPerUse'");
    view = finder.findRequiredView(source, R.id.id_per_mi, "field 'mIdPerMi'");
    target.mIdPerMi = finder.castView(view, R.id.id_per_mi, "field 'mIdPerMi'");
    view = finder.findRequiredView(source, R.id.id_float_layout, "field 'mIdFloatLayout'");
    target.mIdFloatLayout = finder.castView(view, R.id.id_float_layout, "field 'mIdFloatLayout'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
    // The label names both the field and the method because this one view fills mIdSwitch and also
    // receives the click listener below.
    view = finder.findRequiredView(source, R.id.id_switch, "field 'mIdSwitch' and method 'onViewClicked'");
    target.mIdSwitch = finder.castView(view, R.id.id_switch, "field 'mIdSwitch'");
    // The debouncing listener drops rapid repeat clicks before forwarding the event through
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_mm_layout, "field 'mIdMmLayout'");
    target.mIdMmLayout = finder.castView(view, R.id.id_mm_layout, "field 'mIdMmLayout'");
    view = finder.findRequiredView(source, R.id.id_switch_layout, "field 'mIdSwitchLayout' and method 'onViewClicked'");
    target.mIdSwitchLayout = finder.castView(view, R.id.id_switch_layout, "field 'mIdSwitchLayout'");
    // Both listeners call the same onViewClicked, so that handler has to tell the switch and the
    // layout apart by the clicked view, such as its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind; the click listeners stay attached to the views
    // themselves.
    target.mIdTitleBar = null;
    target.mIdHomeMain = null;
    target.mIdPerFloat = null;
    target.mIdPerUse = null;
    target.mIdPerMi = null;
    target.mIdFloatLayout = null;
    target.mIdListview = null;
    target.mIdSwitch = null;
    target.mIdMmLayout = null;
    target.mIdSwitchLayout = null;
  }
}
