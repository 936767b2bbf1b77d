/*
 * Shows one patient's details and medical cards, and lets the user delete the patient or a single
 * card. initData reads the patient passed under "info" and finds the views.
 * requestRuntimePermissions reads the patient id, shows the delete action for non-zero positions
 * and starts two requests: one for the patient record, which replaces the patient field and fills
 * the hints, and one for the card list. The card list is fetched again in onResume and after a
 * card is removed. Deleting the patient goes through a confirm dialog, and deleting a card goes
 * through a long-press context menu.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.adapter.MedicalRecordCardAdapter;
import com.zalratec.mtyl.patient.bean.DeletePatientInfoEntity;
import com.zalratec.mtyl.patient.bean.MedicalCardRemoveInfoEntity;
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean;
import com.zalratec.mtyl.patient.bean.PatientListBean;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 我的就诊人详情
 */

public class PatientDetailsActivity extends BaseSwipeActivity {

    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;

    private LinearLayout deleteLayout;

    /**
     * Read from the "patient_id" extra and 0 when missing; used for the fetch, the card listing
     * and the deletion.
     */
    int patientId;

    /**
     * Null until the first successful card fetch; the context menu reads cards from it by
     * position.
     */
    ListView cardList;
    MedicalRecordCardAdapter cardAdapter;

    /**
     * Starts as the intent's "info" entity and is replaced by the server record in
     * loadPatientInfo; openBindCard passes whichever value is current.
     */
    PatientListBean.InfoEntity patient;

    private void initViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.patient_info);
        deleteLayout = (LinearLayout) findViewById(R.id.layoutAction_Right);
        ((TextView) findViewById(R.id.tvRightTitle)).setText(R.string.delete);

        nameEdit = (EditText) findViewById(R.id.etName);
        idCardEdit = (EditText) findViewById(R.id.etIDCard);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        cardList = (ListView) findViewById(R.id.lvCard);
        // Registering the list makes a long press open the menu built in onCreateContextMenu.
        registerForContextMenu(cardList);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_patient_details);

        patient = (PatientListBean.InfoEntity) getIntent().getSerializableExtra("info");

        initViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        patientId = getIntent().getIntExtra("patient_id", 0);

        // A position of 0, or a missing extra, leaves the delete action at its layout visibility;
        // any other position shows it.
        if (getIntent().getIntExtra("position", 0) != 0) {
            deleteLayout.setVisibility(View.VISIBLE);
        }


        // One showLoading covers both requests, and only the card callback calls dismissLoading.
        showLoading();
        loadPatientInfo();
        loadMedicalCards();
    }


    private void loadPatientInfo() {
        ApiClient.getInstance().getApiService()
                .getPatientInfo(patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onNext(Object result) {
                        handleResult((ResponseDataBaseBean) result);
                    }

                    @Override
                    public void handleResult(ResponseDataBaseBean result) {
                        super.handleResult(result);
                        // getInfo is cast straight to the patient type; a null info is treated as
                        // a patient that doesn't exist.
                        patient = (PatientListBean.InfoEntity) result.getInfo();
                        if (patient == null) {
                            DisplayUtils.showLastToast(context, "该患者不存在，或已被删除");
                            PatientDetailsActivity.this.onBackPressed();
                        } else {
                            fillPatientInfo();
                        }
                    }
                });
    }


    /**
     * Server values go into the hints rather than the text, so getText on these fields stays
     * empty.
     */
    final void fillPatientInfo() {
        nameEdit.setHint(patient.getName());
        phoneEdit.setHint(patient.getMobile());
        idCardEdit.setHint(patient.getCardno());
    }


    final void loadMedicalCards() {
        // patientId is sent as its decimal string, e.g. 12 becomes "12".
        ApiClient.getInstance().getApiService()
                .getMedicalCardList(UserSession.getInstance().getUid(), "" + patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object result) {
                        onMedicalCardsLoaded((ResponseDataBaseBean) result);
                    }

                    public void onMedicalCardsLoaded(ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>> result) {
                        dismissLoading();
                        if (200 == result.getResult()) {
                            // A successful response with null info leaves the previous adapter and
                            // list unchanged.
                            if (result.getInfo() != null) {
                                // 显示就诊卡列表
                                cardAdapter = null;
                                // Each load builds a new adapter rather than updating the old one,
                                // so the list mirrors the latest response.
                                cardAdapter = new MedicalRecordCardAdapter(context, result.getInfo());
                                cardList.setAdapter(cardAdapter);
                            }
                        } else {
                            // 加载失败

                            DisplayUtils.showLastToast(context, result.getError());
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.layoutBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.tvAddMedicalCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加就诊卡
                openBindCard();
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });

        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * The card list is requested each time the screen comes back to the front, e.g. after the
     * bind-card screen closes, so newly added cards appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadMedicalCards();
    }

    private void openBindCard() {
        // Opens binding for the current patient with the first intent action; zero animations
        // remove the transition.
        BindMedicalCardActivity.Companion.startForPatient(context, patient, BindMedicalCardActivity.IntentActionConstants.INSTANCE.getFirstAction());
        overridePendingTransition(0, 0);
    }

    private void confirmDelete() {
        // The delete request is sent only from onConfirm.
        new CommonDialog(this).showConfirm("确定删除当前就诊人吗？", new BaseActivity.EmptyDialogCallback() {
            @Override
            public void onConfirm() {
                ApiClient.getInstance().getApiService()
                        .deletePatient(new DeletePatientInfoEntity(UserSession.getInstance().getUid(), patientId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseActivity.TokenObserver() {
                            @Override
                            public void onNext(Object result) {
                                onDeleteSuccess((ResponseBaseBean) result);
                            }

                            public void onDeleteSuccess(ResponseBaseBean result) {
                                // Hands the response to the base observer first; only a success
                                // shows the toast and closes, a refusal shows the server's reason.
                                super.onNext(result);
                                if (result.getResult() == 200) {
                                    DisplayUtils.showShortToastQuietly(context, R.string.delete_success);
                                    onBackPressed();
                                } else {
                                    DisplayUtils.showLastToast(context, result.getError());
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item id 0 is the only entry and is the id that onContextItemSelected checks.
        menu.add(Menu.NONE, 0, Menu.NONE, "删除就诊卡");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only cardList is registered for a context menu, so the menu info is its
        // AdapterContextMenuInfo, and position is the long-pressed row.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = menuInfo.position;
        // The card is looked up before the id check, in the adapter built by the last successful
        // load.
        MedicalRecordCardInfoBean card = cardAdapter.getCard(position);
        if (item.getItemId() == 0) {
            ApiClient.getInstance().getApiService()
                    .removeMedicalCard(new MedicalCardRemoveInfoEntity(UserSession.getInstance().getUid(), card.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseActivity.TokenObserver() {
                        @Override
                        public void onNext(Object result) {
                            onDeleteCardResult((ResponseDataBaseBean) result);
                        }

                        public void onDeleteCardResult(ResponseDataBaseBean<String> result) {
                            // The base observer sees the response first; success reloads the card
                            // list, and failure shows the server's error.
                            super.onNext(result);
                            if (result.getResult() == 200) {
                                // 刷新
                                loadMedicalCards();
                            } else {
                                // 删除失败
                                DisplayUtils.showLastToast(context, result.getError());
                            }
                        }
                    });
        }
        // The superclass result is returned even after item 0 has been handled.
        return super.onContextItemSelected(item);
    }
}
