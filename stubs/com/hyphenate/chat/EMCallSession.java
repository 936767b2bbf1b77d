package com.hyphenate.chat;

/** Stand-in for the Hyphenate chat SDK's EMCallSession: the call in progress and the extension it was made with. */
public class EMCallSession {
    private final String ext;

    EMCallSession(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }
}
