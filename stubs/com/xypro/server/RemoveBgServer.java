// Stand-in for the xypro remove-background service (HttpUtilXYPro.URL + "xypro/api/robot/uploadimg")
// and its image host (RemoveBgImgActivity.IMG_URL + "images/robot/<task_id>_result.png"):
// a local HTTP server that stores the multipart upload (json + file), then writes <task_id>_result.png
// with the background connected to the picture's border made transparent (flood fill from the edges,
// within a colour tolerance of the corner colour). Not Android code: javax.imageio decodes/encodes.
package com.xypro.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class RemoveBgServer {
    private static final int TOLERANCE = 48;

    private final File mUploadDir;
    private final File mResultDir;
    private HttpServer mServer;
    private ExecutorService mWorker;

    public RemoveBgServer(File dir) {
        mUploadDir = new File(dir, "upload");
        mResultDir = new File(dir, "images/robot");
        mUploadDir.mkdirs();
        mResultDir.mkdirs();
    }

    /** Starts on a free port of 127.0.0.1 and returns the base address, ending with "/". */
    public String start() throws IOException {
        mWorker = Executors.newSingleThreadExecutor();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/xypro/api/robot/uploadimg", this::upload);
        mServer.createContext("/images/robot/", this::result);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
        mWorker.shutdownNow();
    }

    private void upload(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            answer(ex, 405, "{\"errcode\":1,\"errmsg\":\"POST only\"}");
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            answer(ex, 400, "{\"errcode\":1,\"errmsg\":\"multipart expected\"}");
            return;
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = readAll(ex.getRequestBody());
        String json = null;
        byte[] img = null;
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4;
            int to = next - 2;
            if (head.contains("filename=")) {
                img = new byte[to - from];
                System.arraycopy(body, from, img, 0, img.length);
            } else if (head.contains("name=\"json\"")) {
                json = new String(body, from, to - from, StandardCharsets.UTF_8);
            }
            pos = next;
        }
        String taskId = null;
        try {
            JsonObject data = JsonParser.parseString(json).getAsJsonObject()
                    .getAsJsonObject("body").getAsJsonObject("data");
            taskId = data.get("task_id").getAsString();
        } catch (RuntimeException e) {
            // no usable json part
        }
        if (taskId == null || !taskId.matches("[\\w-]+") || img == null) {
            answer(ex, 400, "{\"errcode\":1,\"errmsg\":\"json and file expected\"}");
            return;
        }
        final File in = new File(mUploadDir, taskId);
        try (FileOutputStream fos = new FileOutputStream(in)) {
            fos.write(img);
        }
        final String id = taskId;
        mWorker.execute(() -> removeBg(in, new File(mResultDir, id + "_result.png")));
        answer(ex, 200, "{\"errcode\":0,\"errmsg\":\"上传成功\",\"data\":{\"task_id\":\"" + taskId + "\"}}");
    }

    private void result(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/images/robot/".length());
        File f = new File(mResultDir, name);
        if (!name.matches("[\\w-]+_result\\.png") || !f.isFile()) {
            answer(ex, 404, "not found");
            return;
        }
        byte[] png = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(png);
        }
    }

    private static void removeBg(File in, File out) {
        try {
            BufferedImage src = ImageIO.read(in);
            if (src == null) {
                return;
            }
            int w = src.getWidth();
            int h = src.getHeight();
            BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            int[] px = src.getRGB(0, 0, w, h, null, 0, w);
            int bg = px[0];
            boolean[] seen = new boolean[w * h];
            ArrayDeque<Integer> queue = new ArrayDeque<>();
            for (int x = 0; x < w; x++) {
                queue.add(x);
                queue.add((h - 1) * w + x);
            }
            for (int y = 0; y < h; y++) {
                queue.add(y * w);
                queue.add(y * w + w - 1);
            }
            while (!queue.isEmpty()) {
                int i = queue.poll();
                if (seen[i] || !near(px[i], bg)) {
                    continue;
                }
                seen[i] = true;
                int x = i % w;
                int y = i / w;
                if (x > 0) queue.add(i - 1);
                if (x < w - 1) queue.add(i + 1);
                if (y > 0) queue.add(i - w);
                if (y < h - 1) queue.add(i + w);
            }
            for (int i = 0; i < px.length; i++) {
                px[i] = seen[i] ? 0 : px[i] | 0xFF000000;
            }
            dst.setRGB(0, 0, w, h, px, 0, w);
            File tmp = new File(out.getPath() + ".tmp");
            ImageIO.write(dst, "png", tmp);
            Files.move(tmp.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean near(int a, int b) {
        return Math.abs(((a >> 16) & 0xFF) - ((b >> 16) & 0xFF)) <= TOLERANCE
                && Math.abs(((a >> 8) & 0xFF) - ((b >> 8) & 0xFF)) <= TOLERANCE
                && Math.abs((a & 0xFF) - (b & 0xFF)) <= TOLERANCE;
    }

    private static void answer(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code == 404 ? "text/plain" : "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        return bos.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
