/*
 * Lets the user pick a patient for booking at one hospital, checking and binding that patient's
 * medical card there before returning a result to the caller. onResume loads the patient list into
 * SelectMedicalCardAdapter. Tapping a patient fetches their existing cards. If checkRecords
 * rejects them, the chain stops; otherwise it calls bindMedicalCard and passes the response to
 * handleBindResult. That either returns the patient as dataType 1, or shows a confirm dialog and
 * opens BindMedicalCardActivity with the card number it found. setMedicalCard returns a card and
 * its patient as dataType 0. Subscriptions are collected in disposables, which onDestroy clears.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ActivityStack
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.patient.adapter.SelectMedicalCardAdapter
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoEntity
import com.zalratec.mtyl.patient.bean.MedicalCardIsHospitalInfoBean
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.statusbar.StatusBarUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_select_medical_card.*

class SelectMedicalCardActivity : FragmentActivity() {

    private lateinit var hospitalId: String
    private lateinit var hospitalName: String
    private lateinit var adapter: SelectMedicalCardAdapter
    private val disposables = CompositeDisposable()

    // Rows created without their own layout params fill the list width and take the height of
    // their content.
    internal var layoutManager: LinearLayoutManager = object : LinearLayoutManager(this) {
        override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
            return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Locks the screen to portrait before the superclass sets up the window.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // Registered in ActivityStack here and removed in onDestroy, so the two calls must stay
        // paired.
        ActivityStack.getInstance().addActivity(this)

        setContentView(R.layout.activity_select_medical_card)
        StatusBarUtils.setStatusBarColorWithDarkIcons(this, "#00000000")
        // The hospital comes from the launching intent. checkRecords compares hospitalId against
        // existing cards, and bindMedicalCard receives it. hospitalName is only forwarded to
        // BindMedicalCardActivity.
        hospitalId = intent.getStringExtra("hospital_id")
        hospitalName = intent.getStringExtra("hospital_name")

        // The adapter starts empty, and handleResult fills it once the patient list arrives.
        adapter = SelectMedicalCardAdapter(ArrayList())
        rvContent_SelectMedicalCard.adapter = adapter
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvContent_SelectMedicalCard.layoutManager = layoutManager

        adapter.setHospitalId(hospitalId)

        // bind listeners
        bindListeners()
    }

    override fun onResume() {
        super.onResume()

        // Loading on every resume, not only in onCreate, refreshes the list after the user returns
        // from AddPatientActivity or BindMedicalCardActivity.
        loadPatientList()
    }

    // This subscription is added to disposables, so it is cleared in onDestroy.
    private fun loadPatientList() {
        disposables.add(ApiClient.getInstance().apiService
                .getPatientList(UserSession.getInstance().uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleResult(it)
                }, {
                    // A failed request leaves nothing to choose from, so the activity closes after
                    // it reports the error.
                    AppHelper.showNetworkError(this, it)
                    finish()
                }))
    }

    private fun handleResult(bean: PatientListBean) {
        // Result code 200 marks success. Any other code shows the server's error text and closes
        // the screen.
        if (bean.result == 200) {
            adapter.setData(bean.info)
        } else {
            DisplayUtils.showLastToast(this@SelectMedicalCardActivity, bean.error)
            finish()
        }
    }

    private fun bindListeners() {
        tvCancel_SelectMedicalCard.setOnClickListener {
            finish()
        }

        tvAddPatient_SelectMedicalCard.setOnClickListener {
            startActivity(Intent(this@SelectMedicalCardActivity, AddPatientActivity::class.java))

            // Passing 0 for both animations switches off the transition into AddPatientActivity.
            this@SelectMedicalCardActivity.overridePendingTransition(0, 0)
        }

        adapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The tapped patient is captured here and reused by bindCard, the confirm dialog
                // and the returned result.
                val data = adapter.getItem2(position)

                ApiClient.getInstance().apiService
                        .getMedicalCardList(UserSession.getInstance().uid, data.id.toString())
                        .filter {
                            // first test if its already has a medical card in hospital
                            checkRecords(it)
                        }
                        .flatMap {
                            // Reached only when checkRecords returned true. The card list is
                            // dropped, and the bind response flows on in its place.
                            bindCard(data)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer<ResponseDataBaseBean<ArrayList<MedicalCardIsHospitalInfoBean>>> {
                                    handleBindResult(it, data)
                                },
                                Consumer<Throwable> {
                                    AppHelper.showNetworkError(this@SelectMedicalCardActivity, it)
                                    finish()
                                },
                                EmptyAction,
                                Consumer<Disposable> {
                                    disposables.add(it)
                                }
                        )
            }
        })
    }

    // Returns false, stopping the chain without an error, when the result is not 200 or a card
    // already exists for hospitalId. Both cases show a toast.
    private fun checkRecords(it: ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>?): Boolean {
        // A null response throws here, and the chain routes that to the error consumer, which
        // reports a network error and finishes.
        val bean = it!!
        if (bean.result == 200) {
            for (it2 in bean.info) {
                if (it2.hospital_id == hospitalId) {
                    // filter sits upstream of subscribeOn and observeOn, so it runs on an io
                    // thread, and toasts must be posted to the UI thread.
                    runOnUiThread {
                        DisplayUtils.showCenteredShortToast(this@SelectMedicalCardActivity, "请选择挂号需要使用的卡号")
                    }
                    return false
                }
            }
            return true
        } else {
            runOnUiThread {
                DisplayUtils.showLastToast(this@SelectMedicalCardActivity, bean.error)
            }
            return false
        }
    }

    private fun bindCard(data: PatientListBean.InfoEntity): Observable<ResponseDataBaseBean<ArrayList<MedicalCardIsHospitalInfoBean>>> {
        return ApiClient.getInstance().apiService
                .bindMedicalCard(UserSession.getInstance().uid, data.name, null, data.cardno,
                        hospitalId)
    }

    private fun handleBindResult(it: ResponseDataBaseBean<ArrayList<MedicalCardIsHospitalInfoBean>>?, data: PatientListBean.InfoEntity) {
        val result = it!!
        if (result.result == 200) {
            // If info holds no records, the patient is returned straight away.
            if (result.info.isEmpty()) {
                returnPatient(data)
            } else {
                val dialog = CommonDialog(this)
                // Only the first record's card_no and mobile are used, even when info holds
                // several.
                dialog.showConfirm("查询到" + data.name + "用户在医院中有就诊记录，卡号：" + result.info[0].card_no + ",是否绑定到当前用户进行挂号？", object : CommonDialog.EmptyDialogCallback() {
                    override fun onConfirm() {
                        super.onConfirm()
                        // Confirming leaves this activity open. It hands the patient's details and
                        // the found card number to BindMedicalCardActivity.
                        val info = MedicalCardAddInfoEntity(hospitalId, UserSession.getInstance().uid, data.birthdate, 0, data.id, data.name, result.info[0].mobile, "", result.info[0].card_no, data.cardno)
                        BindMedicalCardActivity.startForAddInfo(this@SelectMedicalCardActivity, info, hospitalName, BindMedicalCardActivity.IntentActionConstants.secondAction)
                        this@SelectMedicalCardActivity.overridePendingTransition(0, 0)
                    }

                    override fun onCancel() {
                        super.onCancel()
                        // Declining the found card still returns the patient, the same as the
                        // empty case.
                        returnPatient(data)
                    }
                })
            }
        }
        else {
            DisplayUtils.showLastToast(this@SelectMedicalCardActivity, result.error)
            finish()
        }
    }

    private fun returnPatient(it: PatientListBean.InfoEntity) {
        val intent = Intent()
        // dataType 1 marks "data" as a PatientListBean.InfoEntity, while setMedicalCard uses 0 for
        // a card plus its patient.
        intent.putExtra("data", it)
        intent.putExtra("dataType", 1)
        setResult(Activity.RESULT_OK, intent)
        // Closing through onBackPressed also applies the zero-animation override below.
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Called after super, so it applies to the closing transition and turns its animation off.
        this.overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        ActivityStack.getInstance().removeActivity(this)
        // Clearing disposes every request still in flight, so no callback reaches the destroyed
        // activity.
        disposables.clear()

        super.onDestroy()
    }

    // Returns a chosen card as "data" and its patient as "data_2", marked dataType 0, then closes
    // the same way as returnPatient.
    fun setMedicalCard(infoEntity: MedicalRecordCardInfoBean, patientInfo: PatientListBean.InfoEntity) {
        val intent = Intent()
        intent.putExtra("data", infoEntity)
        intent.putExtra("data_2", patientInfo)
        intent.putExtra("dataType", 0)
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }
}
