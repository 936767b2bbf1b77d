/*
 * Lets the user pick a receiving address for a hospital and hands the chosen address back to the
 * caller as an activity result. Loading goes through HelpShoppingViewModel: getDataFromNet asks
 * for the hospital's list, and the receiveAddresses LiveData observer puts it into the adapter. A
 * network failure shows an error view, and tapping that view retries. The list reloads on every
 * onResume, so addresses added on the add screen show up when the user comes back.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemReceiveAddressBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.base.BaseRecyclerViewDBActivity
import com.zalratec.mtyl.mvvm.common.network.ResponseThrowable
import com.zalratec.mtyl.mvvm.patient.adapter.ReceiveAddressAdapter
import com.zalratec.mtyl.mvvm.patient.bean.ReceiveAddressInfoBean
import kotlinx.android.synthetic.main.activity_receive_address.*
import java.io.Serializable

class ReceiveAddressActivity : BaseRecyclerViewDBActivity<HelpShoppingViewModel, ItemReceiveAddressBinding, ReceiveAddressInfoBean>() {

    companion object {
        val hospitalIdKey = "hospital_id"
        val addressIdKey = "address_id"

        /**
         * Must be started from an Activity so that the picked address comes back through
         * onActivityResult with the given request code; addressId may be null when nothing is
         * preselected.
         */
        fun start(context: Activity, addressId: String?, hospitalId: String, requestCode: Int) {
            val intent = Intent(context, ReceiveAddressActivity::class.java)
            intent.putExtra(addressIdKey, addressId)
            intent.putExtra(hospitalIdKey, hospitalId)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private var addressId: String? = ""
    private var hospitalId = ""

    override fun layoutId() = R.layout.activity_receive_address

    override fun setTitle() = getString(R.string.receive_address)

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        // The add screen is started without expecting a result, because the onResume reload picks
        // up the new address.
        btnAddAddress_receiveAddress.setOnClickListener {
            startActivity(Intent(mContext, ReceiveAddressAddActivity::class.java))
        }
        allNetworkError.setOnClickListener { getDataFromNet() }
        dbAdapter.registerItemClickListener(object : BaseBindingAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent()
                // The caller reads the tapped address under the "data" key, so the bean has to be
                // Serializable for this cast to succeed.
                intent.putExtra("data", dbAdapter.items[position] as Serializable)
                setResult(Activity.RESULT_OK, intent)
                // setResult runs before onBackPressed so the result is already attached when the
                // activity closes.
                onBackPressed()
            }
        })
    }

    override fun setAdapter(): BaseBindingAdapter<ReceiveAddressInfoBean, ItemReceiveAddressBinding> = ReceiveAddressAdapter()

    override fun requestRuntimePermissions() {
        // Observer is registered before super.requestRuntimePermissions() so results from any load started there
        // are not missed.
        viewModel.receiveAddresses.observe(this, Observer {
            // Any successful delivery clears a previous error view, and an empty list shows the
            // no-data view instead of a blank screen.
            allNetworkError.visibility = View.GONE
            allNoData.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            dbAdapter.replaceItems(it)
        })

        super.requestRuntimePermissions()
        // The selected id is read after super.requestRuntimePermissions(), so the adapter only learns it here; the
        // extra may be null when no address was chosen.
        addressId = intent.getStringExtra(addressIdKey)
        (dbAdapter as ReceiveAddressAdapter).setSelectedId(addressId)
        // getDataFromNet sends this hospital id, which is an empty string until this line runs.
        hospitalId = intent.getStringExtra(hospitalIdKey)
    }

    override fun getDataFromNet() {
        viewModel.getReceiveAddressList(hospitalId)
    }

    override fun onResume() {
        super.onResume()
        getDataFromNet()
    }

    /**
     * Only the error view is shown; the adapter keeps whatever items it last received.
     */
    override fun onNetError(error: ResponseThrowable) {
        allNetworkError.visibility = View.VISIBLE
    }
}
