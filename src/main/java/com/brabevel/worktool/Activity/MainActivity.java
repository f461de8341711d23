package com.brabevel.worktool.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.brabevel.worktool.Fragment.DoubleFragment;
import com.brabevel.worktool.Fragment.SettingFragment;
import com.brabevel.worktool.Fragment.ToolFragment;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.StateBarUtil;

public class MainActivity extends AppCompatActivity {
    private ToolFragment mToolFragment;
    private DoubleFragment mDoubleFragment;
    private SettingFragment mSettingFragment;
    private RadioGroup mIdRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StateBarUtil.immersive(this);

        // Fragments are built once and reused; each tab switch replaces the container with one of
        // these instances.
        mToolFragment = new ToolFragment(this);
        mDoubleFragment = new DoubleFragment(this);
        mSettingFragment = new SettingFragment(this);

        mIdRadioGroup = (RadioGroup) findViewById(R.id.id_radio_group);
        mIdRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown checked id leaves the current fragment in place.
                switch (checkedId) {
                    case R.id.id_bt_tool:
                        showFragment(mToolFragment);
                        break;
                    case R.id.id_bt_double:
                        showFragment(mDoubleFragment);
                        break;
                    case R.id.id_bt_setting:
                        showFragment(mSettingFragment);
                        break;
                }
            }
        });
        // The tool fragment is shown at start without waiting for a check change.
        showFragment(mToolFragment);
    }

    private void showFragment(Fragment fragment) {
        // commitNow runs the replace at once, so the fragment is attached on return; tab switches
        // are not added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_fragment, fragment).commitNow();
    }
}
