/*
 * Lets the user pick one medical card and send a record-copy help request with a remark and a
 * phone number. Loading runs in two stages: loadPatientList fetches the account's patients and
 * calls loadCardList once for each patient, and each card response is appended to the same
 * adapter. The adapter's data and selectedCard are shared state. The first usable card to arrive
 * is preselected, taps then move or toggle the selection, and commit reads selectedCard to build
 * the request. Every network chain observes on the main thread, so adapter and dialog updates run
 * on the UI thread.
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

public class ApplyCopyRecordActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.apply_copy_record_layout);

        // Bound here and wired in initListener, which dereferences it, so initData must bind it
        // first.
        voiceInputView = (ImageView) findViewById(R.id.ivVoiceInput_PhotographMedicalRecordAdd);

        backView = findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("申请复印病历");
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        recyclerView = (RecyclerView) findViewById(R.id.rv_key);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Cards are shown as a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HospitalMedicalCardAdapter();
        recyclerView.setAdapter(adapter);

        // A tap toggles the tapped card. Tapping the selected card again clears its flag but
        // leaves selectedCard pointing at it, which is why commit checks getSelect as well as
        // null.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedCard = (MedicalRecordCardInfoBean) adapter.getItem(position);
                assert selectedCard != null;
                selectedCard.setSelect(!selectedCard.getSelect());
                // The tapped row's tick icon is set directly from the new flag.
                // notifyDataSetChanged below then asks the adapter to rebind every row.
                ImageView imageView = (ImageView) view.findViewById(R.id.selected_card);
                imageView.setVisibility(selectedCard.getSelect() ? View.VISIBLE : View.GONE);
                // Clears the flag on every other card so at most one stays selected. Entries whose
                // getId equals the tapped card's are left untouched.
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
     * Fetches the patients of the logged-in uid. On result 200 it starts one card request per
     * patient, so three patients give three loadCardList calls whose responses may arrive in any
     * order. Any other result shows the server error in a dialog.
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
                                // The numeric id is turned into a String by concatenation, because
                                // loadCardList takes a String.
                                loadCardList(infoEntity.getId() + "");
                            }
                        } else {
                            showErrorDialog(patientListBean.getError(), false);
                        }
                    }
                });
    }

    /**
     * Checks run in order: an empty trimmed phone stops with a toast, then a null or deselected
     * card stops with another toast. The remark may be empty. The View argument is not used.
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
        // Takes the hospital id and card number from the selected card, with the uid, remark and
        // phone from the session and fields. The other arguments are fixed literals.
        HospitalHelpInfoEntity entity = new HospitalHelpInfoEntity(UserSession.getInstance().getUid(),
                2, 2, selectedCard.getHospital_id(), "", 1, "", "", selectedCard.getCard_no(), remark, phone, "", 0);

        Observable<ResponseBaseBean> baseBeanObservable = ApiClient.getInstance().getApiService()
                .applyHospitalHelp(entity);

        baseBeanObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseBaseBean>() {
                    @Override
                    public void onNext(@NonNull ResponseBaseBean patientListBean) {
                        // Result 200 shows the success dialog with true. Any other result shows
                        // the server's error text with false.
                        if (200 == patientListBean.getResult()) {
                            showErrorDialog("复印简历申请成功！", true);
                        } else {
                            showErrorDialog(patientListBean.getError(), false);
                        }
                    }
                });
    }

    /**
     * Appends one patient's cards to the adapter and skips cards whose card number is empty.
     * Because selectedCard is only assigned while null, the first usable card of whichever
     * response arrives first is preselected. Later cards are added unselected.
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
                                // A card chosen by a tap before this response arrives is kept,
                                // because selectedCard is then no longer null.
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
     * Shared by the click listener, loadCardList and commit.
     */
    HospitalMedicalCardAdapter adapter;
    /**
     * The last card tapped or preselected. Its select flag may be false after a second tap.
     */
    MedicalRecordCardInfoBean selectedCard;

    private View backView;
    private TextView titleView;
    private EditText remarkEdit;
    private RecyclerView recyclerView;
    private EditText phoneEdit;
    private ImageView voiceInputView;

    @Override
    protected void requestRuntimePermissions() {
        // Card loading starts from this hook rather than from initData.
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
