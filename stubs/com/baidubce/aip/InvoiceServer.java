// Stand-in for the Baidu cloud (aip.baidubce.com) that AuthService and VatInvoice call: a small local HTTP server.
// /oauth/2.0/token hands out access tokens to the client keys given to addClient (401 for any other key);
// /rest/2.0/ocr/v1/vat_invoice takes the form field image (base64), reads it with tesseract (chi_sim+eng) and maps
// the labelled lines (发票号码: …, 货物或服务名称: …) to the VAT invoice answer (words_result); a repeated item label
// starts the next row. Runs point AuthService.HOST at start()'s address.
package com.baidubce.aip;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class InvoiceServer {
    private static final String[][] FIELDS = {{"发票号码", "InvoiceNum"}, {"开票日期", "InvoiceDate"},
            {"购买方名称", "PurchaserName"}, {"销售方名称", "SellerName"}, {"价税合计", "AmountInFiguers"}};
    private static final String[][] ITEMS = {{"货物或服务名称", "CommodityName"}, {"规格型号", "CommodityType"},
            {"单位", "CommodityUnit"}, {"数量", "CommodityNum"}, {"金额", "CommodityAmount"},
            {"税率", "CommodityTaxRate"}, {"税额", "CommodityTax"}};

    private final Map<String, String> clients = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    public InvoiceServer addClient(String apiKey, String secretKey) {
        clients.put(apiKey, secretKey);
        return this;
    }

    /** Starts on a free port of 127.0.0.1 and returns the host address ("http://127.0.0.1:port"). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/rest/2.0/ocr/v1/vat_invoice", this::vatInvoice);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, Object> answer = new LinkedHashMap<>();
        String secret = clients.get(String.valueOf(query.get("client_id")));
        if (!"client_credentials".equals(query.get("grant_type"))) {
            answer.put("error", "unsupported_grant_type");
            answer.put("error_description", "The authorization grant type is not supported");
            send(exchange, 400, answer);
        } else if (secret == null || !secret.equals(query.get("client_secret"))) {
            answer.put("error", "invalid_client");
            answer.put("error_description", secret == null ? "unknown client id" : "Client authentication failed");
            send(exchange, 401, answer);
        } else {
            String token = "24." + UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            answer.put("access_token", token);
            answer.put("expires_in", 2592000);
            answer.put("scope", "brain_ocr_vat_invoice");
            send(exchange, 200, answer);
        }
    }

    private void vatInvoice(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("log_id", System.nanoTime());
        String token = parseForm(exchange.getRequestURI().getRawQuery()).get("access_token");
        Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        if (token == null || !tokens.contains(token)) {
            error(answer, 110, "Access token invalid or no longer valid");
        } else if (form.get("image") == null || form.get("image").isEmpty()) {
            error(answer, 216101, "param image not exist");
        } else {
            File image = File.createTempFile("vat_invoice", ".img");
            try {
                FileOutputStream out = new FileOutputStream(image);
                out.write(Base64.getMimeDecoder().decode(form.get("image")));
                out.close();
                String text = tesseract(image);
                if (text == null) {
                    error(answer, 216201, "image format error");
                } else {
                    Map<String, Object> words = wordsResult(text);
                    answer.put("words_result_num", words.size());
                    answer.put("words_result", words);
                }
            } catch (IllegalArgumentException e) {
                error(answer, 216201, "image format error");
            } finally {
                image.delete();
            }
        }
        send(exchange, 200, answer);
    }

    private static void error(Map<String, Object> answer, int code, String msg) {
        answer.put("error_code", code);
        answer.put("error_msg", msg);
    }

    /** The text tesseract reads, or null when it cannot read the picture. */
    private static String tesseract(File image) throws IOException {
        ProcessBuilder builder = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", "chi_sim+eng", "--psm", "6");
        builder.redirectError(ProcessBuilder.Redirect.DISCARD);
        Process process = builder.start();
        String text = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        try {
            return process.waitFor() == 0 ? text : null;
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, Object> wordsResult(String text) {
        Map<String, Object> words = new LinkedHashMap<>();
        for (String[] field : FIELDS) {
            words.put(field[1], "");
        }
        for (String[] item : ITEMS) {
            words.put(item[1], new ArrayList<Map<String, String>>());
        }
        for (String raw : text.split("\n")) {
            // tesseract may space out Chinese characters: join them again
            String line = raw.replaceAll("(?<=[\\u4e00-\\u9fa5])\\s+(?=[\\u4e00-\\u9fa5])", "").trim();
            for (String[] field : FIELDS) {
                if (line.startsWith(field[0])) {
                    words.put(field[1], value(line, field[0]));
                }
            }
            for (String[] item : ITEMS) {
                if (line.startsWith(item[0])) {
                    @SuppressWarnings("unchecked")
                    List<Map<String, String>> rows = (List<Map<String, String>>) words.get(item[1]);
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("row", String.valueOf(rows.size() + 1));
                    row.put("word", value(line, item[0]));
                    rows.add(row);
                }
            }
        }
        return words;
    }

    private static String value(String line, String label) {
        return line.substring(label.length()).replaceFirst("^[\\s:：;；.]+", "").trim();
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form == null) {
            return map;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private void send(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
