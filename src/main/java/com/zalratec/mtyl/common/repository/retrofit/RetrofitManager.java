package com.zalratec.mtyl.common.repository.retrofit;

/**
 * The name that many screens use for ApiClient: the same single client and its ApiService.
 */
public class RetrofitManager {

    public static ApiClient getInstance() {
        return ApiClient.getInstance();
    }
}
