/*
 * Holds a process-wide list of big emojicons in a lazily created singleton. getEmojiconList
 * returns the live list itself, so anything added to it is seen by every caller.
 */
package com.zalratec.mtyl.common.im;

import com.hyphenate.easeui.domain.EaseEmojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天中可用的大表情
 */
public class EmojiconProvider {

    private static EmojiconProvider instance;

    private final List<EaseEmojicon> emojicons = new ArrayList<>();

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized EmojiconProvider getInstance() {
        if (instance == null) {
            instance = new EmojiconProvider();
        }
        return instance;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojicons;
    }
}
