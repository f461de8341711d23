package com.brabevel.worktool.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.DataUtil;

/**
 * 引导页，只显示一次
 */
public class IntroduceActivity extends AppCompatActivity {
    private TextView mIdStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        mIdStart = (TextView) findViewById(R.id.id_start);
        mIdStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before leaving, so later launches skip the guide.
                DataUtil.setHasShowGuide(IntroduceActivity.this, true);
                startActivity(new Intent(IntroduceActivity.this, MainActivity.class));
                // Finished so that Back from MainActivity does not return to the guide.
                finish();
            }
        });
    }
}
