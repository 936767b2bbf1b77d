/*
 * Builds the Retrofit service used for API calls and attaches the login token and uid to each
 * request. getInstance keeps one shared client and createInstance builds a separate one with a
 * different base URL fallback; both reload the token from preferences first. The static token is
 * read by the interceptor. When a response signals expiry, the interceptor refreshes the token
 * once under the class lock and retries the request. If no refresh is possible, it clears the
 * session, logs out of IM and opens the login screen. Helpers for cache headers, network checks
 * and an SSL socket factory built from a bundled keystore sit alongside.
 */
package com.zalratec.mtyl.common.repository.retrofit;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.bean.UpdateTokenEntity;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.ActivityStack;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity;
import com.orhanobut.logger.Logger;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Shared by all ApiClient objects. It is volatile so that interceptors on OkHttp threads see a
     * value written by getInstance, createInstance, refreshToken or clearToken.
     */
    private static volatile String token = "";
    /**
     * Volatile so the double-checked lock below never hands out a partly built instance.
     */
    private static volatile ApiClient instance;

    /**
     * Re-reads the stored token on every call, even after the singleton exists, so a token saved
     * after login takes effect on the next getInstance. A failed read is printed and the previous
     * token stays.
     */
    public static ApiClient getInstance() {
        try {
            String tokenStored = (String) PreferenceStore.getPreferences(MyApplication.applicationContext).get("token", "");
            token = tokenStored;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new, unshared client on each call, with its own freshly built OkHttpClient; it
     * still shares the static token with the singleton.
     */
    public static ApiClient createInstance() {
        try {
            String tokenStored = (String) PreferenceStore.getPreferences(MyApplication.applicationContext).get("token", "");
            token = tokenStored;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ApiClient(0);
    }


    private ApiService apiService;
    /**
     * The int parameter only tells this constructor apart from the singleton one; its value is
     * ignored. Both constructors read the mtyl.api.base.url system property before using their
     * fallback.
     */
    private ApiClient(int i) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("mtyl.api.base.url", "http://192.168.4.81:17006/api/v1.1/"))
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    private ApiClient() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("mtyl.api.base.url", "https://api.service.example/api/v1.1/"))//正式服
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Copies a stored uid into UserSession on every access, so the uid header reflects the saved
     * login. A value of -1 means none is stored and leaves the session unchanged. The cast
     * requires the preference to hold an int.
     */
    public ApiService getApiService() {
        int uid = (int) PreferenceStore.getPreferences(MyApplication.getInstance()).get("uid", -1);
        if (uid != -1) {//如果本地记录有uid,赋值给内存里的uid
            UserSession.getInstance().setUid(uid);
        }

        return apiService;
    }

    private OkHttpClient httpClient;
    /**
     * Lazily builds this instance's OkHttpClient with a 10 * 1024 * 1024 = 10,485,760 byte disk
     * cache, 70-second read, write and connect timeouts, and the token interceptor.
     */
    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (ApiClient.class) {
                // Specify the max cache size
                Cache cache = new Cache(new File(MyApplication.applicationContext.getCacheDir(), "mtyl-http-cache"), 10 * 1024 * 1024);
                if (httpClient == null) {
                    httpLogInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

                    httpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .readTimeout(70, TimeUnit.SECONDS)
                            .writeTimeout(70, TimeUnit.SECONDS)
                            .connectTimeout(70, TimeUnit.SECONDS)
                            .addInterceptor(tokenInterceptor)
                            .build();
                }
            }
        }

        return httpClient;
    }

    /**
     * Logs the url, connection and headers of a request, then the response time: a gap of
     * 12,500,000 ns between t1 and t2 prints as 12.5ms.
     */
    private Interceptor loggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            Logger.t("retrofit").e(String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers().toString()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
			Logger.t("retrofit").e(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers().toString()));
            return response;
        }
    };

    /**
     * Forwards only lines that contain '{', '}' and ':', so JSON-like bodies are kept and plain
     * header or status lines are dropped.
     */
    private HttpLoggingInterceptor httpLogInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            if (message.contains("{")
                    && message.contains("}")
                    && message.contains(":")) {
                Logger.t("retrofit_http").e(message);
            }
        }
    });

    /**
     * On an expiry response, the refresh runs only if no other thread has already replaced the
     * token this request used. Concurrent expiring requests therefore trigger one refresh, and the
     * rest retry with its result. An empty token never triggers a refresh.
     */
    public Interceptor tokenInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Taken before the request so the later comparison can tell whether the token changed
            // in the meantime.
            String requestToken = token;
            Response response = chain.proceed(chain
                    .request()
                    .newBuilder()
                    .addHeader("token", requestToken)
                    .addHeader("uid", String.valueOf(UserSession.getInstance().getUid()))
                    .build());
            // 如果token过期，重新获取新的Token
            if (!TextUtils.isEmpty(requestToken) && isTokenExpired(response)) {
                // OkHttp requires the previous response to be closed before an application
                // interceptor calls proceed a second time.
                response.close();
                synchronized (ApiClient.class) {
                    if (requestToken.equals(token)) {
                        // refreshToken throws IOException when no refresh is possible; the
                        // exception propagates out of intercept and fails this call.
                        token = refreshToken();
                    }
                }
                Logger.e("new_token");
                // 使用新的token再次发起请求
                return chain.proceed(chain
                        .request()
                        .newBuilder()
                        .addHeader("token", token)
                        .addHeader("uid", String.valueOf(UserSession.getInstance().getUid()))
                        .build());
            }
            return response;
        }
    };

    public Interceptor getTokenInterceptor() {
        return tokenInterceptor;
    }

    /**
     * Only status 401 or 40103 counts as expiry; any other failure passes through unchanged.
     */
    private boolean isTokenExpired(Response response) {
        //当响应码是401或40103时，认为token过期
        return response.code() == 401 || response.code() == 40103;
    }

    /**
     * Exchanges the stored refresh token for a new pair through a synchronous call on the
     * singleton's service; that call also passes through tokenInterceptor. A result code of 200 in
     * the body saves both tokens to preferences and to the static field. A missing refresh token
     * or any other result goes to handleTokenExpired. An empty body throws IOException carrying
     * the HTTP code.
     */
    public String refreshToken() throws IOException {
        String refreshToken = (String) PreferenceStore.getPreferences(MyApplication.applicationContext).get("refresh_token", null);
        if (TextUtils.isEmpty(refreshToken)) {
            return handleTokenExpired();
        }
        UpdateTokenEntity updateTokenEntity = new UpdateTokenEntity();
        updateTokenEntity.setRefresh_token(refreshToken);

        retrofit2.Response<ResponseDataBaseBean<UpdateTokenEntity>> response = getInstance().getApiService().updateToken(updateTokenEntity).execute();
        if (response.body() == null) {
            throw new IOException("Token refresh returned HTTP " + response.code());
        }
        if (response.body().getResult() == 200) {
            token = response.body().getInfo().getToken();
            String token_refresh = response.body().getInfo().getRefresh_token();
            // 保存新的token
            PreferenceStore.getPreferences(MyApplication.applicationContext).put("token", token);
            PreferenceStore.getPreferences(MyApplication.applicationContext).put("refresh_token", token_refresh);
            Logger.e("重新获取_token");
            return token;
        } else {
            return handleTokenExpired();
        }
    }

    /**
     * Resets the session and logs out of IM on the calling thread, then posts the login screen to
     * the main looper because this runs on an OkHttp thread. It always throws, so the failing
     * request ends with an IOException instead of a response.
     */
    private String handleTokenExpired() throws IOException {
        UserSession.getInstance().reset(MyApplication.applicationContext);
        ImManager.getInstance().logout2(true, null);
        Logger.e("Token过期， 重新登录");
        // 在这里处理Token过期的情况
        new Handler(Looper.getMainLooper()).post(() -> startLoginActivity());
        throw new IOException("");
    }

    /**
     * 跳转到登录页面
     */
    private static void startLoginActivity() {

        try {
            Intent  intent = new Intent(MyApplication.applicationContext, OneKeyLoginActivity.class);
            // NEW_TASK is needed because the application context starts the activity outside any
            // activity; the other activities are finished after it starts, and failures are
            // printed and ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             MyApplication.getInstance().startActivity(intent);
            ActivityStack.getInstance().finishAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!isNetworkAvailable()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                Logger.t("retrofit").e("没有网络");
            }

            Response originalResponse = chain.proceed(request);
            if (isNetworkAvailable()) {
                //有网的时候读接口上的@Headers里的配置，你可以在这里进行统一的设置
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + MAX_STALE_SECONDS)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };


    private static final String ONLINE_CACHE_CONTROL = "max-age=0";
    private static final String OFFLINE_CACHE_CONTROL = "only-if-cached, max-stale=86400";

    /**
     * Gives callers a Cache-Control value: max-age=0 while online, which forces revalidation, and
     * only-if-cached with 86,400 seconds of staleness while offline.
     */
    @NonNull
    public static String getCacheControl() {
        return isNetworkAvailable() ? ONLINE_CACHE_CONTROL : OFFLINE_CACHE_CONTROL;
    }

    /**
     * Returns true only for an active network that is both connected and in the CONNECTED state. A
     * null ConnectivityManager or no active network gives false.
     */
    public static boolean isNetworkAvailable() {
        Context context = MyApplication.applicationContext;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }

    /**
     * Sockets from this factory trust only the certificates in the BKS keystore bundled as a raw
     * resource. The stream is closed in finally even when loading fails, and any setup exception
     * is printed and logged instead of rethrown.
     */
    public static SSLSocketFactory createSslSocketFactory(Context context) {
        SSLContext sslContext = null;
        try {
            // 创建一个SSLContext对象
            sslContext = SSLContext.getInstance("TLS");

            // 加载证书文件并创建TrustManagerFactory对象
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore keyStore = KeyStore.getInstance("BKS");
            InputStream inputStream = context.getResources().openRawResource(R.raw.zalratec);
            try {
                keyStore.load(inputStream, "KEYSTORE_PASSWORD".toCharArray());
            } finally {
                inputStream.close();
            }
            trustManagerFactory.init(keyStore);

            // 初始化SSLContext对象
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("SslContextFactory", e.getMessage());
        }

        // 返回SSLSocketFactory对象
        return sslContext.getSocketFactory();
    }

    /**
     * 60 * 60 * 24 = 86,400 seconds, the max-stale value for offline responses.
     */
    private static final long MAX_STALE_SECONDS = 60 * 60 * 24;// read from cache for 24 hour


    /**
     * Empties the shared token, so tokenInterceptor sends an empty token header and skips refresh
     * until getInstance or createInstance reloads the token from preferences.
     */
    public void clearToken() {
        token = "";
    }
}
