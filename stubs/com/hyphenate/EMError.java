package com.hyphenate;

/** Stand-in for the Hyphenate chat SDK's EMError: the reasons the app tells apart on a disconnect. */
public class EMError {
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
}
