package com.brabevel.worktool.App;

import android.support.v4.content.FileProvider;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Robolectric uses this in place of MyApp in tests. Each test has its own data folder, but FileProvider keeps
 * the roots of an earlier test's folder in a static cache: forget them.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The cache is emptied before super.onCreate(), so nothing the app does while starting can
        // reach an earlier test's roots.
        super.onCreate();
    }
}
