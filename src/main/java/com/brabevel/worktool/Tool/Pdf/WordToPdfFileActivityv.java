/*
 * Converts one chosen Word file to a PDF of its plain text. onCreate asks for storage permission
 * and, once it is granted, opens a FilePicker limited to a single .doc or .docx file.
 * onActivityResult extracts the text with Apache POI, using HWPF for .doc and XWPF for .docx, and
 * hands it to PDFUtils.convert2Pdf. A successful conversion is posted on EventBus as a
 * WordPdfResultBean, and onMessageEvent shows the saved path with a share option. Denying
 * permission, cancelling the picker or returning an empty path finishes the screen.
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

import com.brabevel.worktool.Activity.BaseActivity;
import com.brabevel.worktool.R;
import com.brabevel.worktool.Tool.Bean.WordPdfResultBean;
import com.brabevel.worktool.Util.LayoutDialogUtil;
import com.brabevel.worktool.Util.StateBarUtil;
import com.brabevel.worktool.Util.TimeUtils;
import com.brabevel.worktool.inteface.OnBasicListener;
import com.brabevel.yyfilepickerlibrary.core.FilePicker;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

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

public class WordToPdfFileActivityv extends BaseActivity {


    private static final String TAG = "ImgActivity";
    TitleBarView mIdTitleBar;
    TextView mIdEmpty;
    /**
     * Links the FilePicker launch in choseWord to its branch in onActivityResult.
     */
    final int REQUESTCODE_FROM_ACTIVITY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_word_to_pdf);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        EventBus.getDefault().register(this);
        setTitle();
        // The picker opens only when access is allowed. A denial closes the screen because no file
        // could be read.
        YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean allow, String msg) {
                if (allow) { choseWord();
                } else { finish(); }
            }
        });
    }


    private void choseWord() {
        // Allows exactly one file with a doc or docx extension. The chosen path comes back through
        // onActivityResult under REQUESTCODE_FROM_ACTIVITY.
        FilePicker.from(this).chooseForBrowser().setMaxCount(1)
                .setFileTypes("doc", "docx")
                .requestCode(REQUESTCODE_FROM_ACTIVITY).start();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the dialog is built there whatever
     * thread convert2Pdf called back on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WordPdfResultBean bean) {
        String pdfPath = bean.getMsg();
        LayoutDialogUtil.showSureDialog(WordToPdfFileActivityv.this, "合并成功", "PDF文件已经保存在以下地址：\n" + pdfPath, true, true, "确定", "分享文件", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isSure) {
                if (isSure) {
                    if (TextUtils.isEmpty(pdfPath)) {
                        ToastUtil.err("分享失败！");
                    } else {
                        Uri pdfUri = Uri.fromFile(new File(pdfPath));
                        //设置适配AndroidN
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            pdfUri = FileProvider.getUriForFile(WordToPdfFileActivityv.this, WordToPdfFileActivityv.this.getPackageName() + ".fileprovider", new File(pdfPath));
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                        intent.setType("*/*");
                        startActivity(Intent.createChooser(intent, "分享"));
                    }
                }
            }
        });
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onBackClick(View view) {
                finish();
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

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdEmpty = (TextView) findViewById(R.id.id_empty);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A non-OK result, such as the user backing out of the picker, finishes the screen because
        // there is nothing to convert.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_FROM_ACTIVITY:
                    // The picker returns the chosen file's path in the "selectPath" extra.
                    String selectPath = data.getStringExtra("selectPath");
                    if (!TextUtils.isEmpty(selectPath)) {
                        String text = null;
                        try {
                            // The extension check ignores case, so "Report.DOCX" goes to the XWPF
                            // reader. Every other path, including ".doc", goes to the HWPF reader.
                            if (selectPath.toLowerCase().endsWith(".docx")) {
                                text = docx2String(new File(selectPath));
                            } else {
                                text = doc2String(new File(selectPath));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A null text means extraction threw. The break leaves the screen open so
                        // the menu button can start a new pick.
                        if (text == null) {
                            ToastUtil.err("读取失败，请选择Word文件！");
                            break;
                        }
                        // A fresh createID value is passed with the text. The success message is
                        // posted on the bus and shown as the PDF's path.
                        PDFUtils.getInstance().convert2Pdf(text, TimeUtils.createID(), new OnBasicListener() {
                            @Override
                            public void result(boolean success, String msg) {
                                if (success) {
                                    EventBus.getDefault().post(new WordPdfResultBean(success, msg));
                                } else {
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

        // super runs for every result, after the branch above has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Joins the paragraph text of a binary .doc file in document order, adding no separator
     * between paragraphs.
     */
    public static String doc2String(File file) {
        StringBuffer result = new StringBuffer();
        WordExtractor ex = null;
        try {
            ex = new WordExtractor(new POIFSFileSystem(new FileInputStream(file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String[] paragraphes = ex.getParagraphText();
        for (String para : paragraphes) {
            result.append(para);
        }
        return result.toString();
    }

    /**
     * Reads a .docx file into an XWPFDocument and returns the extractor's full text. IOExceptions
     * from opening or parsing are thrown to the caller, which catches them and reports the file as
     * unreadable.
     */
    public static String docx2String(File file) throws IOException {
        String result = null;
        InputStream is = null;
        XWPFWordExtractor xwpfWordExtractor;
        XWPFDocument document;
        is = new FileInputStream(file.getAbsolutePath());
        document = new XWPFDocument(is);
        xwpfWordExtractor = new XWPFWordExtractor(document);
        result = xwpfWordExtractor.getText();
        try {
            // A failure to close is only logged, and the text is still returned.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
