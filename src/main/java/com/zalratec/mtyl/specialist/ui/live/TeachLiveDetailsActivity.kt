/*
 * Shows one teaching live session passed in as a serialized TeachLiveBean under the "data" extra,
 * and drives a single action button from who the user is and the session's status. The bean is
 * bound to the views first, then reloaded from the server on each resume and rebound through
 * BeanLoadObserver. The lecturer enters the room as host, after a confirm dialog and an
 * updateLiveInfo call when the status is 4. Others either register interest when the status is 4,
 * or call buyLive when it is 1. buyLive then sends them to the room as audience, or to
 * PaymentActivity first, coming back through onActivityResult with request code 111.
 */
package com.zalratec.mtyl.specialist.ui.live

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity
import com.zalratec.mtyl.specialist.bean.TeachLiveBean
import com.zalratec.mtyl.specialist.bean.TeachLiveBuyInfoEntity
import com.zalratec.mtyl.specialist.bean.TeachLiveUpdateInfoEntity
import com.zalratec.mtyl.specialist.ui.live.openlive.ui.LiveRoomActivity
import com.zalratec.publicutils.DateUtils2
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast
import java.io.Serializable

/**
 * bean is the state shared by every binder, click handler and observer here, and BeanLoadObserver
 * replaces it as a whole.
 */
class TeachLiveDetailsActivity : BaseActivity() {

    override fun requestRuntimePermissions() {
        // Reads the extra written by start(); the cast throws if the extra is missing or is not a
        // TeachLiveBean. bindViews needs the layout from initData already set, so that
        // findViewById finds the views.
        bean = intent.getSerializableExtra("data") as TeachLiveBean
        bindViews()
    }

    @SuppressLint("SetTextI18n")
    private fun bindViews(){
        findViewById<ImageView>(R.id.ivBIgImg_TeachLiveDetailsActivity)
                .apply {
                    ImageLoader.loadRoundedImage(mContext,this,bean.thumbnail_url,R.drawable.bg_live_default)
                }
        findViewById<TextView>(R.id.tvTitle_TeachLiveDetailsActivity)
                .apply {
                    text =  bean.title
                }
        findViewById<TextView>(R.id.tvLiveTime_TeachLiveDetailsActivity)
                .apply {
                    // A status outside 0 to 4 matches no branch, so the previous text and color
                    // stay in place.
                    when(bean.status){
                        0->{
                            text =  "审核中"
                            setTextColor(Color.RED)
                        }
                        1->{
                            text =  "正在直播"
                            setTextColor(Color.parseColor("#3096ff"))
                        }
                        2->{
                            text =  "直播已结束"
                            setTextColor(Color.parseColor("#666666"))
                        }
                        3->{
                            text =  "审核未通过"
                            setTextColor(Color.RED)
                        }
                        4->{
                            try {
                                // Turns a full timestamp of the first pattern into a labelled
                                // month, day, hour and minute string; if parsing throws, the old
                                // text is kept.
                                text =  DateUtils2.convertDateFormat(bean.live_time,"yyyy-MM-dd HH:mm:ss", "直播时间：MM月dd日 HH时mm分")
                            } catch (e: Exception) {
                                // an unparseable live time leaves the text unchanged
                            }
                            setTextColor(Color.parseColor("#666666"))
                        }
                    }

                }
        findViewById<ImageView>(R.id.ivAvatar_TeachLiveDetailsActivity)
                .apply {
                    ImageLoader.loadCircleImageWithPlaceholder(mContext,this,bean.headimage,R.drawable.ic_message_doctor_man_loading)
                }
        findViewById<TextView>(R.id.tvName_TeachLiveDetailsActivity)
                .apply {
                    text =  bean.doctor_name
                }
        findViewById<TextView>(R.id.tvTitleName_TeachLiveDetailsActivity)
                .apply {
                    text =  bean.title_name
                }
        findViewById<TextView>(R.id.tvHospitalName_TeachLiveDetailsActivity)
                .apply {
                    text =  bean.hospital_name
                }
        findViewById<TextView>(R.id.tvIntroduce_TeachLiveDetailsActivity)
                .apply {
                    text =  bean.introduction
                }
        findViewById<TextView>(R.id.tvContentSummary_TeachLiveDetailsActivity)
                .apply {
                    text =  bean.content_summary
                }
        findViewById<TextView>(R.id.tvPrice_TeachLiveDetailsActivity)
                .apply {
                    text =  bean.price.toString()
                }
        findViewById<TextView>(R.id.tvLiveLike_TeachLiveDetailsActivity)
                .apply {
                    text =  "${bean.like_count}人想看"
                }
        // The interest count is shown only while the status is 4; every other status hides it.
        if(bean.status!=4){
            findViewById<TextView>(R.id.tvLiveLike_TeachLiveDetailsActivity).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvLiveLike_TeachLiveDetailsActivity).visibility = View.VISIBLE
        }
        val lecTurer = bean.lecturer_uid
        val uid = UserSession.getInstance().uid

        findViewById<TextView>(R.id.tvPay_TeachLiveDetailsActivity)
                .apply {
                    // The lecturer always gets the start label whatever the status, while other
                    // users get a label only for status 4 or 1.
                    if(lecTurer==uid){
                        text = "开始讲课"
                    }else {
                        if(bean.status==4){
                            text = "想看"
                        }else if(bean.status==1){
                            text = "马上加入"
                        }
                    }

                    // Visibility depends only on status, so for statuses other than 1 and 4 the
                    // button is hidden for the lecturer too.
                    if(bean.status==1||bean.status==4){
                        visibility =  View.VISIBLE
                    }else{
                        visibility =  View.GONE
                    }
                }

    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_teach_live_details)
        findViewById<TextView>(R.id.tvTitle)
                .apply {
                    text = getString(R.string.lecture_details)
                }

    }
    /**
     * Assigned in requestRuntimePermissions and replaced by BeanLoadObserver; because it is
     * lateinit, the refresh in onResume throws if it runs before the first assignment.
     */
    internal lateinit var bean: TeachLiveBean

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack)
                .setOnClickListener { onBackPressed() }
        // Branches the same way as the button label in bindViews, so changes must go to both or
        // the text will not match the action. Lecturer clicks go to enterLiveRoom for any status,
        // and that method acts only on 4 or 1.
        findViewById<TextView>(R.id.tvPay_TeachLiveDetailsActivity)
                .setOnClickListener {
                    if(bean.lecturer_uid == UserSession.getInstance().uid){
                        enterLiveRoom()
                    }else{
                        if(bean.status == 4) {
                            requestWatch()
                        }else if(bean.status==1){
                            enterLiveRoom()
                        }
                    }
                }

    }

    @SuppressLint("SetTextI18n")
    private fun requestWatch(){
        // Both ids are converted with toInt, so they must fit in an Int. LikeObserver updates the
        // count locally rather than refetching the bean.
        RetrofitManager.getInstance().apiService.watchLive(bean.id.toInt(),UserSession.getInstance().uid.toInt())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(LikeObserver())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from PaymentActivity or the live room, so
        // status and counts pick up server-side changes.
        refreshBean()
    }

    private fun refreshBean(){
        RetrofitManager.getInstance().apiService
                .getLiveInfo(bean.id.toInt())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(BeanLoadObserver())
    }

    /**
     * For status 4 the lecturer must confirm before UpdateInfoTask updates the room and enters as
     * host, while status 1 goes straight in. Non-lecturers always go through buyLive, and its
     * answer decides between the room and payment.
     */
    private fun enterLiveRoom(){
        if(bean.lecturer_uid == UserSession.getInstance().uid){
            if(bean.status == 4) {
                CommonDialog(mContext).showMessage(
                        R.string.hint,
                        "是否立即开始上课并加入教室？",
                        R.string.cancel,
                        R.string.begin,false, UpdateInfoTask()
                )
            }else if(bean.status==1){
                forwardAsHost()
            }
        }else{
            RetrofitManager.getInstance().apiService.buyLive(UserSession.getInstance().uid.toInt(),bean.id.toInt())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BuyInfoObserver())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                111 -> {
                    // data is force-unwrapped, so a RESULT_OK with no intent throws. Only a true
                    // paySuccess extra opens the room as audience.
                    val paySuccess = data!!.getBooleanExtra(IntentKeys.paySuccessKey, false)
                    val billCode = data.getStringExtra(IntentKeys.billCode)
                    if (paySuccess) {
                        forwardAsAudience()
                    }
                }
            }
        }
    }

    /**
     * Extra names read from the payment result in onActivityResult. They are vars, so reassigning
     * them changes which keys are looked up.
     */
    object IntentKeys {
        var paySuccessKey = "PaySuccess"
        var billCode = "bill_code"
    }
    internal fun forwardAsHost(){
        forwardToLiveRoom(LiveRoomActivity.ROLE_HOST,bean.room_id)
    }
    internal fun forwardAsAudience(){
        forwardToLiveRoom(LiveRoomActivity.ROLE_AUDIENCE,bean.room_id)
    }

    /**
     * Passes the role, the room id under "ecHANEL" and the whole current bean to LiveRoomActivity.
     */
    fun forwardToLiveRoom(cRole: Int,home_id: String) {
        val intent = Intent(mContext, LiveRoomActivity::class.java)
        intent.putExtra("C_Role", cRole)
        intent.putExtra("ecHANEL", home_id)
        intent.putExtra("data",bean as Serializable)
        startActivity(intent)
    }


    private inner class LikeObserver : TokenObserver<ResponseDataBaseBean<String>>() {
        override fun onNext(value: ResponseDataBaseBean<String>) {
            super.onNext(value)

            // Adds one to the local count instead of reloading, for example 12 becomes 13 and the
            // label is rewritten. Any other result shows nothing.
            if (value.result ==200){
                bean.like_count+=1
                findViewById<TextView>(R.id.tvLiveLike_TeachLiveDetailsActivity)
                        .apply {
                            text =  "${bean.like_count}人想看"
                        }
               DisplayUtils.showCenteredShortToast(mContext, "想看成功，直播开始时记得来看")
            }

        }
    }

    private inner class BuyInfoObserver : TokenObserver<ResponseDataBaseBean<String>>() {
        override fun onNext(value: ResponseDataBaseBean<String>) {
            super.onNext(value)
            if (value.result ==200) {
                // info is treated as a string flag: anything other than "0" counts as already
                // bought and opens the room. A value of "0" starts payment with the bean id, the
                // user id and the price, and the outcome comes back through request code 111.
                if(value.info!="0"){
                    forwardAsAudience()
                }else{
                    val entity = TeachLiveBuyInfoEntity(bean.id,UserSession.getInstance().uid.toLong(),bean.price)
                    val intent = Intent(mContext, PaymentActivity::class.java)
                    intent.putExtra("start_pay_for_teach_live",true)
                    intent.putExtra("data",entity as Serializable)
                    startActivityForResult(intent, 111)
                }
            } else {
                toast(value.error)
            }
        }
    }

    private inner class UpdateInfoTask: EmptyDialogCallback() {

        /**
         * Runs only when the lecturer confirms the dialog, and the host role is entered only after
         * updateLiveInfo returns 200.
         */
        override fun onConfirm() {
            super.onConfirm()
            RetrofitManager.getInstance().apiService.updateLiveInfo(TeachLiveUpdateInfoEntity(bean.room_id))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UpdateInfoObserver())
        }

        private inner class UpdateInfoObserver : TokenObserver<ResponseDataBaseBean<String>>() {
            override fun onNext(value: ResponseDataBaseBean<String>) {
                super.onNext(value)
                if (value.result ==200) {
                    forwardAsHost()
                } else {
                    toast(value.error)
                }
            }
        }
    }

    private inner class BeanLoadObserver : TokenObserver<ResponseDataBaseBean<TeachLiveBean>>() {
        override fun onNext(value: ResponseDataBaseBean<TeachLiveBean>) {
            super.onNext(value)
            if (value.result ==200) {
                // Replacing the bean makes later clicks and forwards use the fresh status and
                // room_id, and rebinding makes the button label and visibility follow the new
                // status.
                bean = value.info
                bindViews()
            } else {
                toast(value.error)
            }
        }
    }
    companion object {
        /**
         * Stores the bean under "data", the same key that requestRuntimePermissions reads back.
         */
        fun start(mContext: Context, info: TeachLiveBean) {
            val intent = Intent(mContext, TeachLiveDetailsActivity::class.java)
            intent.putExtra("data",info as Serializable)
            mContext.startActivity(intent)
        }
    }
}
