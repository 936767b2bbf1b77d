/*
 * Binds medical-skill posts: the doctor header (name, title, hospital and department, round
 * avatar), the post text and read count, and a media area that is either an image pager or one
 * video cover. convert chooses the branch by whether videos is empty. The image branch installs a
 * new MedicalSkillImageAdapter and a SkillPageChangeListener that rewrites tvDuration as a page
 * counter, while the video branch reuses that same view for the video's duration. Both branches
 * set the visibility of both containers, so a recycled row that switches kind shows only the
 * matching one.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.MedicalSkillInfoBean

/**
 * des: 医技列表适配器
 */
class MedicalSkillAdapter : BaseRecyclerAdapter<MedicalSkillInfoBean>(ArrayList()) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: MedicalSkillInfoBean) {
        val tvTitle = holder.findView<TextView>(R.id.tvTitle_medicalSkillItem)
        val tvDuration = holder.findView<TextView>(R.id.tvDuration_medicalSkillItem)
        val tvReadCount = holder.findView<TextView>(R.id.tvReadCount_medicalSkillItem)
        val tvHospitalName = holder.findView<TextView>(R.id.tvHospitalName_medicalSkillItem)
        val tvTitleName = holder.findView<TextView>(R.id.tvTitleName_medicalSkillItem)
        val tvName = holder.findView<TextView>(R.id.tvName_medicalSkillItem)
        val ivAvatar = holder.findView<ImageView>(R.id.ivAvatar_medicalSkillItem)
        val constraintLayout19 = holder.findView<ConstraintLayout>(R.id.constraintLayout19)
        val ivVideo = holder.findView<ImageView>(R.id.ivVideo_medicalSkillItem)
        val viewPager = holder.findView<ViewPager>(R.id.vp_medicalSkillItem)

        tvTitleName.text = "/  ${d.title_name}"
        tvHospitalName.text = "${d.hospital_name}   ${d.department_name}"
        tvTitle.text = d.skill_info
        tvReadCount.text = d.read_count.toString()
        tvName.text = d.doctor_name
        ImageLoader.loadCircleImageWithPlaceholder(
            holder.context,
            ivAvatar,
            d.headimage,
            R.drawable.ic_message_doctor_man_loading
        )

        // A post with no videos is shown as images. The counter starts at page 1 of images.size,
        // so three images show "1/3".
        if (d.videos.isEmpty()) {
            constraintLayout19.visibility = View.GONE
            viewPager.visibility = View.VISIBLE
            tvDuration.text = "1/${d.images.size}"
            viewPager.adapter = MedicalSkillImageAdapter(holder.context, d, true) //todo 这里的参数是false？？？？
            // A reused holder's pager drops listeners from earlier binds before the new one is added.
            viewPager.clearOnPageChangeListeners()
            viewPager.addOnPageChangeListener(SkillPageChangeListener(tvDuration, d))
        } else {
            viewPager.visibility = View.GONE
            constraintLayout19.visibility = View.VISIBLE
            // Only the first video is used. Its duration string replaces the page counter in the
            // shared tvDuration view, and its cover loads with bg_top_default as the placeholder.
            tvDuration.text = d.videos[0].duration
            ImageLoader.loadImage(holder.context, ivVideo, d.videos[0].cover_image, R.drawable.bg_top_default)
        }
    }

    /**
     * 图片翻页时更新页码
     */
    class SkillPageChangeListener(private val view: TextView, private val bean: MedicalSkillInfoBean):
        ViewPager.OnPageChangeListener {
        /**
         * The scroll callbacks are left empty; only page selection changes the counter.
         */
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        /**
         * position is zero-based, so selecting page index 2 of three images shows "3/3".
         */
        override fun onPageSelected(position: Int) {
            view.text = "${position + 1}/${bean.images.size}"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_medical_skill
    }
}
