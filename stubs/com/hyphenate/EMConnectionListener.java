package com.hyphenate;

/** Stand-in for the Hyphenate chat SDK's EMConnectionListener: told when the IM login connects. */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
