/*
 * Binds a new phone number to the current user in two steps. The verification button reads the
 * number and starts AppHelper's SMS countdown. bindConfirm then reads the number and code again
 * and sends them, with the session uid, to the bindPhoneNumber API. BindPhoneResultObserver
 * handles the response on the main thread. On success it updates UserSession and the stored
 * account and leaves the screen; otherwise it shows the server's error. The shared phone field
 * carries the number from the request to the observer.
 */
package com.zalratec.mtyl.common.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.BindPhoneNumberInfoBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.PreferenceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 绑定手机号
 */
public class BindPhoneNumberActivity extends BaseSwipeActivity
{
	private TextView verificationCodeButton;
	private EditText  phoneInput, codeInput;

	/**
	 * Re-read in bindConfirm, so the number bound and saved is the field's text at confirm time,
	 * not necessarily the one the code was requested for.
	 */
	String phone ;

	@Override
	protected void requestRuntimePermissions()
	{
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_bind_phone_number);
		verificationCodeButton = findViewById( R.id.tvGetVerificationCode_BindPhoneNumber);
		phoneInput = findViewById( R.id.etNewPhoneNumber_BindPhoneNumber);
		codeInput = findViewById(R.id.etVerificationCode_BindPhoneNumber);
		TextView title = findViewById(R.id.tvActionBarTitle);
		title.setText(R.string.bind_phone_number);
	}

	@Override
	protected void initListener()
	{
		findViewById(R.id.abBackButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		verificationCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendVerificationCode();
			}
		});
	}

	private void sendBindRequest(String smsCode)
	{
		// The observer's result handler dismisses this loading indicator.
		showLoading();
		// The uid is sent as a decimal string alongside the number and the SMS code.
		BindPhoneNumberInfoBean infoBean=new BindPhoneNumberInfoBean(phone,String.valueOf(UserSession.getInstance().getUid()),smsCode);
		ApiClient.getInstance().getApiService().bindPhoneNumber(infoBean)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BindPhoneResultObserver(this));

	}

	private void sendVerificationCode()
	{
		/**
		 * 绑定手机号获取验证码
		 */
		phone = phoneInput.getText().toString().trim();
		AppHelper.startVerificationCountdown(
				phone,
				verificationCodeButton,
				context,
				"xx", "sms", null);
	}

	/**
	 * Public with a single View parameter, the form an XML android:onClick handler needs. An empty
	 * phone or code stops here with a toast and sends no request.
	 */
	public void bindConfirm(View view)
	{
		phone = phoneInput.getText().toString().trim();
		String smsCode = codeInput.getText().toString().trim();
		if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode)) {
			DisplayUtils.showShortToastQuietly(context, R.string.no_information);
			return;
		}
		sendBindRequest(smsCode);
	}

	/**
	 * A static nested class, so it holds the activity explicitly. activity.super() supplies the
	 * enclosing BaseActivity instance that the inner TokenObserver constructor requires.
	 */
	static class BindPhoneResultObserver extends BaseActivity.TokenObserver {
	    /**
	     * @param activity 构造此对象的类
	     */
	    BindPhoneResultObserver(BindPhoneNumberActivity activity) {
	        activity.super();
	        this.activity = activity;
	    }

	    final BindPhoneNumberActivity activity;


	    @Override
	    public void onNext(Object o) {
	        handleBindResult((ResponseBaseBean) o);
	    }

	    public void handleBindResult(ResponseBaseBean loginSuccessBean) {
	        // Dismissed first so the loading indicator closes on both outcomes.
	        activity.dismissLoading();
	        if (loginSuccessBean.getResult()==200) {
	            // On result 200, the new number becomes the login account in the session and in
	            // the stored account preference. The server's info text is shown and the screen
	            // closes.
	            UserSession.getInstance().setLoginAccount(activity.phone);
	            UserSession.getInstance().setPhone(activity.phone);
	            PreferenceHelper.getInstance(activity.context).put("account",activity.phone);
	            DisplayUtils.showLastToast(activity.context, loginSuccessBean.getInfo());
	            activity.onBackPressed();
	        }else{
	            DisplayUtils.showLastToast(activity.context, loginSuccessBean.getError());
	        }
	    }

	}
}
