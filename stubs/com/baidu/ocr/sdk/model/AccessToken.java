// Stand-in for the Baidu OCR SDK's token (com.baidu.ocr.sdk.model.AccessToken, ocr-sdk.jar):
// here it only says that the local recogniser (tesseract) answered.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
