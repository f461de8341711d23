/*
 * Lets the user pick one .doc or .docx file, hands it to PDFUtils for HTML conversion, and offers
 * to share the resulting file. onCreate registers with EventBus and starts the picker through the
 * callback of YYPerUtils.sd, finishing the activity if that callback reports failure.
 * onActivityResult passes the chosen path to convert2Html; a successful result is posted as a
 * WordHtmlResultBean, which onMessageEvent receives on the main thread to show the saved path and
 * a share option. Any cancelled or empty pick closes the activity. The two static helpers extract
 * plain text from .doc and .docx files and are independent of this flow.
 */
package com.brabevel.worktool.Tool.Pdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyfilepickerlibrary.core.FilePicker;
import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Tool.Bean.WordHtmlResultBean;
import com.brabevel.worktool.Util.LayoutDialogUtil;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.worktool.inteface.OnBasicListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordToHtmlFileActivityv extends BaseActivity {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_empty)
    TextView mIdEmpty;
    /**
     * Request code tying the picker launch in choseWord to the matching case in onActivityResult.
     */
    final int REQUESTCODE_FROM_ACTIVITY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_to_html);
        ButterKnife.bind(this);

        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        // Registration must come before any conversion result is posted, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        setTitle();
        YYPerUtils.sd(new OnPerListener() {
            @Override
            public void result(boolean success, String msg) {
                if (success) {
                    choseWord();
                } else {
                    finish();
                }
            }
        });

    }

    /**
     * Opens the file picker for a single doc or docx file; the result arrives in onActivityResult
     * under REQUESTCODE_FROM_ACTIVITY.
     */
    private void choseWord() {
        FilePicker.from(WordToHtmlFileActivityv.this)
                .chooseForBrowser()
                .setMaxCount(1)
                .setFileTypes("doc", "docx")
                .requestCode(REQUESTCODE_FROM_ACTIVITY)
                .start();
    }

    /**
     * Runs on the main thread because it shows a dialog; model.getMsg() carries the saved HTML
     * path passed as msg from the conversion callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WordHtmlResultBean model) {
        String htmlPath = model.getMsg();
        LayoutDialogUtil.showSureDialog(this, "转换成功", "Html文件已经保存在以下地址：\n" + htmlPath, true, true, "确定", "分享文件", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean success) {
                // Sharing happens only when the dialog listener reports true; an empty path shows
                // an error toast instead.
                if (success) {
                    if (TextUtils.isEmpty(htmlPath)) {
                        ToastUtil.err("分享失败！");
                        return;
                    } else {
                        Uri htmlUri = Uri.fromFile(new File(htmlPath));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            htmlUri = FileProvider.getUriForFile(WordToHtmlFileActivityv.this, getPackageName() + ".fileprovider", new File(htmlPath));
                        }
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, htmlUri);
                        shareIntent.setType("*/*");
                        startActivity(Intent.createChooser(shareIntent, "分享"));
                    }
                }
            }

        }, false);

    }

    /**
     * Back closes the activity, and the menu item reopens the picker so another file can be
     * converted.
     */
    private void setTitle() {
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
                choseWord();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every outcome except an OK result with code 1000 and a non-empty path finishes the
        // activity.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_FROM_ACTIVITY:
                    String selectPath = data.getStringExtra("selectPath");
                    data.getStringExtra("selectFileName");
                    if (!TextUtils.isEmpty(selectPath)) {
                        // TimeUtils.createID() supplies the second argument. On success msg is the
                        // output path and is forwarded through EventBus; on failure msg is shown
                        // as the error text.
                        PDFUtils.getInstance().convert2Html(selectPath, TimeUtils.createID(), new OnBasicListener() {
                            @Override
                            public void result(boolean success, String msg) {
                                if (success){
                                    EventBus.getDefault().post(new WordHtmlResultBean(success, msg));
                                }else {
                                    ToastUtil.err(msg);
                                }
                            }
                        });
                    } else {
                        finish();
                    }
                    break;
                default:
                    finish();
                    break;
            }

        } else {
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads a binary .doc file with POI's WordExtractor and joins all paragraph texts without
     * separators. If opening or parsing throws, the stack trace is printed, ex stays null, and an
     * empty string is returned.
     */
    public static String doc2String(File file) {
        StringBuffer resultString = new StringBuffer();
        WordExtractor ex = null;
        FileInputStream fis;
        try {
            fis = new FileInputStream(file);
            POIFSFileSystem fs = new POIFSFileSystem(fis);
            ex = new WordExtractor(fs);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ex == null) {
            return resultString.toString();
        }
        String[] paragraphs = ex.getParagraphText();
        for (String para : paragraphs) {
            resultString.append(para);
        }
        return resultString.toString();
    }

    /**
     * Reads a .docx file with XWPFWordExtractor and returns its full text. An IOException while
     * opening or parsing reaches the caller, while a failure to close the stream is only logged
     * and the text is still returned.
     */
    public static String docx2String(File file) throws IOException {
        InputStream fis = new FileInputStream(file.getAbsolutePath());
        XWPFDocument doc = new XWPFDocument(fis);
        XWPFWordExtractor extractor = new XWPFWordExtractor(doc);
        String text = extractor.getText();// 获取全文
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            return text;
        }
    }

}
