/*
 * Shows the user agreement screen. initData inflates the layout, caches the title and content
 * views and sets a header label. requestRuntimePermissions uses those cached views, so it relies
 * on initData having run first. The back layout's click hands off to onBackPressed.
 */
package com.zalratec.mtyl.common.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.session.UserSession;

public class UserAgreementActivity  extends BaseSwipeActivity{

	private TextView titleView;
	
	private TextView contentView;
		
	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_agreement);

		titleView = (TextView) findViewById(R.id.tvUserArgeementTitle);
		contentView = (TextView) findViewById(R.id.tvUserArgeementContent);

		((TextView)findViewById(2131300155)).setText(R.string.use_agreement);
	}
	
	@Override
	protected void requestRuntimePermissions() {
		// Zero leaves both views as initData left them; any other value, positive or negative,
		// swaps in the doctor job specification title and content.
		if (UserSession.getInstance().getSex2()!=0){
			titleView.setText(R.string.doctor_job_specification_title);
			contentView.setText(R.string.doctor_job_specification_content);
		}
	}

	@Override
	protected void initListener() {
		findViewById(R.id.commony_back_layout2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UserAgreementActivity.this.onBackPressed();
			}
		});
	}
}
