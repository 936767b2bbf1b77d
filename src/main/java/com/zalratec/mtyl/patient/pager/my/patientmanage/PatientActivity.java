/*
 * Lists the logged-in user's patients in a RecyclerView and, when opened through the static
 * startActivityForResult helper, lets the user pick one to return. initData decides select mode
 * from the "select" extra and builds the adapter. requestRuntimePermissions either sends a user
 * who isn't logged in to the one-key login screen or fetches the list. loadPatients is the single
 * fetch path and runs again from onActivityResult when the login, add-patient, bind-card or edit
 * screens return RESULT_OK. The adapter field is shared by the load callback, which fills it, and
 * the item click listener, which reads from it.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity;
import com.zalratec.mtyl.patient.adapter.PatientListAdapter2;
import com.zalratec.mtyl.patient.bean.PatientListBean;
import com.zalratec.mtyl.patient.guide.GuideTipTwo;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;
import com.zalratec.publicutils.guideview.Guide;
import com.zalratec.publicutils.guideview.GuideBuilder;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

/**
 * 我的就诊人列表
 */
public class PatientActivity extends BaseSwipeActivity {

    /**
     * Request code of the static helper; the caller gets the picked patient under "patientInfo" in
     * its onActivityResult with this code.
     */
    public static final int SELECT_PATIENT = 0x02;

    /**
     * Request code of the login screen started when the user isn't logged in.
     */
    public static final int REQUEST_CODE = 0;
    public static final int REQUEST_CODE_BIND_MEDICAL_CARD = 3;
    public static final int REQUEST_CODE_UPDATE_PATIENT_INFO = 4;
    public static final int REQUEST_CODE_ADD_PATIENT = 5;

    /**
     * Created in initData and filled by loadPatients; initListener registers on it, so initData
     * must have run first.
     */
    PatientListAdapter2 adapter;

    private boolean selectMode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_patient_list);
        TextView titleView = findViewById(R.id.tvTitle);
        // Select mode needs the extra's value to be exactly "select"; any other value, or none,
        // opens plain management.
        if ("select".equals(getIntent().getStringExtra("select"))) {
            selectMode = true;
            titleView.setText(R.string.select_patient);
        } else {
            selectMode = false;
            titleView.setText(R.string.patient_manage);
        }

        RecyclerView recyclerView = findViewById(R.id.rvPatientList_My);
        // The override only sets the params for child views that have none: width wraps content,
        // height matches the parent.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        adapter = new PatientListAdapter2(this, selectMode);
        // Stable ids keep item identity across setData calls, which holds only if the adapter
        // gives the same patient the same id each time.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void requestRuntimePermissions() {
        // 判断是否登录
        if (!AppHelper.isLoggedIn()) {
            // 处理未登录逻辑
            startActivityForResult(new Intent(PatientActivity.this, OneKeyLoginActivity.class), REQUEST_CODE);
            Logger.e("startLoginActivity()");
        } else {
            // This showLoading is paired with dismissLoading in loadPatients on both the offline
            // path and the response path.
            showLoading();
            loadPatients();
        }
    }


    /**
     * Shows a one-step overlay hint about adding patients, posted with a 100 ms delay on a Handler
     * bound to the calling thread's looper; no target view is set.
     */
    private void showGuide() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final GuideBuilder builder = new GuideBuilder();
                builder.setTargetView((View) null)
                        .setAlpha(130)
                        .setHighTargetPadding(20).setHighTargetGraphStyle(3)
                        .setOverlayTarget(false).setOutsideTouchable(false);
                builder.setGuideListener(new GuideBuilder.GuideListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                builder.addGuideStep(new GuideTipTwo("点击这里可以添加新的患者"));
                final Guide guide = builder.build();
                guide.setCheckLocation(false).show(PatientActivity.this);
                guide.show((Context) PatientActivity.this.context, false);
            }
        }, 100);

    }


    /**
     * Opens the list in select mode from another activity; the result arrives in
     * from.onActivityResult with SELECT_PATIENT.
     */
    public static void startActivityForResult(@NotNull Activity from) {
        Intent intent = new Intent(from, PatientActivity.class);
        intent.putExtra("select", "select");
        from.startActivityForResult(intent, SELECT_PATIENT);
    }


    private void loadPatients() {
        // With no network the loading indicator is dismissed and a toast is shown; no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            DisplayUtils.showLastToast(context, getString(R.string.net_no_available));
        } else {
            // The request runs on the io scheduler and the result is delivered on the main thread,
            // so the adapter and the dialogs are touched only from the UI thread.
            ApiClient.getInstance().getApiService()
                    .getPatientList(UserSession.getInstance().getUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseActivity.TokenObserver() {
                        @Override
                        public void onNext(Object result) {
                            onPatientsLoaded((PatientListBean) result);
                        }

                        public void onPatientsLoaded(PatientListBean result) {
                            dismissLoading();
                            // 200 is the success code. Any other result leaves the current list
                            // unchanged and shows the server's error in a dialog.
                            if (200 == result.getResult()) {
                                adapter.setData(result.getInfo());
                            } else {
                                showErrorDialog(result.getError(), true);
                            }
                        }
                    });
        }
    }


    /**
     * Method-reference target for the back row registered in initListener.
     */
    private void onBackClick(View view) {
        onBackPressed();

    }

    @Override
    protected void initListener() {
        findViewById(R.id.layoutBack).setOnClickListener(this::onBackClick);

        adapter.registerOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull View view, int i) {
                // Position i indexes the adapter's current list; outside select mode a tap does
                // nothing.
                PatientListBean.InfoEntity info = adapter.getDataList().get(i);
                if (selectMode) {
                    Intent intent = new Intent();
                    intent.putExtra("patientInfo", info);
                    // The caller reads the patient back from the "patientInfo" extra, and the
                    // screen then leaves through onBackPressed.
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }
        });
        findViewById(R.id.tvAddPatient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, AddPatientActivity.class), REQUEST_CODE_ADD_PATIENT);
                // Zero for both animations removes the transition into the add screen.
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or non-OK return, including one from login, is only logged.
        if (resultCode != Activity.RESULT_OK) {
            Logger.e("返回数据失败" + requestCode + "/" + resultCode);
            return;
        }

        // After an OK result an unverified session closes the screen, and a verified one reloads
        // the list.
        if (!UserSession.getInstance().isVerified()) {
            finish();
        } else {
            loadPatients();
        }

        // For the bind-card, edit and add codes the list is requested once more, so these returns
        // send two list requests.
        if (requestCode == REQUEST_CODE_BIND_MEDICAL_CARD || requestCode == REQUEST_CODE_UPDATE_PATIENT_INFO || requestCode == REQUEST_CODE_ADD_PATIENT) {
            loadPatients();
        }
    }

}
