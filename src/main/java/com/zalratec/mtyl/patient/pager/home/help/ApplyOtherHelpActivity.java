/*
 * Lets the user pick one medical card and send a general help request with a remark and a phone
 * number. loadPatientList fetches the account's patients and calls loadCardList for each one, and
 * each card response is appended to one shared adapter. selectedCard and the adapter's data are
 * shared state. The first usable card to arrive is preselected, taps move or toggle the selection,
 * and commit reads selectedCard to build the request. The flow matches ApplyCopyRecordActivity
 * except for the title, the layout, one request argument and the success text.
 */
package com.zalratec.mtyl.patient.pager.home.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.SpeechManager;
import com.zalratec.mtyl.patient.adapter.HospitalMedicalCardAdapter;
import com.zalratec.mtyl.patient.bean.HospitalHelpInfoEntity;
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean;
import com.zalratec.mtyl.patient.bean.PatientListBean;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ApplyOtherHelpActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.apply_oher_help_layout);

        // Bound here and wired in initListener, which dereferences it, so initData must bind it
        // first.
        voiceInputView = (ImageView) findViewById(R.id.ivVoiceInput_PhotographMedicalRecordAdd);

        backView = findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("申请其他帮助");
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        recyclerView = (RecyclerView) findViewById(R.id.rv_key);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Cards are laid out in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HospitalMedicalCardAdapter();
        recyclerView.setAdapter(adapter);

        // Each tap flips the tapped card's flag. A second tap on the selected card leaves
        // selectedCard set but unselected, and commit rejects that case through getSelect.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedCard = (MedicalRecordCardInfoBean) adapter.getItem(position);
                assert selectedCard != null;
                selectedCard.setSelect(!selectedCard.getSelect());
                // Updates the tapped row's tick icon immediately. notifyDataSetChanged below asks
                // the adapter to rebind all rows.
                ImageView imageView = (ImageView) view.findViewById(R.id.selected_card);
                imageView.setVisibility(selectedCard.getSelect() ? View.VISIBLE : View.GONE);
                // Clears the flag on every other card so that at most one card stays selected.
                // Entries with the same getId as the tapped card keep their flag.
                for (MedicalRecordCardInfoBean bean : (ArrayList<MedicalRecordCardInfoBean>) adapter.getData()) {
                    if (bean.getId() != selectedCard.getId()) {
                        bean.setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Requests the patient list for the session uid. On result 200 it calls loadCardList once per
     * patient, so two patients give two card requests that may complete in either order. Any other
     * result shows the server error in a dialog.
     */
    private void loadPatientList() {
        Observable<PatientListBean> patientListObservable = ApiClient.getInstance().getApiService()
                .getPatientList(UserSession.getInstance().getUid());

        patientListObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<PatientListBean>() {
                    @Override
                    public void onNext(@NonNull PatientListBean patientListBean) {
                        if (200 == patientListBean.getResult()) {
                            for (PatientListBean.InfoEntity infoEntity : patientListBean.getInfo()) {
                                // The id becomes a String by concatenation to match loadCardList's
                                // parameter.
                                loadCardList(infoEntity.getId() + "");
                            }
                        } else {
                            showErrorDialog(patientListBean.getError(), false);
                        }
                    }
                });
    }

    /**
     * Validation order: an empty trimmed phone shows a toast and returns, then a null or
     * deselected card shows another toast and returns. An empty remark is allowed. The View
     * parameter is unused.
     */
    public void commit(View view) {
        String remark = remarkEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            DisplayUtils.showCenteredShortToast(context, "电话输入为空");
            return;
        }
        if (selectedCard == null || !selectedCard.getSelect()) {
            DisplayUtils.showCenteredShortToast(context, "请选择就诊卡");
            return;
        }
        // Built from the uid, the selected card's hospital id and card number, the remark and the
        // phone. The sixth argument is 4 here, where ApplyCopyRecordActivity passes 1. The rest
        // are fixed literals.
        HospitalHelpInfoEntity entity = new HospitalHelpInfoEntity(UserSession.getInstance().getUid(),
                2, 2, selectedCard.getHospital_id(), "", 4, "", "", selectedCard.getCard_no(), remark, phone, "", 0);

        Observable<ResponseBaseBean> baseBeanObservable = ApiClient.getInstance().getApiService()
                .applyHospitalHelp(entity);

        baseBeanObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseBaseBean>() {
                    @Override
                    public void onNext(@NonNull ResponseBaseBean patientListBean) {
                        // Result 200 opens the success dialog with true. Other results show the
                        // server error with false.
                        if (200 == patientListBean.getResult()) {
                            showErrorDialog("申请成功！", true);
                        } else {
                            showErrorDialog(patientListBean.getError(), false);
                        }
                    }
                });
    }

    /**
     * Adds one patient's cards to the adapter and drops entries with an empty card number.
     * selectedCard is only assigned while null, so the first usable card of the earliest response
     * is preselected and later cards arrive unselected.
     */
    private void loadCardList(String patientId) {

        Observable<ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>> cardListObservable = ApiClient.getInstance().getApiService()
                .getMedicalCardList(UserSession.getInstance().getUid(), patientId);

        cardListObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>>() {
                    @Override
                    public void onNext(@NonNull ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>> cardListBean) {
                        if (200 == cardListBean.getResult()) {
                            for (MedicalRecordCardInfoBean bean : cardListBean.getInfo()) {
                                if (TextUtils.isEmpty(bean.getCard_no())) {
                                    continue;
                                }
                                // A card already chosen by a tap is not replaced, because
                                // selectedCard is then non-null.
                                if (null == selectedCard) {
                                    selectedCard = bean;
                                    bean.setSelect(true);
                                }
                                adapter.addData(bean);
                            }
                        } else {
                            showErrorDialog(cardListBean.getError(), false);
                        }
                    }
                });
    }

    /**
     * Read and written by the click listener, loadCardList and commit.
     */
    HospitalMedicalCardAdapter adapter;
    /**
     * The last card tapped or preselected. It can be non-null with its select flag false.
     */
    MedicalRecordCardInfoBean selectedCard;

    private View backView;
    private TextView titleView;
    private EditText remarkEdit;
    private RecyclerView recyclerView;
    private EditText phoneEdit;
    private ImageView voiceInputView;

    /**
     * The card data load is started from this hook, not from initData.
     */
    @Override
    protected void requestRuntimePermissions() {
        loadPatientList();
    }

    @Override
    protected void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        voiceInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts speech recognition with remarkEdit passed as the target field.
                SpeechManager.getInstance().startRecognition(context, true, remarkEdit, null);
            }
        });
    }

}
