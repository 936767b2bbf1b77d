/*
 * Hands callers the shared ApiRepository, built on first use from DataRepository's own shared
 * instance.
 */
package com.zalratec.mtyl.mvvm.common.provider

import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.data.DataRepository

/**
 * DataRepository 提供
 */
object DataRepositoryProvider {

    fun getRepository(): ApiRepository {
        return ApiRepository.getInstance(DataRepository.getOrCreateInstance())

    }
}
