/*
 * Uploads an image for a background-removal task to a remote API through a singleton. uploadImg
 * fills an UploadImgBean with fixed task fields, and getRealPostBean wraps it in a signed
 * head-and-body envelope. That envelope is serialized with Gson and posted as a multipart form
 * together with the file. The caller learns the outcome only through OnBasicListener: false with a
 * message when the file is missing or the request fails, and true with the raw response text
 * otherwise.
 */
package com.brabevel.worktool.Util;

import com.google.gson.Gson;
import com.brabevel.worktool.Bean.BasicPostBean;
import com.brabevel.worktool.Bean.UploadImgBean;
import com.brabevel.worktool.inteface.OnBasicListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

/**
 * <p>
 * xypro-pro接口调用工具
 */
public class HttpUtilXYPro {
    private static final String TAG = "HttpUtilXYPro";
    /**
     * Public and mutable; each request reads it when built, so changing it redirects later
     * uploads.
     */
    public static String URL  = "https://www.api-service.example/";

    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    private HttpUtilXYPro() {
    }

    public void uploadImg(String taskId, String imgName, String imgPath, OnBasicListener onBasicListener){
        UploadImgBean uploadImgBean = new UploadImgBean();
        uploadImgBean.setTask_id(taskId);
        uploadImgBean.setTask_title("一键去背景");
        uploadImgBean.setTask_detail("");
        uploadImgBean.setTask_img(imgName);
        uploadImgBean.setTask_state(0);
        uploadImgBean.setTask_time(TimeUtils.getCurrentTime());
        uploadImgBean.setRobot_type("removebg");
        uploadImgBean.setRobot_id("");
        uploadImgBean.setFinish_time("");
        BasicPostBean basicPostBean = getRealPostBean(uploadImgBean);
        String json = new Gson().toJson(basicPostBean);
        LogUtil.d(TAG, "上传图片：" + URL + "xypro/api/robot/uploadimg");
        LogUtil.d(TAG, "上传图片：" + json);
        // The existence check comes after the JSON is built and logged, so a missing file still
        // costs a signature but sends nothing.
        File imgFile = new File(imgPath);
        if (!imgFile.exists()) {
            onBasicListener.result(false, "图片不存在");
            return;
        }
        // The JSON envelope goes in the form field named json, and the file part uses imgName as
        // both its field name and its file name.
        OkHttpUtils.post()
                .addParams("json", json)
                .addFile(imgName, imgName, imgFile)
                .url(HttpUtilXYPro.URL + "xypro/api/robot/uploadimg")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        onBasicListener.result(false, "图片上传失败");
                        LogUtil.d(TAG, "上传图片失败：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "上传图片成功：" + response);
                        // The response body is passed on unparsed, so the listener decides whether
                        // the server-level result counts as success.
                        onBasicListener.result(true, response);
                    }
                });
    }

    /**
     * 获取真正的请求对象 BasicPostBean
     * @param bodydata 请求体数据
     * @return 带签名头的请求对象
     */
    private BasicPostBean getRealPostBean(Object bodydata){
        BasicPostBean basicPostBean = new BasicPostBean();
        BasicPostBean.HeadBean headBean = new BasicPostBean.HeadBean();
        // 获取签名
        String noncestr = RandomUtil.getRandomString(32);
        String timestamp = System.currentTimeMillis() + "";
        // The command 1001 is set in the head and passed to getSign separately, so both must
        // change together or the signature will not match the head.
        headBean.setCmd(1001);
        String sign = AesUtil.getSign(1001, noncestr, timestamp);
        headBean.setNoncestr(noncestr);
        headBean.setTimestamp(timestamp);
        headBean.setSign(sign);

        basicPostBean.setHead(headBean);
        BasicPostBean.BodyBean bodyBean = new BasicPostBean.BodyBean();
        // The body always starts with errcode 1 and an empty errmsg. bodydata goes into data as
        // is, and Gson serializes it later in uploadImg.
        bodyBean.setErrcode(1);
        bodyBean.setErrmsg("");
        bodyBean.setData(bodydata);
        basicPostBean.setBody(bodyBean);
        return basicPostBean;
    }

    /**
     * 上传成功监听
     */
    public interface OnUploadListener{
        void result(boolean success, String type, String msg);
    }
}
