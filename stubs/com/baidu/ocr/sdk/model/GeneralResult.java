// Stand-in for the Baidu OCR SDK's result (com.baidu.ocr.sdk.model.GeneralResult, ocr-sdk.jar).
package com.baidu.ocr.sdk.model;

import java.util.List;

public class GeneralResult {

    private List<WordSimple> wordList;

    public GeneralResult(List<WordSimple> wordList) {
        this.wordList = wordList;
    }

    public List<? extends WordSimple> getWordList() {
        return wordList;
    }
}
