/*
 * Runs one form for three password jobs: changing the login password with the old one, resetting
 * it by the stored account, and setting or changing the security password. The intent's "type"
 * extra and the UPDATE_SECURITY_PASSWORD flag choose the mode. update reads and trims the fields,
 * checks the network, then routes to a validator that stops at the first failing rule with a toast
 * or else calls UpdatePasswordPresenter. The presenter reports back through the View2 callbacks,
 * where updateSuccess closes the screen, and onDestroy clears its pending requests.
 */
package com.zalratec.mtyl.common.ui.setting.update.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;
import com.zalratec.publicutils.ValidateUtils;

public class UpdatePasswordActivity extends BaseSwipeActivity implements UpdatePasswordContract.View2 {

	private TextView titleView;
	
	private LinearLayout newPasswordLayout;
	
	private EditText oldPasswordEdit;
	
	private EditText newPasswordEdit;
	
	private EditText newPassword2Edit;
	
	private String oldPassword;
	
	private String newPassword;
	
	private String newPassword2;
	
	private Button updateButton;
	
	/**
	 * Read from the "type" extra, -1 when absent. 0 hides the new-password group; 1 is the only
	 * value that requires and sends the old login password, and every other value takes the reset
	 * path.
	 */
	private int type;
	
	public static final String UPDATE_SECURITY_PASSWORD = "update_security_password";
	/**
	 * Set from the intent in requestRuntimePermissions; false selects the login password flow.
	 */
	private boolean isSecurityPassword;

	/**
	 * Created in requestRuntimePermissions, so update and onDestroy depend on that call having
	 * run.
	 */
	private UpdatePasswordPresenter presenter;
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_update_password);

		type = getIntent().getIntExtra("type", -1);

		initViews();
	}

	private void initViews(){
		titleView = (TextView) findViewById(R.id.tvCommonyTitleName);
		newPasswordLayout = (LinearLayout) findViewById(R.id.allNewPassword);
		oldPasswordEdit = (EditText) findViewById(R.id.etOldPassword);
		newPasswordEdit = (EditText) findViewById(R.id.etNewPassword);
		newPassword2Edit = (EditText) findViewById(R.id.etNewPassword2);
		updateButton = (Button) findViewById(R.id.btnUpdate);
		
		if (type == 0){
			newPasswordLayout.setVisibility(View.GONE);
		}else{
			newPasswordLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void requestRuntimePermissions() {
		isSecurityPassword = getIntent().getBooleanExtra(UPDATE_SECURITY_PASSWORD, false);

		if(!isSecurityPassword){
			titleView.setText(R.string.setting_login_password);
		}
		else{
			titleView.setText(R.string.setting_security_password);
			// A state other than 1 means no security password is recorded yet, since the presenter
			// sets 1 after a successful set. The form therefore switches to set mode with a
			// confirm button.
			if(UserSession.getInstance().getSecPwdState() != 1){
				newPasswordLayout.setVisibility(View.GONE);
				updateButton.setText(R.string.confirm);
			}
		}

		presenter = new UpdatePasswordPresenter(this);

	}

	@Override
	protected void initListener() {
		findViewById(R.id.commony_back_layout2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdatePasswordActivity.this.onBackPressed();
			}
		});
	
	}

	public void update(View view){

		oldPassword = oldPasswordEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		newPassword2 = newPassword2Edit.getText().toString().trim();
		
		// The network check comes after reading the fields but before any validation, so an
		// offline user sees only the network toast.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.net_no_available));
			return;
		}

		if(!isSecurityPassword)
			updateLoginPassword();
		else
			submitSecurityPassword();
	}

	private void submitSecurityPassword() {
		if(UserSession.getInstance().getSecPwdState() != 1)
			setSecurityPassword();
		else
			updateSecurityPassword();
	}
	
	private void updateSecurityPassword(){
		if (TextUtils.isEmpty(oldPassword)){
			DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.input_old_password));
			return;
		}

		// Checks run in a fixed order and the first failure wins: emptiness, then mismatch, then
		// ValidateUtils. Example: "abc123" and "abc124" get the mismatch toast without reaching
		// the strength check.
		if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPassword2)){
			DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.input_new_password));
			return;
		}
		//新密码输入不一致
		if (!newPassword.equals(newPassword2)){
			DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.password_different));
			return;
		}

		if (!ValidateUtils.isValidPassword(newPassword)) {
			DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.password_no1));
			return;
		}

		presenter.updateSecurityPassword(oldPassword, newPassword);
	}

	private void setSecurityPassword() {
		if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPassword2)){
			DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.input_new_password));
			return;
		}

		if (!newPassword.equals(newPassword2)){
			DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.password_different));
			return;
		}

		if (!ValidateUtils.isValidPassword(newPassword)) {
			DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.password_no1));
			return;
		}

		presenter.setSecurityPassword(newPassword);
	}

	private void updateLoginPassword(){
		// The old password is demanded only when type is 1; with type -1 or 0 an empty old field
		// passes.
		if (TextUtils.isEmpty(oldPassword) && type == 1){
			DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.input_old_password));
			return;
		}

		if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPassword2)){
			DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.input_new_password));
			return;
		}
		//新密码输入不一致
		if (!newPassword.equals(newPassword2)){
			DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.password_different));
			return;
		}

		if (!ValidateUtils.isValidPassword(newPassword)) {
			DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.password_no1));
			return;
		}

		// The arguments go new before old, matching the presenter's signature. Any type other than
		// 1 resets instead, using the "account" preference, or an empty string when none is
		// stored.
		if(type == 1){
			presenter.updateLoginPassword(newPassword, oldPassword);
		}else{
			String account = (String) PreferenceStore.getPreferences(context).get("account", "");
			presenter.resetLoginPassword(newPassword, account);
		}
	}

	@Override
	public void showLoading2() {
		super.showLoading();
	}

	@Override
	public void dismissLoading2() {
		super.dismissLoading();
	}

	@Override
	public void showMsg(String msg) {
		DisplayUtils.showLastToast(context, msg);
	}

	/**
	 * Dismisses loading before leaving, because the presenter's success branches for the login and
	 * set flows leave it showing.
	 */
	@Override
	public void updateSuccess() {
		dismissLoading2();
		onBackPressed();
	}

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * Opens the screen in security-password mode with no type extra, so type is -1 and the
	 * new-password group stays visible unless the security state hides it.
	 */
	public static void startActivityUpdatePassword(Context context){
		Intent intent = new Intent(context, UpdatePasswordActivity.class);
		intent.putExtra(UPDATE_SECURITY_PASSWORD, true);

		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		presenter.unsubscribe();
		super.onDestroy();
	}
}
