/*
 * Provides a screen for creating or editing a delivery address tied to the user's selected
 * hospital. Setup in requestRuntimePermissions clears the shared region selection and fills the
 * hospital field. If an intent extra "data" is present, setup switches to edit mode and prefills
 * the form from it. Saving checks the fields and sends either an update or an add request to the
 * view model. Either result message closes the screen.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.os.Bundle
import android.text.TextUtils

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.patient.bean.ReceiveAddressAddInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ReceiveAddressInfoBean
import com.zalratec.publicutils.DisplayUtils

import kotlinx.android.synthetic.main.activity_receive_address_add.*

class ReceiveAddressAddActivity :  BaseSwipeDBActivity<HelpShoppingViewModel, ViewDataBinding>(){

    // Set only when an address arrives in the intent; it makes the save click update instead of
    // add.
    private var isEdit = false
    // Holds the id of the address being edited; it stays empty in add mode, where no id is sent.
    private var infoId = ""

    override fun layoutId(): Int = R.layout.activity_receive_address_add

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }

        btnSave_receiveAddressAdd.setOnClickListener {
            val name = etName_receiveAddressAdd.text.toString().trim()
            val mobile = etMobile_receiveAddressAdd.text.toString().trim()
            val address = etAddress_receiveAddressAdd.text.toString().trim()
            val checked = cbDefault_receiveAddressAdd.isChecked
            // Input of only spaces counts as empty after trim, e.g. "  " becomes "", so a toast
            // shows and no request is made.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(address)) {
                DisplayUtils.showCenteredShortToast(mContext, R.string.info_incomplete)
                return@setOnClickListener
            }
            // Edit sends the existing id so that record is changed; add sends the user's uid
            // instead of an id.
            if (isEdit) {
                val receiveAddressInfoBean = ReceiveAddressInfoBean(
                        UserSession.getInstance().selectedHospital.hospital_id,
                        address,
                        mobile,
                        name,
                        infoId,
                        if (checked) "Y" else "N")
                viewModel.updateReceiveAddress(receiveAddressInfoBean)
            }else{
                val receiveAddressInfoBean = ReceiveAddressAddInfoEntity(
                        UserSession.getInstance().selectedHospital.hospital_id,
                        address,
                        mobile,
                        name,
                        if (checked) "Y" else "N",
                        UserSession.getInstance().uid)
                viewModel.addReceiveAddress(receiveAddressInfoBean)
            }
            }
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.setText(R.string.create_receive_address)
    }

    override fun requestRuntimePermissions() {
        // Clear any previously selected region
        SelectionStore.getInstance().apply {
            province = null
            city = null
            district = null
        }

        etHospital_receiveAddressAdd.setText(UserSession.getInstance().selectedHospital.name)

        // An address passed in means an existing one is being edited
        val serializable = intent.getSerializableExtra("data")
        // With no extra, the screen stays in add mode with empty fields.
        if (serializable !=null){
            isEdit = true
            val infoBean = serializable as ReceiveAddressInfoBean
            infoId = infoBean.id
            etName_receiveAddressAdd.setText(infoBean.consignee_name)
            etMobile_receiveAddressAdd.setText(infoBean.consignee_mobile)
            etAddress_receiveAddressAdd.setText(infoBean.address)
            etName_receiveAddressAdd.setText(infoBean.consignee_name)
            // Only exactly "Y" checks the box; any other value leaves it unchecked.
            cbDefault_receiveAddressAdd.isChecked = infoBean.is_default == "Y"
        }

        // Any emission closes the screen and its content is ignored, so a finished save returns to
        // the previous page.
        viewModel.addReceiveAddressMessage.observe(this@ReceiveAddressAddActivity, Observer { onBackPressed() })
        viewModel.updateReceiveAddressMessage.observe(this@ReceiveAddressAddActivity,Observer { onBackPressed() })

    }

}
