/*
 * Decides where the app goes from its launch screen. initData records the start time, then does
 * one of three things: it opens system settings when there is no network, starts autoLogin when a
 * stored identity_type exists, or posts MSG_SPLASH_TIMEOUT directly. Region and department XML
 * loading is started on every branch. autoLogin replays the stored credentials through the login
 * API, and AutoLoginObserver turns the response into a handler message. The handler waits out
 * minSplashDuration and calls startActivity(), which uses splashDone to choose between role-based
 * navigation after a login and plain MainActivity. Each one-argument startActivity call also
 * finishes this screen.
 */
package com.zalratec.mtyl.common.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.base.ui.BaseStartingActivity;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.bean.LoginInfoBean;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.callback.StatusCallback;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AesUtils;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 启动界面
 */
public class StartingPagerActivity extends BaseStartingActivity 
{
	/**
	 * The two messages differ in one respect: MSG_SPLASH_TIMEOUT sets splashDone, which makes
	 * startActivity() skip the login branch and open MainActivity. MSG_LOGIN_TIMEOUT is posted
	 * only after an auto login returns result 200.
	 */
	private static final int MSG_SPLASH_TIMEOUT = 1;
	private static final int MSG_LOGIN_TIMEOUT = 2;

	/**
	 * Request code for the system settings screen opened when no network is available;
	 * onActivityResult matches on it.
	 */
	private static final int REQUEST_CODE_NETWORK = 1;

	/**
	 * 是否完成splash.
	 */
	private boolean splashDone;

	/**
	 * Splash启动开始时间
	 */
	private long startTime;

	/**
	 * Splash引导页最短时间(毫秒)
	 */
	private int minSplashDuration = 1;

	/**
	 * Holds the stored identity_type, or -1 when none is stored, and -1 skips auto login.
	 * startActivity() later overwrites it with a value derived from the user's roles.
	 */
	private int identityType;

	String account;
	String password;
	/**
	 * Set by AutoLoginObserver on every response, successful or not; navigateAfterLogin reads the
	 * user status from it.
	 */
	LoginSuccessBean loginInfo;


	/**
	 * Both cases wait until more than minSplashDuration ms have passed since startTime and re-post
	 * themselves every 100 ms until then. With the value 1, a message handled 0 or 1 ms after
	 * initData is retried once 100 ms later and then proceeds.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what)
			{
  				case MSG_SPLASH_TIMEOUT:
					// Set before the time check, so even a retried splash message reaches
					// startActivity() with splashDone true and opens MainActivity.
					splashDone = true;
					if(System.currentTimeMillis() - startTime > minSplashDuration)
						startActivity();
					else
						handler.sendEmptyMessageDelayed(MSG_SPLASH_TIMEOUT, 100);
					break;
				case MSG_LOGIN_TIMEOUT:
					if (System.currentTimeMillis() - startTime > minSplashDuration)
						startActivity();
					else
						handler.sendEmptyMessageDelayed(MSG_LOGIN_TIMEOUT, 100);
					break;

			}
		}
	};

	@Override
	protected void requestRuntimePermissions()
	{
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_starting_pager);
		ImmersionBar.with(this).transparentStatusBar().init();
		startTime = System.currentTimeMillis();
		// Yields -1 when identity_type was never stored; the cast assumes the stored value is an
		// int.
		identityType = (int) PreferenceStore.getPreferences(this).get("identity_type",-1);
		Logger.e(identityType+"用户类型");
		// With no network the settings screen opens and the flow resumes in onActivityResult; no
		// message is posted on this branch.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			DisplayUtils.showShortToastQuietly(context, R.string.net_no_available);
			startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE_NETWORK);
		}else if (identityType!=-1){
			autoLogin();//自动登录获取用户信息
		}else{
			handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
		}
		// XML loading starts on every branch, including the no-network one.
		initConfig();
	}

	@Override
	protected void initListener()
	{
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Logger.e(requestCode+","+resultCode);
		if(REQUEST_CODE_NETWORK == requestCode)
		{
			// The 3000 ms sleep runs on a background thread so the UI thread is not blocked while
			// the connection comes up after settings. The network check and any autoLogin then run
			// back on the UI thread.
			new Thread(){
				@Override
				public void run() {
					try {
						Thread.sleep(3000);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(NetworkUtils.isNetworkAvailable(context)){
									autoLogin();//自动登录获取用户信息
								}else{
									DisplayUtils.showLastToast(context,"请联网后重试");
									finish();
								}
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}


	private void initConfig()
	{
		parseXmlConfig();
	}

	/**
	 * 解析xml配置
	 */
	private void parseXmlConfig()
	{
		// With a null callback, nothing here waits for or reacts to the load result.
		XmlParseUtils.getInstance().loadRegions(this, (StatusCallback) null);
		XmlParseUtils.getInstance().loadDepartments(this, (StatusCallback) null);
	}

	@SuppressLint("NewApi")
	public void startActivity()
	{
		/**
		 * 如果activity销毁的话,这里不做操作
		 */
		if(isDestroyed())
			return ;
		// The login branch needs a stored identity type and splashDone still false; in this file
		// that is only the MSG_LOGIN_TIMEOUT path. Every other path opens MainActivity.
		if(-1!=identityType && !splashDone){
			UserSession.getInstance().setAuthorized(true);
			// Roles are checked in order: any of 2, 6, 7 or 9 gives 1, otherwise 3 gives 2,
			// otherwise 0. For example, roles [3, 6] yield 1 because the first test already
			// matches. The result is stored through setSex.
			if(UserSession.getInstance().getRoles2().contains(2) || UserSession.getInstance().getRoles2().contains(6)|| UserSession.getInstance().getRoles2().contains(7)|| UserSession.getInstance().getRoles2().contains(9)){
				identityType=1;
			}else if(UserSession.getInstance().getRoles2().contains(3)){
				identityType=2;
			}else {
				identityType=0;
			}
			UserSession.getInstance().setSex(identityType);
			navigateAfterLogin();
		}else{
			startActivity(new Intent(this, MainActivity.class));
			Logger.e("startLoginActivity()");
		}
	}

	private void navigateAfterLogin() {
		// Falls back to the splash message, which sets splashDone and so ends in MainActivity
		// instead of returning here.
		if(loginInfo==null){
			handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
		}else{
			// User status 3 sets login_state to false, so the next launch's autoLogin skips the
			// request. It then opens OneKeyLoginActivity and shows the account_no_use message.
			if(loginInfo.getInfo().getUser().getStatus()==3){
				PreferenceStore.getPreferences(this).put("login_state",false);
				startActivity(new Intent(context, OneKeyLoginActivity.class), true);
				DisplayUtils.showLongToastQuietly(context, getString(R.string.account_no_use));
			}else {
				PreferenceStore.getPreferences(context).put("login_state",true);
				startActivity(new Intent(context, MainActivity.class), true);
			}
		}
	}


	//自动登录请求
	private void autoLogin() {
		// Auto login needs login_state true and a stored uid other than -1; otherwise the splash
		// path runs.
		boolean loginState = (boolean) PreferenceStore.getPreferences(this).get("login_state", false);
		int uid = (int) PreferenceStore.getPreferences(this).get("uid", -1);
		Logger.e(""+loginState+"登录状态,uid>"+uid);
		if (loginState&&-1!=uid) {
			UserSession.getInstance().setUid(uid);
			account = (String) PreferenceStore.getPreferences(this).get("account", null);
			password = (String) PreferenceStore.getPreferences(this).get("password", null);
			// The stored password is decrypted with one key and re-encrypted with another before
			// sending. The observer later decrypts it with the second key and keeps the plain text
			// in UserSession. If a step throws, password keeps whatever value it held at that
			// point.
			if(!TextUtils.isEmpty(password)){
				try {
					password = AesUtils.getInstance().decrypt(password, "PLACEHOLDER_KEY1");
					password=AesUtils.getInstance().encrypt(password, "PLACEHOLDER_KEY2");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Logger.e(account+"------>>>******");
			if (!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(password)){
				// A saved hospital selection is restored into UserSession from its JSON before the
				// login request is sent.
				String userInfo = (String) PreferenceStore.getPreferences(context).get("hospital_payment_select_auto", null);
				if (!TextUtils.isEmpty(userInfo)){
					HospitalBean.InfoEntity infoBean = new Gson().fromJson(userInfo, HospitalBean.InfoEntity.class);
					UserSession.getInstance().setSelectedHospital(infoBean);
				}
				LoginInfoBean infoBean=new LoginInfoBean(account,password);
				ApiClient.getInstance().getApiService().login(infoBean)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new AutoLoginObserver());
			}else{
				// A missing account or password skips the request and continues to MainActivity
				// through the splash message.
				handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
			}
		}else{
			handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		// Each one-argument launch from this screen finishes it, so the launch screen does not
		// stay on the back stack. The transition animation is set after startActivity and finish
		// so it applies to this switch.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@Override
	public void onDestroy()
	{
		// Dropping pending messages stops the 100 ms retries from navigating after the screen is
		// gone. startActivity() also checks isDestroyed for a message already being handled.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		if(!ImManager.getInstance().isLoggedIn()){
			/**
			 * 若未登录，则直接退出
			 */
			finish();
		}else{
			super.onBackPressed();
		}

	}

	/**
	 * Inner (non-static) class, so it can reach the outer activity's fields; activity is an
	 * explicit reference to that same instance.
	 */
	class AutoLoginObserver extends BaseActivity.TokenObserver {

	    /**
	     * 自动登录的结果
	     */
	    AutoLoginObserver() {
	        super();
	        this.activity = StartingPagerActivity.this;
	    }

	    final StartingPagerActivity activity;


	    @Override
	    public void onNext(Object o) {
	        // The cast assumes the login call emits LoginSuccessBean.
	        handleLoginResult((LoginSuccessBean) o);
	    }

	    public void handleLoginResult(LoginSuccessBean loginSuccessBean) {
	        // Stored before the result check, so it is set even on failure. A failure still ends
	        // in MainActivity because the splash message is posted.
	        this.activity.loginInfo =loginSuccessBean;
	        if (200 == loginSuccessBean.getResult()) {
	            LoginSuccessBean.InfoEntity info =  loginSuccessBean.getInfo();
	            Logger.e(loginSuccessBean.toString());
	            UserSession session = UserSession.getInstance();
	            session.setAuthorized(true);
	            session.setVerified(true);
	            session.loadUserInfo(info);
	            session.setLoginAccount(this.activity.account);
	            try {
	                session.setPassword(AesUtils.getInstance().decrypt(this.activity.password,"PLACEHOLDER_KEY2"));
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            session.setLoginInfo(loginSuccessBean);
	            // Token and uid are saved so the next launch's autoLogin finds a uid;
	            // navigateAfterLogin writes login_state afterwards.
	            PreferenceStore.getPreferences(this.activity.context).put("token",loginSuccessBean.getInfo().getToken());
	            PreferenceStore.getPreferences(this.activity.context).put("uid",info.getUser().getId());
	            this.activity.handler.sendEmptyMessage(MSG_LOGIN_TIMEOUT);
	        }else{
	            this.activity.handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
	            DisplayUtils.showLastToast(this.activity.context, loginSuccessBean.getError());
	        }
	    }

	    @Override
	    public void onError(Throwable throwable) {
	        // A network error shows a message and still continues to MainActivity through the
	        // splash message.
	        this.activity.dismissLoading();
	        AppHelper.showNetworkError(this.activity.context, throwable);
	        this.activity.handler.sendEmptyMessage(MSG_SPLASH_TIMEOUT);
	    }
	}
}
