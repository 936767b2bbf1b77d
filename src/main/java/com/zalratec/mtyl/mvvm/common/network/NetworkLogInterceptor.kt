/*
 * Logs each request's URL, connection and headers before passing it down the chain. It then logs
 * the response's URL, elapsed time and headers under the "retrofit" tag, and returns the response
 * unchanged.
 */
package com.zalratec.mtyl.mvvm.common.network

import com.orhanobut.logger.Logger
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 网络接口调用Logger
 */
object NetworkLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val t1 = System.nanoTime()
        Logger.t("retrofit").e(String.format("Sending request %s on %s%n%s",
                request.url(),
                chain.connection(),
                request.headers().toString())
        )

        val response = chain.proceed(request)

        val t2 = System.nanoTime()
        // The nanoTime difference divided by 1e6 gives milliseconds. For example, 12,500,000 ns
        // prints as "12.5ms".
        Logger.t("retrofit").e(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                response.request().url(),
                (t2 - t1) / 1e6,
                response.headers().toString()))

        return response
    }
}
