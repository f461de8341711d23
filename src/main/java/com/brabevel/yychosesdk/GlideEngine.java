package com.brabevel.yychosesdk;

/**
 * 相册图片加载引擎（系统相册自己画缩略图，这里只占位）
 */
public class GlideEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Created lazily without locking. It holds no state.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}
