/*
 * Shows a paged list of new drugs, opens a drug's detail screen on tap, and narrows the list
 * through a drop-down menu with two two-level filters: disease type and dosage form. loadData
 * inflates the filter lists and builds the menu. requestRuntimePermissions loads disease types
 * through DataPreloader and SelectionStore, then fetches dosage forms, and startRefreshing
 * attaches the adapters once both are present. Tapping a right-hand row stores illness_code or
 * form_id, and applyFilter reloads the list; setObservable sends both fields with each page
 * request. The ListViews are dereferenced with !! throughout, so loadData must run before
 * listeners fire or adapters are attached.
 */
package com.zalratec.mtyl.patient.pager.home.module

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.DrugDosageFormInfoBean
import com.zalratec.mtyl.common.bean.DrugInfoBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.ui.advertisement.medical.info.DrugInfoDetailsActivity
import com.zalratec.mtyl.common.uitls.XmlParseUtils.DiseaseType
import com.zalratec.mtyl.patient.adapter.filtratelist.DiseaseTypeAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.DrugDosageForm2Adapter
import com.zalratec.mtyl.patient.adapter.filtratelist.DrugDosageFormAdapter
import com.zalratec.mtyl.patient.adapter.DrugNewAdapter
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_drug_new.*
import java.io.Serializable

/**
 * 新药发布

 */

class DrugNewActivity : BaseRecyclerViewActivity<DrugInfoBean>() {

    /**
     * Left and right columns of the dosage-form filter. Both come from a second inflation of the
     * same two-column layout used for disease types, so they are found by the lvDiseaseLeft and
     * lvDiseaseRight ids.
     */
    private var lvDosageFormOne: ListView? = null
    private var lvDosageFormTwo: ListView? = null

    /**
     * Server dosage forms with a leading 不限 entry of id 0 added. Left row i maps to dosageForm[i],
     * whose second list feeds the right column.
     */
    private var dosageForm: ArrayList<DrugDosageFormInfoBean>? = null
    private var dosageFormOneAdapter: DrugDosageFormAdapter? = null
    private var dosageFormTwoAdapter: DrugDosageForm2Adapter? = null
    private var diseaseTypeLeftAdapter: DiseaseTypeAdapter? = null
    private var diseaseTypeRightAdapter: DiseaseTypeAdapter? = null
    private var lvDiseaseLeft: ListView? = null
    private var lvDiseaseRight: ListView? = null
    /**
     * Top-level disease types and, at the same index, their sub-type groups; a left-row position
     * is used directly to index diseaseTypeTwo.
     */
    private var diseaseTypeOne: ArrayList<DiseaseType>? = null
    private var diseaseTypeTwo: ArrayList<ArrayList<DiseaseType>>? = null

    /**
     * Current filter values sent with every page request. Each one persists until it is changed,
     * so a disease filter and a form filter combine. Null means that filter is not applied.
     */
    private var form_id: String? = null
    private var illness_code: String? = null
    private val defaultIndex = -1
    var _lastItemPosition: Int = 0
        private set

    private var unusedView: View? = null
    var lastView: View? = null
        private set

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return DrugNewAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setTitle(): String {
        return "新药发布"
    }

    override fun setLayout(): Int {
        return R.layout.activity_drug_new
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<DrugInfoBean>>> {
        // Asks for 10 items per page starting at pageIndex. A null illness_code or form_id means
        // that filter is not applied.
        return RetrofitManager.getInstance().apiService.getNewDrugList(illness_code, form_id, pageIndex, 10)
    }

    override fun onListClick(position: Int, infoEntityRecord: DrugInfoBean) {
        val intent = Intent(context, DrugInfoDetailsActivity::class.java)
        intent.putExtra("data", infoEntityRecord as Serializable)
        intent.putExtra("isNew", true)
        startActivity(intent)
    }

    override fun initListener() {
        super.initListener()
        // Tapping a left disease row swaps the right column to that row's sub-types, highlights
        // the row and scrolls the right list back to the top; no reload happens here.
        lvDiseaseLeft!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
                diseaseTypeRightAdapter!!.setData(diseaseTypeTwo!![position])
                diseaseTypeLeftAdapter!!.setSelected(position)
                lvDiseaseRight!!.setSelection(0)
            }
        }
        // Choosing a sub-type sets the disease filter and reloads, and the tab text becomes the
        // sub-type's name.
        lvDiseaseRight!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
                val type = diseaseTypeRightAdapter!!.getItem(position) as DiseaseType
                illness_code = type.code
                applyFilter(type.name)
            }
        }
        lvDosageFormOne!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
                dosageFormOneAdapter!!.setSelectedPosition(position)
                dosageFormTwoAdapter!!.setEntities(dosageForm!![position].second)
                lvDosageFormTwo!!.setSelection(0)
            }
        }
        lvDosageFormTwo!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // The id is kept as a string. The 不限 child has id 0, which gives "0", and
                // applyFilter turns that into null.
                form_id = dosageFormTwoAdapter!!.getItem(position).id.toString()
                applyFilter(dosageFormTwoAdapter!!.getItem(position).name)
            }
        }
    }

    private fun applyFilter(title: String) {
        // Sentinel values mean no filter: a disease code of "00" or a form id of "0" becomes null,
        // so setObservable passes null for that filter. Both fields are checked on every call,
        // whichever tab changed.
        illness_code = if (illness_code == "00") null else illness_code
        form_id = if (form_id == "0") null else form_id
        dropDownMenu.setTabText(title)
        dropDownMenu.closeMenu()
        // After the menu closes, the list is requested again, and setObservable reads the updated
        // fields.
        showLoading()
        onRefresh()
    }

    override fun setSomething() {
        super.setSomething()
        loadData()
    }

    /**
     * Filter data loads in two steps: DataPreloader runs first, then on its success the disease
     * lists are read from SelectionStore and the dosage forms are fetched on an io thread, with
     * the result handled on the main thread. A failure in either step shows an error dialog and no
     * adapters are attached.
     */
    override fun requestRuntimePermissions() {
        super.requestRuntimePermissions()
        DataPreloader.getInstance(this).loadNoticeData(object : MessageCallback {
            override fun onSuccess() {
                diseaseTypeOne = SelectionStore.getInstance().getDiseaseTypes()
                diseaseTypeTwo = SelectionStore.getInstance().getDiseaseTypeGroups()
                // Paired with removeUnlimited in onDestroy.
                SelectionStore.getInstance().addUnlimited()

                RetrofitManager.getInstance().apiService.getDrugDosageForms()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ drugDosageFormInfoBeanResponseDataBaseBean ->
                            if (drugDosageFormInfoBeanResponseDataBaseBean.result == 200) {
                                dosageForm = drugDosageFormInfoBeanResponseDataBaseBean.info
                                val entities = ArrayList<DrugDosageFormInfoBean.SecondEntity>()

                                val secondEntity = DrugDosageFormInfoBean.SecondEntity()
                                secondEntity.id = 0
                                secondEntity.name = "不限"
                                entities.add(secondEntity)

                                val entity = DrugDosageFormInfoBean()
                                entity.id = 0
                                entity.name = "不限"
                                entity.second = entities

                                // Prepending puts 不限 at index 0, so the initial right list in
                                // startRefreshing is its single id-0 child. For example, server
                                // forms [A, B] become [不限, A, B]; tapping row 0 and then its child
                                // gives form_id "0", and therefore no form filter.
                                dosageForm!!.add(0, entity)
                                // Adapters are attached only here, after both the disease data and
                                // the dosage data exist.
                                startRefreshing()
                            } else {
                                showErrorDialog(drugDosageFormInfoBeanResponseDataBaseBean.error, true)
                            }
                        }) { throwable -> showErrorDialog(throwable.message, true) }
            }

            override fun onFailure(errorMsg: String) {
                showErrorDialog(errorMsg, true)
            }
        })
    }

    private fun startRefreshing() {
        diseaseTypeLeftAdapter = DiseaseTypeAdapter(diseaseTypeOne, true)
        lvDiseaseLeft!!.adapter = diseaseTypeLeftAdapter
        // The right column starts with group 0 to match left row 0, so diseaseTypeTwo must be
        // non-empty.
        diseaseTypeRightAdapter = DiseaseTypeAdapter(diseaseTypeTwo!![0], false)
        lvDiseaseRight!!.adapter = diseaseTypeRightAdapter

        dosageFormOneAdapter = DrugDosageFormAdapter(context, dosageForm, DrugDosageFormAdapter.Use.LEFT)
        lvDosageFormOne!!.adapter = dosageFormOneAdapter
        dosageFormTwoAdapter = DrugDosageForm2Adapter(context, dosageForm!![0].second, DrugDosageForm2Adapter.Use.RIGHT)
        lvDosageFormTwo!!.adapter = dosageFormTwoAdapter
    }

    private fun loadData() {
        val first = View.inflate(context, R.layout.layout_net_error_and_no_data_and_recyclerview_all, null)
        // 二级列表
        val secondForDiseaseType = View.inflate(context, R.layout.layout_filtrate_erji, null)
        lvDiseaseLeft = secondForDiseaseType.findViewById<View>(R.id.lvDiseaseLeft) as ListView
        lvDiseaseRight = secondForDiseaseType.findViewById<View>(R.id.lvDiseaseRight) as ListView

        val secondForDosageFormType = View.inflate(context, R.layout.layout_filtrate_erji, null)
        lvDosageFormOne = secondForDosageFormType.findViewById<View>(R.id.lvDiseaseLeft) as ListView
        lvDosageFormTwo = secondForDosageFormType.findViewById<View>(R.id.lvDiseaseRight) as ListView

        // The order of views must match tabTitles: index 0 is disease type and index 1 is dosage
        // form.
        val views = ArrayList<View>()
        views.add(secondForDiseaseType)
        views.add(secondForDosageFormType)

        dropDownMenu.setDropDownMenu(tabTitles.toMutableList(), views, first)
    }

    override fun onPause() {
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos()
        super.onPause()
    }

    override fun onDestroy() {
        // Undoes the addUnlimited call made when the filter data loaded.
        SelectionStore.getInstance().removeUnlimited()
        super.onDestroy()
    }

    /**
     * Declared after loadData, but it is initialized at construction, so it is set before loadData
     * runs.
     */
    private val tabTitles = arrayOf("疾病种类", "药品剂型")
}
