/*
 * Callback reporting whether an operation succeeded, together with a message.
 */
package com.brabevel.worktool.inteface;

public interface OnBasicListener {

    void result(boolean success, String message);
}
