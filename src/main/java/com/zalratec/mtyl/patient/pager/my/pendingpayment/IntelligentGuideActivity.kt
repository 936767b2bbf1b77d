/*
 * Runs a scripted, chat-style triage that walks the user through a fixed series of questions and
 * ends by recommending hospital departments. Each question method sets `step`, posts prompts
 * through the delayed message helpers into the RecyclerView adapter, then after a delay fills the
 * shared tag panel (`taglayout` inside `mul_symptom`) with options and rebinds the panel's click
 * listeners. Answers are kept in shared fields such as `curDisease`, `curChild`, `curSelect` and
 * `hashMap`, which later steps read. Network calls through RetrofitManager run on the io scheduler
 * and deliver on the main thread. A chosen common disease leads straight to one department, while
 * the body-part path gathers more answers before `submitSymptoms` asks the server for departments.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.IntelligentGuideAdapter
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.HospitalDepartmentBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.dialog.PatientSelectDialog
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.mvvm.common.base.BaseActivity
import com.zalratec.mtyl.patient.bean.HospitalGuidanceInfoBean2
import com.zalratec.mtyl.patient.bean.HotDiseaseBean
import com.zalratec.mtyl.patient.bean.IdEntity
import com.zalratec.mtyl.patient.bean.IntelligentGuideBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.bean.RecommendDepBean
import com.zalratec.mtyl.patient.bean.SymptomBean
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.DepartmentsDoctorListActivity
import com.zalratec.publicutils.DensityUtils
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_intelligent_guide.*
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import android.annotation.SuppressLint

class IntelligentGuideActivity : BaseActivity() {
    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
    }

    /**
     * Request codes 4 and 5, along with the literal 3, make onActivityResult reload the patient
     * list. SELECT_ORGAN is compared with the result code, not the request code, and marks a
     * returned symptom entity in the "bean" extra.
     */
    companion object {
        const val REQUEST_CODE_EDIT_PATIENT = 4
        const val REQUEST_CODE_ADD_PATIENT = 5
        const val SELECT_ORGAN = 111
    }


    var recyclerView: RecyclerView? = null
    /**
     * Built once in initData and restarted on `mul_symptom` each time a new question panel slides
     * in.
     */
    private lateinit var ctrlAnimation: TranslateAnimation
    var adapter: BaseQuickAdapter<IntelligentGuideBean, BaseViewHolder> = IntelligentGuideAdapter()
    /**
     * Every delayed UI step is queued on this one handler, so the delays (600, 1200 and 500 ms)
     * decide the order in which chat items and panels appear.
     */
    private val handler = Handler()

    /**
     * Assigned only when a stored hospital selection exists, and read by every hospital-scoped
     * request and by the department intents.
     */
    private lateinit var hospitalInfo: HospitalBean.InfoEntity
    /**
     * Kept after a body part is chosen so that onModifyClick can show the same part question
     * again.
     */
    private lateinit var selectOrganbean: HospitalGuidanceInfoBean2
    /**
     * Holds the text of the picked symptom or duration. It is shared by those two tag lists, so
     * the question methods reset it before reuse.
     */
    private lateinit var curSelect: String
    // Current question of the guide; used to ask the previous question again
    private var step: Int = 0
    /**
     * Department handed to DepartmentsDoctorListActivity. It is built by the common-disease
     * confirm or by onItemClick2, and onDeptClick sends whatever was built last.
     */
    private lateinit var infoEntity: HospitalDepartmentBean.InfoEntity
    /**
     * Taken from the chosen patient. It picks the body silhouette image: 1 selects the male image
     * and 2 the female one.
     */
    private var patientSex: Int = 1
    /**
     * Feature string sent to getRecommendDepartments, made of the chosen symptom followed by any
     * extra symptoms joined with "|".
     */
    var idStr: String = ""
    /**
     * Maps a tag position to its SymptomBean for the multi-select extra-symptom question. It is
     * recreated by showSymptomTags.
     */
    private lateinit var hashMap: HashMap<Int, SymptomBean>
    /**
     * The chosen symptom entity. loadSymptoms and submitSymptoms read its part_code and
     * clinical_feature, so it must be set before either runs.
     */
    private var curChild: HospitalGuidanceInfoBean2.ChildrenEntity? = null
    private var curDisease: HotDiseaseBean? = null
    /**
     * List behind the department message, indexed by the position that onItemClick2 receives.
     */
    private var recommendDeps: java.util.ArrayList<RecommendDepBean>? = null


    /**
     * Sets up the chat list and animation and loads the stored hospital. The conversation itself
     * starts in requestRuntimePermissions.
     */
    @SuppressLint("WrongConstant")
    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.layout_intelligent_guide)
        // The preference key depends on whether the session logged in automatically, so each login
        // mode reads its own stored hospital.
        val hospitalSelectStr = if (UserSession.getInstance().isAutoLogin) {
            PreferenceHelper.getInstance(this)["hospital_payment_select_auto", ""] as String
        } else {
            PreferenceHelper.getInstance(this)["hospital_payment_select", ""] as String
        }
        // With an empty string, hospitalInfo stays uninitialized, and any later request that reads
        // it fails.
        if (!TextUtils.isEmpty(hospitalSelectStr)) {
            hospitalInfo = Gson().fromJson(hospitalSelectStr, HospitalBean.InfoEntity::class.java)
        }
        recyclerView = findViewById(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(mContext)
        // Stacking from the end keeps a short chat pinned to the bottom of the list, as in a
        // messenger.
        layoutManager.stackFromEnd = true
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = adapter
        (adapter as IntelligentGuideAdapter).setListener(object : IntelligentGuideAdapter.GuideActionListener {
            // Opens the doctor list for the department at `position` in recommendDeps, building a
            // fresh infoEntity with the current hospital id.
            override fun onItemClick2(position: Int) {
                val intent = Intent(mContext, DepartmentsDoctorListActivity::class.java)
                val bean = recommendDeps?.get(position)
                infoEntity = HospitalDepartmentBean.InfoEntity()
                infoEntity.department_id = bean!!.department_id.toString()
                infoEntity.name = bean.department_name
                infoEntity.hospital_id = hospitalInfo.hospital_id
                intent.putExtra("data", infoEntity as Serializable)
                mContext!!.startActivity(intent)
            }

            // Reuses the infoEntity set when the single-department recommendation was shown.
            override fun onDeptClick() {
                val intent = Intent(mContext, DepartmentsDoctorListActivity::class.java)
                intent.putExtra("data", infoEntity as Serializable)
                mContext!!.startActivity(intent)
            }

            // Drops the last answer and asks the previous question again
            override fun onModifyClick() {
                // Below step 8 the newest chat item is removed first, and at step 8 nothing is
                // removed. For example, at step 5 we get step-1 = 4, so
                // showPartQuestion(selectOrganbean) runs. At step 1 we get 0, which matches no
                // branch, so only the removal happens.
                if (step < 8) {
                    adapter.data.removeAt(adapter.data.size - 1)
                    adapter.notifyDataSetChanged()
                }
                when (step - 1) {
                    1 -> loadPatientList()
                    2 -> loadHotDiseases()
                    3-> showBodySilhouette()
                    4-> showPartQuestion(selectOrganbean)
                    5-> showDurationQuestion()
                    6-> showRepeatQuestion()
                    7-> loadSymptoms()
                }
            }
        })
        // Moves from one full own-height below (Y delta 1.0, relative to self) up to its place, so
        // the panel slides up from the bottom in 400 ms.
        ctrlAnimation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f)

        ctrlAnimation.duration = 400
    }

    /**
     * Starts or restarts the conversation: title, greeting, first question, then the patient list
     * request. The restart buttons call this too.
     */
    override fun requestRuntimePermissions() {
        tvTitle.text = "智能导诊"
        // The greeting is queued at 600 ms and the bot prompt at 1200 ms, so they always appear in
        // this order.
        addChatMessage("您好，我是智能导诊助手。请您如实填写以下问题，便于我更好的为您分析。", 0)
        addBotMessage("为确保准确诊断，请选择您要为哪位患者咨询。", 0)
        loadPatientList()
    }

    /**
     * Step 1 of the flow. The response goes to PatientSelectObserver, which opens the patient
     * choice on success.
     */
    private fun loadPatientList() {
        step = 1
        RetrofitManager.getInstance().apiService
                .getPatientList(UserSession.getInstance().uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (PatientSelectObserver(this))
    }

    /**
     * Offers one suggested patient plus a trailing tag that opens the full patient picker. Both
     * choices then post the name and move on to the common-disease question.
     */
    fun showSelectPatientDialog(patientListBean: PatientListBean) {
        val tags:MutableList<String> = java.util.ArrayList()
        // The first patient with elect == 1 becomes the suggestion. The loop stops there, so later
        // flagged patients are ignored.
        for (info in patientListBean.info) {
            if (info.elect == 1) {
                tags.add(info.name)
                break
            }
        }
        // Without a flagged patient the first one is suggested. For example, [A(elect 0), B(elect
        // 1)] gives [B, other], and [A, B] with no flags gives [A, other]. An empty list gives
        // just [other].
        if (tags.isEmpty() && patientListBean.info.isNotEmpty()) {
            tags.add(patientListBean.info[0].name)
        }
        tags.add("其他人")
        mul_symptom.visibility = View.VISIBLE
        mul_symptom.startAnimation(ctrlAnimation)
        ll_tv_next.visibility = View.GONE

        tv_dialog.visibility = View.VISIBLE
        scroll_view.visibility = View.VISIBLE
        constraintLayout.visibility = View.GONE

        val finalTags = tags
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = DensityUtils.dpToPx(this.mContext, 15f)
        scroll_view.layoutParams = params
        tv_dialog.text = "请选择您要为哪位患者咨询（单选）"
        taglayout.tags = tags
        // Tag 0 is painted in the highlight colours so that the suggestion stands out. With an
        // empty list that tag is the trailing one.
        val tagView = taglayout.getTagView(0)
        tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_44C2AB)
        tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_44C2AB))
        tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_f0fefc))

        taglayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagCrossClick(position: Int) {
            }

            override fun onTagClick(position: Int, text: String) {
                taglayout.getTagView(position).setIsViewSelectable(true)
                mul_symptom.visibility = View.GONE
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The same height rule appears in every tag list: more than 10 tags gives a 300 dp
                // scroll area, otherwise 150 dp. For example, 11 tags gets 300 dp and 10 tags gets
                // 150 dp.
                if (finalTags.size > 10) {
                    params.height = DensityUtils.dpToPx(mContext, 300f)
                } else {
                    params.height = DensityUtils.dpToPx(mContext, 150f)
                }
                scroll_view.layoutParams = params
                // Only the last tag opens the dialog. With two tags, position 1 opens it and
                // position 0 takes the suggestion.
                if (position == finalTags.size-1) {
                    val dialog = PatientSelectDialog(mContext, patientListBean)
                    dialog.setListener(object : PatientSelectDialog.OnPatientSelectListener {
                        override fun onPatientSelected(patient: PatientListBean.InfoEntity) {
                            dialog.dismiss()
                            val name = patient.name
                            addChatMessage(name, 1)
                            patientSex = patient.sex
                            addChatMessage("请问您身体哪里不舒服？（单选）", 0)
                            // The 1200 ms wait lets the 600 ms chat messages land before the
                            // disease panel replaces this one.
                            handler.postDelayed({
                                loadHotDiseases()
                            }, 1200)
                        }
                    })
                    dialog.show()
                } else {
                    // Uses the same rule that chose tag 0, so the sex matches the suggested name.
                    // With an empty list the only tag is the last one, so this branch is never
                    // reached.
                    patientSex = (patientListBean.info.firstOrNull { it.elect == 1 } ?: patientListBean.info[0]).sex
                    addChatMessage(finalTags[0], 1)
                    addChatMessage("请问您身体哪里不舒服？（单选）", 0)
                    handler.postDelayed({
                        loadHotDiseases()
                    }, 1200)
                }
            }

            override fun onTagLongClick(position: Int, text: String) {

            }

            override fun onSelectedTagDrag(position: Int, text: String) {

            }
        })
    }

    /**
     * Reloads the patient list after patient edits. A SELECT_ORGAN result injects a chosen symptom
     * and continues with the duration question.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3 || requestCode == REQUEST_CODE_EDIT_PATIENT || requestCode == REQUEST_CODE_ADD_PATIENT) {
            loadPatientList()
        }
        if (resultCode == SELECT_ORGAN) {
            // The SELECT_ORGAN branch requires a data intent whose "bean" extra is a
            // ChildrenEntity, and the cast fails for anything else.
            val serializableExtra = data!!.extras.getSerializable("bean")
            curChild = serializableExtra as HospitalGuidanceInfoBean2.ChildrenEntity
            addChatMessage(curChild!!.clinical_feature, 1)
            addChatMessage("请问出现这种情况有多久了？（单选）", 0)
            // After 1200 ms this shows the same five-option duration panel as
            // showDurationQuestion, but it neither changes step nor clears curSelect.
            handler.postDelayed({
                mul_symptom.visibility = View.VISIBLE
                mul_symptom.startAnimation(ctrlAnimation)
                ll_tv_next.visibility = View.GONE
                constraintLayout.visibility = View.VISIBLE
                tv_dialog.text = "出现这种情况多久了？（单选）"

                val tags = java.util.ArrayList<String>()
                tags.add("一周内")
                tags.add("两周内")
                tags.add("一个月")
                tags.add("一个月以上")
                tags.add("两个月以上")
                showDurationTags(tags)

                // "None of the above" skips the duration and goes straight to the worsening
                // question.
                tv_not.setOnClickListener {
                    mul_symptom.visibility = View.GONE
                    addChatMessage("以上都不是", 1)
                    addChatMessage("请问症状有没有加重？（单选）", 0)

                    handler.postDelayed({
                        mul_symptom.visibility = View.VISIBLE
                        mul_symptom.startAnimation(ctrlAnimation)
                        ll_tv_next.visibility = View.GONE
                        constraintLayout.visibility = View.GONE
                        tv_dialog.text = "请问症状有没有加重？（单选）"
                        val tags = java.util.ArrayList<String>()
                        tags.add("有")
                        tags.add("没有")
                        showYesNoTags(tags)
                    }, 1200)


                }

                // Posts whatever duration the tag list last stored in curSelect, then asks whether
                // the symptoms got worse.
                next_step.setOnClickListener {
                    mul_symptom.visibility = View.GONE
                    addChatMessage(curSelect, 1)
                    addChatMessage("请问症状有没有加重？（单选）", 0)
                    handler.postDelayed({
                        mul_symptom.visibility = View.VISIBLE
                        mul_symptom.startAnimation(ctrlAnimation)
                        ll_tv_next.visibility = View.GONE
                        constraintLayout.visibility = View.GONE
                        tv_dialog.text = "请问症状有没有加重？（单选）"
                        val tags = java.util.ArrayList<String>()
                        tags.add("有")
                        tags.add("没有")
                        showYesNoTags(tags)
                    }, 1200)
                }

            }, 1200)

        } else if (resultCode == REQUEST_CODE_ADD_PATIENT) {
            loadPatientList()
        }
    }

    /**
     * Single-choice list of common diseases. Tags are built in list order, so a tag position
     * indexes `diseases` directly.
     */
    private fun showHotDiseaseTags(diseases: java.util.ArrayList<HotDiseaseBean>) {
        val tags = java.util.ArrayList<String>()
        for (bean in diseases) tags.add(bean.ill_name)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (tags.size > 10) {
            params.height = DensityUtils.dpToPx(mContext, 300f)
        } else {
            params.height = DensityUtils.dpToPx(mContext, 150f)
        }
        scroll_view.layoutParams = params
        taglayout.tags = tags
        taglayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagCrossClick(position: Int) {
            }

            override fun onTagClick(position: Int, text: String) {
                val tagView = taglayout.getTagView(position)
                tagView.setIsViewSelectable(true)
                // Selecting stores the disease and restyles every other tag as unselected. Tapping
                // it again clears curDisease and resets all tags.
                if (!tagView.isViewSelected) {
                    tagView.selectView()
                    tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_44C2AB)
                    tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_44C2AB))
                    tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_f0fefc))
                    curDisease = diseases[position]
                    clearOtherTags(position, tags)
                } else {
                    tagView.deselectView()
                    tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_333333)
                    tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_d8d8d8))
                    tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_ffffff))
                    curDisease = null
                    resetAllTags(tags)
                }
            }

            override fun onTagLongClick(position: Int, text: String) {

            }

            override fun onSelectedTagDrag(position: Int, text: String) {

            }
        })
    }

    /**
     * Copies the given options into its own list before showing them, so the click handler does
     * not depend on the caller's list.
     */
    private fun showDurationTags(tags: java.util.ArrayList<String>) {
        val finalTags: java.util.ArrayList<String> = java.util.ArrayList()
        for (s in tags) {
            finalTags.add(s)
        }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (finalTags.size > 10) {
            params.height = DensityUtils.dpToPx(mContext, 300f)
        } else {
            params.height = DensityUtils.dpToPx(mContext, 150f)
        }
        scroll_view.layoutParams = params
        taglayout.tags = finalTags
        taglayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagCrossClick(position: Int) {
            }

            override fun onTagClick(position: Int, text: String) {
                val tagView = taglayout.getTagView(position)
                tagView.setIsViewSelectable(true)
                if (!tagView.isViewSelected) {
                    tagView.selectView()
                    tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_44C2AB)
                    tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_44C2AB))
                    tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_f0fefc))
                    // curSelect takes the text of the tag just selected, and deselecting any tag
                    // sets it back to "". Selecting "two weeks" after "one week" leaves curSelect
                    // holding "two weeks".
                    curSelect = text
                } else {
                    tagView.deselectView()
                    tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_333333)
                    tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_d8d8d8))
                    tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_ffffff))
                    curSelect = ""
                }
            }

            override fun onTagLongClick(position: Int, text: String) {

            }

            override fun onSelectedTagDrag(position: Int, text: String) {

            }
        })
    }

    /**
     * Yes/no question about worsening. There is no confirm button, because selecting a tag is the
     * answer.
     */
    private fun showYesNoTags(tags: java.util.ArrayList<String>) {
        val finalTags: java.util.ArrayList<String> = java.util.ArrayList()
        for (s in tags) {
            finalTags.add(s)
        }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (finalTags.size > 10) {
            params.height = DensityUtils.dpToPx(mContext, 300f)
        } else {
            params.height = DensityUtils.dpToPx(mContext, 150f)
        }
        scroll_view.layoutParams = params
        taglayout.tags = finalTags
        taglayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagCrossClick(position: Int) {
            }

            override fun onTagClick(position: Int, text: String) {
                val tagView = taglayout.getTagView(position)
                tagView.setIsViewSelectable(true)
                if (!tagView.isViewSelected) {
                    tagView.selectView()
                    tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_44C2AB)
                    tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_44C2AB))
                    tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_f0fefc))
                    // Selecting hides the panel, posts the answer and starts the extra-symptom
                    // request at once. Deselecting only restyles the tag.
                    mul_symptom.visibility = View.GONE
                    addChatMessage(text, 1)
                    loadSymptoms()
                } else {
                    tagView.deselectView()
                    tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_333333)
                    tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_d8d8d8))
                    tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_ffffff))
                }
            }

            override fun onTagLongClick(position: Int, text: String) {

            }

            override fun onSelectedTagDrag(position: Int, text: String) {

            }
        })
    }

    /**
     * Fetches the body-part symptom tree for the hospital and binds each silhouette region to its
     * part code.
     */
    private fun loadBodyParts() {
        RetrofitManager.getInstance().apiService
                .getHospitalGuidanceInfo(hospitalInfo.hospital_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (200 == bean.result) {
                        val beans : ArrayList<HospitalGuidanceInfoBean2> = bean.info

                        // Each listener captures `beans` from this response, so tapping a region
                        // filters that list by the number bound here, with no further request.
                        tvHead.setOnClickListener { showPartSymptoms(100, beans) }
                        tvQuanShen.setOnClickListener { showPartSymptoms(500, beans) }
                        tvChest.setOnClickListener { showPartSymptoms(300, beans) }
                        tvSkin.setOnClickListener { showPartSymptoms(600, beans) }
                        tvTunBu.setOnClickListener { showPartSymptoms(900, beans) }
                        tvNeck.setOnClickListener { showPartSymptoms(200, beans) }
                        tvAbdomen.setOnClickListener { showPartSymptoms(800, beans) }
                        tvGenitals.setOnClickListener { showPartSymptoms(700, beans) }
                        tvLowerLimbs.setOnClickListener { showPartSymptoms(400, beans) }


                    } else {
                        DisplayUtils.showLastToast(this, bean.error)
                    }
                }, { throwable ->
                    AppHelper.showNetworkError(this, throwable)
                }, { }, { disposable ->
                    disposables.add(disposable)
                })
    }

    /**
     * Finds the entries whose part_code equals partCode. If none match, a tap does nothing.
     */
    private fun showPartSymptoms(partCode: Int, beans: ArrayList<HospitalGuidanceInfoBean2>) {
        for (bean in beans) {
            if (bean.part_code!= partCode) continue
            // An entry with no children shows a toast and ends the search, so the flow stays on
            // the silhouette.
            if (bean.children.isEmpty()) {
                DisplayUtils.showLastToast(mContext, "暂无数据！")
                break
            }
            val s = bean.part_name
            addChatMessage(s, 1)

            mul_symptom.visibility = View.GONE
            organ_img.visibility = View.GONE

            addChatMessage("请选择该部位所出现的症状？（单选）", 0)
            // Saved so that going back from the duration question can show this part's symptoms
            // again.
            selectOrganbean = bean
            showPartQuestion(selectOrganbean)
        }
    }

    /**
     * Step 4. After 1200 ms shows the part's symptoms with a confirm button, which needs a
     * selection before it posts it and moves on to duration.
     */
    private fun showPartQuestion(organ: HospitalGuidanceInfoBean2) {
        step = 4
        handler.postDelayed( {
            mul_symptom.visibility = View.VISIBLE
            mul_symptom.startAnimation(ctrlAnimation)
            ll_tv_next.visibility = View.VISIBLE
            scroll_view.visibility = View.VISIBLE
            constraintLayout.visibility = View.GONE
            tv_dialog.text = "请选择该部位所出现的症状？（单选）"
            tv_next.text = "确认"

            // Cleared so that a symptom from an earlier pass cannot satisfy the confirm check.
            curChild = null
            showChildSymptoms(organ.part_code, organ.children)

            ll_tv_next.setOnClickListener {
                // `curSelect` and `curChild` are only set by tapping a tag, so confirming needs a
                // chosen symptom.
                if (curChild == null) {
                    DisplayUtils.showLastToast(mContext, "请先选择！")
                    return@setOnClickListener
                }
                mul_symptom.visibility = View.GONE
                addChatMessage(curSelect, 1)
                addChatMessage("请问出现这种情况有多久了？（单选）", 0)
                showDurationQuestion()
            }

        }, 1200)
    }

    /**
     * Step 5. After 1200 ms shows the five duration options. Either button leads to the worsening
     * question.
     */
    private fun showDurationQuestion() {
        step = 5
        handler.postDelayed( {
            mul_symptom.visibility = View.VISIBLE
            mul_symptom.startAnimation(ctrlAnimation)
            ll_tv_next.visibility = View.GONE
            constraintLayout.visibility = View.VISIBLE
            tv_dialog.text = "出现这种情况多久了？（单选）"

            val tags = java.util.ArrayList<String>()
            tags.add("一周内")
            tags.add("两周内")
            tags.add("一个月")
            tags.add("一个月以上")
            tags.add("两个月以上")
            // curSelect still holds the confirmed symptom text at this point. Clearing it makes
            // the confirm check below require a duration tap.
            curSelect = ""
            showDurationTags(tags)

            tv_not.setOnClickListener {
                mul_symptom.visibility = View.GONE
                addChatMessage("以上都不是", 1)
                // This path asks the worsening question inline instead of through
                // showRepeatQuestion, so step is set here.
                step = 6
                addChatMessage("请问症状有没有加重？（单选）", 0)

                handler.postDelayed({
                    mul_symptom.visibility = View.VISIBLE
                    mul_symptom.startAnimation(ctrlAnimation)
                    ll_tv_next.visibility = View.GONE
                    constraintLayout.visibility = View.GONE
                    tv_dialog.text = "请问症状有没有加重？（单选）"
                    val tags = java.util.ArrayList<String>()
                    tags.add("有")
                    tags.add("没有")
                    showYesNoTags(tags)
                }, 1200)


            }

            // The answer posted is whatever `showDurationTags` last stored in `curSelect`. It is
            // "" while nothing is selected, and then nothing is posted.
            next_step.setOnClickListener {
                if (TextUtils.isEmpty(curSelect)) {
                    DisplayUtils.showLastToast(mContext, "请先选择！")
                    return@setOnClickListener
                }
                mul_symptom.visibility = View.GONE
                addChatMessage(curSelect, 1)
                showRepeatQuestion()
            }

        }, 1200)
    }

    /**
     * Step 6. Posts the worsening prompt itself, so callers must not post it as well, then shows
     * the yes/no tags after 1200 ms.
     */
    private fun showRepeatQuestion() {
        step = 6
        addChatMessage("请问症状有没有加重？（单选）", 0)
        handler.postDelayed({
            mul_symptom.visibility = View.VISIBLE
            mul_symptom.startAnimation(ctrlAnimation)
            ll_tv_next.visibility = View.GONE
            constraintLayout.visibility = View.GONE
            tv_dialog.text = "请问症状有没有加重？（单选）"
            val tags = java.util.ArrayList<String>()
            tags.add("有")
            tags.add("没有")
            showYesNoTags(tags)
        }, 1200)
    }

    /**
     * Reports the chosen common disease id to the server. Success needs no further handling, and
     * only an error result or a network failure is shown.
     */
    private fun submitPartCode(id: Int) {
        RetrofitManager.getInstance().apiService
                .submitDiseaseId(IdEntity(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (200 != bean.result) {
                        DisplayUtils.showLastToast(this, bean.error)
                    }
                }, { throwable ->
                    AppHelper.showNetworkError(this, throwable)
                }, { }, { disposable ->
                    disposables.add(disposable)
                })
    }

    /**
     * Step 3. After 1200 ms shows the body silhouette instead of the tag list, then requests the
     * region data.
     */
    private fun showBodySilhouette() {
        step = 3
        handler.postDelayed({
            mul_symptom.visibility = View.VISIBLE
            mul_symptom.startAnimation(ctrlAnimation)
            organ_img.visibility = View.VISIBLE
            ll_tv_next.visibility = View.GONE
            scroll_view.visibility = View.GONE
            this.runOnUiThread {
                scroll_view.visibility = View.GONE
                ll_tv_next.visibility = View.GONE
                constraintLayout.visibility = View.GONE
            }
            constraintLayout.visibility = View.GONE
            tv_dialog.text = "根据身体部位选择"

            // A sex value other than 1 or 2 leaves the image the layout already has.
            when (patientSex) {
                1 -> ivHumanBodyPic.setImageResource(R.mipmap.body_man)
                2 -> ivHumanBodyPic.setImageResource(R.mipmap.body_women)
            }

            loadBodyParts()
        }, 1200)
    }

    /**
     * Single-choice list of one part's symptoms. Selecting sets both curSelect (text for the chat)
     * and curChild (entity for later requests).
     */
    private fun showChildSymptoms(partCode: Int, children: ArrayList<HospitalGuidanceInfoBean2.ChildrenEntity>) {
        val tags = java.util.ArrayList<String>()
        if (children != null) {
            for (entity in children) {
                // Stamps the part code on each child, because loadSymptoms and submitSymptoms read
                // it from curChild rather than from the part.
                entity.part_code = partCode
                tags.add(entity.clinical_feature)
            }
        }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (tags.size > 10) {
            params.height = DensityUtils.dpToPx(mContext, 300f)
        } else {
            params.height = DensityUtils.dpToPx(mContext, 150f)
        }
        scroll_view.layoutParams = params
        taglayout.tags = tags
        taglayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagCrossClick(position: Int) {
            }

            override fun onTagClick(position: Int, text: String) {
                val tagView = taglayout.getTagView(position)
                tagView.setIsViewSelectable(true)
                if (!tagView.isViewSelected) {
                    tagView.selectView()
                    tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_44C2AB)
                    tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_44C2AB))
                    tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_f0fefc))
                    curSelect =  children[position].clinical_feature
                    curChild = children[position]

                    clearOtherTags(position, tags)
                } else {
                    tagView.deselectView()
                    tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_333333)
                    tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_d8d8d8))
                    tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_ffffff))
                    curSelect = ""
                    curChild = null
                    resetAllTags(tags)
                }
            }

            override fun onTagLongClick(position: Int, text: String) {

            }

            override fun onSelectedTagDrag(position: Int, text: String) {

            }
        })
    }

    /**
     * Step 7. Asks the server for extra symptoms related to curChild, which must already be set by
     * the part question or a SELECT_ORGAN result.
     */
    private fun loadSymptoms() {
        step = 7
        mul_symptom.visibility = View.GONE
        repeat_input.visibility = View.GONE
        // Reset here because the confirm handler below appends to idStr.
        idStr = ""

        RetrofitManager.getInstance().apiService
                .getSymptoms(hospitalInfo.hospital_id, curChild!!.part_code,
                        curChild!!.clinical_feature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (200 == bean.result) {
                        handler.postDelayed({

                            // With no extra symptoms the chosen symptom alone is submitted, with
                            // no question shown.
                            if (bean.info.isEmpty()) {
                                step = 8
                                idStr = curChild!!.clinical_feature.toString()
                                submitSymptoms()
                            } else {
                                step = 8
                                mul_symptom.visibility = View.VISIBLE
                                mul_symptom.startAnimation(ctrlAnimation)
                                scroll_view.visibility = View.VISIBLE
                                tv_dialog.visibility = View.VISIBLE
                                constraintLayout.visibility = View.VISIBLE
                                ll_tv_next.visibility = View.GONE

                                tv_dialog.text = "请问您是否有以下症状？（多选）"
                                showSymptomTags(bean.info)

                                // Choosing "none" submits only the main symptom's feature.
                                tv_not.setOnClickListener {

                                    addChatMessage("都没有", 1)
                                    idStr = curChild!!.clinical_feature.toString()
                                    mul_symptom.visibility = View.GONE


                                    submitSymptoms()


                                }

                                next_step.setOnClickListener {
                                    if (hashMap.isEmpty()) {
                                        DisplayUtils.showLastToast(mContext, "请先选择！")
                                        return@setOnClickListener
                                    }
                                    var selectStr = ""
                                    // Each selected symptom adds "|" plus its feature, in the
                                    // map's iteration order. Then the main feature is put in
                                    // front. For main symptom A with B and C selected, idStr
                                    // becomes "A|B|C" and the chat shows "  B  C".
                                    for ((_, symptom) in hashMap) {
                                        idStr += "|" + symptom.clinical_feature
                                        selectStr += "  " + symptom.clinical_feature
                                    }
                                    if (!TextUtils.isEmpty(idStr)) {
                                        addChatMessage(selectStr, 1)
                                    }
                                    idStr = curChild!!.clinical_feature + idStr
                                    mul_symptom.visibility = View.GONE
                                    submitSymptoms()

                                }
                            }
                        }, 1200)
                    } else {
                        DisplayUtils.showLastToast(this, bean.error)
                    }
                }, { throwable ->
                    AppHelper.showNetworkError(this, throwable)
                }, { }, { disposable ->
                    disposables.add(disposable)
                })
    }

    /**
     * Step 2. Fetches the hospital's common diseases and shows them as a single-choice list.
     */
    private fun loadHotDiseases() {
        step = 2
        RetrofitManager.getInstance().apiService
                .getHotDiseases(hospitalInfo.hospital_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (200 == bean.result) {
                        showHotDiseases(bean)
                    } else {
                        DisplayUtils.showLastToast(this, bean.error)
                    }
                }, { throwable ->
                    AppHelper.showNetworkError(this, throwable)
                }, { }, { disposable ->
                    disposables.add(disposable)
                })
    }

    /**
     * Shows the common-disease panel. Confirm recommends the disease's department directly, while
     * "none" falls through to the body silhouette.
     */
    private fun showHotDiseases(bean: ResponseDataBaseBean<ArrayList<HotDiseaseBean>>) {

        scroll_view.visibility = View.VISIBLE
        tv_dialog.visibility = View.VISIBLE
        mul_symptom.visibility = View.VISIBLE
        mul_symptom.startAnimation(ctrlAnimation)
        ll_tv_next.visibility = View.GONE
        repeat_input.visibility = View.GONE
        constraintLayout.visibility = View.VISIBLE
        next_step.text = "确认"
        tv_dialog.text = "请问您身体哪里不舒服？（单选）"


        // Cleared so that confirm requires a pick from this list.
        curDisease = null
        showHotDiseaseTags(bean.info)

        tv_not.setOnClickListener {
            mul_symptom.visibility = View.GONE
            addChatMessage("以上都没有", 1)
            addChatMessage("请根据身体部位选择", 0)
            showBodySilhouette()
        }

        next_step.setOnClickListener {
            if (curDisease == null) {
                DisplayUtils.showLastToast(mContext, "请选择常见疾病！")
                return@setOnClickListener
            }
            // Step 3 is set without showing the silhouette, so onModifyClick then lands on the
            // common-disease list again.
            step = 3
            mul_symptom.visibility = View.VISIBLE
            mul_symptom.startAnimation(ctrlAnimation)
            ll_tv_next.visibility = View.GONE
            scroll_view.visibility = View.GONE
            tv_dialog.visibility = View.GONE
            constraintLayout.visibility = View.GONE
            repeat_input.visibility = View.VISIBLE
            addChatMessage(curDisease!!.ill_name, 1)

            // 500 ms after the disease name, posts the advice, a type-2 item whose text is the
            // department name and doctor count joined by "&", and reports the disease id.
            handler.postDelayed({
                addChatMessage("根据您的描述，建议您去“" + curDisease!!.department_name + "”挂号",
                    0)
                addChatMessage(curDisease!!.department_name + "&" + curDisease!!.doc_num, 2)
                // Prepared here so that onDeptClick can open this department from the type-2 item.
                infoEntity = HospitalDepartmentBean.InfoEntity()
                infoEntity.department_id = curDisease!!.department_id.toString()
                infoEntity.name = curDisease!!.department_name
                infoEntity.hospital_id = hospitalInfo.hospital_id
                submitPartCode(curDisease!!.id)
                // Restart. requestRuntimePermissions only queues delayed messages, so the clear
                // below runs first and the new chat starts from an empty list.
                repeat_input.setOnClickListener {

                    requestRuntimePermissions()
                    adapter.data.clear()
                    repeat_input.visibility = View.GONE
                    idStr = ""
                    curChild = null
                    tips.visibility = View.GONE
                    second_tip.visibility = View.GONE
                }
            }, 500)
        }
    }

    /**
     * Multi-select list of extra symptoms. Other tags are not cleared, and every selected position
     * is kept in a fresh hashMap.
     */
    private fun showSymptomTags(symptoms: java.util.ArrayList<SymptomBean>) {
        val tags = java.util.ArrayList<String>()
        hashMap = HashMap()
        for (bean in symptoms) tags.add(bean.clinical_feature)

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        if (tags.size > 10) {
            params.height = DensityUtils.dpToPx(mContext, 300f)
        } else {
            params.height = DensityUtils.dpToPx(mContext, 150f)
        }
        scroll_view.layoutParams = params
        taglayout.tags = tags
        taglayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagCrossClick(position: Int) {
            }

            override fun onTagClick(position: Int, text: String) {
                val tagView = taglayout.getTagView(position)
                tagView.setIsViewSelectable(true)
                if (!tagView.isViewSelected) {
                    tagView.selectView()
                    tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_44C2AB)
                    tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_44C2AB))
                    tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_f0fefc))
                    // Keyed by tag position, so selecting and deselecting the same tag adds and
                    // removes the same entry.
                    hashMap[position] = symptoms[position]
                } else {
                    tagView.deselectView()
                    tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_333333)
                    tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_d8d8d8))
                    tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_ffffff))
                    hashMap.remove(position)
                }
            }

            override fun onTagLongClick(position: Int, text: String) {

            }

            override fun onSelectedTagDrag(position: Int, text: String) {

            }
        })
    }

    /**
     * Appends a chat item after 600 ms and scrolls to it. Type 1, the value used for the user's
     * answers, moves the isLast flag to the new item.
     */
    private fun addChatMessage(msg: String, type: Int) {
        handler.postDelayed({
            val bean = IntelligentGuideBean()
            if (type == 1) {
                for (mBean in adapter.data) {
                    mBean.isLast = false
                }
                bean.isLast = true
            }
            bean.msg = msg
            bean.type = type
            adapter.addData(bean)
            adapter.notifyDataSetChanged()
            recyclerView!!.scrollToPosition(adapter.itemCount - 1)
        }, 600)

    }

    /**
     * Same as addChatMessage, but the item carries a department list instead of text.
     */
    private fun addDepartmentMessage(list: ArrayList<RecommendDepBean>, type: Int) {
        handler.postDelayed({
            val bean = IntelligentGuideBean()
            if (type == 1) {
                for (mBean in adapter.data) {
                    mBean.isLast = false
                }
                bean.isLast = true
            }
            bean.list = list
            bean.type = type
            adapter.addData(bean)
            adapter.notifyDataSetChanged()
            recyclerView!!.scrollToPosition(adapter.itemCount - 1)
        }, 600)
    }

    /**
     * Same as addChatMessage with a 1200 ms delay, so it lands after any message queued at 600 ms
     * in the same pass.
     */
    private fun addBotMessage(msg: String, type: Int) {
        handler.postDelayed({
            val bean = IntelligentGuideBean()
            if (type == 1) {
                for (mBean in adapter.data) {
                    mBean.isLast = false
                }
                bean.isLast = true
            }
            bean.msg = msg
            bean.type = type
            adapter.addData(bean)
            adapter.notifyDataSetChanged()
            recyclerView!!.scrollToPosition(adapter.itemCount - 1)
        }, 1200)
    }

    /**
     * Final step of the body-part path. It sends the hospital, the part code and idStr, then shows
     * the recommended departments and the restart button.
     */
    private fun submitSymptoms() {
        RetrofitManager.getInstance().apiService
                .getRecommendDepartments(hospitalInfo.hospital_id, curChild!!.part_code, idStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (200 == bean.result) {
                        repeat_input.visibility = View.VISIBLE
                        mul_symptom.visibility = View.VISIBLE
                        mul_symptom.startAnimation(ctrlAnimation)
                        organ_img.visibility = View.GONE
                        ll_tv_next.visibility = View.GONE
                        scroll_view.visibility = View.GONE
                        tv_dialog.visibility = View.GONE
                        constraintLayout.visibility = View.GONE


                        addChatMessage("根据您的描述，建议您去以下科室挂号", 0)
                        addDepartmentMessage(bean.info, 2)
                        // Stored for onItemClick2, which indexes into this list by the tapped
                        // position.
                        recommendDeps = bean.info

                        // Restart, in the same order as the common-disease path: messages are
                        // queued first, the list is cleared at once, then the chosen symptom is
                        // dropped.
                        repeat_input.setOnClickListener {
                            requestRuntimePermissions()
                            adapter.data.clear()
                            repeat_input.visibility = View.GONE
                            idStr = ""
                            curChild = null

                            tips.visibility = View.GONE
                            second_tip.visibility = View.GONE
                        }
                    } else {
                        DisplayUtils.showLastToast(this, bean.error)
                    }
                }, { throwable ->
                    AppHelper.showNetworkError(this, throwable)
                }, { }) { disposable ->
                    disposables.add(disposable)
                }
    }

    /**
     * 就诊人列表：成功时让用户选择为哪位患者咨询，否则提示服务器的错误信息
     */
    inner class PatientSelectObserver(private val activity: IntelligentGuideActivity) : TokenObserver<PatientListBean>() {
        override fun onNext(patientListBean: PatientListBean) {
            super.onNext(patientListBean)
            if (200 == patientListBean.result) {
                activity.showSelectPatientDialog(patientListBean)
            } else {
                DisplayUtils.showLastToast(activity, patientListBean.error)
            }
        }
    }

    /**
     * Restyles every tag as unselected. It assumes that taglayout currently shows `tags`, because
     * it looks up views by index up to tags.size.
     */
    private fun resetAllTags(tags: java.util.ArrayList<String>?) {
        val size = tags!!.size
        for (i in 0 until size) {
            val tagView = taglayout.getTagView(i)
            tagView.setIsViewSelectable(true)
            tagView.deselectView()
            tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_333333)
            tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_d8d8d8))
            tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_ffffff))
        }
    }
    /**
     * Restyles every tag except `position`, keeping a single-choice list to one highlighted tag.
     * The list must be non-null and match what taglayout shows.
     */
    private fun clearOtherTags(position: Int, tags: java.util.ArrayList<String>?) {
        val size = tags!!.size
        for (i in 0 until size) {
            if (position == i) continue
            val tagView = taglayout.getTagView(i)
            tagView.setIsViewSelectable(true)
            tagView.deselectView()
            tagView.tagTextColor = mContext!!.resources.getColor(R.color.color_333333)
            tagView.setTagBorderColor(mContext!!.resources.getColor(R.color.color_d8d8d8))
            tagView.setTagSelectedBackgroundColor(mContext!!.resources.getColor(R.color.color_ffffff))
        }
    }

}
