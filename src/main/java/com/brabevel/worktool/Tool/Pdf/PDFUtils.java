package com.brabevel.worktool.Tool.Pdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.inteface.OnBasicListener;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared instance. Each conversion runs on its own thread, and results are always posted back to
 * the main thread through mHandler.
 */
public class PDFUtils {
    //系统字体目录，中文字体DroidSansFallback.ttf在这里
    public static String FONT_DIR = "/system/fonts/";
    private static final PDFUtils ourInstance = new PDFUtils();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static PDFUtils getInstance() {
        return ourInstance;
    }

    private PDFUtils() {
    }

    /**
     * 图片合并成PDF，一张图片一页，文件保存在应用文件目录
     */
    public void imagesToPdf(final String id, final List<String> paths, final OnBasicListener onBasicListener) {
        // Unlike every other result, this one is delivered at once on the caller's thread.
        if (paths == null || paths.size() == 0) {
            onBasicListener.result(false, "请先选择图片！");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // PDFBox needs its resources initialised before any document is built; doing
                    // it on every call keeps this method independent of other screens.
                    PDFBoxResourceLoader.init(MyApp.getContext());
                    PDDocument document = new PDDocument();
                    for (String path : paths) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        // One unreadable image aborts the whole merge and nothing is saved.
                        if (bitmap == null) {
                            document.close();
                            result(onBasicListener, false, "图片读取失败：" + path);
                            return;
                        }
                        // The page size equals the bitmap size in pixels, so one pixel maps to one
                        // PDF point. For example, a 1080x1920 image gives a 1080x1920 pt page, and
                        // drawing at 0,0 fills it exactly.
                        PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
                        document.addPage(page);
                        PDImageXObject image = LosslessFactory.createFromImage(document, bitmap);
                        PDPageContentStream contentStream = new PDPageContentStream(document, page);
                        contentStream.drawImage(image, 0, 0);
                        contentStream.close();
                    }
                    // The same id overwrites the earlier file.
                    File file = new File(MyApp.getContext().getFilesDir(), id + ".pdf");
                    document.save(file);
                    document.close();
                    result(onBasicListener, true, file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    result(onBasicListener, false, "合并失败！");
                }
            }
        }).start();
    }

    /**
     * Word(.doc/.docx)文字转成Html，文件保存在应用文件目录
     */
    public void convert2Html(final String path, final String id, final OnBasicListener onBasicListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File word = new File(path);
                    // Only the extension picks the parser; any name not ending in .docx, whatever
                    // its case, goes to doc2String.
                    String text = path.toLowerCase().endsWith(".docx") ? WordToHtmlFileActivityv.docx2String(word)
                            : WordToHtmlFileActivityv.doc2String(word);
                    if (TextUtils.isEmpty(text)) {
                        result(onBasicListener, false, "转换失败，请选择Word文件！");
                        return;
                    }
                    StringBuilder html = new StringBuilder();
                    html.append("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<title>")
                            .append(TextUtils.htmlEncode(new File(path).getName()))
                            .append("</title>\n</head>\n<body>\n");
                    // Each source line becomes its own escaped <p>, so empty lines remain as empty
                    // paragraphs.
                    for (String line : text.split("\r\n|\r|\n")) {
                        html.append("<p>").append(TextUtils.htmlEncode(line)).append("</p>\n");
                    }
                    html.append("</body>\n</html>\n");
                    File file = new File(MyApp.getContext().getFilesDir(), id + ".html");
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(html.toString().getBytes("UTF-8"));
                    fos.close();
                    result(onBasicListener, true, file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    result(onBasicListener, false, "转换失败，请选择Word文件！");
                }
            }
        }).start();
    }

    /**
     * Word文字转成PDF，文件保存在应用文件目录
     */
    public void convert2Pdf(final String text, final String id, final OnBasicListener onBasicListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PDFBoxResourceLoader.init(MyApp.getContext());
                    PDDocument document = new PDDocument();
                    //PDF库自带字体写英文，没有的字用系统中文字体
                    List<PDType0Font> fonts = new ArrayList<>();
                    // List order is lookup priority: the Latin font is tried first. The system
                    // font only covers what the Latin font cannot encode. Without it, such
                    // characters become "?".
                    fonts.add(PDType0Font.load(document, PDFBoxResourceLoader.getStream("com/tom_roush/pdfbox/resources/ttf/LiberationSans-Regular.ttf")));
                    File fontFile = new File(FONT_DIR, "DroidSansFallback.ttf");
                    if (fontFile.exists()) {
                        fonts.add(PDType0Font.load(document, fontFile));
                    }
                    float fontSize = 12;
                    float margin = 50;
                    PDRectangle size = PDRectangle.A4;
                    // On A4 (595.28 x 841.89 pt), a 50 pt margin on both sides leaves about 495 pt
                    // per line.
                    float maxWidth = size.getWidth() - margin * 2;
                    List<String> lines = new ArrayList<>();
                    for (String para : text.split("\r\n|\r|\n")) {
                        StringBuilder line = new StringBuilder();
                        for (int i = 0; i < para.length(); i++) {
                            String word = para.substring(i, i + 1);
                            if (fontOf(fonts, word) == null) {
                                // Characters no font can encode are swapped before measuring:
                                // control characters become a space, anything else becomes "?".
                                word = para.charAt(i) < ' ' ? " " : "?";
                            }
                            //超出一行时在最后一个空格处换行，没有空格就在这个字前换行
                            if (widthOf(fonts, line + word) / 1000 * fontSize > maxWidth) {
                                // A space at index 0 is treated like no space, which avoids
                                // emitting an empty line. On a split, the text after the space
                                // carries over and the space itself is dropped. A space that
                                // overflows simply ends the line and is dropped.
                                int space = line.lastIndexOf(" ");
                                if (word.equals(" ") || space <= 0) {
                                    lines.add(line.toString());
                                    line = new StringBuilder();
                                    if (word.equals(" ")) {
                                        continue;
                                    }
                                } else {
                                    lines.add(line.substring(0, space));
                                    line = new StringBuilder(line.substring(space + 1));
                                }
                            }
                            line.append(word);
                        }
                        // The rest of every paragraph is kept, even when empty, so blank lines in
                        // the text stay blank in the PDF.
                        lines.add(line.toString());
                    }
                    PDPageContentStream contentStream = null;
                    float y = 0;
                    for (String line : lines) {
                        // Line spacing is 18 pt (12 x 1.5). Starting at 791.89 and stopping below
                        // the 50 pt margin gives 42 lines per A4 page.
                        if (contentStream == null || y < margin) {
                            if (contentStream != null) {
                                contentStream.close();
                            }
                            PDPage page = new PDPage(size);
                            document.addPage(page);
                            contentStream = new PDPageContentStream(document, page);
                            y = size.getHeight() - margin;
                        }
                        contentStream.beginText();
                        contentStream.newLineAtOffset(margin, y);
                        //同一字体的连续文字一起写
                        int start = 0;
                        // fontOf is compared by identity, so characters are grouped into runs that
                        // share one font. Each run needs its own setFont before showText.
                        while (start < line.length()) {
                            PDType0Font font = fontOf(fonts, line.substring(start, start + 1));
                            int end = start + 1;
                            while (end < line.length() && fontOf(fonts, line.substring(end, end + 1)) == font) {
                                end++;
                            }
                            contentStream.setFont(font, fontSize);
                            contentStream.showText(line.substring(start, end));
                            start = end;
                        }
                        contentStream.endText();
                        y -= fontSize * 1.5f;
                    }
                    // split() always yields at least one element, so lines is never empty and at
                    // least one page and stream exist here.
                    contentStream.close();
                    File file = new File(MyApp.getContext().getFilesDir(), id + ".pdf");
                    document.save(file);
                    document.close();
                    result(onBasicListener, true, file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    result(onBasicListener, false, "转换失败！");
                }
            }
        }).start();
    }

    /**
     * 第一个有这个字的字体，都没有时返回null
     */
    private static PDType0Font fontOf(List<PDType0Font> fonts, String word) {
        // encode() throws for characters the font cannot map; the first font that accepts the
        // character wins.
        for (PDType0Font font : fonts) {
            try {
                font.encode(word);
                return font;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Measures with the same per-character font choice used for drawing. The result is in 1/1000
     * em units, so a 1000-unit character at size 12 is 12 pt wide.
     */
    private static float widthOf(List<PDType0Font> fonts, String line) throws Exception {
        float width = 0;
        for (int i = 0; i < line.length(); i++) {
            String word = line.substring(i, i + 1);
            width += fontOf(fonts, word).getStringWidth(word);
        }
        return width;
    }

    /**
     * Posting to the main looper lets listeners touch views directly.
     */
    private void result(final OnBasicListener onBasicListener, final boolean success, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onBasicListener.result(success, msg);
            }
        });
    }
}
