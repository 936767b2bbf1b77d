/*
 * Shows a paged list of doctors for a consultation and hands the chosen doctor on to the
 * consultation details screen. launch packs the patient, images, disease, disease name and consult
 * type into the intent, and every later step reads those extras back. requestRuntimePermissions
 * installs a DoctorListAdapter3 and asks for the first page. setObservable builds each page
 * request from pageIndex. onListClick forwards the stored extras plus the tapped doctor. A scroll
 * listener sets the adapter's skipOnlineCheck while a fling settles, and it redraws the rows once
 * the list comes to rest.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.patient.adapter.DoctorListAdapter3
import com.zalratec.mtyl.patient.bean.DoctorListBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import kotlinx.android.synthetic.main.layout_base_recyclerview_all.*

class DoctorListActivity : BaseRecyclerViewActivity<DoctorListBean.InfoEntity>() {

    // The keys are private, but the getters expose the same strings, so other code can read or
    // write these extras without copying the literals.
    companion object {
        private val EXTRA_PATIENT_INFO = "patient_info"//患者信息
        private val EXTRA_IMAGES = "images"//图片
        private val EXTRA_DISEASE = "disease"//疾病
        private val EXTRA_DISEASE_NAME = "disease_name"//疾病名称

        private val EXTRA_CONSULT_TYPE = "consult_type"

        fun getPatientInfo() = EXTRA_PATIENT_INFO
        fun getImages() = EXTRA_IMAGES
        fun getDisease() = EXTRA_DISEASE
        fun getDiseaseName() = EXTRA_DISEASE_NAME
        fun getTpye() = EXTRA_CONSULT_TYPE

        /**
         * images may be null; onListClick passes that extra on to the doctor's details as it is.
         */
        fun launch(context: Context, patient_info: PatientListBean.InfoEntity, images: ArrayList<String>?, disease: String, disease_name: String, type: Int) {
            context.startActivity(Intent(context, DoctorListActivity::class.java).apply {
                // onListClick reads this back with getSerializableExtra and casts it to
                // PatientListBean.InfoEntity, so it travels as a serializable extra.
                putExtra(getPatientInfo(), patient_info)
                putExtra(getImages(), images)
                putExtra(getDisease(), disease)
                putExtra(getDiseaseName(), disease_name)
                // If this extra is missing, setObservable and the adapter fall back to type 0,
                // while onListClick forwards type 1.
                putExtra(getTpye(), type)
            })
        }

    }

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return null!!
    }

    // Consult type 5 asks for doctor list kind 2, any other type asks for kind 1; pages hold 10
    // rows starting at pageIndex.
    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<DoctorListBean.InfoEntity>>> {
        return if (intent.getIntExtra(EXTRA_CONSULT_TYPE, 0) == 5) {
            RetrofitManager.getInstance().apiService.getDoctorList(null, 2, pageIndex, 10)
        } else {
            RetrofitManager.getInstance().apiService.getDoctorList(null, 1, pageIndex, 10)
        }
    }

    override fun setLayout(): Int {
        return R.layout.layout_base_recyclerview_all
    }

    override fun setTitle(): String {
        return "医生列表"
    }

    // Builds the details screen from this activity's own intent. The patient cast is non-null, so
    // the activity must have been started with a patient extra, as launch does. The images cast
    // allows null.
    override fun onListClick(position: Int, infoEntityRecord: DoctorListBean.InfoEntity) {
        ConsultDoctorDetailsActivity.launch(
                context = mContext,
                doctor_info = infoEntityRecord,
                patient_info = intent.getSerializableExtra(EXTRA_PATIENT_INFO) as PatientListBean.InfoEntity,
                images = intent.getSerializableExtra(EXTRA_IMAGES) as ArrayList<String>?,
                disease = intent.getStringExtra(EXTRA_DISEASE),
                disease_name = intent.getStringExtra(EXTRA_DISEASE_NAME),
                type = intent.getIntExtra(EXTRA_CONSULT_TYPE, 1))
    }

    // Records that a fling happened, so that the next idle state knows the visible rows were bound
    // with the online check skipped and need one redraw.
    private var isFlinging = false
    // Assigns the adapter field here, before the first onLoadMore. The scroll listener later casts
    // this same field.
    override fun requestRuntimePermissions() {
        showLoading()
        adapter = DoctorListAdapter3(intent.getIntExtra(EXTRA_CONSULT_TYPE, 0))
        // With stable ids, the full notifyDataSetChanged that follows a fling can keep rows
        // matched to their items by id.
        adapter.setHasStableIds(true)
        swipe_target.adapter = adapter
        swipe_target.layoutManager = setLayoutManager()
        //调用加载更多方法
        onLoadMore()
        setOtherDataOnInitData()
    }

    override fun initListener() {
        super.initListener()

        swipe_target.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // This cast holds only because requestRuntimePermissions installs a
                // DoctorListAdapter3.
                val adapter3 = adapter as DoctorListAdapter3

                // In a typical gesture of drag, then settle, then idle, the check is skipped only
                // during settling. Idle turns it back on and refreshes once. A drag that stops
                // without a fling never sets isFlinging, so it causes no refresh.
                when (newState) {
                //当屏幕停止滚动
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        adapter3.skipOnlineCheck = false
                        if (isFlinging) {
                            isFlinging = false
                            adapter3.notifyDataSetChanged()
                        }
                        Logger.e("停止")
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        adapter3.skipOnlineCheck = false
                        Logger.e("滚动")
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        adapter3.skipOnlineCheck = true
                        isFlinging = true
                        Logger.e("飞滑")
                    }
                }

            }

            // Only defers to the default, so scroll offsets play no part here.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

}
