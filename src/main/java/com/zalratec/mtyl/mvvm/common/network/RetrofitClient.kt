/*
 * Builds one shared Retrofit whose OkHttp client adds token and uid headers to each request. When
 * a reply's code is 401 or 40103, it refreshes the token synchronously and retries once.
 * TokenHolder owns the current token, first read from preferences, and the single RetrofitClient
 * that client returns. Constructing that client runs init, which fills the companion fields that
 * createService uses. A successful refresh writes the new token to memory and preferences, while a
 * failed one resets the session, opens the login screen and throws IOException so the original
 * call fails.
 */
package com.zalratec.mtyl.mvvm.common.network

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.MyApplication
import com.zalratec.mtyl.common.bean.UpdateTokenEntity
import com.zalratec.mtyl.common.im.ImManager
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ActivityStack
import com.zalratec.mtyl.common.uitls.PreferenceStore
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity
import com.orhanobut.logger.Logger
import java.io.File
import java.io.IOException
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求连接封装
 */

class RetrofitClient {

    /**
     * Kotlin objects start on first access, so the saved token is read and the client is built the
     * first time either field is touched. The interceptor reads token on every send.
     */
    private object TokenHolder {
        /**
         * When no token is saved, the default is the empty string.
         */
        var token = PreferenceStore.getPreferences(MyApplication.applicationContext).get("token", "") as String?
        val client = RetrofitClient()
    }

    /**
     * 86400 seconds is one day, the max-stale allowed when offline.
     */
    private val cacheMaxAge = 86400L

    private val offlineCacheControl = "only-if-cached, max-stale=$cacheMaxAge"

    private val onlineCacheControl = "max-age=0"

    /**
     * 清除token
     */
    fun clearToken() {
        // Once cleared, requests send an empty token header until a refresh sets a new value.
        TokenHolder.token = null
    }

    //region netWork
    companion object {

        /**
         * These are assigned in init, so each RetrofitClient that is constructed overwrites them.
         */
        private lateinit var tokenInterceptor: Interceptor
        private lateinit var loggingInterceptor: Interceptor
        private lateinit var httpLoggingInterceptor: HttpLoggingInterceptor
        private lateinit var retrofit: Retrofit

        val client: RetrofitClient get() = TokenHolder.client
    }

    /**
     * Online this yields "max-age=0"; offline it yields "only-if-cached, max-stale=86400".
     */
    val cacheControl: String
        get() = if (isNetworkAvailable()) {
            onlineCacheControl
        } else {
            offlineCacheControl
        }

    init {
        // Both attempts read TokenHolder.token at send time, so the retry carries whatever
        // refreshAccessToken stored.
        tokenInterceptor = Interceptor { chain ->
            val request = chain.request()
                    .newBuilder()
                    .addHeader("token", TokenHolder.token ?: "")
                    .addHeader("uid", UserSession.getInstance().uid.toString())
                    .build()
            val response = chain.proceed(request)
            if (isUnauthorized(response)) {
                response.close()
                // Runs a blocking call on this thread. If the refresh fails it throws IOException,
                // which leaves this interceptor and fails the caller's request. If no refresh
                // token is stored, nothing changes and the retry reuses the old token.
                refreshAccessToken()
                // chain.request() is the unmodified original request, so the headers are not
                // doubled. The retry's response is returned as it is, even if it is still
                // unauthorized.
                val newRequest = chain.request()
                        .newBuilder()
                        .addHeader("token", TokenHolder.token ?: "")
                        .addHeader("uid", UserSession.getInstance().uid.toString())
                        .build()
                // The first response is closed before the retry is sent.
                chain.proceed(newRequest)
            } else {
                response
            }
        }

        httpLoggingInterceptor = HttpLoggingInterceptor(JsonBodyLogger)
        loggingInterceptor = NetworkLogInterceptor

        // The base URL comes from the system property mtyl.api.base.url when it is set, otherwise
        // from the built-in default.
        retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("mtyl.api.base.url", "https://api.clinic-service.example/api/v1.1/"))
                .client(buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        // -1 is the default meaning no stored uid, and UserSession is left untouched in that case.
        val uid = PreferenceStore.getPreferences(MyApplication.getInstance()).get("uid", -1) as Int
        if (uid == null || uid != -1) {
            UserSession.getInstance().setUid(uid)
        }
    }

    fun <T> createService(service: Class<T>): T {
        // Retrofit builds a proxy implementing the interface, and the elvis operator turns a null
        // result into a RuntimeException.
        return retrofit.create(service) ?: throw RuntimeException("Api service is null!")
    }

    /**
     * 构建 OkHttpClient 实对象
     * @return okHttpClient
     */

    private fun buildHttpClient(): OkHttpClient {
        // The cache lives in the app cache directory and is capped at 1024*1024*10 = 10,485,760
        // bytes.
        val cacheFile = File(MyApplication.applicationContext.cacheDir, "mtyl-http-cache")
        val cache = Cache(cacheFile, 1024 * 1024 * 10)
        // At BODY level the interceptor passes headers and bodies line by line to JsonBodyLogger.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        // All three timeouts are 70 seconds, and tokenInterceptor is the only interceptor added.
        return OkHttpClient.Builder()
                .cache(cache)
                .readTimeout(70, TimeUnit.SECONDS) // read timeout
                .writeTimeout(70, TimeUnit.SECONDS) // write timeout
                .connectTimeout(70, TimeUnit.SECONDS) // connect timeout
                .addInterceptor(tokenInterceptor)
                .build()
    }

    /**
     * Interceptor
     */
    private val cacheInterceptor = Interceptor { chain ->
        var request = chain.request()
        // When offline, FORCE_CACHE makes OkHttp answer only from the cache, and it returns 504
        // when nothing is cached.
        if (!isNetworkAvailable()) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build()
            Logger.t("retrofit").e("没有网络")
        }
        val response = chain.proceed(request)
        if (isNetworkAvailable()) {
            response.newBuilder()
                    .header("Cache-Control", request.cacheControl().toString())
                    .removeHeader("Pragma")
                    .build()
        } else {
            // When offline, the response is marked usable from cache while up to 86400 seconds
            // stale.
            response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + cacheMaxAge)
                    .removeHeader("Pragma")
                    .build()

        }
    }

    /**
     * 构建SSL验证
     * Builds SSL Socket Factory for the client. You have to apply your own certificate.
     *
     * @return a pre-built SSL Socket Factory
     */
    private fun buildSslSocketFactory(context: Context): SSLSocketFactory? {
        // Loads a BKS keystore from the raw resource and builds trust managers from it, so the
        // returned factory trusts that store's certificates. The catch only logs what goes wrong.
        var sslContext: SSLContext? = null
        try {
            sslContext = SSLContext.getInstance("TLS")

            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            val keyStore = KeyStore.getInstance("BKS")
            val ins = context.resources.openRawResource(R.raw.zalratec)

            // The finally block closes the resource stream whether load succeeds or throws.
            try {
                keyStore.load(ins, "KEYSTORE_PASSWORD".toCharArray())
            } finally {
                ins.close()
            }

            tmf.init(keyStore)
            sslContext.init(null, tmf.trustManagers, null)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("SslContextFactory", e.message)
        }

        return sslContext?.socketFactory
    }

    /**
     * 判断是否需要重新请求网络
     */
    private fun isUnauthorized(response: Response): Boolean {
        // Either code makes tokenInterceptor refresh and retry.
        return (response.code() == 401 || response.code() == 40103)
    }

    /**
     * 请求网络，刷新token
     */
    private fun refreshAccessToken(): String? {
        // Sends the stored refresh token through RetrofitManager's apiService. A null body or a
        // result other than 200 sends the user to login, which throws. On success the new token
        // goes to TokenHolder and preferences. An empty refresh token skips all of this and
        // returns "".
        Logger.e("Token过期，需要重新获取")
        var token: String? = null
        val preferences = PreferenceStore.getPreferences(MyApplication.applicationContext)
        val refreshToken  = preferences.get("refresh_token", null) as String?

        if (!TextUtils.isEmpty(refreshToken)) {
            val child = UpdateTokenEntity()
            child.refresh_token = refreshToken
            val call = RetrofitManager.getInstance().apiService.updateToken(child)
            // execute blocks until the reply arrives, and an IOException from it propagates out
            // through tokenInterceptor.
            val response = call.execute()
            val commonClientResponse = response.body()
            if (commonClientResponse == null || commonClientResponse.result != 200) {
                redirectToLogin()
            } else {
                // If info is null, the token becomes null, and the interceptor then sends an empty
                // header.
                TokenHolder.token = commonClientResponse.info?.token
                PreferenceStore.getPreferences(MyApplication.applicationContext).put("token", commonClientResponse.info?.token)
                // If info or its refresh_token is null, the current refresh token is stored again.
                val newRefreshToken = commonClientResponse.info?.refresh_token?.toString() ?: refreshToken
                PreferenceStore.getPreferences(MyApplication.applicationContext).put("refresh_token", newRefreshToken)
                token = commonClientResponse.info?.token
                return token //重新请求网路

            }
        }

        return ""
}

    /**
     * 跳转到登录页面
     */
    private fun redirectToLogin(): String {
        // Clears the user session, logs out of IM, starts the login screen and finishes the other
        // activities. It then always throws, so it never returns a String.
        UserSession.getInstance().reset(MyApplication.applicationContext)
        ImManager.getInstance().logout2(true, null)
        try {
            val intent = Intent(MyApplication.applicationContext, OneKeyLoginActivity::class.java)
            // NEW_TASK is needed because the activity is started from the application context
            // rather than an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MyApplication.getInstance().startActivity(intent)
            ActivityStack.getInstance().finishAllActivities()
        } catch (e: Exception) {
        }

        // Because this is a plain IOException with a message, ExceptionMapper maps it through its
        // else branch to code 1000 with that message.
        throw IOException("身份验证过期")
    }

    /**
     * 判断网络是否可用
     */
    fun isNetworkAvailable(): Boolean {
        // activeNetworkInfo is null when there is no default network. The result is true only when
        // the network reports it is connected and its state is CONNECTED.
        val connectivityManager = MyApplication.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        return info != null && info.isConnected && info.state == NetworkInfo.State.CONNECTED
    }
    //endregion
}
