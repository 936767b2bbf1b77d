/*
 * Forwards only the lines from HttpLoggingInterceptor that contain "{", "}" and ":" to the
 * "retrofit" log tag, so most non-JSON lines are not logged.
 */
package com.zalratec.mtyl.mvvm.common.network

import com.orhanobut.logger.Logger
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Json格式Logger
 */
object JsonBodyLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        if (message.contains("{") && message.contains("}") && message.contains(":")) {
            Logger.t("retrofit").e(message)
        }
    }
}
