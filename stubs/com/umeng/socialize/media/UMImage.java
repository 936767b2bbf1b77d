package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for UMeng share's UMImage: a share's thumbnail, by its web address; a text share has no use for it. */
public class UMImage {
    public UMImage(Context context, String url) {
    }
}
