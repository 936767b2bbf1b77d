/*
 * Pages through the notices of one type inside BaseRecyclerFragment; the type comes from the
 * "type" argument set in newInstance. onViewReady hides the shared layout's top bar and reads the
 * type. createObservable then requests the current page with LIST_PAGE_SIZE_SMALL items. A tap
 * opens either BZGGDetailsActivity with the bean or H5Activity with its page_url.
 */
package com.zalratec.mtyl.common.ui.advertisement.nofity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BZGGAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.BZGGBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.AppConstants
import com.zalratec.mtyl.patient.pager.home.web.H5Activity

import io.reactivex.Observable

import kotlinx.android.synthetic.main.layout_base_recyclerview_all.*

class NotifyListFragment : BaseRecyclerFragment<BZGGBean>() {

    // Stays 0 until onViewReady reads the argument, so any request made before that would ask for
    // type 0.
    var type=0

    override fun getLayoutId(): Int {
        return R.layout.layout_base_recyclerview_all
    }

    override fun onViewReady() {
        val viewById = rlTop  //隐藏top

        viewById.visibility=View.GONE

        // The !! throws if the fragment was created without arguments; newInstance always sets
        // them.
        type = arguments!!.getInt("type")
    }

    override fun getTitle(): String {
        return ""
    }

    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        return BZGGAdapter() as BaseRecyclerAdapter<D>
    }

    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<BZGGBean>>> {
        return  RetrofitManager.getInstance().apiService.getNoticeList(type, page, AppConstants.LIST_PAGE_SIZE_SMALL)
    }

    override fun onItemClick(position: Int, infoEntity: BZGGBean) {
        // An empty page_url means the notice is shown natively. Any other value is opened as a web
        // page through the "url" extra.
        if(infoEntity.page_url.isEmpty()){
            val intent=Intent(context,BZGGDetailsActivity::class.java)
            intent.putExtra("data",infoEntity)
            startActivity(intent)
        }else{
            val intent=Intent(context,H5Activity::class.java)
            intent.putExtra("url",infoEntity.page_url)
            startActivity(intent)
        }

    }

    companion object {
        /**
         * Arguments stored in a Bundle survive when the FragmentManager re-creates the fragment,
         * which constructor parameters would not. That keeps type intact for the fragments
         * Advertisement6Activity restores by tag.
         */
        fun newInstance(type:Int): NotifyListFragment {

            val args = Bundle()

            args.putInt("type",type)
            val fragment = NotifyListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
