package com.tencent.smtt.export.external.interfaces;

/** Stand-in for Tencent X5's SslError: the certificate error of a page load (the app only passes it on). */
public interface SslError {
}
