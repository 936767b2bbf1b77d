package com.tencent.smtt.export.external.interfaces;

/** Stand-in for Tencent X5's SslErrorHandler: cancels a page load whose certificate failed. */
public interface SslErrorHandler {
    void cancel();
}
