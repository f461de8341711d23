/*
 * Opens the file picker in folder-choosing mode as soon as the activity is created and receives
 * the chosen folder path through a listener. A non-empty path is passed to ZipAllFile, while an
 * empty one closes the activity. The title bar's back button also closes it.
 */
package com.brabevel.worktool.Tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyfilepickerlibrary.core.FilePicker;
import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.R;

public class ReadFolderActivity extends BaseActivity {

    private static final String TAG = "ReadTextActivity";
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    final int REQUESTCODE_FROM_ACTIVITY = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_folder);
        ButterKnife.bind(this);

        // Runs before the title bar listener is set, so the picker is requested during onCreate.
        choseFolder();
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

    }

    /**
     * isChoseFolder and onFolderChoseListener are static fields on FilePicker, shared by every
     * caller, so they are assigned before start() launches the picker.
     */
    public void choseFolder() {
        FilePicker.isChoseFolder = true;
        FilePicker.onFolderChoseListener = new FilePicker.OnFolderChoseListener() {
            @Override
            public void result(String path) {
                if (!TextUtils.isEmpty(path)) {
                    ZipAllFile(path);
                }else {
                    finish();
                }

            }
        };
        FilePicker.from(this)
                .chooseForBrowser()
                .setMaxCount(1)
                .setFileTypes("atf")
                .requestCode(REQUESTCODE_FROM_ACTIVITY)
                .start();
    }

    private void ZipAllFile(String path) {
    }
}
