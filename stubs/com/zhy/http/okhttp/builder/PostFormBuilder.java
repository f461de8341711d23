// Stand-in for okhttputils' PostFormBuilder: a form POST, multipart when files are added (OkHttp 3).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private String mUrl;
    private Map<String, String> mParams = new LinkedHashMap<>();
    private List<String[]> mFileNames = new ArrayList<>();
    private List<File> mFiles = new ArrayList<>();

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        mParams.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        mFileNames.add(new String[]{name, filename});
        mFiles.add(file);
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (mFiles.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (int i = 0; i < mFiles.size(); i++) {
                String filename = mFileNames.get(i)[1];
                String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                builder.addFormDataPart(mFileNames.get(i)[0], filename, RequestBody.create(mediaType, mFiles.get(i)));
            }
            body = builder.build();
        }
        return new RequestCall(new Request.Builder().url(mUrl).post(body).build());
    }
}
