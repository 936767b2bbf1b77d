package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider

/**
 * Singleton supplier: each invoke asks DataRepositoryProvider afresh, so the repository is never
 * cached here.
 */
private object SupermarketManageViewModelAllRepository2 : () -> ApiRepository {
    override fun invoke(): ApiRepository {
        return DataRepositoryProvider.getRepository()
    }
}
