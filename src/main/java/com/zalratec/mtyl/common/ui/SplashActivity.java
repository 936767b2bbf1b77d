/*
 * Decides the first screen at launch. If the stored privacy flag is false, a privacy dialog is
 * shown whose callback continues to navigateNext; otherwise navigateNext runs at once.
 * navigateNext opens StartingPagerActivity when is_start_main is set. If it is not set, it shows a
 * full-screen ViewPager with a permission dialog, and confirming that dialog stores the flag and
 * requests runtime permissions.
 */
package com.zalratec.mtyl.common.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.zalratec.mtyl.common.adapter.SplashPagerAdapter;
import com.zalratec.mtyl.common.uitls.PermissionRequestDialog;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.common.uitls.PrivacyProtocolDialog;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity {

    static {
        // Runs once at class load, before any instance exists, to let compat widgets use vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private MMKV mmkv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mmkv = MMKV.defaultMMKV();
        ImmersionBar.with(this).transparentStatusBar().init();

        // The stored value comes back as Object and is cast, defaulting to false; this class only
        // reads the flag and never writes it.
        Boolean acceptPrivacy = (Boolean) PreferenceStore.getPreferences(this)
                .get("privacy_protocol_accept", false);
        if (!acceptPrivacy) {
            new PrivacyProtocolDialog(this, () -> navigateNext());
        } else {
            navigateNext();
        }
    }

    private void navigateNext() {
        Boolean isStartMain = (Boolean) PreferenceStore.getPreferences(this)
                .get("is_start_main", false);
        // Once the permission dialog has been confirmed, later launches skip the pager and go
        // straight to StartingPagerActivity.
        if (isStartMain) {
            startActivity(new Intent(this, StartingPagerActivity.class));
            finish();
        } else {
            ViewPager vp = new ViewPager(this);
            vp.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(vp);
            vp.setAdapter(new SplashPagerAdapter(this, vp));

            // Cancel leaves the flag false, so the pager and the dialog appear again on the next
            // launch.
            new PermissionRequestDialog(this, new PermissionRequestDialog.PermissionCallback() {
                @Override
                public void onConfirm() {
                    PreferenceStore.getPreferences(SplashActivity.this).put("is_start_main", true);
                    requestPermissions();
                }

                @Override
                public void onCancel() {
                    // 不做处理
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void requestPermissions() {
        // Runtime permission requests exist from API 23; on older versions nothing is requested
        // here. Results return under request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            }, 1);
        }
    }
}
