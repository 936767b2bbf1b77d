/*
 * Collects a home address from two inputs. The user picks a region in SelectRegionActivity2, which
 * returns a FillUserInfo whose province, city, county and home city fields commit later reads, and
 * types the detailed address into a text field. onActivityResult stores the returned bean and
 * shows the region text. commit joins the region and the detail into the home address, checks that
 * a home city and a detail exist, adds the session uid, and posts the bean through fillUserInfo. A
 * reply with result 200 shows a success toast and closes the screen.
 */
package com.zalratec.mtyl.patient.pager.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.FillUserInfo;
import com.zalratec.mtyl.common.bean.UserCenterInfo;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.patient.pager.home.discovery.SelectRegionActivity2;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FillInfoDetailsActivity2 extends BaseSwipeActivity {
    private EditText inputEdit;
    private TextView areaView;

    /**
     * Holds the bean returned by the region selector and stays null until a selection comes back;
     * commit refuses to submit while it is null. This same object is filled further and posted.
     */
    private FillUserInfo userInfo;

    /**
     * Region text from the selector, kept only to show in areaView.
     */
    private String address;

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.personal);
        TextView txtChoose = findViewById(R.id.tv_choose);
        LinearLayout linearLayout = findViewById(R.id.ll_base_phaber);
        linearLayout.setVisibility(View.VISIBLE);
        txtChoose.setText("保存");
        txtChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });

        areaView = findViewById(R.id.select_area);
        inputEdit = findViewById(R.id.et_input);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info_fill2);
        initViews();
    }

    private void commit() {
        if (userInfo == null) {
            Toast.makeText(context, "请点击选择所在地区", Toast.LENGTH_LONG).show();
            return;
        }
        String inputText = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userInfo.getCounty())) {
            userInfo.setCounty("");
            userInfo.setHomeaddress(userInfo.getProvince() + " " + userInfo.getCity() + " " + inputText);
        } else {
            userInfo.setHomeaddress(userInfo.getProvince() + " " + userInfo.getCity() + " " + userInfo.getCounty() + " " + inputText);
        }
        // This join runs in every case and sets the address that is sent. Because a null or empty
        // county was set to "" above, province A, city B and detail X give "A B  X" with two
        // spaces.
        userInfo.setHomeaddress(userInfo.getProvince() + " " + userInfo.getCity() + " " + userInfo.getCounty() + " " + inputText);
        // The home address is always non-empty at this point because of the spaces joined in, so
        // the typed detail text is checked here together with the home city.
        if (TextUtils.isEmpty(userInfo.getHomecity()) || TextUtils.isEmpty(inputText)) {
            Toast.makeText(context, "输入信息不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // The uid is set only after both checks pass, just before the post.
        userInfo.setUid("" + UserSession.getInstance().getUid());
        ApiClient.getInstance().getApiService().fillUserInfo(userInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    // Only result 200 shows the success toast and closes the screen; any other
                    // result leaves it open with the selection kept.
                    public void handleCommitResult(UserCenterInfo info) {
                        if (200 == info.getResult()) {
                            DisplayUtils.showLastToast(context, "提交信息成功！");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AppHelper.showNetworkError(context, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleCommitResult((UserCenterInfo) o);
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void requestRuntimePermissions() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.img_base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // areaView is assigned in initViews, so this must run after that or setOnClickListener
        // throws a NullPointerException.
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRegionSelector();
            }
        });
    }

    private void openRegionSelector() {
        Intent intent = new Intent(context, SelectRegionActivity2.class);
        // Request code 0 is the code onActivityResult matches to take the selection back.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // With RESULT_OK the intent is read without a null check, so the selector must return
            // one. A cancelled pick leaves the previous selection in place.
            if (resultCode == RESULT_OK) {
                // A new pick replaces the whole bean, so fields set by an earlier pick are
                // dropped.
                userInfo = (FillUserInfo) data.getSerializableExtra("data");
                address = data.getStringExtra("address");
                areaView.setText(address);
            }
        }
    }
}
