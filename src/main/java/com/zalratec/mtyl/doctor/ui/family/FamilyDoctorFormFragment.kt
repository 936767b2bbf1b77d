/*
 * Shows the current user's family-doctor patients as rows grouped by address. Each resume reloads
 * the list from the API, choosing the endpoint from the fragment's type argument, and
 * FamilyDoctorFormObserver handles the reply on the main thread. On success it replaces userList,
 * updates the count and the no-data and error views, then refreshGroups builds one row per
 * distinct region plus house_name and hands the rows to the adapter. The build*Groups methods fill
 * the shared groups list with sex, age, address, disease and visit buckets taken from userList.
 * requestRuntimePermissions must run before a reply arrives, since it creates the lateinit adapter
 * and seeds the five slots that the builders overwrite by index.
 */
package com.zalratec.mtyl.doctor.ui.family

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.FamilyDoctorFormAdapter2
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FamilyDoctorFormFragment : com.zalratec.mtyl.common.base.ui.BaseUiFragment() {
    companion object {
        /**
         * Bundle key for the type argument, written by newInstance and read back through
         * getTypeKey in loadData.
         */
        private var typeKey = "type"
        /**
         * The stored type decides the endpoint in loadData: 1 selects getFamilyDoctorUsersByType,
         * and any other value selects getFamilyDoctorUsers.
         */
        fun newInstance(type: Int): FamilyDoctorFormFragment {
            val fragment = FamilyDoctorFormFragment()
            val bundle = Bundle()
            bundle.putInt(FamilyDoctorFormFragment.typeKey, type)
            fragment.arguments = bundle
            return fragment
        }

        fun getTypeKey(): String {
            return FamilyDoctorFormFragment.typeKey
        }
    }

    /**
     * Assigned in requestRuntimePermissions; the observer and groupUsersByAddress call it, so
     * reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FamilyDoctorFormAdapter2
    enum class Type {
        ALL,

        AGE,

        SEX,

        ADDRESS,

        DISEASE,

        VISIT
    }

    /**
     * Replaced as a whole by each non-empty response; the builders work on shallow clones of it,
     * so sorting never reorders this list.
     */
    private var userList = arrayListOf<FamilyDoctorUserListInfoBean>()

    /**
     * Orders by the same region plus house_name string that the address grouping uses as its key,
     * so users at one address end up next to each other after sorting.
     */
    private object AddressComparator : Comparator<FamilyDoctorUserListInfoBean> {

        override fun compare(o1: FamilyDoctorUserListInfoBean, o2: FamilyDoctorUserListInfoBean): Int {
            return compareByAddress(o1, o2)
        }

        fun compareByAddress(a: FamilyDoctorUserListInfoBean, b: FamilyDoctorUserListInfoBean): Int = "${a.region}${a.house_name}".compareTo("${b.region}${b.house_name}")
    }

    /**
     * Orders by the natural order of disease, so equal diseases become adjacent runs for
     * buildDiseaseGroups.
     */
    private object DiseaseComparator : Comparator<FamilyDoctorUserListInfoBean> {

        override fun compare(o1: FamilyDoctorUserListInfoBean, o2: FamilyDoctorUserListInfoBean): Int {
            return compareByDisease(o1, o2)
        }

        fun compareByDisease(a: FamilyDoctorUserListInfoBean, b: FamilyDoctorUserListInfoBean): Int = a.disease.compareTo(b.disease)
    }

    // Statistics groups by index: 0 sex, 1 age, 2 address, 3 disease, 4 visit count
    private val groups: ArrayList<HashMap<String, ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>>> = ArrayList(6)

    override fun createView(bundle: Bundle?): View {
        return View.inflate(mContext, R.layout.layout_family_doctor_form, null)
    }

    override fun initData() {
    }

    /**
     * Besides wiring the RecyclerView, this adds five empty maps to groups; the builders replace
     * slots 0 to 4 with set, which would throw IndexOutOfBoundsException on an unseeded list.
     */
    override fun requestRuntimePermissions() {
        adapter = FamilyDoctorFormAdapter2(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.rvTJ_familyDoctor).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvTJ_familyDoctor).layoutManager = LinearLayoutManager(mContext)
        (0..4).forEach { _ ->
            groups.add(HashMap())
        }
    }

    @SuppressLint("SetTextI18n")
    inner class FamilyDoctorFormObserver : com.zalratec.mtyl.common.base.ui.BaseUiFragment.ResponseObserver<ResponseDataBaseBean<ArrayList<FamilyDoctorUserListInfoBean>>>() {
        override fun handleResult(it: ResponseDataBaseBean<ArrayList<FamilyDoctorUserListInfoBean>>) {
            super.handleResult(it)
            // 200 is treated as success; any other result only shows the network-error view and
            // leaves the list, count and adapter as they were.
            if (it.result == 200) {
                // An empty reply clears the adapter and shows 0, but userList keeps its previous
                // contents because it is not reassigned here.
                if (it.info.isEmpty()) {
                    view!!.findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.GONE
                    val allNoData: LinearLayout = view!!.findViewById(R.id.allNoData)
                    allNoData.visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tvUserCount_familyDoctorForm).text = "0"
                    adapter.setData(arrayListOf())
                } else {
                    view!!.findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.GONE
                    val allNoData: LinearLayout = view!!.findViewById(R.id.allNoData)
                    allNoData.visibility = View.GONE
                    // userList must be replaced before refreshGroups, which reads the field rather
                    // than the response.
                    userList = it.info
                    view!!.findViewById<TextView>(R.id.tvUserCount_familyDoctorForm).text = "${it.info.size}"

                    refreshGroups()

                }
            } else {
                val allNetworkError: LinearLayout = view!!.findViewById(R.id.allNetworkError)
                allNetworkError.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reloading on every resume refreshes the data each time the fragment comes back into view.
     */
    override fun onResume() {
        super.onResume()

        loadData()
    }

    fun loadData() {
        showLoading()

        // Without arguments, type is null, and null != 1 sends the request to the default
        // endpoint.
        val type = arguments?.getInt(FamilyDoctorFormFragment.getTypeKey())
        val usersRequest = if (type != 1) {
            ApiClient
                .getInstance().apiService.getFamilyDoctorUsers(UserSession.getInstance().uid)

        } else {
            ApiClient
                .getInstance().apiService.getFamilyDoctorUsersByType(UserSession.getInstance().uid)

        }
        // The request runs on the io scheduler and the result is observed on the main thread, so
        // the observer can change views directly.
        usersRequest
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FamilyDoctorFormObserver())


    }

    /**
     * Returns before showLoading on an empty list, so no loading state is shown for nothing.
     */
    private fun refreshGroups() {
        if (userList.isEmpty()) {
            return
        }
        showLoading()

        groupUsersByAddress()

        hideLoading()

    }


    /**
     * Keeps groups in the order each address first appears. With keys A, B, A the rows are A with
     * two users and B with one. The third pass finds A in usedList, leaves its list empty and adds
     * no row. The nested scan costs n squared comparisons.
     */
    private fun groupUsersByAddress() {
        val tmpUserList = userList
        val tmpUserList2 = userList.clone() as ArrayList<FamilyDoctorUserListInfoBean>

        val list: ArrayList<HashMap<String, Any>> = arrayListOf()
        val usedList: ArrayList<String> = arrayListOf()
        for (index in tmpUserList.indices) {
            val user = tmpUserList[index]
            val groupKey: String = "${user.region}${user.house_name}"
            // This local shadows the userList field inside the loop; it holds only the members of
            // the current group.
            val userList: ArrayList<FamilyDoctorUserListInfoBean> = arrayListOf()
            if (!usedList.contains(groupKey)) {
                usedList.add(groupKey)
                for (tmpIndex in tmpUserList2.indices) {
                    val tmpUser = tmpUserList2[tmpIndex]
                    if ("${tmpUser.region}${tmpUser.house_name}" == groupKey) {
                        userList.add(tmpUser)
                    }
                }
            }
            if (userList.isNotEmpty()) {
                val firstUser = userList[0]
                // Matches groupKey, because every member shares the first user's region plus
                // house_name.
                val regionKey = (firstUser.region + firstUser.house_name)
                val row = HashMap<String, Any>()
                row["region"] = regionKey
                row["data"] = userList
                list.add(row)
            }
        }
        // Each row is a map with "region" holding the address string and "data" holding that
        // address's users.
        adapter.setData(list)
    }

    /**
     * Fills slots 0 to 4 of groups in the index order given by the comment on groups.
     */
    private fun buildAllGroups() {
        buildSexGroups()
        buildAgeGroups()
        buildAddressGroups()
        buildDiseaseGroups()
        buildVisitGroups()
    }

    /**
     * Uses thirty buckets of ten visits each: bucket 1 covers 0..9 and bucket 30 covers 290..299.
     * Visit counts outside 0..299 land in no bucket. Empty buckets are left out, and the result is
     * wrapped in a one-key map in slot 4.
     */
    private fun buildVisitGroups() {
        val group: ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>> = arrayListOf()

        val tmpList = userList.clone() as ArrayList<FamilyDoctorUserListInfoBean>
        (1..30).forEach { bucket ->
            val item: HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>> = HashMap()

            val userList: ArrayList<FamilyDoctorUserListInfoBean> = arrayListOf()
            val start = (bucket - 1) * 10
            val end = bucket * 10 - 1
            tmpList.forEach { familyDoctorUserListInfoBean ->
                if (familyDoctorUserListInfoBean.visit in start..end) {
                    userList.add(familyDoctorUserListInfoBean)
                }
            }
            if (userList.isNotEmpty()) {
                item["$start -- $end"] = userList
                group.add(item)
            }
        }
        val hm: HashMap<String, ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>> = HashMap()
        hm["回访次数"] = group
        groups[4] = hm
    }

    private fun buildDiseaseGroups() {

        val group: ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>> = arrayListOf()
        val tmpList = userList.clone() as ArrayList<FamilyDoctorUserListInfoBean>
        tmpList.sortWith(DiseaseComparator)
        // Builds a group only at the first element of each run of equal diseases. Sorted [a, a, b]
        // yields a with two users at index 0, skips index 1, and yields b with one user at index
        // 2.
        tmpList.forEachIndexed { index, diseaseUserBeanNew ->
            val item: HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>> = HashMap()

            val userList: ArrayList<FamilyDoctorUserListInfoBean> = arrayListOf()

            if (index <= 0 || tmpList[index - 1].disease != diseaseUserBeanNew.disease) {
                tmpList.forEach { diseaseUserBean ->
                    if (diseaseUserBeanNew.disease == diseaseUserBean.disease) {
                        userList.add(diseaseUserBean)
                    }
                }
            }
            if (userList.isNotEmpty()) {
                item["${diseaseUserBeanNew.disease}"] = userList
                group.add(item)
            }
        }
        val hm: HashMap<String, ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>> = HashMap()
        hm["疾病"] = group
        groups[3] = hm
    }

    private fun buildAddressGroups() {

        val group: ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>> = arrayListOf()
        val tmpList = userList.clone() as ArrayList<FamilyDoctorUserListInfoBean>
        tmpList.sortWith(AddressComparator)
        // Works like the disease grouping but keys on the concatenated region plus house_name,
        // matching AddressComparator's order.
        tmpList.forEachIndexed { index, addressUser ->
            val item: HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>> = HashMap()

            val userList: ArrayList<FamilyDoctorUserListInfoBean> = arrayListOf()

            if (index <= 0 || ("${tmpList[index - 1].region}${tmpList[index - 1].house_name}" != "${addressUser.region}${addressUser.house_name}")) {
                tmpList.forEach { sameAddressUser ->
                    if (("${addressUser.region}${addressUser.house_name}") == ("${sameAddressUser.region}${sameAddressUser.house_name}")) {
                        userList.add(sameAddressUser)
                    }
                }
            }
            if (userList.isNotEmpty()) {
                item["${addressUser.region}${addressUser.house_name}"] = userList
                group.add(item)
            }
        }
        val hm: HashMap<String, ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>> = HashMap()
        hm["住址"] = group
        groups[2] = hm
    }

    /**
     * Only sex values 0, 1 and 2 are bucketed; users with any other value fall into no group. The
     * else label is unreachable for these three inputs.
     */
    private fun buildSexGroups() {

        val group: ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>> = arrayListOf()
        val tmpList = userList.clone() as ArrayList<FamilyDoctorUserListInfoBean>
        (0..2).forEach { sex ->
            val item: HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>> = HashMap()

            val userList: ArrayList<FamilyDoctorUserListInfoBean> = arrayListOf()
            tmpList.forEachIndexed { _, familyDoctorUserListInfoBean ->
                if (familyDoctorUserListInfoBean.sex==sex) {
                    userList.add(familyDoctorUserListInfoBean)
                }
            }
            if (userList.isNotEmpty()) {
                // The label key is chosen by sex value, with 0 getting the same label as the else
                // branch.
                item[when (sex) {
                    0 -> "未录入"
                    1 -> "男"
                    2 -> "女"
                    else -> "未录入"
                }] = userList
                group.add(item)
            }
        }
        val hm: HashMap<String, ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>> = HashMap()
        hm["性别"] = group
        groups[0] = hm
    }

    /**
     * Uses fifteen buckets of ten years: 1..10, 11..20, and so on up to 141..150. Ages of 0 or
     * less, or above 150, are left out, and empty buckets are skipped.
     */
    private fun buildAgeGroups() {
        val group: ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>> = arrayListOf()

        val tmpList = userList.clone() as ArrayList<FamilyDoctorUserListInfoBean>
        (1..15).forEach { age ->
            val item: HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>> = HashMap()

            val userList: ArrayList<FamilyDoctorUserListInfoBean> = arrayListOf()
            // For age 1 both branches give 1, so the first bucket starts at 1 like the formula
            // would give anyway.
            val start = if (age == 1) 1 else (age - 1) * 10 + 1
            val end = age * 10
            tmpList.forEach { familyDoctorUserListInfoBean ->
                if (familyDoctorUserListInfoBean.age in start..end) {
                    userList.add(familyDoctorUserListInfoBean)
                }
            }
            if (userList.isNotEmpty()) {
                item["$start -- $end"] = userList
                group.add(item)
            }
        }
        val hm: HashMap<String, ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>> = HashMap()
        hm["年龄"] = group
        groups[1] = hm
    }


    /**
     * Only delegates to the base class; adapter, userList and groups are kept across view
     * recreation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
