package com.brabevel.yyfilepickerlibrary.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.worktool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePickerActivity extends Activity {

    TextView mIdPath;
    TextView mIdChoseFolder;
    ListView mIdListview;
    private String[] mFileTypes;
    private boolean mIsChoseFolder;
    private File mRootFile;
    private File mNowFile;
    private List<File> mFileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        // Null when the caller set no types; isFileType then accepts every file.
        mFileTypes = getIntent().getStringArrayExtra("fileTypes");
        mIsChoseFolder = FilePicker.isChoseFolder;
        // Reset right away so a later plain file pick does not inherit folder mode.
        FilePicker.isChoseFolder = false;
        mRootFile = Environment.getExternalStorageDirectory();
        initView();
        showFolder(mRootFile);
    }

    private void initView() {
        mIdPath = (TextView) findViewById(R.id.id_path);
        mIdChoseFolder = (TextView) findViewById(R.id.id_chose_folder);
        mIdListview = (ListView) findViewById(R.id.id_listview);
        mIdChoseFolder.setVisibility(mIsChoseFolder ? View.VISIBLE : View.GONE);
        mIdChoseFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chose(mNowFile);
            }
        });
        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with mFileList because showFolder fills it in the same order
                // as the adapter's name list.
                File file = mFileList.get(position);
                if (file.isDirectory()) {
                    showFolder(file);
                } else {
                    chose(file);
                }
            }
        });
    }

    /**
     * 显示文件夹：上一级、子文件夹、指定类型的文件（选文件夹时不显示文件）
     */
    private void showFolder(File folder) {
        mNowFile = folder;
        mIdPath.setText(folder.getAbsolutePath());
        mFileList.clear();
        List<String> nameList = new ArrayList<>();
        // The root gets no parent entry, so browsing cannot climb above external storage.
        if (!folder.equals(mRootFile)) {
            mFileList.add(folder.getParentFile());
            nameList.add("../ 上一级");
        }
        File[] files = folder.listFiles();
        // listFiles returns null for unreadable folders; that is treated as an empty folder.
        if (files == null) {
            files = new File[0];
        }
        // Folders are listed first, then files, each group in path order.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory() && !file.isHidden()) {
                mFileList.add(file);
                nameList.add(file.getName() + "/");
            }
        }
        for (File file : files) {
            // In folder mode files are never listed; hidden folders are skipped, but hidden files
            // are not.
            if (file.isFile() && !mIsChoseFolder && isFileType(file.getName())) {
                mFileList.add(file);
                nameList.add(file.getName());
            }
        }
        mIdListview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, nameList));
    }

    private boolean isFileType(String name) {
        if (mFileTypes == null || mFileTypes.length == 0) {
            return true;
        }
        for (String type : mFileTypes) {
            // Case-insensitive suffix match with the dot added: type "PDF" matches "a.pdf" but not
            // "apdf".
            if (name.toLowerCase().endsWith("." + type.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private void chose(File file) {
        Intent intent = new Intent();
        intent.putExtra("selectPath", file.getAbsolutePath());
        intent.putExtra("selectFileName", file.getName());
        setResult(RESULT_OK, intent);
        // In folder mode the listener gets the path as well as the result intent, and is cleared
        // so it fires once.
        if (mIsChoseFolder && FilePicker.onFolderChoseListener != null) {
            FilePicker.onFolderChoseListener.result(file.getAbsolutePath());
            FilePicker.onFolderChoseListener = null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back in folder mode reports an empty path so the caller is not left waiting.
        if (mIsChoseFolder && FilePicker.onFolderChoseListener != null) {
            FilePicker.onFolderChoseListener.result("");
            FilePicker.onFolderChoseListener = null;
        }
        super.onBackPressed();
    }
}
