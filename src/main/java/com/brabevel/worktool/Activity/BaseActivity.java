package com.brabevel.worktool.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Common parent for activities; adds nothing over AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
