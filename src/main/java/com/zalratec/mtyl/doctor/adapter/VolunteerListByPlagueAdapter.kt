/*
 * Shows volunteers with name, mobile number and a region line, and gives each row edit and delete
 * actions. Edit opens the add-volunteer screen from the hosting activity with its refresh request
 * code. Delete first asks for confirmation, then sends the delete request on the io scheduler and
 * handles the reply on the main thread. Result 200 removes the row, any other result shows the
 * server's error text as a toast, and a failed request goes to the network error handler.
 */
package com.zalratec.mtyl.doctor.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.doctor.bean.VolunteerDeleteInfoEntity
import com.zalratec.mtyl.doctor.bean.VolunteerInfoBean
import com.zalratec.mtyl.doctor.ui.plague.AddVolunteerByPlagueActivity
import com.zalratec.mtyl.doctor.ui.plague.PersonnelManagementActivity
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class VolunteerListByPlagueAdapter : BaseRecyclerAdapter<VolunteerInfoBean> {
    /**
     * Assigned only by the activity constructor. The edit button reads it, so an adapter built
     * with the list constructor throws when edit is tapped.
     */
    lateinit var activity: PersonnelManagementActivity
    /**
     * Delegates to the list constructor with a new empty list, then stores the activity.
     */
    constructor(activity: PersonnelManagementActivity):this(ArrayList()){
        this.activity = activity
    }
    constructor(datalist: ArrayList<VolunteerInfoBean>):super(datalist){

    }
    /**
     * Listeners are set again on each bind and capture the current d, so a recycled row's buttons
     * act on the volunteer it now shows. The region line joins province, city and county with no
     * separator. Two spaces and the community name follow, or just the two spaces when the
     * community name is empty.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: VolunteerInfoBean) {
        (holder.findView(R.id.tvName_volunteerListByPlague) as TextView).text = d.name
        (holder.findView(R.id.tvMobile_volunteerListByPlague) as TextView).text = d.mobile
        (holder.findView(R.id.tvRegion_volunteerListByPlague) as TextView).text = d.province_name + d.city_name + d.county_name +"  "+
                if (!TextUtils.isEmpty(d.community_name))d.community_name else  ""
        //编辑按钮
        holder.findView<View>(R.id.tvEdit_volunteerListByPlague).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                AddVolunteerByPlagueActivity.start(activity,d, PersonnelManagementActivity.getRequestCodeRefresh())
            }
        })
        //删除按钮
        holder.findView<View>(R.id.aivDelete_volunteerListByPlague).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                CommonDialog(holder.context).showConfirm("确定删除？", object: CommonDialog.EmptyDialogCallback(){
                    override fun onConfirm() {
                        super.onConfirm()
                        // The request carries both the volunteer's id and uid. Observing on the
                        // main thread lets the reply change dataList and notify the adapter from
                        // the UI thread.
                        RetrofitManager.getInstance().apiService.deleteVolunteer(VolunteerDeleteInfoEntity(d.id,d.uid)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer {
                                    val bean: ResponseDataBaseBean<String> = it
                                    // Only result 200 counts as success; for any other code, the
                                    // response's error text is shown instead.
                                    if(bean.result == 200){
                                        // The position is looked up from the volunteer itself when
                                        // the response arrives, so rows moved in between are
                                        // accounted for. The list entry and the notification both
                                        // use that same position.
                                        val pos = dataList.indexOfFirst { item -> item === d }
                                        // A negative index means the volunteer is no longer in the
                                        // list, so nothing is removed and no change is notified.
                                        if (pos >= 0) {
                                            dataList.removeAt(pos)
                                            notifyItemRemoved(pos)
                                        }
                                    }else{
                                        DisplayUtils.showToast(holder.context,bean.error)
                                    }
                                }, Consumer {
                                    // Receives failures of the request itself, such as a lost
                                    // connection, as opposed to non-200 results from the server.
                                    AppHelper.showNetworkError(holder.context, it)
                                })
                    }
                })
            }
        })
    }

    /**
     * Has no body; all row content and listeners are set in convert.
     */
    override fun onConvert(holder: GenericViewHolder, d: VolunteerInfoBean, position: Int) {
    }
    override fun getLayoutId(): Int {
        return R.layout.item_volunteer_list_by_plague
    }
    /**
     * Ids equal the row position, so after a removal every row below takes a new id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
