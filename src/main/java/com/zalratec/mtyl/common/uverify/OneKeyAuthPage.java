/*
 * Sets up the one-key login authorization page on the verify helper. A custom full-screen layout
 * supplies back, SMS login, registration and password login actions, and a UI config hides the
 * built-in nav bar, logo, slogan, switch link and checkbox. configure first drops any layout or
 * view configs still registered, so repeated calls do not stack them. The host activity from
 * AuthPageBase starts every follow-up screen and receives the results of the two screens started
 * for a result.
 */
package com.zalratec.mtyl.common.uverify;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.ui.account.LoginActivity;
import com.zalratec.mtyl.common.ui.account.RegisterActivity;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * @ClassName: OneKeyAuthPage
 * @Description: 一键登录UI设置
 */
public class OneKeyAuthPage extends AuthPageBase {

    public OneKeyAuthPage(Activity activity, UMVerifyHelper verifyHelper) {
        super(activity, verifyHelper);
    }

    @Override
    public void configure() {
        verifyHelper.removeAuthRegisterXmlConfig();
        verifyHelper.removeAuthRegisterViewConfig();

        // Sensor portrait allows both portrait directions; on API level 26 only, BEHIND makes the
        // page follow the orientation of the activity beneath it.
        int authPageScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == 26) {
            authPageScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Back quits the helper's login page and then finishes the host activity,
                        // closing both screens.
                        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                verifyHelper.quitLoginPage();
                                activity.finish();
                            }
                        });
                        View textView = findViewById(R.id.tv_switch);
                        // SMS login is started for a result, which reaches the host activity's
                        // onActivityResult with request code 1003.
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, SmsLoginActivity.class);
                                activity.startActivityForResult(intent, 1003);
                            }
                        });
                        View register_btn = findViewById(R.id.register);
                        // Registration is started without asking for a result.
                        register_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.startActivity(new Intent(activity, RegisterActivity.class));
                            }
                        });
                        View resetPwd = findViewById(R.id.tv_pass_login);
                        // Starts LoginActivity for a result with request code 1002, using the
                        // bottom push animations for the transition.
                        resetPwd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivityForResult(intent, 1002);
                                activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                            }
                        });
                    }
                }).build());

        // The transparent status bar with LAYOUT_FULLSCREEN lets the page draw under the status
        // bar. The number field is left-aligned and offset 194 down and 38 across, and the login
        // button keeps a 38 margin on each side. Background, logo, button background and
        // animations are passed by resource name.
        verifyHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setLightColor(true)
                .setLogBtnText("本机号码一键登录")
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSize(20)
                .setNumberSize(25)
                .setNumFieldOffsetY(194)
                .setNumberLayoutGravity(Gravity.LEFT)
                .setNumberFieldOffsetX(38)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity","out_activity")
                .setAuthPageActOut("in_activity","out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("mytel_app_launcher")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setLogBtnMarginLeftAndRight(38)
                .setScreenOrientation(authPageScreenOrientation)
                .create());
    }
}
