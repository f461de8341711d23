package com.brabevel.yyscreencutlibrary;

/**
 * EventBus事件：截屏界面已结束，通知宿主回到主界面
 */
public class ShowMainActivity {
    private boolean isFinish;

    /**
     * The flag is fixed at construction.
     */
    public ShowMainActivity(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
