package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider

/**
 * Supplies the shared ApiRepository by asking DataRepositoryProvider on every invocation.
 */
private object AllRepositoryProvider : () -> ApiRepository {
    override fun invoke() = DataRepositoryProvider.getRepository()
}
