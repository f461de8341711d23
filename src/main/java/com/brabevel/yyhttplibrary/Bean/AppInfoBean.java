package com.brabevel.yyhttplibrary.Bean;

/**
 * Has no fields, so instances carry no data.
 */
public class AppInfoBean {
}
