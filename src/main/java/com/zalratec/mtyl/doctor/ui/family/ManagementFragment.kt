/*
 * Loads the users who bought this doctor's service and shows them as a flat list, which can be
 * regrouped by age, sex, address, disease or visit count. loadData fetches the list once, and a
 * successful non-empty result goes both to listAdapter and to infoList. Each grouping copies
 * infoList and builds a list of single-entry maps from group label to users. It then places a
 * FamilyDoctorUserListByClassAdapter in the same RecyclerView, while showAll puts listAdapter
 * back. listAdapter is created in requestRuntimePermissions, so that call must come before
 * initData, which registers a click listener on it.
 */
package com.zalratec.mtyl.doctor.ui.family

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.FamilyDoctorUserListAdapter
import com.zalratec.mtyl.doctor.adapter.FamilyDoctorUserListByClassAdapter
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Comparator
import java.util.HashMap

class ManagementFragment : BaseUiFragment() {
    /**
     * The flat list adapter. It is kept in a field so that showAll can reattach it, with its data
     * unchanged, after a grouping has replaced the RecyclerView's adapter.
     */
    private lateinit var listAdapter: FamilyDoctorUserListAdapter
    /**
     * Holds the last non-empty response and is the source for every grouping. An empty response or
     * an error leaves the previous contents as they were, and it stays empty until a load returns
     * users.
     */
    private var infoList: ArrayList<FamilyDoctorUserListInfoBean> = arrayListOf()

    /**
     * Each value matches one menu item in showStatisticsMenu and one branch in applyFilter.
     */
    enum class Type {
        ALL,
        AGE,
        SEX,
        ADDRESS,
        DISEASE,
        VISIT
    }

    companion object {
        private const val ARG_TYPE_KEY = "type"

        /**
         * Only the value 1 changes behaviour: loadData then calls getFamilyDoctorUsersByType. Any
         * other value, or a fragment with no arguments, uses getFamilyDoctorUsers.
         */
        fun newInstance(type: Int) =
            ManagementFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TYPE_KEY, type)
                }
            }

        /**
         * Gives callers the private key, so they can read or write the same argument that
         * newInstance sets.
         */
        fun getTypeArgKey(): String {
            return ARG_TYPE_KEY
        }
    }

    override fun createView(savedInstanceState: Bundle?): View {
        return View.inflate(mContext, R.layout.layout_family_doctor_management, null)
    }

    /**
     * Sets the empty-state text, a vertical list and an empty listAdapter, then starts the first
     * load. The adapter has to exist before loadData's callback calls setData on it.
     */
    override fun requestRuntimePermissions() {
        requireView().findViewById<TextView>(R.id.tvNoData).text = "还没有用户购买您的服务"
        requireView().findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(mContext)
        listAdapter = FamilyDoctorUserListAdapter(arrayListOf(), FamilyDoctorUserListAdapter.Type.ALL)
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = listAdapter
        loadData()
    }

    /**
     * Chooses the request from the fragment argument, runs it on the IO scheduler and handles the
     * result on the main thread, where the views are updated.
     */
    private fun loadData() {
        showLoading()
        showLoading()
        // 参数中的类型为 1 时请求另一个用户列表接口
        val usersRequest = if (arguments?.getInt(ARG_TYPE_KEY) == 1) {
            RetrofitManager.getInstance().apiService.getFamilyDoctorUsersByType(UserSession.getInstance().uid)
        } else {
            RetrofitManager.getInstance().apiService.getFamilyDoctorUsers(UserSession.getInstance().uid)
        }
        usersRequest!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ResponseDataBaseBean<ArrayList<FamilyDoctorUserListInfoBean>>>() {
                @SuppressLint("SetTextI18n")
                override fun handleResult(it: ResponseDataBaseBean<ArrayList<FamilyDoctorUserListInfoBean>>) {
                    super.handleResult(it)
                    // With result 200 the error view is hidden. An empty info list shows the
                    // no-data view and a count of 0, but it does not clear listAdapter or
                    // infoList.
                    if (it.result == 200) {
                        requireView().findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.GONE
                        if (it.info.isEmpty()) {
                            requireView().findViewById<LinearLayout>(R.id.allNoData).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tvUserCount_familyDoctor).text = (0).toString()
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE
                            // listAdapter and infoList get the same list object, so a row position
                            // in the flat list indexes infoList directly. For example, 12 users
                            // give a count label of 12 followed by the suffix.
                            listAdapter.setData(it.info)
                            infoList = it.info
                            requireView().findViewById<TextView>(R.id.tvUserCount_familyDoctor).text = it.info.size.toString() + "人"
                        }
                    } else {
                        // Any other result code shows the error view. initData makes that view
                        // call loadData again when it is tapped.
                        requireView().findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.VISIBLE
                    }
                }
            })
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.tvStatistics_familyDoctor).setOnClickListener {
            showStatisticsMenu()
        }
        requireView().findViewById<LinearLayout>(R.id.allNetworkError).setOnClickListener { loadData() }
        // This listener is only on the flat adapter. Grouped adapters get their own click handling
        // through bindGroupClick.
        listAdapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                FamilyDoctorUserDetailsActivity.start(mContext, infoList[position])
            }
        })
    }

    /**
     * Opens a popup menu anchored on the statistics label. The click listener is attached before
     * the menu is inflated and shown. Each item replaces the label text with its own and calls
     * applyFilter. The listener returns true for every item, so each click counts as handled.
     */
    fun showStatisticsMenu() {
        PopupMenu(mContext, requireView().findViewById<TextView>(R.id.tvStatistics_familyDoctor)).run {
            setOnMenuItemClickListener {
                when (it!!.itemId) {
                    R.id.all_family -> {
                        requireView().findViewById<TextView>(R.id.tvStatistics_familyDoctor).text = "所有"
                        applyFilter(Type.ALL)
                    }
                    R.id.age_family -> {
                        requireView().findViewById<TextView>(R.id.tvStatistics_familyDoctor).text = "年龄"
                        applyFilter(Type.AGE)
                    }
                    R.id.sex_family -> {
                        requireView().findViewById<TextView>(R.id.tvStatistics_familyDoctor).text = "性别"
                        applyFilter(Type.SEX)
                    }
                    R.id.address_family -> {
                        requireView().findViewById<TextView>(R.id.tvStatistics_familyDoctor).text = "住址"
                        applyFilter(Type.ADDRESS)
                    }
                    R.id.disease_family -> {
                        requireView().findViewById<TextView>(R.id.tvStatistics_familyDoctor).text = "疾病"
                        applyFilter(Type.DISEASE)
                    }
                    R.id.visit_family -> {
                        requireView().findViewById<TextView>(R.id.tvStatistics_familyDoctor).text = "回访次数"
                        applyFilter(Type.VISIT)
                    }
                }
                true
            }
            menuInflater.inflate(R.menu.statistics_family_doctor, menu)
            show()
        }
    }

    /**
     * Returns before showing loading when nothing has been loaded. Otherwise the chosen grouping
     * runs synchronously on the main thread between showLoading and hideLoading.
     */
    private fun applyFilter(type: Type) {
        if (infoList.isEmpty()) {
            return
        }
        showLoading()
        when (type) {
            Type.ALL -> showAll()
            Type.AGE -> groupByAge()
            Type.SEX -> groupBySex()
            Type.ADDRESS -> groupByAddress()
            Type.DISEASE -> groupByDisease()
            Type.VISIT -> groupByVisitCount()
        }
        hideLoading()
    }

    /**
     * 按照回方访次数统计
     */
    private fun groupByVisitCount() {
        // Makes 30 buckets of width 10 that start at 0: 0..9, 10..19, up to 290..299. A visit
        // count of 25 falls in i = 3, which gives 20..29. Counts outside 0..299 go into no group.
        // Empty buckets are skipped, so the groups appear in ascending order.
        val allList = arrayListOf<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>()
        // The grouping reads from a copy, so it never changes infoList.
        val infoArrayList = ArrayList(infoList)
        var from: Int
        var to: Int
        for (i in 1..30) {
            val map = hashMapOf<String, ArrayList<FamilyDoctorUserListInfoBean>>()
            val itemList = arrayListOf<FamilyDoctorUserListInfoBean>()
            from = (i - 1) * 10
            to = i * 10 - 1
            for (bean in infoArrayList) {
                if (bean.visit in from..to) {
                    itemList.add(bean)
                }
            }
            if (itemList.isNotEmpty()) {
                map["回访次数：$from -- $to"] = itemList
                allList.add(map)
            }
        }
        val adapter = FamilyDoctorUserListByClassAdapter(allList)
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = adapter
        bindGroupClick(adapter, allList)

    }

    /**
     * 按照患有的疾病统计
     */
    private fun groupByDisease() {
        val allList = arrayListOf<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>()
        val infoArrayList = ArrayList(infoList)
        // Users are sorted by the whole disease field before grouping, so inside each group they
        // keep that order. Group order itself follows the key order of the HashMap below.
        infoArrayList.sortWith(DiseaseComparator)//首先疾病排序
        //开始分组
        var disease: String
        var chronicDisease: String
        // Maps each disease label to the users who have that disease.
        val typeAndInfo = hashMapOf<String, ArrayList<FamilyDoctorUserListInfoBean>>()
        for (info in infoArrayList) {
            disease = info.disease
            chronicDisease = info.chronic_disease
            // Both disease strings are split on commas, and empty pieces are dropped, so an empty
            // field adds no group. A user with several diseases is added to every matching group.
            // When the same name shows up in both fields, that user is added to the group once.
            val diseaseArray = disease.split(",")
            // The pieces are not trimmed, so "a, b" gives " b", which is a different label from
            // "b". For example, disease "A,B" and chronic disease "B,C" put the user once each
            // into A, B and C.
            val chronicDiseaseArray = chronicDisease.split(",")

            for (d in diseaseArray) {
                if (TextUtils.isEmpty(d)) continue
                var getArray = typeAndInfo["疾病：$d"]
                if (getArray == null) {
                    getArray = arrayListOf()
                    typeAndInfo["疾病：$d"] = getArray
                }
                getArray.add(info)
            }
            for (d in chronicDiseaseArray) {
                if (TextUtils.isEmpty(d) || d in diseaseArray) continue
                var getArray = typeAndInfo["疾病：$d"]
                if (getArray == null) {
                    getArray = arrayListOf()
                    typeAndInfo["疾病：$d"] = getArray
                }
                getArray.add(info)
            }
        }
        //添加到集合
        for (key in typeAndInfo.keys) {
            val map = hashMapOf<String, ArrayList<FamilyDoctorUserListInfoBean>>()
            val itemInfo = typeAndInfo[key]!!
            val itemList = ArrayList(itemInfo)
            map[key] = itemList
            allList.add(map)
        }

        //1、展示adapter
        val adapter = FamilyDoctorUserListByClassAdapter(allList)
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = adapter
        bindGroupClick(adapter, allList)

    }


    /**
     * 按照点击的群组拿到信息列表并传递
     */
    private fun bindGroupClick(
        adapter: FamilyDoctorUserListByClassAdapter,
        allList: ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>,
    ) {
        adapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //拿到信息集合
                val keys = allList[position].keys
                val key = keys.iterator().next()
                val infoList = allList[position][key] as ArrayList<FamilyDoctorUserListInfoBean>
                FamilyDoctorUserListActivity.start(mContext, infoList)
            }
        })
    }


    /**
     * Puts the flat adapter back. It still holds the data from the last non-empty load.
     */
    private fun showAll() {
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = listAdapter
    }

    /**
     * Sorting on region plus house_name puts users with the same address next to each other. The i
     * > 0 check skips every row except the first of each run, and the inner loop collects all
     * matches. Keys X, X, Y give a group X with 2 users and a group Y with 1. The key is a plain
     * concatenation, so region "ab" with house "c" matches region "a" with house "bc".
     */
    private fun groupByAddress() {
        val allList = arrayListOf<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>()
        val infoArrayList = ArrayList(infoList)
            .apply { sortWith(RegionComparator) }//先重新实现 Comparator

        //2、开始分组
        val size = infoArrayList.size
        for (i in 0 until size) {
            val map = hashMapOf<String, ArrayList<FamilyDoctorUserListInfoBean>>()
            val itemList = arrayListOf<FamilyDoctorUserListInfoBean>()
            val bean = infoArrayList[i]
            if (i > 0 && infoArrayList[i - 1].region + infoArrayList[i - 1].house_name == bean.region + bean.house_name) {
                continue
            }
            for (info in infoArrayList) {
                if (bean.region + bean.house_name == info.region + info.house_name) {
                    itemList.add(info)
                }
            }
            if (itemList.isNotEmpty()) {
                map["住址：${bean.region}${bean.house_name}"] = itemList
                allList.add(map)
            }
        }

        //1、展示adapter
        val adapter = FamilyDoctorUserListByClassAdapter(allList)
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = adapter

        bindGroupClick(adapter, allList)
    }

    private fun groupBySex() {
        val allList = arrayListOf<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>()
        val infoArrayList = ArrayList(infoList)
        // Sex codes 0, 1 and 2 each make a group, in that order. Users with any other code appear
        // in no group.
        for (i in 0..2) {
            val map = hashMapOf<String, ArrayList<FamilyDoctorUserListInfoBean>>()
            //该性别的用户
            val itemList = arrayListOf<FamilyDoctorUserListInfoBean>()
            for (info in infoArrayList) {
                if (info.sex == i) {
                    itemList.add(info)
                }
            }
            if (itemList.isNotEmpty()) {
                val key = when (i) {
                    0 -> "性别：未录入"
                    1 -> "性别：男"
                    2 -> "性别：女"
                    else -> "性别：未录入"
                }
                map[key] = itemList
                allList.add(map)
            }
        }

        val adapter = FamilyDoctorUserListByClassAdapter(allList)
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = adapter
        bindGroupClick(adapter, allList)
    }

    private fun groupByAge() {
        val allList = arrayListOf<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>()
        val infoArrayList = ArrayList(infoList)
        var from: Int
        var to: Int
        // Makes 15 buckets of width 10 that start at 1: 1..10, 11..20, up to 141..150. An age of
        // 35 falls in i = 4, which gives 31..40. An age of 0, or any age above 150, goes into no
        // group.
        for (i in 1..15) {
            val map = hashMapOf<String, ArrayList<FamilyDoctorUserListInfoBean>>()
            val itemList = arrayListOf<FamilyDoctorUserListInfoBean>()
            from = (i - 1) * 10 + 1
            to = i * 10
            for (bean in infoArrayList) {
                if (bean.age in from..to) {
                    itemList.add(bean)
                }
            }
            if (itemList.isNotEmpty()) {
                map["年龄：$from -- $to"] = itemList
                allList.add(map)
            }
        }
        val adapter = FamilyDoctorUserListByClassAdapter(allList)
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = adapter
        bindGroupClick(adapter, allList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Compares the concatenated region and house_name strings with String.compareTo, which works
     * code unit by code unit. Equal concatenations return 0, and that is what groupByAddress
     * relies on to keep matching addresses next to each other.
     */
    object RegionComparator : Comparator<FamilyDoctorUserListInfoBean> {
        override fun compare(
            o1: FamilyDoctorUserListInfoBean,
            o2: FamilyDoctorUserListInfoBean,
        ) =
            compareByRegionHouse(o1, o2)

        fun compareByRegionHouse(o1: FamilyDoctorUserListInfoBean, o2: FamilyDoctorUserListInfoBean): Int =
            (o1.region + o1.house_name).compareTo(o2.region + o2.house_name)
    }

    /**
     * Compares the whole disease field as one string. It ignores chronic_disease and the
     * comma-separated pieces, so it only decides the order of users inside each disease group.
     */
    object DiseaseComparator : Comparator<FamilyDoctorUserListInfoBean> {
        override fun compare(
            o1: FamilyDoctorUserListInfoBean,
            o2: FamilyDoctorUserListInfoBean,
        ) =
            compareByDisease(o1, o2)

        fun compareByDisease(o1: FamilyDoctorUserListInfoBean, o2: FamilyDoctorUserListInfoBean): Int =
            o1.disease.compareTo(o2.disease)
    }
}
