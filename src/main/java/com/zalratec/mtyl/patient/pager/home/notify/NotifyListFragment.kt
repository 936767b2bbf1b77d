/*
 * Paged list of hospital notices for one hospital id and one notice type, built on
 * BaseRecyclerFragment. onViewReady hides the header and divider and copies the id and type out of
 * the arguments. createAdapter and createObservable both depend on those values: the first chooses
 * the row adapter by type, and the second requests page `page` of ten items. A click opens either
 * a native detail screen or a web page. For type 4, it also reports the read to the server and
 * bumps the item's local count, which onResume redraws.
 */
package com.zalratec.mtyl.patient.pager.home.notify

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.BZGGBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.ui.advertisement.nofity.BZGGDetailsActivity
import com.zalratec.mtyl.patient.adapter.HospitalNotifyLongTimeAdapter
import com.zalratec.mtyl.patient.adapter.HospitalNotifyTrendsAdapter
import com.zalratec.mtyl.patient.pager.home.web.H5Activity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 *  按医院和类型加载的公告列表
 */
class NotifyListFragment : BaseRecyclerFragment<BZGGBean>() {

    /**
     * Empty and zero until onViewReady copies the arguments; onViewReady also overwrites any value
     * set through the setters.
     */
    private var hospitalId = ""
    private var type = 0

    fun setHospitalId(hospitalId: String) {
        this.hospitalId = hospitalId
    }

    /**
     * Returns the hospital id the list is loaded for.
     */
    fun fetchData(): String {
        return hospitalId
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun getType(): Int {
        return type
    }

    companion object {
        val HOSPITAL_ID = "hospital_id"
        val getTypeKey = "type"

        fun newInstance(hospital_id: String, type: Int): NotifyListFragment {
            val fragment = NotifyListFragment()
            val args = Bundle()
            args.putString(HOSPITAL_ID, hospital_id)
            args.putInt(getTypeKey, type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTitle(): String {
        return ""
    }

    override fun onViewReady() {
        super.onViewReady()
        val top = requireView().findViewById<RelativeLayout>(R.id.rlTop)
        top.visibility = View.GONE
        val view = requireView().findViewById<LinearLayout>(R.id.llLine_SmallLine)
        view.visibility = View.GONE
        // The !! throws if the fragment was created without arguments, so creation must go through
        // newInstance.
        hospitalId = arguments!!.getString(HOSPITAL_ID, null)
        type = arguments!!.getInt(getTypeKey)
    }

    override fun <D : Any?> createAdapter(): BaseRecyclerAdapter<D> {
        // Type 3 gets the long-time adapter, and any other type, such as 4, gets the trends
        // adapter. The cast is unchecked because both adapters are typed to the row bean.
        return if (type == 3) {
            HospitalNotifyLongTimeAdapter()
        } else {
            HospitalNotifyTrendsAdapter()
        } as BaseRecyclerAdapter<D>
    }

    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<BZGGBean>>> {
        // The page number comes from the base class, and the page size is fixed at 10.
        val observable = RetrofitManager.getInstance().apiService.getHospitalNotifyList(
            hospitalId, type, page, 10
        )
        return observable
    }

    override fun onItemClick(position: Int, infoEntityRecord: BZGGBean) {
        // An empty page_url means the whole bean is passed as the "data" extra to the native
        // detail screen; otherwise the URL opens in H5Activity.
        if (infoEntityRecord.page_url.isEmpty()) {
            val intent = Intent(mContext, BZGGDetailsActivity::class.java)
            intent.putExtra("data", infoEntityRecord)
            startActivity(intent)
        } else {
            val intent = Intent(mContext, H5Activity::class.java)
            intent.putExtra("url", infoEntityRecord.page_url)
            startActivity(intent)
        }
        // Only type 4 notices count reads. The request runs on the io scheduler and delivers on
        // the main thread, so ReadCountConsumer changes the bean on the UI thread.
        if (type == 4) {
            RetrofitManager.getInstance().apiService.addReadCount(infoEntityRecord.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReadCountConsumer(infoEntityRecord), ErrorConsumer)
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows so that a read_count incremented while another screen was open shows up
        // on return.
        adapter.notifyDataSetChanged()
    }
}
