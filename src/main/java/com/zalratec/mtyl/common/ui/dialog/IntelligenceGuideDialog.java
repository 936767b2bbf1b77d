/*
 * Shows a bottom-anchored dialog whose layout holds a tag container that callers fill and read
 * through getTagContainer. The constructor inflates the layout and binds the container. On every
 * window focus change the window is resized like the other bottom dialogs: full screen width, with
 * height capped at 60% of the screen. setListener stores a callback for tag selection.
 */
package com.zalratec.mtyl.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import co.lujun.androidtagview.TagContainerLayout;

import com.zalratec.mtyl.R;

public class IntelligenceGuideDialog extends Dialog {

    public interface OnTagSelectListener {
        void onTagSelected(String selectedTags);
    }

    private TagContainerLayout tagContainer;
    private Context context;
    private OnTagSelectListener listener;

    public IntelligenceGuideDialog(@NonNull Context context) {
        // Uses the DialogStylewhite theme, unlike the DialogStyle theme of the age and patient
        // dialogs.
        super(context, R.style.DialogStylewhite);
        this.context = context;
        initView();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    public void setListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    private void initView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_intelligence_guide_dialog,null);
        setContentView(mView);
        tagContainer = mView.findViewById(R.id.selected_tags);
    }

    /**
     * The container is bound in the constructor, so this returns the view found under
     * selected_tags as soon as the dialog exists.
     */
    public TagContainerLayout getTagContainer() {
        return tagContainer;
    }

    private void adjustWindowSize() {
        Window window = getWindow();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // 宽度填满屏幕
        params.width = metrics.widthPixels;
        // 高度自适应内容
        int contentHeight = window.getDecorView().getHeight();
        // On a 1600 px tall screen the cap is 960 px. A 1200 px window is clamped to 960, and a
        // 700 px one is left as it is.
        if (contentHeight >= (int) (0.6 * metrics.heightPixels)) {
            params.height = (int) (0.6 * metrics.heightPixels); // 最大高度60%屏幕
        }
        // 设置显示位置
        params.y = 0;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the sizing on every focus change, gained or lost, once the decor view has a
        // real height to compare.
        adjustWindowSize();
    }


}
