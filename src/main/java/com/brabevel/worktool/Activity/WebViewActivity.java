package com.brabevel.worktool.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevel.worktool.R;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * Loads the "url" extra under the "title" extra; both come from the launch intent.
 */
public class WebViewActivity extends AppCompatActivity {
    private TitleBarView mIdTitleBar;
    private WebView mIdWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StateBarUtil.immersive(this);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdWebview = (WebView) findViewById(R.id.id_webview);
        StateBarUtil.setPadding(this, mIdTitleBar);

        mIdTitleBar.setTitle(getIntent().getStringExtra("title"));
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
            }
        });
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        mIdWebview.setWebViewClient(new WebViewClient());
        mIdWebview.loadUrl(getIntent().getStringExtra("url"));
    }
}
