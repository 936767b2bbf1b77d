/*
 * Shows a medical technique's detail page, built from a MedicalSkillInfoBean passed in the intent
 * extra "data". If the bean has no videos, a swipeable image pager with a position counter is
 * shown. Otherwise the first video goes into a JCVideoPlayer. A detail request for the same id is
 * then sent to the server. onPause releases all players so that playback stops when the screen
 * leaves the foreground.
 */
package com.zalratec.mtyl.patient.pager.home.module

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.adapter.MedicalSkillImageAdapter
import com.zalratec.mtyl.patient.bean.MedicalSkillInfoBean
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_medical_skill_details.*

/**
 * 描述：医技详情
 */
class MedicalSkillDetailsActivity : BaseSwipeActivity() {

	override fun initData(savedInstanceState: Bundle?) {
		setContentView(R.layout.activity_medical_skill_details)
	}

	@SuppressLint("SetTextI18n")
	override fun requestRuntimePermissions() {
		// The as cast throws if the "data" extra is missing or is not a MedicalSkillInfoBean.
		val data = intent.getSerializableExtra("data") as MedicalSkillInfoBean

		tvTitleName_medicalSkillDetails.text = "/  ${data.title_name}"
		tvHospitalName_medicalSkillDetails.text = data.hospital_name + "   " + data.department_name
		tvTitle_medicalSkillDetails.text = data.skill_title
		tvName_medicalSkillDetails.text = data.doctor_name
		ImageLoader.loadCircleImageWithPlaceholder(context, findViewById(R.id.ivAvatar_medicalSkillDetails), data
			.headimage, R.drawable.ic_message_doctor_man_loading)

		//视频
		if (data.videos.isEmpty()) {

			// With no videos the pager replaces the player, and the counter starts at the first
			// image: with 4 images it reads "1/4".
			ivVideo_medicalSkillDetails.visibility = View.GONE
			vp_medicalSkillDetails.visibility = View.VISIBLE
			tvDuration_medicalSkillDetails.text = "1/${data.images.size}"

			val adapter = MedicalSkillImageAdapter(context, data)
			vp_medicalSkillDetails.adapter = adapter
			vp_medicalSkillDetails.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
				override fun onPageScrollStateChanged(state: Int) {
				}

				override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
				}

				override fun onPageSelected(position: Int) {
					// Positions are zero-based, so selecting position 2 of 5 images shows "3/5".
					tvDuration_medicalSkillDetails.text = "${position + 1}/${data.images.size}"
				}
			})
		} else {
			// When videos exist, only the first one is used. Its duration fills the counter text,
			// its URL feeds the player, and Glide loads its cover image into the player's
			// thumbImageView.
			vp_medicalSkillDetails.visibility = View.GONE
			ivVideo_medicalSkillDetails.visibility = View.VISIBLE

			tvDuration_medicalSkillDetails.text = data.videos[0].duration
			ivVideo_medicalSkillDetails.setUp(data.videos[0].video_url, 0, "标题")
			Glide.with(context).load(data.videos[0].cover_image).into(ivVideo_medicalSkillDetails.thumbImageView)
		}


		tvContent_medicalSkillDetails.text = data.skill_info
		// ScrollingMovementMethod lets long skill_info text scroll inside the text view.
		tvContent_medicalSkillDetails.movementMethod = ScrollingMovementMethod.getInstance()

		tvTitle.text = "医技详情"

		// the response of this request is not used
		val api = RetrofitManager.getInstance()
		// The request runs on the io scheduler and its result is delivered on the main thread. The
		// returned Disposable is not kept.
		api
			.apiService
			.getMedicalSkillDetail(data.id)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(SuccessConsumer.instance, ErrorConsumer.instance)
	}

	override fun initListener() {
		allBack.setOnClickListener { onBackPressed() }
	}

	override fun onPause() {
		// Releasing the players before the base pause handling stops any video that is still
		// playing when the screen is paused.
		JCVideoPlayer.releaseAllVideos()
		super.onPause()
	}

	// One shared instance from the companion is passed to each subscription. accept only forwards
	// the response to onSuccess.
	private class SuccessConsumer : Consumer<ResponseDataBaseBean<String>> {
		override fun accept(it: ResponseDataBaseBean<String>) {
			onSuccess(it)
		}

		private fun onSuccess(it: ResponseDataBaseBean<String>) {
		}


		companion object {
			val instance = SuccessConsumer()
		}
	}

	// Passing this consumer gives the subscription an error handler. Without one, a failed request
	// would go to RxJava's global error handler, which by default crashes the app.
	private class ErrorConsumer : Consumer<Throwable> {
		override fun accept(it: Throwable) {
			onError(it)
		}

		private fun onError(it: Throwable) {
		}


		companion object {
			val instance = ErrorConsumer()
		}
	}
}
