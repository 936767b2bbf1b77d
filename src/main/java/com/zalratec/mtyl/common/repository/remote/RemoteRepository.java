package com.zalratec.mtyl.common.repository.remote;

import com.zalratec.mtyl.common.repository.retrofit.ApiClient;

/**
 * The name that the hospital record screens use for ApiClient: the same single client and its ApiService.
 */
public class RemoteRepository {

    public static ApiClient getInstance() {
        return ApiClient.getInstance();
    }
}
