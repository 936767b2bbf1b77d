/*
 * Displays the app's version details and lets the user ask for an update. initData inflates the
 * layout, binds its views and sets the screen title. requestRuntimePermissions then fills in the
 * fixed version and build-date text, and flags a newer version when the stored update info
 * differs. The check row defers to UpdateManager and the back row to onBackPressed.
 */
package com.zalratec.mtyl.common.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.helper.UpdateManager;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.orhanobut.logger.Logger;

public class VersionInfoActivity extends BaseSwipeActivity {
	
	private TextView versionCodeView;
	
	private TextView versionCode2View;
	
	private TextView versionDateView;

	private RelativeLayout checkVersionLayout;
	
	private TextView newVersionView;
	
	private LinearLayout backLayout;
	
	private TextView titleView;
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_version_info);

		versionCodeView = (TextView) findViewById(R.id.tvVersionCode);
		versionCode2View = (TextView) findViewById(R.id.tvVersionCode2);
		versionDateView = (TextView) findViewById(R.id.tvVersionDate);
		checkVersionLayout = (RelativeLayout) findViewById(R.id.arlCheckVersion);
		backLayout = (LinearLayout) findViewById(R.id.commony_back_layout2);
		titleView = (TextView) findViewById(R.id.tvCommonyTitleName);
		newVersionView = (TextView) findViewById(R.id.tvNewVersion);
		
		titleView.setText(getString(R.string.version));
	}
	
	@Override
	protected void requestRuntimePermissions() {
		versionCodeView.setText("1.5.96");
		versionCode2View.setText("1.5.96");
		versionDateView.setText("2021-10-13");
		try {
			// The literal is the receiver, so a null stored version does not throw here: equals
			// returns false and the new-version notice is shown. A stored version that differs in
			// any character also shows the notice; only an identical string leaves the view
			// untouched.
			if (!"1.5.96".equals(SelectionStore.getInstance().getUpdateInfo().getVersion())){
				newVersionView.setText(getString(R.string.has_new_version));
			}
		} catch (Exception e) {
			Logger.e("获取版本信息异常 >> " + e.getMessage());
			e.printStackTrace();
		}
	}

	private boolean isUpdateRequired() {
		return false;
	}
	
	@Override
	protected void initListener() {
		checkVersionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateManager.getInstance().checkUpdate(VersionInfoActivity.this);
			}
		});

		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VersionInfoActivity.this.onBackPressed();
			}
		});
	}
}
