/*
 * Shows or hides the soft keyboard through the system InputMethodManager.
 */
package com.zalratec.publicutils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的弹出与收起。
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 让输入框取得焦点并弹出软键盘。
     */
    public static void showSoftInput(Context context, EditText editText) {
        // The field is made focusable first because requestFocus does nothing on a view that
        // cannot take focus, and the keyboard is then shown for the focused field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard with no extra conditions.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
