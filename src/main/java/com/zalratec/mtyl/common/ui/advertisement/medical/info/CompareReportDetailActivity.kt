/*
 * Shows the details of a comparison report, fetched in the background with Retrofit and RxJava and
 * listed in a RecyclerView one group at a time. The response handler stores the server's groups,
 * indexes every check item, and then shows the first group's results. Tapping the selector opens a
 * drop-down popup, and picking a group replaces the list with that group's results. The response
 * handler and the popup callback share groupList, appResBeanList and adapter, and the handler
 * relies on initData having set the layout.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.AppResListItemAdapter
import com.zalratec.mtyl.common.bean.CheckBodyReportBean
import com.zalratec.mtyl.common.bean.CheckBodyReportBean.InfoBean.GroupsBean
import com.zalratec.mtyl.common.bean.CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean
import com.zalratec.mtyl.common.bean.CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.dialog.CheckBodyGroupDialog
import com.zalratec.mtyl.common.ui.dialog.CheckBodyGroupPopup
import com.zalratec.mtyl.mvvm.common.base.BaseActivity
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Description:对比详情页面
 */
class CompareReportDetailActivity : BaseActivity() {
    /**
     * Groups from the latest successful report; a position reported by the picker indexes into
     * this list.
     */
    private var groupList: ArrayList<GroupsBean>? = null

    /**
     * Created on the first tap of the selector and reused afterwards, so it keeps the groupList
     * value passed at that moment.
     */
    private var popupWindow: CheckBodyGroupPopup? = null
    /**
     * Rows of the group currently shown, rebuilt on every selection; it stays null until
     * requestRuntimePermissions runs.
     */
    private var appResBeanList: ArrayList<AppResBean>? = null
    /**
     * Every check item of every group in report order; entry k lines up with entry k of
     * mItemNameList.
     */
    private var mGroupNameList: ArrayList<ChkappsBean>? = null

    /**
     * Result lists, one per entry of mGroupNameList, added in the same loop so the two lists keep
     * the same indices.
     */
    private var mItemNameList: ArrayList<ArrayList<AppResBean>>? = null

    private var groupDialog: CheckBodyGroupDialog? = null

    /**
     * Null until the first successful response; the selection callback dereferences it with !!, so
     * it assumes a report has loaded.
     */
    var adapter: BaseQuickAdapter<AppResBean, BaseViewHolder>? = null

    /** 当前医院id  */
    private var hospitalId: String? = ""

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.compare_report_layout)
        val textView = findViewById<TextView>(R.id.tvTitle)
        textView.text = "对比详情"
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<RelativeLayout>(R.id.selectGroup).setOnClickListener {
            if (groupDialog == null) {
                groupDialog = CheckBodyGroupDialog(mContext, groupList)
            }
            groupDialog!!.setListener(object : CheckBodyGroupDialog.OnGroupSelectedListener {
                override fun onGroupSelected(position: Int) {
                    val textView = findViewById<TextView>(R.id.tv_name_select)
                    val name = if (groupList == null) null else groupList!![position]?.group_name
                    textView.text = name
                    if (appResBeanList != null) {
                        appResBeanList!!.clear()
                    }

                    adapter!!.data.clear()

                    val appsBeans = if (groupList == null) null else groupList!![position]?.chkapps
                    if (appsBeans != null) {
                        for (i in appsBeans) {
                            val appRes = i.app_res
                            if (appResBeanList != null) {
                                appResBeanList!!.addAll(appRes)
                            }
                        }
                    }
                    if (appResBeanList != null) {
                        adapter?.addData(appResBeanList!!)
                    }
                    adapter!!.notifyDataSetChanged()
                }
            })
            groupDialog!!.show()
        }
        findViewById<RelativeLayout>(R.id.selectGroup).setOnClickListener {
            // The popup is built and configured once; later taps only dim the window and show it
            // again.
            if (popupWindow == null) {
                popupWindow = CheckBodyGroupPopup(mContext, groupList)
                popupWindow!!.setBackgroundDrawable(null)
                popupWindow!!.isOutsideTouchable = true
                popupWindow!!.setOnDismissListener { backgroundAlpha(1f) }
            }

            // The window is dimmed to half alpha while the popup is open; it is set back to 1 when
            // a group is picked or the popup is dismissed.
            backgroundAlpha(0.5f)

            popupWindow!!.showAsDropDown(findViewById<RelativeLayout>(R.id.selectGroup))
            popupWindow!!.isOutsideTouchable = true

            popupWindow!!.setListener(object : CheckBodyGroupPopup.OnGroupSelectedListener {
                override fun onGroupSelected(position: Int) {
                    // Picking a group restores full opacity here, because the dismiss listener
                    // covers only dismissal.
                    backgroundAlpha(1f)
                    val textView = findViewById<TextView>(R.id.tv_name_select)
                    val name = if (groupList == null) null else groupList!![position]?.group_name
                    textView.text = name
                    // Clearing first keeps the previous group's rows from piling up before the
                    // list is refilled.
                    if (appResBeanList != null) {
                        appResBeanList!!.clear()
                    }

                    // The adapter's own data is cleared as well, because addData appends rather
                    // than replaces.
                    adapter!!.data.clear()

                    val appsBeans = if (groupList == null) null else groupList!![position]?.chkapps
                    // Flattens the group: each check item's app_res is appended in order. For
                    // example, items with 3 and 2 results give 5 rows.
                    if (appsBeans != null) {
                        for (i in appsBeans) {
                            val appRes = i.app_res
                            if (appResBeanList != null) {
                                appResBeanList!!.addAll(appRes)
                            }
                        }
                    }
                    if (appResBeanList != null) {
                        adapter?.addData(appResBeanList!!)
                    }
                    adapter!!.notifyDataSetChanged()

                }
            })
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // Only the write back through window.attributes applies the new alpha; changing lp alone
        // does not.
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.attributes = lp
    }

    /**
     * Reads the extras and creates the three lists before starting the request, so the response
     * handler finds them non-null; a missing "account" extra makes the !! below throw.
     */
    override fun requestRuntimePermissions() {
        val account = intent.getStringExtra("account")
        hospitalId = intent.getStringExtra("hospital_id")

        mGroupNameList = ArrayList()
        mItemNameList = ArrayList()
        appResBeanList = ArrayList()

        loadReport(account!!)
    }

    private fun loadReport(account: String) {
        showLoading()
        // The request runs on the io scheduler and ReportObserver is called on the main thread,
        // where it can touch views.
        RetrofitManager.getInstance().apiService
                .getCompareReport(hospitalId, UserSession.getInstance().uid, account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportObserver())
    }

    internal inner class ReportObserver : TokenObserver<Any>() {
        override fun onNext(o: Any) {
            // Any payload that is not a CheckBodyReportBean makes this cast throw.
            handleResponse(o as CheckBodyReportBean?)
        }

        fun handleResponse(bean: CheckBodyReportBean?) {
            // The loading indicator started in loadReport is dismissed first, so it goes away even
            // for a null bean or a non-200 result.
            dismissLoading()

            if (bean != null) {
                val result = bean.result
                if (200 == result) {
                    val info = bean.info
                    // The adapter is built only by the first successful response, using that
                    // response's chkdate; later responses reuse it.
                    if (adapter == null) {
                        val infoBean = bean.info
                        val chkdate = infoBean.chkdate
                        adapter = AppResListItemAdapter(chkdate)
                        val recyclerView = findViewById<RecyclerView>(R.id.recycleView)
                        recyclerView.layoutManager = LinearLayoutManager(mContext)
                        recyclerView.adapter = adapter
                    }
                    // The server's groups list is cast to ArrayList; a null or empty list leaves
                    // the report empty.
                    groupList = info.groups as ArrayList<GroupsBean>?
                    val size = groupList?.size ?: 0
                    // With groups A (2 items) and B (1 item), mGroupNameList gets 3 entries and
                    // groupname is set on entries 0 and 2.
                    for (index in 0 until size) {
                        val group = groupList?.get(index)
                        val chkapps = group?.chkapps
                        val groupName = if (group == null) null else group.group_name
                        if (chkapps != null) {
                            val chkappCount = chkapps.size
                            for (i in 0 until chkappCount) {
                                val appBean = chkapps[i]
                                // Only the first item of each group is given the group's name; the
                                // others leave groupname unset.
                                if (i == 0) {
                                    appBean.groupname = groupName
                                }
                                if (mGroupNameList != null) {
                                    mGroupNameList!!.add(appBean)
                                }

                                val appRes = appBean.app_res
                                if (mItemNameList != null) {
                                    mItemNameList!!.add(appRes as ArrayList<AppResBean>)
                                }
                            }
                        }
                    }

                    val textView = findViewById<TextView>(R.id.tv_name_select)
                    // The first group is shown by default; getOrNull means an empty groups list
                    // gives a null title and no rows instead of throwing.
                    val name = groupList?.getOrNull(0)?.group_name
                    textView.text = name
                    if (appResBeanList != null) {
                        appResBeanList!!.clear()
                    }

                    adapter!!.data.clear()

                    val appsBeans = groupList?.getOrNull(0)?.chkapps
                    if (appsBeans != null) {
                        for (i in appsBeans) {
                            val appRes = i.app_res
                            if (appResBeanList != null) {
                                appResBeanList!!.addAll(appRes)
                            }
                        }
                    }
                    if (appResBeanList != null) {
                        adapter!!.addData(appResBeanList!!)
                    }
                    adapter!!.notifyDataSetChanged()
                } else {
                    // On a non-200 result the only feedback is a toast of the numeric code, and
                    // the list stays as it was.
                    DisplayUtils.showLastToast(mContext, "" + bean.result)
                }
            }
        }
    }
}
