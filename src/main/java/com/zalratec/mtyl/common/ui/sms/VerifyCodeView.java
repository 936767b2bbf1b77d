/*
 * Shows a six-digit code as six bordered boxes while the digits are really typed into one EditText
 * laid over them. The EditText is added after the row, so it sits on top and takes the touches and
 * the keyboard; its text is transparent and it has no cursor, so only the boxes show the digits.
 * Each text change copies the characters into the boxes and then reports to the listener whether
 * all six are filled.
 */
package com.zalratec.mtyl.common.ui.sms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 短信验证码输入：一排 6 个格子，各显示一位数字；数字输进盖在格子上的透明输入框。填满 6 位时
 * onComplete，删掉一位后 onIncomplete。
 */
public class VerifyCodeView extends FrameLayout {

    public interface InputCompleteListener {
        void onComplete();

        void onIncomplete();
    }

    /**
     * Sets both the number of boxes and the input's maximum length, so the two always agree.
     */
    private static final int CODE_LENGTH = 6;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText input;
    private InputCompleteListener listener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 44dp converted to pixels; it sizes each square box and the input's height, and one
        // eighth of it gives each box's corner radius and its left and right margins.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.parseColor("#CCCCCC"));
            border.setCornerRadius(size / 8f);
            box.setBackground(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, 0, size / 8, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps input at six characters, so afterTextChanged never sees more
        // characters than there are boxes.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setBackground(null);
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every box is rewritten on each change, not only the edited one; with three
                // digits typed, boxes 0 to 2 get them and 3 to 5 are cleared, which also covers a
                // deletion in the middle.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Without a listener the boxes still update; only the notification is skipped.
                if (listener == null) {
                    return;
                }
                // Runs on every change, so while the first five digits are typed onIncomplete is
                // called each time, not only after a deletion, and must be harmless to repeat.
                if (s.length() == CODE_LENGTH) {
                    listener.onComplete();
                } else {
                    listener.onIncomplete();
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * 已输入的数字。
     */
    public String getEditContent() {
        // Reads the hidden input, so the result holds zero to six digits and may be partial.
        return input.getText().toString();
    }
}
