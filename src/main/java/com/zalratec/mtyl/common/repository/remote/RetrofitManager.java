package com.zalratec.mtyl.common.repository.remote;

import com.zalratec.mtyl.common.repository.retrofit.ApiClient;

/**
 * The name that some screens use for ApiClient: the same single client and its ApiService.
 */
public class RetrofitManager {

    public static ApiClient getInstance() {
        return ApiClient.getInstance();
    }
}
