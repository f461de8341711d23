package com.brabevel.worktool.Fragment;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Double.DoubleEnum;
import com.brabevel.worktool.R;

import org.robolectric.Robolectric;

/** The Double tab as MainActivity shows it: a DoubleFragment built with its (Context) constructor. */
public class DoubleTab {
    public final AppCompatActivity activity;
    public final DoubleFragment fragment;

    public DoubleTab() {
        MyApp.getInstance().startInit();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new DoubleFragment(activity);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    public View find(int id) {
        return fragment.getView().findViewById(id);
    }

    /** The list row of an action. */
    public View row(DoubleEnum doubleEnum) {
        ListView listView = (ListView) find(R.id.id_listview);
        return listView.getAdapter().getView(doubleEnum.ordinal(), null, listView);
    }

    /** The row's start button. */
    public void start(DoubleEnum doubleEnum) {
        row(doubleEnum).findViewById(R.id.id_start).performClick();
    }
}
