package com.brabevel.worktool.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.List;

public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    public interface EditMethod {
        void edit(String text);
    }

    public interface OnMenuClickListener {
        void click(int pos);
    }

    /**
     * Only name is read by buttomMenuDialog.
     */
    public static class MenuBean {
        private int img;
        private String name;
        private Object tag;

        public MenuBean(int img, String name, Object tag) {
            this.img = img;
            this.name = name;
            this.tag = tag;
        }
    }

    /**
     * 输入框弹窗，type为1时是普通文本
     */
    public void edit(Context context, int type, String title, String msg, String hint, String defText, final EditMethod editMethod) {
        final EditText editText = new EditText(context);
        // Any type other than 1 gives a numeric-only field.
        editText.setInputType(type == 1 ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
        editText.setHint(hint);
        editText.setText(defText);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The input is trimmed, so whitespace-only text arrives as "".
                        editMethod.edit(editText.getText().toString().trim());
                    }
                })
                .show();
    }

    /**
     * 底部菜单，isSys为true时用系统弹窗（非Activity也能弹出）
     */
    public void buttomMenuDialog(Context context, List<MenuBean> menuBeanList, final OnMenuClickListener onMenuClickListener, boolean cancelable, boolean isSys) {
        String[] names = new String[menuBeanList.size()];
        for (int i = 0; i < names.length; i++) {
            // Items keep list order, so the index passed to click() is the position in
            // menuBeanList.
            names[i] = menuBeanList.get(i).name;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onMenuClickListener.click(which);
                    }
                })
                .create();
        if (isSys) {
            // Showing outside an Activity needs an overlay window type. From Android O on, only
            // TYPE_APPLICATION_OVERLAY is allowed, and either type needs the overlay permission.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }
}
