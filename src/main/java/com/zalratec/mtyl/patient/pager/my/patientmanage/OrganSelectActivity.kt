/*
 * Lets the user pick one symptom for a hospital body part and returns it to the calling activity.
 * On creation it reads a saved hospital from preferences, fetches that hospital's guidance list,
 * and builds one scrollable tab per body part. The selected tab fills the tag container with that
 * part's symptoms. Tapping a tag toggles it as the single selection held in select, and the next
 * button returns that selection with result code 111. The network subscription is tracked in a
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ActivityStack
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.patient.bean.HospitalGuidanceInfoBean2
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class OrganSelectActivity : Activity() {
    /**
     * Set to this activity in onCreate; the tag click handlers read colors through it.
     */
    private var context: Context? = null
    /**
     * Symptom texts of the tags currently shown, rebuilt by each setupTags call; its indices drive
     * the deselect loops, so it must match the tag container's contents.
     */
    private var tagTexts: ArrayList<String>? = null
    /**
     * The symptom chosen by the last tag tap, or null when none is chosen; it keeps its value when
     * the user switches tabs, so a symptom picked under one part is still returned after moving to
     * another.
     */
    var select: HospitalGuidanceInfoBean2.ChildrenEntity? = null
    private var isAuto = false
    /**
     * Collects the guidance request's subscription, which is added through the onSubscribe
     * callback.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private var selectedIndex = 0

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy; the two calls must stay paired.
        ActivityStack.getInstance().addActivity(this)
        setContentView(R.layout.layout_organ_select)
        setupNextButton()
        loadSavedGuidance()
        context = this
    }

    private fun loadSavedGuidance() {
        val userSession = UserSession.getInstance()
        val value: String
        // Doctor and patient logins read different preference keys; whichever is used, an empty
        // value means no hospital was saved, and the screen stays without tabs or tags.
        if (userSession.isDoctorLogin) {
            value = PreferenceHelper.getInstance(this@OrganSelectActivity).get("hospital_payment_select_auto", "") as String
        } else {
            value = PreferenceHelper.getInstance(this@OrganSelectActivity).get("hospital_payment_select", "") as String
        }
        if (TextUtils.isEmpty(value)) {
            return
        }

        // The saved value is JSON of a hospital entry; only its hospital_id is used, to request
        // the guidance list.
        val hospitalInfo = Gson().fromJson(value, HospitalBean.InfoEntity::class.java)
        val apiClient = ApiClient.getInstance()
        val apiService = apiClient.getApiService()

        // The request runs on the IO scheduler and its results are delivered on the main thread,
        // since the callbacks build views.
        apiService.getHospitalGuidanceInfo(hospitalInfo.hospital_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResponseDataBaseBean<ArrayList<HospitalGuidanceInfoBean2>>> {
                override fun accept(guidanceResponse: ResponseDataBaseBean<ArrayList<HospitalGuidanceInfoBean2>>) {
                    handleGuidanceResponse(guidanceResponse)
                }

                private fun handleGuidanceResponse(guidanceResponse: ResponseDataBaseBean<ArrayList<HospitalGuidanceInfoBean2>>) {
                    // Only result 200 builds the tabs; any other code shows the server's error
                    // text and leaves the screen empty.
                    if (200 == guidanceResponse.result) {
                        setupTabs(guidanceResponse.info)
                    } else {
                        DisplayUtils.showLastToast(this@OrganSelectActivity, guidanceResponse.error)
                    }
                }
            }, object : Consumer<Throwable> {
                // Failures of the request arrive here instead of the success callback.
                override fun accept(throwable: Throwable) {
                    handleError(throwable)
                }

                private fun handleError(throwable: Throwable) {
                    AppHelper.showNetworkError(this@OrganSelectActivity, throwable)
                }
            }, NoOpAction, object : Consumer<Disposable> {
                override fun accept(disposable: Disposable) {
                    addDisposable(disposable)
                }

                private fun addDisposable(disposable: Disposable) {
                    disposables.add(disposable)
                }
            })
    }

    private fun setupNextButton() {
        findViewById<TextView>(R.id.tv_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Without a chosen symptom a toast is shown and the activity stays open.
                if (select == null) {
                    DisplayUtils.showLastToast(this@OrganSelectActivity, "请先选择症状！")
                } else {
                    val intent = Intent()
                    intent.putExtra("bean", select as Serializable?)
                    // The caller receives the chosen child, with part_code already stamped by
                    // setupTags, under the extra "bean" and result code 111.
                    setResult(111, intent)
                    finish()
                }
            }
        })
    }

    /**
     * Builds one tab per guidance entry, styles them, loads the first part's symptoms and installs
     * the listener that restyles tabs and swaps tags on selection. An empty list adds no tabs and
     * loads no tags.
     */
    private fun setupTabs(tabIndicators: ArrayList<HospitalGuidanceInfoBean2>) {
        val tlOrgan = findViewById<TabLayout>(R.id.tl_organ)
        tlOrgan.tabMode = TabLayout.MODE_SCROLLABLE
        // Both states get the same color because the custom tab views set their own colors below.
        findViewById<TabLayout>(R.id.tl_organ).setTabTextColors(
            ContextCompat.getColor(this, R.color.color_333333), ContextCompat.getColor(this, R.color.color_333333)
        )

        // All tabs are added first so the second loop can fetch each one by the same index as its
        // entry; TabLayout selects the first tab added.
        tabIndicators.forEach { _ ->
            run {
                val newTab = findViewById<TabLayout>(R.id.tl_organ).newTab()
                findViewById<TabLayout>(R.id.tl_organ).addTab(newTab)
            }
        }

        var i = 0
        for (indicator in tabIndicators) {
            val tab = findViewById<TabLayout>(R.id.tl_organ).getTabAt(i)
            tab!!.setCustomView(R.layout.layout_indicator_text3)
            val view = tab.customView
            val tvTabText = view!!.findViewById<TextView>(R.id.tvTabText)
            val ivDot = tab.customView!!.findViewById<ImageView>(R.id.ivDot)
            tvTabText.text = indicator.part_name
            // The first tab is styled as selected and its tags are loaded here, because it became
            // selected before the listener below existed and so fires no onTabSelected. Example:
            // entries [head, chest] give tab 0 large highlighted text with its dot, and tab 1
            // normal text with the dot hidden.
            if (i == 0) {
                tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x31).toFloat())
                tvTabText.setTextColor(resources.getColor(R.color.color_44C2AB))
                setupTags(tabIndicators[tab.position].part_code, tabIndicators[0].children)
            } else {
                tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x30).toFloat())
                tvTabText.setTextColor(resources.getColor(R.color.color_333333))
                ivDot.visibility = View.GONE
            }
            i++
        }

        findViewById<TabLayout>(R.id.tl_organ).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selecting a tab enlarges and highlights its text, shows its dot and replaces the
            // tags with that part's symptoms; select is not cleared here.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val customView = tab!!.customView
                val tvTabText = customView!!.findViewById<TextView>(R.id.tvTabText)
                tvTabText.text = tabIndicators[tab.position].part_name
                tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x31).toFloat())
                tab.customView!!.findViewById<ImageView>(R.id.ivDot).visibility = View.VISIBLE
                tvTabText.setTextColor(resources.getColor(R.color.color_44C2AB))
                setupTags(tabIndicators[tab.position].part_code, tabIndicators[tab.position].children)
            }

            // Undoes the selected styling only; the tags are replaced by the next onTabSelected.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val customView = tab!!.customView
                val tvTabText = customView!!.findViewById<TextView>(R.id.tvTabText)
                tvTabText.text = tabIndicators[tab.position].part_name
                tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x30).toFloat())
                tab.customView!!.findViewById<ImageView>(R.id.ivDot).visibility = View.GONE
                tvTabText.setTextColor(resources.getColor(R.color.color_333333))
            }

            // Reselecting a tab keeps its current tags and tag selection.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // No action needed
            }
        })
    }

    /**
     * Replaces all tags with the children's clinical_feature texts in the same order, so a tag
     * index is also an index into children.
     */
    private fun setupTags(partCode: Int, children: ArrayList<HospitalGuidanceInfoBean2.ChildrenEntity>) {
        findViewById<TagContainerLayout>(R.id.taglayout).removeAllTags()
        tagTexts = ArrayList()
        for (entity in children) {
            // Each child is stamped with its part's code so the returned bean also identifies the
            // body part.
            entity.part_code = partCode
            tagTexts!!.add(entity.clinical_feature)
        }
        findViewById<TagContainerLayout>(R.id.taglayout).tags = tagTexts
        findViewById<TagContainerLayout>(R.id.taglayout).setOnTagClickListener(object : TagView.OnTagClickListener {
            // Toggles a single selection. Example: tags A, B, C with none chosen; tapping B
            // highlights it, resets A and C, and sets select to children[1]; tapping B again
            // resets all three and sets select to null.
            override fun onTagClick(i: Int, text: String) {
                val taglayout = findViewById<TagContainerLayout>(R.id.taglayout)
                val tagView = taglayout.getTagView(i)
                tagView.isViewSelectable = true
                if (!tagView.isViewSelected) {
                    tagView.selectView()
                    tagView.setTagTextColor(context!!.resources.getColor(R.color.color_44C2AB))
                    tagView.setTagBorderColor(context!!.resources.getColor(R.color.color_44C2AB))
                    tagView.setTagSelectedBackgroundColor(context!!.resources.getColor(R.color.color_f0fefc))
                    select = children[i]
                    deselectOtherTags(i)
                } else {
                    clearTagSelection()
                    select = null
                }
            }

            override fun onTagLongClick(i: Int, text: String) {
            }

            override fun onSelectedTagDrag(i: Int, text: String) {
            }

            override fun onTagCrossClick(i: Int) {
            }
        })
    }

    /**
     * Restores the unselected colors on every tag except skipIndex, so at most one tag looks
     * selected.
     */
    private fun deselectOtherTags(skipIndex: Int) {
        for (i in tagTexts!!.indices) {
            if (skipIndex != i) {
                val taglayout = findViewById<TagContainerLayout>(R.id.taglayout)
                val tagView = taglayout.getTagView(i)
                tagView.isViewSelectable = true
                tagView.deselectView()
                tagView.setTagTextColor(context!!.resources.getColor(R.color.color_333333))
                tagView.setTagBorderColor(context!!.resources.getColor(R.color.color_d8d8d8))
                tagView.setTagSelectedBackgroundColor(context!!.resources.getColor(R.color.color_ffffff))
            }
        }
    }

    /**
     * Restores the unselected look on every shown tag; used when the chosen tag is tapped again.
     */
    private fun clearTagSelection() {
        for (i in tagTexts!!.indices) {
            val taglayout = findViewById<TagContainerLayout>(R.id.taglayout)
            val tagView = taglayout.getTagView(i)
            tagView.isViewSelectable = true
            tagView.deselectView()
            tagView.setTagTextColor(context!!.resources.getColor(R.color.color_333333))
            tagView.setTagBorderColor(context!!.resources.getColor(R.color.color_d8d8d8))
            tagView.setTagSelectedBackgroundColor(context!!.resources.getColor(R.color.color_ffffff))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Passing 0 for both animations closes the screen without a transition; no result is set
        // here, so the caller gets RESULT_CANCELED.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        ActivityStack.getInstance().removeActivity(this)
        // Disposes the pending guidance request so its callbacks cannot touch this destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }
}
