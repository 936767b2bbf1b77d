/*
 * Hosts a web page in a WebView under a native title bar and progress bar, and lets the page call
 * into the app through a JavaScript object named "bridge". requestRuntimePermissions uses the
 * views bound in initData, reads the URL, type and push flag from the launching intent, configures
 * the WebView and loads the initial URL with token and uid headers. The client callbacks keep
 * currentUrl up to date, and back handling compares it with initialUrl to choose between web
 * history and finishing. File pickers opened by the page park their callback in one of two fields
 * until onActivityResult answers it. Bridge methods hand the stored token to the page, send SMS
 * codes, pass endpoint URLs chosen by type to page functions and store registration credentials,
 * some of them only after checking that the page shares the initial URL's origin.
 */
package com.zalratec.mtyl.patient.pager.home.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.SplashActivity;
import com.zalratec.mtyl.common.ui.account.LoginActivity;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.common.uitls.SmsSender;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class H5Activity extends BaseActivity {
    /**
     * Bound in initData; every later method and bridge call assumes it is non-null.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    /**
     * Set once from the intent extra; it is the reference for both the origin check and the
     * first-page test in goBackOrFinish.
     */
    protected String initialUrl;
    /**
     * Starts equal to initialUrl and is then overwritten on each in-WebView navigation and page
     * finish.
     */
    protected String currentUrl;
    public static final String URL_H5 = "url";
    public static final String TYPE = "type";
    public static final String IS_PUSH = "is_push";
    @TypeConstants.TypeDef
    private int type;
    /**
     * Only read from the IS_PUSH extra; the static starters never set it, so it is false for their
     * launches.
     */
    private boolean isPush;
    // 文件选择回调
    private ValueCallback<Uri> filePathCallback;
    /**
     * Holds the array-based callback from onShowFileChooser, while filePathCallback holds the
     * single-Uri callback from the older openFileChooser overloads.
     */
    private ValueCallback<Uri[]> filePathCallbacks;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5);
        webView = findViewById(R.id.mWebView_H5);
        progressBar = findViewById(R.id.mProgressBar);
        titleView = findViewById(R.id.titleView);
        ((ImageView) findViewById(R.id.ivBack)).setImageResource(R.drawable.ic_back_x);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void requestRuntimePermissions() {
        // Cleared here and filled by onReceivedTitle once the page reports its title.
        titleView.setText("");
        initialUrl = getIntent().getStringExtra(H5Activity.URL_H5);
        currentUrl = initialUrl;
        // The value 3 is not in TypeDef, but IntDef is checked only by lint, so any int passes
        // through getIntExtra; an absent extra gives 0.
        type = getIntent().getIntExtra(H5Activity.TYPE, 0);
        isPush = getIntent().getBooleanExtra(IS_PUSH, false);
        if (type == 3) {
            ((ImageView) findViewById(R.id.ivBack)).setImageResource(R.drawable.ic_back);
        }
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Makes the WebView honour the page's viewport meta tag instead of laying out at device
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        // 缩放操作
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // 页面内容兼容
        if (Build.VERSION.SDK_INT >= 21) {
            // The mixed-content setter exists only from API 21, hence the version guard;
            // compatibility mode lets some insecure subresources load on secure pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 在跳转链接时强制在当前WebView中加载，而不是打开浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Records the target before loading so back handling sees the new page even if
                // onPageFinished has not yet fired.
                currentUrl = url;
                // This reload carries no extra headers, so token and uid headers reach only the
                // initial request.
                view.loadUrl(url);
                // Returning true tells the WebView the app has handled the navigation itself.
                return true;
            }

            /**
             * 记录当前页面地址
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                currentUrl = url;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling makes any page with a certificate error fail to load instead of
                // proceeding.
                handler.cancel();
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press keeps the WebView's default long-press handling from
                // running.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // 加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs 0 to 100; the bar is hidden only at exactly 100 and shown again by
                // any lower value on the next load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                new CommonDialog(context).showMessage(R.string.hint, message,
                        0, 0, true, new EmptyDialogCallback());
                // The alert is confirmed at once, so the script resumes while the native dialog is
                // still on screen.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new CommonDialog(context).showConfirm(message, new EmptyDialogCallback() {
                    @Override
                    public void onConfirm() {
                        result.confirm();
                    }

                    @Override
                    public void onCancel() {
                        result.cancel();
                    }
                });
                // Returning true means the JsResult is resolved later by the dialog buttons, which
                // keeps the page's confirm() blocked until the user chooses.
                return true;
            }

            // 接管web标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }

            // These overloads carry no @Override; only WebView implementations that look them up
            // by signature call them, and all three funnel into the same picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Logger.e("openFileChooser 2");
                filePathCallback = valueCallback;
                H5Activity.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType) {
                Logger.e("openFileChooser 1");
                filePathCallback = valueCallback;
                H5Activity.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType, String capture) {

                Logger.e("openFileChooser 3");
                filePathCallback = valueCallback;
                H5Activity.this.openFileChooser();
            }

            // The parameter shadows the field name only in spelling; it is stored in
            // filePathCallbacks, and returning true promises the WebView that the callback will be
            // answered.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Logger.e("openFileChooser 4:" + filePathCallback.toString());
                filePathCallbacks = filePathCallback;
                H5Activity.this.openFileChooser();
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.e("HTML => " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        if (TextUtils.isEmpty(initialUrl)) {
            showErrorDialog("链接有误！", true);
            return;
        }
        HashMap<String, String> extraHeaders = new HashMap<>();
        // A missing token is sent as an empty string.
        extraHeaders.put("token", (String) PreferenceStore.getPreferences(MyApplication.applicationContext).get("token", ""));
        // The stored uid is turned into text by concatenation, so a missing value is sent as "-1".
        extraHeaders.put("uid", (PreferenceStore.getPreferences(MyApplication.getInstance()).get("uid", -1) + ""));
        webView.loadUrl(initialUrl, extraHeaders);
        webView.addJavascriptInterface(new JsBridge(), "bridge");
        Logger.e(initialUrl);
    }

    /**
     * 判断页面地址与初始链接是否同源
     */
    private boolean isInitialOrigin(String url) {
        // An empty page URL or an empty initial URL never counts as the same origin.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(initialUrl)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri initial = Uri.parse(initialUrl);
        // Scheme and host compare case-insensitively, but ports compare exactly; getPort returns
        // -1 when a URL has no explicit port, so an explicit 443 does not match an omitted one.
        return sameIgnoreCase(page.getScheme(), initial.getScheme())
                && sameIgnoreCase(page.getHost(), initial.getHost())
                && page.getPort() == initial.getPort();
    }

    private static boolean sameIgnoreCase(String a, String b) {
        // Treats two nulls as equal, so two URLs that both lack a host still match on that part.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    //加载一个文件选择器
    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        // Request code 0 is what onActivityResult tests to recognise this picker's result.
        startActivityForResult(Intent.createChooser(i, "上传文件"), 0);
    }

    //当WebView调用onShowFileChooser、openFileChooser后选择文件时回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        // Runs the base class's handling first; the callbacks are answered afterwards.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // On success both callbacks are answered if both are pending; with no data the
            // single-Uri callback gets null while the array callback gets an array holding one
            // null.
            if (resultCode == RESULT_OK) {
                if (filePathCallback != null) {
                    Uri result = data == null ? null : data.getData();
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                }
                if (filePathCallbacks != null) {
                    Uri result = data == null ? null : data.getData();
                    filePathCallbacks.onReceiveValue(new Uri[]{result});
                    filePathCallbacks = null;
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                } else if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(null);
                    filePathCallbacks = null;
                }
            }
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            } else if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * Launches without IS_PUSH, so back handling follows web history rather than opening
     * SplashActivity.
     */
    public static void startActivity(Context context, String url, @TypeConstants.TypeDef int type) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(URL_H5, url);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Used when the caller needs the RESULT_OK that onRegisterSuccessAB sets before finishing.
     */
    public static void startActivityForResult(Activity activity, String url, @TypeConstants.TypeDef int type, int requestCode) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra(URL_H5, url);
        intent.putExtra(TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * web返回页面或者finish
     */
    private void goBackOrFinish() {
        // Compares trimmed strings, so URLs differing only by surrounding whitespace count as the
        // first page and the activity finishes even if the WebView has history.
        if (!initialUrl.trim().equals(currentUrl.trim())) { // 不相等时，代表不是第一个页面
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            // 如果是第一个页面
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Shared by the title-bar icon, the system back key and the page's appGoBack call, so all
     * three behave alike.
     */
    private void handleBack() {
        if (isPush) {
            // A push-launched page returns to SplashActivity instead of walking web history.
            startActivity(new Intent(this, SplashActivity.class), true);
        } else {
            goBackOrFinish();
        }
    }

    /**
     * 恢复当前webview
     */
    @Override
    protected void onResume() {
        // Forwards the lifecycle to the WebView so its timers and media resume with the activity;
        // failures are only printed.
        super.onResume();
        try {
            if (webView != null)
                webView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前webview停顿
     */
    @Override
    protected void onPause() {
        // Pauses the WebView alongside the activity; a thrown exception is printed and does not
        // stop the pause.
        super.onPause();
        try {
            if (webView != null)
                webView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two values select which page function verificationPhoneVerificationCode calls; the
     * annotation has source retention and is enforced only by lint.
     */
    public static class TypeConstants {
        /**
         * 注册
         */
        public static final int TYPE_REGISTER = 1;
        /**
         * 找回密码
         */
        public static final int TYPE_RETRIEVE_PASSWORD = 2;

        @IntDef({TYPE_REGISTER, TYPE_RETRIEVE_PASSWORD})
        @Retention(RetentionPolicy.SOURCE)
        public @interface TypeDef {
        }
    }

    class JsBridge {
        @JavascriptInterface
        public void jsGetToken() throws IOException {
            // Read with a null default, so with no stored token the page receives the text null
            // inside the quotes.
            String token = (String) PreferenceStore.getPreferences(MyApplication.applicationContext).get("token", null);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The origin check must run inside the posted runnable because getUrl has to
                    // be called on the UI thread.
                    if (!isInitialOrigin(webView.getUrl())) {
                        return;
                    }
                    // The token is pasted into a single-quoted JavaScript literal and passed to
                    // the page's appSetToken function.
                    webView.loadUrl("javascript:appSetToken('" + token + "')");
                }
            });
        }

        @JavascriptInterface
        public void appGoBack() {
            // Runs the same back logic as the native controls.
            handleBack();
        }

        @JavascriptInterface
        public void obtainVerificationCode(String phoneNumber) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isInitialOrigin(webView.getUrl())) {
                        return;
                    }
                    // Sends the code only when the current page shares the initial URL's origin;
                    // the last argument is passed through unchanged.
                    SmsSender.sendSmsCode(phoneNumber, context, "xx");
                }
            });
        }

        @JavascriptInterface
        public void verificationPhoneNumberAvailable(String phoneNumber) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Builds a call to the page's phoneNumberIsExists function with an endpoint
                    // URL whose account query is the raw phone number; the page performs the
                    // lookup.
                    String url = "javascript:phoneNumberIsExists('https://api.service.example/api/v1.1/user/account?account=" + phoneNumber + "')";
                    webView.loadUrl(url);
                    Logger.e(url);
                }
            });
        }

        @JavascriptInterface
        public void verificationIDCardAvailable(String idCardNumber) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passes the ID card number unencoded as the idcard query of the endpoint URL
                    // handed to idcardIsExists.
                    webView.loadUrl("javascript:idcardIsExists('https://api.service.example/api/v1.1/user/idcard?idcard=" + idCardNumber + "')");
                }
            });
        }

        @JavascriptInterface
        public void verificationPhoneVerificationCode(String phoneNumber, String verificationCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //下面这种是隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the focused view's window token before the page
                    // continues.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Both arguments go unread; only the launch type picks the page function and
                    // endpoint, and any other type, including the default 0, does nothing further.
                    switch (type) {
                        case TypeConstants.TYPE_REGISTER:
                            webView.loadUrl("javascript:registerTo('https://api.service.example/api/v1.1/user/register')");
                            break;
                        case TypeConstants.TYPE_RETRIEVE_PASSWORD:
                            webView.loadUrl("javascript:retrievePassword('https://api.service.example/api/v1.1/user/restloginpwd/verifycode')");
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // 注册成功
        @JavascriptInterface
        public void onRegisterSuccessAB(final String phoneNumber, final String password) {
            // Stores the account and password in UserSession, then returns RESULT_OK to the
            // activity that started this one, for same-origin pages only.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isInitialOrigin(webView.getUrl())) {
                        return;
                    }
                    UserSession.getInstance().setLoginAccount(phoneNumber);
                    UserSession.getInstance().setPassword(password);
                    setResult(RESULT_OK, new Intent(context, LoginActivity.class));
                    finish();
                    // The transition must follow finish so it applies to this activity's exit
                    // animation.
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            });
        }

        @JavascriptInterface
        public void onFailed(String msg) {
            // Only logs the page's message; no UI is shown.
            Logger.e(msg);
        }

        // 找回密码成功
        @JavascriptInterface
        public void onRetrievePasswordSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hands an intent targeting LoginActivity to the base class's onBackPressed
                    // overload rather than this class's handleBack.
                    onBackPressed(new Intent(context, LoginActivity.class));
                }
            });
        }
    }
}
