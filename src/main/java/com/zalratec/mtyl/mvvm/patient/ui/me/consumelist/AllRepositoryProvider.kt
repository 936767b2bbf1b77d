package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider

/**
 * Singleton function object that returns the ApiRepository from DataRepositoryProvider.
 */
object AllRepositoryProvider : () -> ApiRepository {
    /**
     * Each call asks DataRepositoryProvider again rather than caching the repository here.
     */
    override operator fun invoke(): ApiRepository = DataRepositoryProvider.getRepository()
}
