/*
 * Maps any Throwable from a network call to a ResponseThrowable by testing its type in a when
 * expression. HTTP, parsing, connection, SSL and timeout or unknown-host errors each get a fixed
 * ERROR entry. Any other type keeps its own message under code 1000, or falls back to
 * ERROR.UNKNOWN when it has none, and is logged.
 */
package com.zalratec.mtyl.mvvm.common.network

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.orhanobut.logger.Logger
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import retrofit2.HttpException

object ExceptionMapper {

    fun toResponseThrowable(e: Throwable): ResponseThrowable {
        return when (e) {
            is HttpException -> {
                //HTTP错误
                ResponseThrowable(ERROR.HTTP_ERROR, e)
            }
            is JsonParseException, is JSONException, is ParseException, is MalformedJsonException -> {
                //解析错误
                ResponseThrowable(ERROR.PARSE_ERROR, e)
            }
            is ConnectException -> {
                //连接失败
                ResponseThrowable(ERROR.NETWORD_ERROR, e)
            }
            is SSLException -> {
                //证书验证失败
                ResponseThrowable(ERROR.SSL_ERROR, e)
            }
            is SocketTimeoutException -> {
                // SocketTimeoutException and UnknownHostException both map to the same
                // TIMEOUT_ERROR entry.
                ResponseThrowable(ERROR.TIMEOUT_ERROR, e)
            }
            is UnknownHostException -> {
                //连接超时
                ResponseThrowable(ERROR.TIMEOUT_ERROR, e)
            }
            else -> {
                //未知错误
                val throwable = if (e.message.isNullOrEmpty()) {
                    ResponseThrowable(ERROR.UNKNOWN, e)
                } else {
                    // The branch runs only when the message is neither null nor empty, so the
                    // assertion holds. For example, IOException("x") becomes code 1000 with errMsg
                    // "x".
                    ResponseThrowable(1000, e.message!!, e)
                }
                Logger.e(throwable.toString())
                throwable
            }
        }
    }
}
