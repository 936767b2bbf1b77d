/*
 * Shows the details of one teaching video passed in the launching intent and sends the user to
 * playback or payment. The video bean is read and bound to the views once the layout exists.
 * onResume and the play button both ask the server whether the current user has paid for this
 * video. A paid answer opens VideoPlayerActivity2 with IS_PAY true. An unpaid answer opens the
 * player with IS_PAY false when free_duration is non-zero, and otherwise starts PaymentActivity
 * for a result, whose success also opens the player with IS_PAY true.
 */
package com.zalratec.mtyl.patient.pager.home.teaching

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.widget.MarqueeTextView
import com.zalratec.mtyl.patient.bean.AddTeachingHistoryInfoEntity
import com.zalratec.mtyl.patient.bean.TeachingRecordBean
import com.zalratec.mtyl.patient.bean.TeachingVideoBean
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity
import com.zalratec.publicutils.DateUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TeachingDetailsActivity : BaseActivity() {
    /**
     * Assigned in requestRuntimePermissions from the "data" extra; onResume and the click handler
     * read it, so neither may run before that assignment.
     */
    private lateinit var teachingVideo: TeachingVideoBean

    /**
     * Extra keys read from the result intent that PaymentActivity hands back to onActivityResult.
     */
    object IntentKeys {
        var paySuccess = "PaySuccess"
        var billCode = "bill_code"
    }

    /**
     * Binds the video bean to the views, which are looked up with !!, so the layout set in
     * initData must already be in place when this runs.
     */
    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // The caller must put a TeachingVideoBean under "data"; a missing extra makes this cast
        // throw.
        teachingVideo = intent.getSerializableExtra("data") as TeachingVideoBean

        ImageLoader.loadImage(mContext, findViewById(R.id.ivBIgImg_TeachingDetailsActivity), teachingVideo.thumbnail_url, 0)
        findViewById<MarqueeTextView>(R.id.tvTitle_TeachingDetailsActivity)!!.text = teachingVideo.title
        // play_type selects the time label's text and color; any value other than 0, 1 or 2 leaves
        // both as the layout defines them.
        when (teachingVideo.play_type) {
            0 -> {
                // A zero free_duration shows purchase wording on the play button, matching the
                // click handler, which sends unpaid users with no free time to payment.
                if(teachingVideo.free_duration == 0) {
                    findViewById<TextView>(R.id.tvLiveTime_TeachingDetailsActivity)!!.text = "\u5f55\u64ad"
                    findViewById<TextView>(R.id.tvFreePlay_TeachingDetailsActivity)!!.text = "\u7acb\u5373\u8d2d\u4e70"
                }else{
                    // Integer division by 60 gives the number shown, so 150 shows 2 and any value
                    // under 60 shows 0.
                    findViewById<TextView>(R.id.tvLiveTime_TeachingDetailsActivity)!!.text = "\u5f55\u64ad  \u514d\u8d39\u89c2\u770b" + (teachingVideo.free_duration / 60) + "\u5206\u949f"
                    findViewById<TextView>(R.id.tvFreePlay_TeachingDetailsActivity)!!.text = "\u514d\u8d39\u89c2\u770b"
                }
                findViewById<TextView>(R.id.tvLiveTime_TeachingDetailsActivity)!!.setTextColor(Color.parseColor("#00a65f"))
            }
            1 -> {
                try {
                    // live_time is parsed with the first pattern and rewritten in the second
                    // pattern's format for display.
                    findViewById<TextView>(R.id.tvLiveTime_TeachingDetailsActivity)!!.text = DateUtils2.convertDateFormat(teachingVideo.live_time, "yyyy-MM-dd HH:mm:ss", "\u76f4\u64ad\u65f6\u95f4\uff1aMM\u6708dd\u65e5 HH\u65f6mm\u5206")
                } catch (e: Exception) {
                    // an unparsable live time leaves the label unchanged
                }
                findViewById<TextView>(R.id.tvLiveTime_TeachingDetailsActivity)!!.setTextColor(Color.parseColor("#666666"))
            }
            2 -> {
                findViewById<TextView>(R.id.tvLiveTime_TeachingDetailsActivity)!!.text = "\u6b63\u5728\u76f4\u64ad"
                findViewById<TextView>(R.id.tvLiveTime_TeachingDetailsActivity)!!.setTextColor(Color.parseColor("#3096ff"))
            }
        }
        ImageLoader.loadCircleImageWithPlaceholder(mContext, findViewById(R.id.ivAvatar_TeachingDetailsActivity), teachingVideo.headimage, R.drawable.ic_message_doctor_man_loading)
        findViewById<TextView>(R.id.tvName_TeachingDetailsActivity)!!.text = teachingVideo.name
        findViewById<TextView>(R.id.tvTitleName_TeachingDetailsActivity)!!.text = teachingVideo.title_name
        findViewById<TextView>(R.id.tvHospitalName_TeachingDetailsActivity)!!.text = teachingVideo.hsp_name
        findViewById<TextView>(R.id.tvIntroduce_TeachingDetailsActivity)!!.text = teachingVideo.introduction
        findViewById<TextView>(R.id.tvContentSummary_TeachingDetailsActivity)!!.text = teachingVideo.content_summary
        // The price is shown through toString with no currency formatting.
        findViewById<TextView>(R.id.tvPrice_TeachingDetailsActivity)!!.text = teachingVideo.price.toString()

    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_teaching_details)
        findViewById<TextView>(R.id.tvTitle)!!.text = getString(R.string.lecture_details)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack)!!.setOnClickListener { onBackPressed() }
        // Each click asks the server for the paid status, so the choice between playing and paying
        // does not depend on the button's current label.
        findViewById<TextView>(R.id.tvFreePlay_TeachingDetailsActivity)!!.setOnClickListener {
            showLoading()
            RetrofitManager.getInstance().getApiService()
                .checkTeachingVideoPaid(UserSession.getInstance().uid, teachingVideo.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResponseDataBaseBean<*>>() {
                    override fun onNext(responseDataBaseBean: ResponseDataBaseBean<*>?) {
                        super.onNext(responseDataBaseBean)
                        // Only a 200 result acts; any other result leaves the screen unchanged.
                        if (responseDataBaseBean!!.result == 200) {
                            // info equal to "1" counts as paid; any other value, null included,
                            // falls back to the free_duration check below.
                            if(responseDataBaseBean.info as String? == "1") {
                                playVideo(true)
                            }
                            else{
                                if(teachingVideo.free_duration == 0) {
                                    startPayment()
                                }else{
                                    playVideo(false)
                                }
                            }

                        }
                    }
                })
        }
    }

    /**
     * Handles the onResume paid check; on a 200 result with info "1" it only relabels the play
     * button, otherwise the label from binding stays.
     */
    inner class FreePlayStatusObserver : ResponseObserver<ResponseDataBaseBean<*>>(){

        override fun onNext(responseDataBaseBean: ResponseDataBaseBean<*>?) {
            super.onNext(responseDataBaseBean)
            if (responseDataBaseBean!!.result == 200) {
                if(responseDataBaseBean.info as String? == "1")
                {
                    findViewById<TextView>(R.id.tvFreePlay_TeachingDetailsActivity)!!.text = "\u7acb\u5373\u64ad\u653e"
                }
            }
        }
    }

    /**
     * Re-checking on every resume refreshes the button label after returning from PaymentActivity
     * or the player.
     */
    override fun onResume() {
        super.onResume()
        RetrofitManager.getInstance().getApiService()
            .checkTeachingVideoPaid(UserSession.getInstance().uid, teachingVideo.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FreePlayStatusObserver())
    }

    /**
     * Copies only the URL, id, price and free_duration into a TeachingRecordBean for the player;
     * isPay is true after a paid check or successful payment and false for unpaid playback with
     * non-zero free_duration.
     */
    private fun playVideo(isPay: Boolean) {
        val videoTeachingRecordBean = TeachingRecordBean()
        videoTeachingRecordBean.video_url = teachingVideo.video_url
        videoTeachingRecordBean.video_id = teachingVideo.id
        videoTeachingRecordBean.price = teachingVideo.price
        videoTeachingRecordBean.free_duration = teachingVideo.free_duration
        val intent2 = Intent(mContext, VideoPlayerActivity2::class.java)
        intent2.putExtra("data", videoTeachingRecordBean)
        intent2.putExtra("IS_PAY", isPay)

        startActivity(intent2)
    }


    /**
     * Builds the purchase record from the video id, the session uid as a Long and the price, then
     * starts PaymentActivity with request code 11 so onActivityResult can match the result.
     */
    private fun startPayment() {
        val teachingRecordBean =
            AddTeachingHistoryInfoEntity(teachingVideo.id, UserSession.getInstance().uid.toLong() , teachingVideo.price)
        val intent = Intent(this@TeachingDetailsActivity, PaymentActivity::class.java)
        intent.putExtra("start_pay_for_teaching", true)
        intent.putExtra("data", teachingRecordBean)
        startActivityForResult(intent, 11)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 11 is handled; any other result code leaves the user on
        // this screen.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                11 -> {
                    // A RESULT_OK payment result must carry an intent; a missing PaySuccess extra
                    // reads as false and does not start playback.
                    val paySuccess = data!!.getBooleanExtra(IntentKeys.paySuccess, false)
                    val billcode = data.getStringExtra(IntentKeys.billCode)
                    if (paySuccess) {
                        playVideo(true)
                    }
                }
            }
        }
    }
}
