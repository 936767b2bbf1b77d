/*
 * Shows a PACS image viewer for one check in a full-screen X5 WebView from the Tencent smtt SDK.
 * onCreate chains two requests, a viewer token and then the hospital's support parameters, and
 * from them picks the URL to load. A separate request decides whether a video button appears and
 * which URLs it hands to the video screen. It also checks whether the X5 core is loaded and, if
 * not, shows a dialog that either restarts the app or sends the user back. Both subscriptions
 * share one CompositeDisposable, disposed in onDestroy before the WebView is destroyed.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.bean.HospitalSupportParamsInfoBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.bean.TokenInfoBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.uitls.ActivityStack;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.bean.CheckReportVideoInfoBean;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * PACS 阅片
 */

public class CTActivity extends Activity {

    /**
     * Intent keys written by startActivity and read back in onCreate.
     */
    public static final String HOSPITAL_ID="hospital_id";
    public static final String CHECK_ID="check_id";
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Null until the video request reports a positive count; handed to CTVideoActivity as the
     * "videos" extra.
     */
    private ArrayList<String> videoUrls;
    private MMKV kvStore;
    /**
     * Collects both request subscriptions so onDestroy can cancel them with one call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * @param hospital_id 医院ID
     * @param check_id  检查ID
     */
    public static void startActivity(Context context, String hospital_id,String check_id){

        Intent intent=new Intent(context,CTActivity.class);
        intent.putExtra(HOSPITAL_ID,hospital_id);
        intent.putExtra(CHECK_ID,check_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ct);
        this.kvStore = MMKV.defaultMMKV();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Registered with the app's activity stack so exitApp can close it; removed again in
        // onDestroy.
        ActivityStack.getInstance().addActivity(this);
        View backView=findViewById(R.id.ivBack);
        ImageView refreshImg=(ImageView) findViewById(R.id.ivRefresh);
        ImageView videoImgView=(ImageView) findViewById(R.id.ivVideo_ct);
        webView=(WebView)findViewById(R.id.mWebView);
        progressBar=findViewById(R.id.mProgressBar);

        String  hospital_id=getIntent().getStringExtra(HOSPITAL_ID);
        String check_id=getIntent().getStringExtra(CHECK_ID);

        // 设置背景色
        webView.setBackgroundColor(ContextCompat.getColor(this,android.R.color.transparent));
        webView.setBackgroundResource(R.color.black);
        // A one-element array lets the anonymous Function store the token and the Observer read
        // it, since a plain local would have to be effectively final. It stays empty if the token
        // step never succeeds.
        final String[] token = {""};
        ApiService apiService = ApiClient.getInstance().getApiService();
        // The parameter request only starts after the token response passes the check below, so
        // the token exists before any URL that needs it is built.
        apiService.getPacsToken(hospital_id,check_id)
                .flatMap(new Function<ResponseDataBaseBean<TokenInfoBean>, ObservableSource<ResponseDataBaseBean<HospitalSupportParamsInfoBean>>>() {
                    @Override
                    public ObservableSource<ResponseDataBaseBean<HospitalSupportParamsInfoBean>> apply(ResponseDataBaseBean<TokenInfoBean> tokenInfoBeanResponseDataBaseBean) throws Exception {
                        // Any result other than 200 aborts the chain with the server's error text,
                        // which reaches onError below.
                        if (tokenInfoBeanResponseDataBaseBean.getResult()!=200){
                            throw new Exception(tokenInfoBeanResponseDataBaseBean.getError());
                        }

                        // Written on the io thread; showViewer reads it only after observeOn has
                        // moved the next item to the main thread.
                        token[0] = tokenInfoBeanResponseDataBaseBean.getInfo().getToken();

                        return apiService.getHospitalSupportParams(hospital_id);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseDataBaseBean<HospitalSupportParamsInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseDataBaseBean<HospitalSupportParamsInfoBean> hospitalSupportParamsInfoBeanResponseDataBaseBean) {
                        showViewer(hospitalSupportParamsInfoBeanResponseDataBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Any failure in the chain, including a non-200 token result, shows a
                        // network error and closes the viewer.
                        AppHelper.showNetworkError(CTActivity.this, e);
                        finish();

                    }

                    @Override
                    public void onComplete() {

                    }


                    void showViewer(ResponseDataBaseBean<HospitalSupportParamsInfoBean> hospitalSupportParamsInfoBeanResponseDataBaseBean){
                        // Fallback URL carrying only the org and check ids, with no token; used
                        // unless the parameters select the hospital's own service.
                        String url = String.format("https://pacs-viewer.example/WebDcmviewer/dcmviewer.html?" +
                                "org_code=%s&" +
                                "check_id=%s" ,hospital_id,check_id);

                        // Example: result 200 and PACS_TRANS_MODE 2 with hospital H1, check C9 and
                        // token t give the hospital's service URL plus
                        // ?org_code=H1&check_id=C9&token=t; any other result or mode keeps the
                        // fallback.
                        if (hospitalSupportParamsInfoBeanResponseDataBaseBean.getResult() == 200
                                &&hospitalSupportParamsInfoBeanResponseDataBaseBean.getInfo().getPACS_TRANS_MODE()==2) {
                            url = hospitalSupportParamsInfoBeanResponseDataBaseBean.getInfo().getPACS_HOSPITAL_SVC_URL() + String.format("?" +
                                    "org_code=%s&" +
                                    "check_id=%s&" +
                                    "token=%s", hospital_id, check_id, token[0]);

                        }
                        if (webView!=null) {
                            webView.loadUrl(url);
                            // The token is masked only in the log line; the loaded URL keeps it.
                            Logger.e("阅片 >>  "+url.replace("token=" + token[0], "token=***"));
                        }
                    }
                });
        // Settings and clients are set synchronously here; the chain's main-thread callback cannot
        // run until onCreate returns, so loadUrl always sees them in place.
        initWebSettings();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误交由默认处理
                super.onReceivedSslError(view, handler, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {

                // Example: progress 40 shows the bar at 40; 100 hides it until the next load
                // reports progress.
                if (i==100){
                    progressBar.setVisibility(View.GONE);
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow mirrors onBackPressed: web history first, then finish.
                if (webView.canGoBack()) {
                    webView.goBack();
                }else
                    finish();
            }
        });

        refreshImg.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });



        videoImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(CTActivity.this,CTVideoActivity.class);
                // The code makes this icon visible only after filling videoUrls from a positive
                // count.
                intent.putExtra("videos",videoUrls);
                startActivity(intent);
                // Zero animation ids turn off the transition into the video screen.
                overridePendingTransition(0,0);
            }
        });

        /**
         * 判断影片信息
         */
        apiService.getCheckReportVideos(hospital_id,check_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseDataBaseBean<CheckReportVideoInfoBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseDataBaseBean<CheckReportVideoInfoBean> vResponseBaseBean) {

                        updateVideos(vResponseBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Only a 200 result with a positive count changes anything; a zero count,
                    // another result or an error (onError is empty) leaves the icon and videoUrls
                    // as they were.
                    void updateVideos(ResponseDataBaseBean<CheckReportVideoInfoBean> vResponseBaseBean){
                        if (vResponseBaseBean.getResult()==200){
                            if (vResponseBaseBean.getInfo().getCount()>0){
                                videoImgView.setVisibility(View.VISIBLE);
                                videoUrls=vResponseBaseBean.getInfo().getVideos();

                            }
                        }
                    }

                });

        /**
         * X5内核
         */
        if ( webView.getX5WebViewExtension()==null){

            // A null X5 extension means the X5 core is not in use. decodeInt returns 0 for a
            // missing key, so the restart prompt can appear until onConfirm stores 1; after that
            // this branch shows the in-progress message instead.
            int test = kvStore.decodeInt("x5_initTest");

            // The restart prompt appears only when the application reports the X5 download
            // finished and the flag is not yet 1; otherwise the informational dialog below.
            if(MyApplication.getInstance().isX5DownloadFinish() && test!=1) {
                CommonDialog commonDialog = new CommonDialog(this);
                // 首次安装使用需加载PACS阅片器插件，插件安装成功，需要关闭APP重新启动以生效。
                commonDialog.showConfirm("首次安装使用时需加载PACS阅片器插件，插件安装成功，需要关闭APP重新启动以生效。", new CommonDialog.DialogCallback() {
                    @Override
                    public void onOk() {
                        onBackPressed();
                    }

                    @Override
                    public void onConfirm() {

                        // The flag is stored before exitApp so later launches do not offer the
                        // restart again.
                        kvStore.encode("x5_initTest",1);

                        ActivityStack.getInstance().exitApp();
                    }

                    @Override
                    public void onCancel() {
                        onBackPressed();
                    }

                    @Override
                    public void onDismiss() {

                    }

                }, "立即重启", "以后再说");
            }else{

                CommonDialog commonDialog = new CommonDialog(this);

                // Of this dialog's callbacks only onOk acts, sending the user back through
                // onBackPressed.
                commonDialog.showConfirm("首次安装使用时需加载PACS阅片器插件，插件正在安装中，请稍后重试。", new CommonDialog.DialogCallback() {
                    @Override
                    public void onOk() {
                        onBackPressed();
                    }

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                },true, true);

            }

        }else {
            Logger.e("X5浏览内核 x5WebViewExtension != null");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings(){
        // Called before the clients are set and before any URL loads, so every page sees these
        // settings.
        WebSettings webSettings  = webView.getSettings();
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        webSettings.setSupportZoom(true); //设置是否支持缩放
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放
        webSettings.setSupportMultipleWindows(false); //是否允许多窗口
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setDomStorageEnabled(true); //DOM Storage
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(this.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes each load go to the network rather than reuse cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A value of 1 is MIXED_CONTENT_NEVER_ALLOW, which keeps HTTP resources out of HTTPS
            // pages.
            webSettings.setMixedContentMode(1); // 不允许混合内容
        }
    }

    @Override
    public void onBackPressed() {

        // System back walks the viewer's web history before leaving the screen.
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops pending callbacks from calling loadUrl or touching views after the
        // WebView is destroyed below.
        disposables.dispose();
        ActivityStack.getInstance().removeActivity(this);
        webView.clearCache(true);
        webView.clearHistory();

        // destroy comes after the cache and history calls because those need a live WebView.
        webView.destroy();
        System.gc();
        super.onDestroy();

    }
}
