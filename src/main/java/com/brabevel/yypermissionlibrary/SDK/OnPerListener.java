package com.brabevel.yypermissionlibrary.SDK;

public interface OnPerListener {
    /**
     * allow is true only if every permission was granted; msg is the name prefixed by 已获得 or 未获得.
     */
    void result(boolean allow, String msg);
}
