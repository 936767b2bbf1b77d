/*
 * Shows the current user's patients in a list fetched from the server, and lets the user pick one
 * or open the add-patient screen. The list is requested on every onResume, and again when the add
 * screen returns RESULT_OK. The request runs on the IO scheduler, and its result arrives on the
 * main thread in the inner observer, which fills the shared adapter. Choosing a row ends the
 * screen with that row's item under the "data" extra, so a caller that started it for result
 * receives the chosen patient. The adapter is created in requestRuntimePermissions and used by
 * initListener, so that method must run first.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.PatientByPlagueAdapter
import com.zalratec.mtyl.patient.bean.PatientByPlagueInfoBean
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PatientListByPlagueActivity : BaseSwipeActivity() {

    /**
     * Lateinit, so reading it before requestRuntimePermissions assigns it throws instead of
     * returning null.
     */
    private lateinit var patientListByPlagueAdapter:PatientByPlagueAdapter
    //添加请求码
    val REQUEST_CODE_ADD_PATIENT = 1

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_patient_list_by_plague)
        val tv = findViewById<TextView>(R.id.tvTitle)
        tv.text = "患者列表"
    }

    override fun requestRuntimePermissions() {
        val rv =findViewById<RecyclerView>(R.id.rvPatientList_patientListByPlague)

        // Any row that this manager creates without its own layout params gets wrap-content width
        // and match-parent height.
        rv.layoutManager = object : LinearLayoutManager(mContext){
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.MATCH_PARENT)
            }

        }

        // Starts empty; the observer replaces its contents each time a load returns code 200.
        patientListByPlagueAdapter = PatientByPlagueAdapter(ArrayList())
        rv.adapter = patientListByPlagueAdapter
    }

    override fun onResume() {
        super.onResume()
        loadPatientList()
    }

    private fun loadPatientList() {
        showLoading()
        // The uid is sent as a string. The loading indicator shown above stays up until the
        // observer's handler dismisses it.
        RetrofitManager.getInstance().apiService.getPatientListByPlague(UserSession.getInstance().uid.toString()).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).subscribe(PatientListByPlagueObserver())
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener{
            onBackPressed()
        }
        // 添加患者
        findViewById<LinearLayout>(R.id.constraintLayout6).setOnClickListener {
            // Both add entries start the same screen with the same request code, so either one
            // leads to a reload on success.
            startActivityForResult(Intent(mContext,AddPatientByPlagueActivity::class.java),REQUEST_CODE_ADD_PATIENT)
        }

        // 注册添加患者事件
        findViewById<LinearLayout>(R.id.llAddPatient_patientListByPlague).setOnClickListener {
            startActivityForResult(Intent(mContext,AddPatientByPlagueActivity::class.java),REQUEST_CODE_ADD_PATIENT)

        }
        // 注册单个item的点击事件
        patientListByPlagueAdapter.registerOnItemClickListener(object :BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                var intent = Intent()
                // The item at the clicked position becomes the result, which the caller reads from
                // the "data" extra.
                intent.putExtra("data",patientListByPlagueAdapter.getItem2(position));
                setResult(Activity.RESULT_OK,intent)
                onBackPressed()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, including a cancelled add screen, is only logged and leaves the list
        // unchanged.
        if (resultCode != Activity.RESULT_OK){
            Logger.e("返回数据失败$requestCode/$resultCode")
            return
        }
        when(requestCode){
            REQUEST_CODE_ADD_PATIENT -> loadPatientList()
        }
    }

    /**
     * 处理患者列表数据
     */
    inner class PatientListByPlagueObserver:TokenObserver<Any>(){
        override fun onNext(t: Any) {
           // The untyped value is cast to the response shape that the handler reads.
           handlePatientList(t as ResponseDataBaseBean<ArrayList<PatientByPlagueInfoBean>>)
        }

        fun  handlePatientList(patientListBean: ResponseDataBaseBean<ArrayList<PatientByPlagueInfoBean>>){
            dismissLoading()
            // Only result code 200 updates the list. Any other code keeps the current rows and
            // shows the server's error text in a dialog.
            if (200 == patientListBean.result){
                // On an empty list the empty view is shown and the adapter is cleared.
                if (patientListBean.info.isEmpty()){
                    findViewById<ConstraintLayout>(R.id.clPatientNo_patientListByPlague).visibility = View.VISIBLE
                    patientListByPlagueAdapter.setData(patientListBean.info)
                }else{
                    findViewById<ConstraintLayout>(R.id.clPatientNo_patientListByPlague).visibility = View.GONE
                    patientListByPlagueAdapter.setData(patientListBean.info)
                }
            }else{
                showErrorDialog(patientListBean.error,true)
            }

        }
    }
}
