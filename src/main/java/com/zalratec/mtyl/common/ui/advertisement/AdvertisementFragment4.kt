/*
 * Supplies a fragment whose view is the shared error, no-data and list layout, with its
 * RecyclerView given a LinearLayoutManager; the text handed to newInstance travels in the
 * arguments bundle under the key "data" and is read back in requestRuntimePermissions.
 */
package com.zalratec.mtyl.common.ui.advertisement

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseUiFragment

import kotlinx.android.synthetic.main.layout_net_error_and_no_data_and_recyclerview.*

class AdvertisementFragment4 : BaseUiFragment() {

    companion object {
        /**
         * @param text 要展示的文本
         */
        fun newInstance(text: String): AdvertisementFragment4 {
            val pagerFragment = AdvertisementFragment4()
            val bundle = Bundle()
            // The key "data" must match the one read in requestRuntimePermissions.
            bundle.putString("data", text)
            pagerFragment.arguments = bundle
            return pagerFragment
        }
    }

    override fun requestRuntimePermissions() {
        // Reads the string stored by newInstance; arguments is null if the fragment was built
        // through the constructor alone.
        val data = arguments?.get("data")

        val tvData = TextView(mContext)
        tvData.text = data.toString()
    }

    /**
     * 返回要展示的view
     */
    override fun createView(savedInstanceState: Bundle?): View {


        // Inflated with a null root, so the view gets its layout params only when the fragment
        // container attaches it.
        val inflate = View.inflate(activity, R.layout.layout_net_error_and_no_data_and_recyclerview, null)




        // rvContent is looked up in the inflated view, since the fragment's view is not set yet.
        inflate.findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(activity)

        return inflate
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
