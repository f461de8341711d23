/*
 * Sends an image file to the VAT invoice OCR endpoint: the bytes are Base64-encoded, URL-encoded
 * as the image form field and posted with the token, returning the response or null if any step
 * throws.
 */
package com.brabevel.worktool.Code;

import java.net.URLEncoder;


public class VatInvoice {
    public static String vatInvoice(String filePath,String token) {
        // 请求url
        String url = AuthService.HOST + "/rest/2.0/ocr/v1/vat_invoice";
        try {
            byte[] imgData = FileUtil.readFileByBytes(filePath);
            String imgStr = Base64Util.encode(imgData);
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");

            String param = "image=" + imgParam;
            return HttpUtil.post(url, token, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
