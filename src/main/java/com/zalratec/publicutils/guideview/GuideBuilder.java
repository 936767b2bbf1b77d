/*
 * Collects guide settings in package-private fields that Guide reads directly, plus the steps in
 * the order added. build hands this builder itself to the new Guide, so settings changed
 * afterwards still apply at its next layout, draw or touch.
 */
package com.zalratec.publicutils.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的设置：高亮哪个视图、蒙层多深、高亮框的样子、怎样关闭，加上要显示的提示；build 得到 Guide。
 */
public class GuideBuilder {

    /**
     * onShown runs after the overlay is in the window and onDismiss after it is removed; with no
     * listener set, neither is called.
     */
    public interface GuideListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 150;
    int corner;
    int padding;
    int graphStyle;
    boolean overlayTarget;
    boolean outsideTouchable;
    boolean autoDismiss = true;
    /**
     * Zero means no exit animation is started.
     */
    int exitAnimationId;
    GuideListener listener;
    /**
     * Step views are added to the overlay in this order, so later steps are drawn over earlier
     * ones.
     */
    final List<GuideStep> steps = new ArrayList<>();

    /**
     * 要高亮的视图；为 null 时不挖高亮框，提示放在屏幕中间。
     */
    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * 蒙层的不透明度，0 到 255。
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * 高亮框的圆角半径，像素。
     */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /**
     * 高亮框比目标四边各大出的像素。
     */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /**
     * 高亮框的形状：1 圆形，其他为（圆角）矩形。
     */
    public GuideBuilder setHighTargetGraphStyle(int graphStyle) {
        this.graphStyle = graphStyle;
        return this;
    }

    /**
     * 为 true 时蒙层连目标一起盖住，不挖高亮框。
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /**
     * 为 true 时高亮框以外的点按穿过蒙层，交给下面的视图。
     */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /**
     * 为 true（默认）时点按蒙层任何地方都关闭引导；为 false 时只有点按高亮框才关闭。
     */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * 关闭时播放的动画资源，例如 android.R.anim.fade_out。
     */
    public GuideBuilder setExitAnimationId(int exitAnimationId) {
        this.exitAnimationId = exitAnimationId;
        return this;
    }

    public GuideBuilder setGuideListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addGuideStep(GuideStep step) {
        steps.add(step);
        return this;
    }

    /**
     * Each call makes a separate Guide that shares this builder and its step list.
     */
    public Guide build() {
        return new Guide(this);
    }
}
