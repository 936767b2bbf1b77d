/*
 * Shows one patient's outpatient prescriptions, passed in through the "data" extra, and lets the
 * user choose which ones to dispense. Each prescription's isCheck flag in the adapter's list holds
 * the selection. The select-all controls write those flags through toggleSelectAll. The dispense
 * button reads them back, joins the chosen bill codes and submits them, then closes the screen
 * when the server answers 200.
 */
package com.zalratec.mtyl.doctor.ui.pharmacy

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.PharmacyDispensingContentAdapter
import com.zalratec.mtyl.doctor.bean.DispensingInfoBean
import com.zalratec.mtyl.doctor.bean.DispensingInfoEntity
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_pharmacy_dispensing.*
import org.jetbrains.anko.toast

class PharmacyDispensingActivity : BaseSwipeActivity() {

    /**
     * A single adapter instance serves the whole screen, so the list attached in
     * requestRuntimePermissions is the same list the select-all and dispense handlers walk.
     */
    var adapter: PharmacyDispensingContentAdapter = PharmacyDispensingContentAdapter()

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_pharmacy_dispensing)
        tvTitle.setText(R.string.outpatient_dispensing)
    }

    override fun requestRuntimePermissions() {
        // The nullable cast yields null when the extra is absent, which leads to the empty view
        // instead of an exception.
        val data: DispensingInfoBean? = intent.getSerializableExtra("data") as DispensingInfoBean?
        if (data == null) {
            // Returning here leaves the RecyclerView with no layout manager or adapter, so the
            // empty view is the only content.
            llNoData_pharmacyDispensing.visibility = View.VISIBLE
            return
        }
        tvN_pharmacyDispensing.text = data.hspcard
        tvName_pharmacyDispensing.text = data.user_name
        rvContent_pharmacyDispensing.layoutManager = LinearLayoutManager(context)
        rvContent_pharmacyDispensing.adapter = adapter
        adapter.setPrescriptions(data.prescription)
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        tvSelectAll_pharmacyDispensing.setOnClickListener { toggleSelectAll() }
        cbSelectAll_pharmacyDispensing.setOnClickListener {
            // The checkbox has already toggled itself; restore it so toggleSelectAll flips it once.
            cbSelectAll_pharmacyDispensing.isChecked = !cbSelectAll_pharmacyDispensing.isChecked
            toggleSelectAll()
        }
        btnDispensing_pharmacyDispensing.setOnClickListener {
            toast("发药")
            val billcodeList = mutableListOf<String>()
            for (prescription in adapter.getPrescriptions()) {
                if (prescription.isCheck) {
                    billcodeList.add(prescription.billcode)
                }
            }
            // With nothing selected the user only gets a prompt; no loading indicator or request
            // is started.
            if (billcodeList.isEmpty()) {
                DisplayUtils.showCenteredShortToast(context, "请选择处方")
                return@setOnClickListener
            }
            showLoading()
            // The bill codes are sent as one comma-separated string in list order, so selecting A1
            // then B2 sends "A1,B2", together with the session's device token and invite code.
            ApiClient.getInstance().apiService
                .submitDispensing(DispensingInfoEntity(UserSession.getInstance().deviceToken,TextUtils.join(",", billcodeList),UserSession.getInstance().inviteCode))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
                    override fun onNext(t: ResponseDataBaseBean<*>) {
                        handleResult(t)
                    }

                    override fun handleResult(t: ResponseDataBaseBean<*>) {
                        super.handleResult(t)
                        // Only a result of 200 closes the screen; any other result leaves the
                        // screen and the current selection in place after the base handling.
                        if (t.result == 200) {
                            DisplayUtils.showCenteredShortToast(context, "发药成功")
                            onBackPressed()
                        }
                    }
                })
        }
    }

    private fun toggleSelectAll() {
        // The checkbox is flipped first because its new state is the value copied into every
        // eligible prescription.
        cbSelectAll_pharmacyDispensing.isChecked = !cbSelectAll_pharmacyDispensing.isChecked
        for (prescription in adapter.getPrescriptions()) {
            // prescriptions containing a detail with sumqty "1" keep their selection
            var sumQtyOneCount=false
            for (prescriptiondetail in prescription.Prescriptiondetails) {
                if (prescriptiondetail.sumqty=="1"){
                    sumQtyOneCount=true
                }
            }
            // For example, going from unchecked to checked, a prescription whose details have
            // sumqty "2" and "3" becomes checked, while one with "2" and "1" keeps its previous
            // isCheck.
            if (!sumQtyOneCount){
                prescription.isCheck=cbSelectAll_pharmacyDispensing.isChecked
            }
        }
        // The flags were changed in place on the adapter's own objects, so a full refresh is
        // needed to redraw the rows.
        adapter.notifyDataSetChanged()
    }
}
