/*
 * Builds one OkHttpClient when the class loads and hands it out through the single instance, so
 * every caller shares its connection pool and timeouts.
 */
package com.zalratec.mtyl.common.uitls;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 不经过接口层的直接下载（如版本信息文件）共用的一个 OkHttpClient。
 */
public class HttpClientHolder {

    private static final HttpClientHolder INSTANCE = new HttpClientHolder();

    /**
     * A call fails after 15 s without a connection or 30 s without data.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private HttpClientHolder() {
    }

    public static HttpClientHolder getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
