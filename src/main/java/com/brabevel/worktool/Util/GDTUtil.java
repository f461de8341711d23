/*
 * Holds one process-wide mutable flag, false until some code sets it.
 */
package com.brabevel.worktool.Util;

public class GDTUtil {

    public static boolean isOnStoreUpdate = false;
}
