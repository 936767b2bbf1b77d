package com.hyphenate.easeui.domain;

/** Stand-in for EaseUI's EaseEmojicon: an emoticon, known by its identity code. */
public class EaseEmojicon {
    private final String identityCode;

    public EaseEmojicon(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getIdentityCode() {
        return identityCode;
    }
}
