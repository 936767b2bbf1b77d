/*
 * Shows the questions of one efficacy evaluation in a list and lets the patient send their answers
 * back. The launch extras pick the source. With type "model", the questions arrive as JSON in the
 * intent and are view-only. Otherwise the id extra is used to fetch the detail from the server,
 * and QuestionDetailSubscriber parses the questions and any earlier answers into the shared
 * adapter and stores evaluationVisitId. The submit button then reads each item's answer back from
 * that same adapter, encodes the answers as JSON and posts them together with evaluationVisitId.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.PatientQuestionListItemAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver
import com.zalratec.mtyl.common.bean.PatientAnswerBean
import com.zalratec.mtyl.common.bean.QuestionBean
import com.zalratec.mtyl.common.bean.QuestionItemBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.mvvm.common.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 描述：评估主题列表中点击对应随访条目，跳往到对应的评估主题详情列表
 */
class PatientQuestionDetailActivity: BaseActivity() {

    /**
     * Shared by three parts: the RecyclerView that shows it, the subscribers that append parsed
     * questions to it, and the submit handler that reads every item's answer back out of it.
     */
    var adapter : BaseQuickAdapter<QuestionItemBean,BaseViewHolder> = PatientQuestionListItemAdapter()

    /**
     * Stays 0 until a detail response copies evaluation_visit_id into it, and submit sends it as
     * the record id.
     */
    var evaluationVisitId :Int = 0

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.submit).setOnClickListener {
            // Answers are collected in adapter order, one per item, so three questions give a JSON
            // array of three answer objects in list order.
            val data = adapter.data
            val list = arrayListOf<QuestionItemBean.AnswerItemBean>()
            data.forEach {
                list.add(it.answerItemBean)
            }
            val str = Gson().toJson(list)
            Log.e("select", str)

            val bean = PatientAnswerBean()
            bean.id = evaluationVisitId
            bean.answer = str
            val apiClient = ApiClient.getInstance()
            apiClient.apiService.submitPatientAnswer(bean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :TokenObserver<Any>(){
                        override fun onComplete() {
                            super.onComplete()
                        }

                        override fun onNext(t: Any) {
                            handleSubmitResult(t as ResponseDataBaseBean<String>)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            dismissLoading()
                        }
                        private fun handleSubmitResult(t: ResponseDataBaseBean<String>?) {
                            super.onNext(t)
                            t?.let {
                                // Only result 200 shows the success dialog, and any other code
                                // shows nothing from this handler.
                                if (t.result == 200) {
                                    showErrorDialog("提交成功！",true)
                                }
                            } ?: throw NullPointerException()

                        }
                    })

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.patient_question_layout)
        findViewById<RecyclerView>(R.id.recycleView).apply {
            layoutManager = LinearLayoutManager(this@PatientQuestionDetailActivity.context)
            // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
            // activity field has to be qualified.
            adapter = this@PatientQuestionDetailActivity.adapter
        }

    }

    override fun requestRuntimePermissions() {
        // A missing id becomes 0, and a missing name is null, which the template renders as
        // "患者-null". The findViewById calls below need the layout from initData to be set already.
        val id = intent.getIntExtra("id",0)
        val name = intent.getStringExtra("name")
        val type = intent.getStringExtra("type")
        val questions = intent.getStringExtra("questions")//医生模板详情数据
        findViewById<TextView>(R.id.tv_name).text = "患者-$name"

        // Only the exact value "model" selects the template view. A null or any other type, as
        // from the patient list screen that sends no type, falls through to the network load.
        if (!TextUtils.isEmpty(type) && type == "model"){
            ///医生的模板详情，：隐藏提交按钮，隐藏患者信息
            findViewById<TextView>(R.id.submit).visibility = View.GONE
            findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<TextView>(R.id.tvTitle).text = "疗效评估模版"
            // The questions extra must hold a JSON array of question items, and no saved answers
            // are merged in on this path.
            val list = Gson().fromJson<Any>(questions,PatientQuestionListTypeToken().type) as List<QuestionItemBean>
            adapter.addData(list)

        }else{
            findViewById<TextView>(R.id.tvTitle).text = "疗效评估主题"
            getDataFromNet(id)
        }


    }


    /**
     * Gson needs a subclass of TypeToken to keep the generic List<QuestionItemBean> type at
     * runtime, because a plain class literal loses it to erasure.
     */
    class PatientQuestionListTypeToken : TypeToken<List<QuestionItemBean>>()

    /**
     * Requests the question detail on the io scheduler and delivers the response to
     * QuestionDetailSubscriber on the main thread.
     */
    fun getDataFromNet(id:Int){
        val apiClient = ApiClient.getInstance()
        apiClient.apiService.getPatientQuestionDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QuestionDetailSubscriber(this))

    }
    fun getDoctorModelDetail(id:Int){
        val apiClient = ApiClient.getInstance()
        apiClient.apiService.getDoctorModelDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ModelDetailSubscriber(this))

    }

    inner class QuestionDetailSubscriber (private val activity: PatientQuestionDetailActivity): TokenObserver<Any>(){
        override fun onComplete() {
            super.onComplete()
        }

        override fun onNext(t: Any) {
            // The unchecked cast assumes getPatientQuestionDetail emits
            // ResponseDataBaseBean<QuestionBean>.
            handleQuestionDetail(t as ResponseDataBaseBean<QuestionBean>)
        }

        override fun onError(e: Throwable) {
            activity.dismissLoading()
        }
        private fun handleQuestionDetail(t: ResponseDataBaseBean<QuestionBean>?) {
            super.onNext(t)
            t?.let {
                if (t.result == 200) {
                    val questions = t.info.questions
                    val answer = t.info.answer
                    // An empty questions string stops here, leaving the list empty and
                    // evaluationVisitId unchanged.
                    if (TextUtils.isEmpty(questions)) return
                    // When read_look is 1 the submit button is hidden, so the loaded answers can
                    // only be viewed.
                    if (t.info.read_look == 1){
                        activity.findViewById<TextView>(R.id.submit).visibility = View.GONE
                    }
                    activity.evaluationVisitId = t.info.evaluation_visit_id
                    val list = Gson().fromJson<Any>(questions,QuestionListTypeToken().type) as List<QuestionItemBean>
                    if (!TextUtils.isEmpty(answer)){
                        // answer must be a JSON array lined up with the questions' ordersn. For
                        // example, ordersn 3 reads answerScopeList[2], so the array needs at least
                        // as many entries as the largest ordersn.
                        val answerScopeList = Gson().fromJson<Any>(answer,AnswerListTypeToken().type) as List<QuestionItemBean.AnswerItemBean>
                        // 按题目序号（从 1 开始）取对应的答案
                        list.forEach {
                            it.answerItemBean = answerScopeList[it.ordersn-1]
                        }
                    }
                    // addData appends to what the adapter already holds rather than replacing it.
                    activity.adapter.addData(list)

                }
            } ?: throw NullPointerException()

        }

        inner class QuestionListTypeToken : TypeToken<List<QuestionItemBean>>()

        inner class AnswerListTypeToken : TypeToken<List<QuestionItemBean.AnswerItemBean>>()
    }


    inner class ModelDetailSubscriber(private val activity: PatientQuestionDetailActivity) : TokenObserver<Any>() {
        override fun onNext(t: Any) {
            handleModelDetail(t as ResponseDataBaseBean<QuestionBean>)
        }

        override fun onError(e: Throwable) {
            activity.dismissLoading()
        }

        /**
         * Follows QuestionDetailSubscriber but merges no answers, and it also skips a response
         * whose info is null.
         */
        private fun handleModelDetail(t: ResponseDataBaseBean<QuestionBean>?) {
            super.onNext(t)
            t?.let {
                if (t.result == 200) {
                    t.info?.let {
                        val  questions = t.info.questions
                        if (!TextUtils.isEmpty(questions)){
                            if (t.info.read_look == 1){
                                activity.findViewById<TextView>(R.id.submit).visibility = View.GONE
                            }
                            activity.evaluationVisitId = t.info.evaluation_visit_id
                            val list = Gson().fromJson<Any>(questions,ModelQuestionListTypeToken().type) as List<QuestionItemBean>
                            activity.adapter.addData(list)
                        }
                    }
                }
            } ?: throw NullPointerException()
        }


        inner class ModelQuestionListTypeToken : TypeToken<List<QuestionItemBean>>()



        override fun onComplete() {
            super.onComplete()
        }
    }

}
