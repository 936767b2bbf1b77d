/*
 * Edits a list of address rows for a family doctor's regional service and saves them to the
 * server. Each row's EditText writes its text back into that row's bean through
 * RegionAddressWatcher. Only the last row shows the add and save buttons. Saving requires
 * setRegionId to have set a non-zero id; non-blank rows are then stamped with that id and posted,
 * and a 200 result replaces the adapter's list with the saved rows. Add and delete change dataList
 * directly and rebind everything with notifyDataSetChanged.
 */
package com.zalratec.mtyl.doctor.adapter

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.doctor.bean.FamilyDoctorRegionServiceInfoBean
import com.zalratec.mtyl.doctor.bean.FamilyDoctorRegionServiceInfoEntity
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 家庭医生 - 区域服务 适配器
 */
class FamilyDoctorRegionServiceAdapter(
        dataList: ArrayList<FamilyDoctorRegionServiceInfoBean>
) : BaseRecyclerAdapter<FamilyDoctorRegionServiceInfoBean>(dataList) {

    /**
     * Zero means no region has been chosen; the save button refuses to submit until setRegionId
     * sets a non-zero value.
     */
    private var regionId = 0

    override fun getLayoutId(): Int {
        return R.layout.item_family_doctor_region_service_list
    }

    override fun convert(holder: GenericViewHolder, bean: FamilyDoctorRegionServiceInfoBean) {

        // Stops RecyclerView from reusing this holder for other rows.
        holder.setIsRecyclable(false)
        val etRegionName = holder.findView<EditText>(R.id.etRegionName_regionServiceItem)
        // The text is set before this call's watcher is attached at the end of convert, so filling
        // the field does not fire that watcher.
        etRegionName.setText(bean.address)

        // For three rows, only position 2 shows the add and save buttons.
        if (holder.layoutPosition == dataList.size - 1) {
            holder.findView<View>(R.id.btnAddOne).visibility = View.VISIBLE
            holder.findView<View>(R.id.btnSaveAll).visibility = View.VISIBLE
        } else {
            holder.findView<View>(R.id.btnAddOne).visibility = View.GONE
            holder.findView<View>(R.id.btnSaveAll).visibility = View.GONE
        }

        holder.findView<View>(R.id.btnAddOne).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Appends a blank row with the user's invite code, an empty address and region 0;
                // the full rebind moves the buttons onto it.
                dataList.add(FamilyDoctorRegionServiceInfoBean(UserSession.getInstance().inviteCode, "", 0))
                notifyDataSetChanged()
            }
        })

        holder.findView<View>(R.id.btnSaveAll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Asks the user to pick a region name first, and sends nothing.
                if (regionId == 0) {
                    DisplayUtils.showCenteredShortToast(holder.context, R.string.select_region_name)
                } else {
                    val regions = ArrayList<FamilyDoctorRegionServiceInfoBean>()
                    val temp = ArrayList<FamilyDoctorRegionServiceInfoBean>()
                    // Blank addresses are dropped; for rows "A", "" and "B", only A and B are
                    // submitted.
                    for (item in dataList) {
                        if (!TextUtils.isEmpty(item.address)) {
                            temp.add(item)
                        }
                    }
                    for (item in temp) {
                        // This writes the region id into the beans held in dataList themselves,
                        // not into copies.
                        item.region_id = regionId
                        regions.add(item)
                    }
                    submitRegions(holder, regions)
                }
            }
        })

        holder.findView<View>(R.id.btnDeleteThis_regionServiceItem).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The last remaining row is cleared instead of removed, so there is always one row
                // to type into.
                if (dataList.size == 1) {
                    dataList[0].address = ""
                } else {
                    // Uses the holder's position at click time, so it removes the row currently
                    // shown in this holder.
                    dataList.removeAt(holder.layoutPosition)
                }
                notifyDataSetChanged()
            }
        })

        // A new watcher is added on every convert; each one writes into the bean it was created
        // with.
        etRegionName.addTextChangedListener(RegionAddressWatcher(bean, holder))
    }

    /**
     * Shows a loading indicator, which requires the holder's context to be a BaseActivity; the
     * indicator is dismissed in onComplete or onError.
     */
    private fun submitRegions(holder: GenericViewHolder, regions: ArrayList<FamilyDoctorRegionServiceInfoBean>) {
        (holder.context as BaseActivity).showLoading()
        val entity = FamilyDoctorRegionServiceInfoEntity()
        entity.info = regions
        RetrofitManager.getInstance().apiService.saveRegionServiceInfo(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseDataBaseBean<String>> {
                    override fun onComplete() {
                        (holder.context as BaseActivity).dismissLoading()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(it: ResponseDataBaseBean<String>) {
                        // A result of 200 means the save succeeded; any other result shows the
                        // server's error text.
                        if (it.result == 200) {
                            DisplayUtils.showCenteredShortToast(holder.context, "保存成功")
                            // On success the list becomes exactly the submitted rows, so blank
                            // rows disappear. If every row was blank, one blank row is kept.
                            if (regions.isEmpty()) {
                                regions.add(FamilyDoctorRegionServiceInfoBean(UserSession.getInstance().inviteCode, "", 0))
                            }
                            // Later add, delete and save actions work on this new list of
                            // submitted rows.
                            dataList = regions
                            notifyDataSetChanged()
                        } else {
                            DisplayUtils.showCenteredShortToast(holder.context, it.error)
                        }
                    }

                    override fun onError(e: Throwable) {
                        (holder.context as BaseActivity).dismissLoading()
                        AppHelper.showNetworkError(holder.context, e)
                    }
                })
    }

    /**
     * Must be called with a non-zero id before the save button will submit.
     */
    fun setRegionId(regionId: Int) {
        this.regionId = regionId
    }
}
