/*
 * Epidemic screen with a statistics panel, a tab strip that jumps to sections of the page, and a
 * paged news list. Setup is split across three methods: initData sets the layout and title,
 * requestRuntimePermissions loads the header image, tabs, China statistics, list and first news
 * page, and initListener wires the clicks. loadChinaData and loadGlobalData send the same
 * statistics request and overwrite one shared grid of TextViews, and the radio buttons choose
 * which one runs. Each rewrites the labels as well as the numbers, because the other leaves its
 * own labels in place. News pages are appended to one adapter as pageStart grows, and an item
 * click opens the item and also sends a read-count request whose success raises that item's count.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity.ResponseObserver
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.uitls.TextHelper
import com.zalratec.mtyl.patient.adapter.PlagueNewsAdapter
import com.zalratec.mtyl.patient.bean.PlagueChinaTotalInfoBean
import com.zalratec.mtyl.patient.bean.PlagueNewsInfoBean
import com.zalratec.mtyl.patient.pager.home.web.H5Activity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import org.jetbrains.anko.toast

/**
 * Lint's SetTextI18n check is silenced because most TextViews here receive literal or concatenated
 * strings.
 */
@SuppressLint("SetTextI18n")
class PlagueActivity : BaseSwipeActivity() {
    /**
     * Page index passed to getPlagueNewsList. It starts at 0 for the first load, only the
     * more-click raises it (one step before each further loadNews), and nothing lowers it.
     */
    var pageStart = 0
    /**
     * Single adapter for the whole screen; every successful non-empty page is appended to it, so
     * items accumulate rather than being replaced.
     */
    val adapter = PlagueNewsAdapter()

    /**
     * Sets the layout that every findViewById in this class relies on, so it has to run before
     * requestRuntimePermissions or initListener touch any view.
     */
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_plague)

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "抗击疫情"
    }

    /**
     * Does the screen's loading work rather than asking for permissions. The RecyclerView gets its
     * layout manager and adapter before loadNews runs, so the first page's items have a list to
     * land in.
     */
    override fun requestRuntimePermissions() {
//        主页面 图片
        ImageLoader.loadImage(mContext, findViewById<ImageView>(R.id.ivTop_plagueActivity),
                "http://oss.medapp.example/image/publick/%E7%96%AB%E6%83%85%E9%A6%96%E9%A1%B5%E9%A1%B6%E9%83%A8%E5%9B%BE.png",
                R.drawable.bg_top_default)

//        初始化Tab
        setupTabs()

//        加载病例数据
        loadChinaData()

//        初始化rv
        val rvContent: RecyclerView = findViewById(R.id.rvContent_plagueActivity)
        // Item views that arrive without their own layout params get MATCH_PARENT for both width
        // and height from this override, instead of the LinearLayoutManager defaults.
        rvContent.layoutManager = object : LinearLayoutManager(mContext) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                //                填满
                return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            }
        }
        rvContent.adapter = adapter

        // First page, requested while pageStart is still 0.
        loadNews()
    }

    /**
     * Fetches the statistics and, on result 200, fills the grid with China figures. The top row
     * holds current counts and the bottom row cumulative counts, and each cell gets a number, a
     * label and a signed change since the day before. Any other result code leaves every view as
     * it was.
     */
    private fun loadChinaData() {
        RetrofitManager.getInstance().apiService
                .getPlagueStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResponseDataBaseBean<*>>() {
                    override fun handleResult(t: ResponseDataBaseBean<*>) {
                        super.handleResult(t)
                        // super.handleResult runs first whatever the result code is; only 200 goes
                        // on to update the screen.
                        if (200 == t.result) {
//                            中国疫情
                            val chinaTotal = (t.info as PlagueChinaTotalInfoBean).chinaTotal
                            // The fourth column is shown again here because loadGlobalData sets
                            // both of these containers to GONE.
                            findViewById<LinearLayout>(R.id.ll4).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.llb4).visibility = View.VISIBLE

                            findViewById<TextView>(R.id.t_1_1).text = chinaTotal.nowConfirm.toString()
                            findViewById<TextView>(R.id.t_2_1).text = chinaTotal.noInfect.toString()
                            findViewById<TextView>(R.id.t_3_1).text = chinaTotal.suspect.toString()
                            findViewById<TextView>(R.id.t_4_1).text = chinaTotal.nowSevere.toString()

                            findViewById<TextView>(R.id.b_1_1).text = chinaTotal.confirm.toString()
                            findViewById<TextView>(R.id.b_2_1).text = chinaTotal.importedCase.toString()
                            findViewById<TextView>(R.id.b_3_1).text = chinaTotal.heal.toString()
                            findViewById<TextView>(R.id.b_4_1).text = chinaTotal.dead.toString()

                            // Labels are set on every load rather than once in the layout, because
                            // loadGlobalData reuses these same views with other meanings; for
                            // example, t_2_2 holds the cured label in the global view.
                            findViewById<TextView>(R.id.t_1_2).text = "现有确诊"
                            findViewById<TextView>(R.id.t_2_2).text = "无症状"
                            findViewById<TextView>(R.id.t_3_2).text = "现有疑似"
                            findViewById<TextView>(R.id.t_4_2).text = "现有重症"

                            findViewById<TextView>(R.id.b_1_2).text = "累计确诊"
                            findViewById<TextView>(R.id.b_2_2).text = "境外输入"
                            findViewById<TextView>(R.id.b_3_2).text = "累计治愈"
                            findViewById<TextView>(R.id.b_4_2).text = "累计死亡"

                            // The second-row deltas read their own fields (confirm,
                            // importedCase, heal, dead), as the labels above them.
                            val chinaAdd = (t.info as PlagueChinaTotalInfoBean).chinaAdd
                            // Inside run the receiver is chinaAdd, yet findViewById and getCount
                            // still resolve to the activity, and each field is read through
                            // chinaAdd by name. Each cell position keeps a fixed colour, and the
                            // global view uses the same colour for the same position.
                            chinaAdd.run {
                                // The highlighted part is the same signed string appended to the
                                // label, e.g. a change of 12 gives "较昨日 : +12" with "+12" coloured.
                                TextHelper.setHighlightTextColor(
                                        findViewById(R.id.t_1_3),
                                        "较昨日 : " + getCount(chinaAdd.nowConfirm),
                                        getCount(chinaAdd.nowConfirm),
                                        "#C95353"
                                )
                                TextHelper.setHighlightTextColor(
                                        findViewById(R.id.t_2_3),
                                        "较昨日 : " + getCount(chinaAdd.noInfect).toString(),
                                        getCount(chinaAdd.noInfect),
                                        "#DA7031"
                                )
                                TextHelper.setHighlightTextColor(
                                        findViewById(R.id.t_3_3),
                                        "较昨日 : " + getCount(chinaAdd.suspect).toString(),
                                        getCount(chinaAdd.suspect),
                                        "#F6AA33"
                                )
                                TextHelper.setHighlightTextColor(
                                        findViewById(R.id.t_4_3),
                                        "较昨日 : " + getCount(chinaAdd.nowSevere).toString(),
                                        getCount(chinaAdd.nowSevere),
                                        "#1DB9CB"
                                )

                                // The bottom-row changes follow the same pattern. The signed
                                // string from getCount is both part of the text and the span to
                                // colour, so the highlighted part always matches the text.
                                TextHelper.setHighlightTextColor(
                                        findViewById(R.id.b_1_3),
                                        "较昨日 : " + getCount(chinaAdd.confirm).toString(),
                                        getCount(chinaAdd.confirm),
                                        "#D75C3F"
                                )
                                TextHelper.setHighlightTextColor(
                                        findViewById(R.id.b_2_3),
                                        "较昨日 : " + getCount(chinaAdd.importedCase).toString(),
                                        getCount(chinaAdd.importedCase),
                                        "#2999DE"
                                )
                                TextHelper.setHighlightTextColor(
                                        findViewById(R.id.b_3_3),
                                        "较昨日 : " + getCount(chinaAdd.heal).toString(),
                                        getCount(chinaAdd.heal),
                                        "#2ECAAD"
                                )
                                TextHelper.setHighlightTextColor(
                                        findViewById(R.id.b_4_3),
                                        "较昨日 : " + getCount(chinaAdd.dead).toString(),
                                        getCount(chinaAdd.dead),
                                        "#888888"
                                )
                            }

                            // The timestamp comes from the top-level info object, unlike the
                            // global view, which reads it from fAutoGlobalStatis.
                            findViewById<TextView>(R.id.tvDate_plagueActivity).text = "统计数据截至到：${(t.info as PlagueChinaTotalInfoBean).lastUpdateTime}"
                        }
                    }
                })
    }

    /**
     * Sends the same statistics request as loadChinaData, but on result 200 it shows the global
     * block in three columns. The bottom row gives cumulative confirmed cases, followed by the
     * cure and death rates as percentages of confirmed cases.
     */
    private fun loadGlobalData() {
        RetrofitManager.getInstance().apiService
                .getPlagueStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResponseDataBaseBean<*>>() {
                    override fun handleResult(t: ResponseDataBaseBean<*>) {
                        super.handleResult(t)
                        if (200 == t.result) {
                            // fAutoGlobalStatis carries the totals, their *Add day changes and its
                            // own timestamp, so every value below is read from it.
                            val globalStats = (t.info as PlagueChinaTotalInfoBean).fAutoGlobalStatis
                            // Hiding ll4 and llb4 removes the fourth column. Its TextViews still
                            // hold the last China values but stay hidden until a later China load
                            // succeeds.
                            findViewById<LinearLayout>(R.id.ll4).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llb4).visibility = View.GONE

                            findViewById<TextView>(R.id.t_1_1).text = globalStats.nowConfirm.toString()
                            findViewById<TextView>(R.id.t_2_1).text = globalStats.heal.toString()
                            findViewById<TextView>(R.id.t_3_1).text = globalStats.dead.toString()

                            findViewById<TextView>(R.id.b_1_1).text = globalStats.confirm.toString()
                            // "##0.00" always keeps two decimals and a leading zero, e.g.
                            // heal 5, confirm 1000 gives 0.5 and shows "0.50%".
                            val decimalFormat = DecimalFormat("##0.00")
                            // The rates are computed in Double, so a zero confirm count yields
                            // Infinity or NaN instead of throwing. For example, heal 990 with
                            // confirm 1000 gives 99.0 and shows "99.00%", and dead 25 gives 2.5
                            // and shows "2.50%".
                            findViewById<TextView>(R.id.b_2_1).text = "${decimalFormat.format((globalStats.heal.toDouble() * 100 / globalStats.confirm.toDouble()))}%"
                            findViewById<TextView>(R.id.b_3_1).text = "${decimalFormat.format((globalStats.dead.toDouble() * 100 / globalStats.confirm.toDouble()))}%"

                            // The labels switch to their global meanings: the third top cell now
                            // counts deaths, and the second and third bottom cells hold rates.
                            findViewById<TextView>(R.id.t_1_2).text = "现有确诊"
                            findViewById<TextView>(R.id.t_2_2).text = "累计治愈"
                            findViewById<TextView>(R.id.t_3_2).text = "累计死亡"

                            findViewById<TextView>(R.id.b_1_2).text = "累计确诊"
                            findViewById<TextView>(R.id.b_2_2).text = "治愈率"
                            findViewById<TextView>(R.id.b_3_2).text = "病死率"

                            // The top-row changes come from the global block's *Add fields,
                            // coloured by position just as in the China view.
                            TextHelper.setHighlightTextColor(
                                    findViewById(R.id.t_1_3),
                                    "较昨日 : " + getCount(globalStats.nowConfirmAdd),
                                    getCount(globalStats.nowConfirmAdd),
                                    "#C95353"
                            )
                            TextHelper.setHighlightTextColor(
                                    findViewById(R.id.t_2_3),
                                    "较昨日 : " + getCount(globalStats.healAdd).toString(),
                                    getCount(globalStats.healAdd),
                                    "#DA7031"
                            )
                            TextHelper.setHighlightTextColor(
                                    findViewById(R.id.t_3_3),
                                    "较昨日 : " + getCount(globalStats.deadAdd).toString(),
                                    getCount(globalStats.deadAdd),
                                    "#F6AA33"
                            )

                            TextHelper.setHighlightTextColor(
                                    findViewById(R.id.b_1_3),
                                    "较昨日 : " + getCount(globalStats.confirmAdd).toString(),
                                    getCount(globalStats.confirmAdd),
                                    "#D75C3F"
                            )
                            // The two rate cells get empty text and an empty highlight, so no
                            // daily change is given for the rates.
                            TextHelper.setHighlightTextColor(
                                    findViewById(R.id.b_2_3),
                                    "",
                                    "",
                                    "#2999DE"
                            )
                            TextHelper.setHighlightTextColor(
                                    findViewById(R.id.b_3_3),
                                    "",
                                    "",
                                    "#2ECAAD"
                            )

                            // This timestamp is read from the global block itself.
                            findViewById<TextView>(R.id.tvDate_plagueActivity).text = "统计数据截至到：${(globalStats.lastUpdateTime)}"


                        }
                    }
                })
    }


    /**
     * 加载贴子
     */
    private fun loadNews() {
        // Paged load: it asks getPlagueNewsList for page pageStart and, on result 200, either
        // appends the returned items or shows a toast when the page is empty.
        showLoading()
        RetrofitManager.getInstance().apiService
                .getPlagueNewsList(0, pageStart, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResponseDataBaseBean<*>>() {
                    override fun handleResult(t: ResponseDataBaseBean<*>) {
                        super.handleResult(t)
                        if (200 == t.result) {
                            // Only the ArrayList type is checked here, since element types are
                            // erased. A wrong element type would surface later, where an item is
                            // cast to PlagueNewsInfoBean in the click handler.
                            val info = t.info as ArrayList<*>
                            // An empty page appends nothing, so the list keeps whatever earlier
                            // pages loaded.
                            if (info.isEmpty()) {
                                toast("没有更多了")
                            } else {
                                adapter.addData(t.info as ArrayList<PlagueNewsInfoBean>)
                            }
                        }
                    }
                })
    }

    /**
     * Builds the signed text for a change value: 12 gives "+12", 0 gives "+0", and -3 stays "-3"
     * because negatives already carry their minus sign. Callers put the result both inside the
     * label and as the span to colour, so the two must be built the same way.
     */
    fun getCount(int: Long): String {
        return if (int >= 0) {
            "+$int"
        } else {
            "$int"
        }
    }


    /**
     * Builds five tabs, each with a custom view holding a text and a dot, then keeps their look in
     * step with the selection and scrolls the page to the matching section. Tab positions follow
     * stringList order, and the listener relies on that order both for the labels and for choosing
     * the scroll target.
     */
    private fun setupTabs() {
        val stringList = arrayOf("疫情动态", "医疗咨询", "发热门诊", "疫情采集", "疫情科普")

        // Scrollable mode lets the five labels run past the screen width instead of being squeezed
        // to fit.
        findViewById<TabLayout>(R.id.tabTop_plagueActivity).tabMode = TabLayout.MODE_SCROLLABLE
        findViewById<TabLayout>(R.id.tabTop_plagueActivity).setTabTextColors(
                ContextCompat.getColor(this, R.color.color_999999),
                ContextCompat.getColor(this, R.color.color_44c2ab))

        for (index in stringList.indices) {
            val s = stringList[index]

            val tab = findViewById<TabLayout>(R.id.tabTop_plagueActivity).newTab()
            tab.setCustomView(R.layout.layout_indicator_text_plague)

            // customView is non-null at this point because setCustomView was just called with a
            // layout.
            val tvTabText = tab.customView!!.findViewById<TextView>(R.id.tvTabText)
            val ivDot = tab.customView!!.findViewById<ImageView>(R.id.ivDot)
            tvTabText.text = s

            // The selection listener is added only after this loop, so the first tab's selected
            // look is applied by hand here. The other tabs hide their dot and keep the layout's
            // own text colour.
            if (index != 0) {
                ivDot.visibility = View.GONE
            } else {
                tvTabText.setTextColor(Color.parseColor("#FF44C2AB"))
            }

            findViewById<TabLayout>(R.id.tabTop_plagueActivity).addTab(tab)
        }

        findViewById<TabLayout>(R.id.tabTop_plagueActivity).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The text is reset from stringList by tab position, which equals the array
                    // index because the tabs were added in that order.
                    val tvTabText = tab.customView!!.findViewById<TextView>(R.id.tvTabText)
                    tvTabText.text = stringList[tab.position]
                    tvTabText.setTextColor(Color.parseColor("#FF44C2AB"))

                    val ivDot = tab.customView!!.findViewById<ImageView>(R.id.ivDot)
                    ivDot.visibility = View.VISIBLE
                }

                // Each position maps to one anchor TextView. View.top is measured from the
                // anchor's parent, so scrollTo lands on the anchor when that parent is the scroll
                // content itself. Positions outside 0..4 do nothing.
                when (tab!!.position) {
                    0 -> {
                        findViewById<ScrollView>(R.id.sv_plagueActivity).scrollTo(0, findViewById<TextView>(R.id.textView184).top)
                    }
                    1 -> {
                        findViewById<ScrollView>(R.id.sv_plagueActivity).scrollTo(0, findViewById<TextView>(R.id.textView154).top)
                    }
                    2 -> {
                        findViewById<ScrollView>(R.id.sv_plagueActivity).scrollTo(0, findViewById<TextView>(R.id.textView157).top)
                    }
                    3 -> {
                        findViewById<ScrollView>(R.id.sv_plagueActivity).scrollTo(0, findViewById<TextView>(R.id.textView159).top)
                    }
                    4 -> {
                        findViewById<ScrollView>(R.id.sv_plagueActivity).scrollTo(0, findViewById<TextView>(R.id.textView178).top)
                    }
                    else -> {
                    }
                }
            }

            // Reverses the selected look: grey text and a hidden dot.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab!!.let {
                    val tvTabText = tab.customView!!.findViewById<TextView>(R.id.tvTabText)
                    tvTabText.text = stringList[tab.position]
                    tvTabText.setTextColor(Color.parseColor("#FF999999"))

                    val ivDot = tab.customView!!.findViewById<ImageView>(R.id.ivDot)
                    ivDot.visibility = View.GONE
                }
            }


        })
    }

    /**
     * Wires every click handler on the screen; all of them use views from the layout set in
     * initData.
     */
    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }

        // Opens the web screen on a fixed map page, passing it under the "url" key, the same key
        // that news items with a page_url use.
        findViewById<TextView>(R.id.look_more).setOnClickListener {
            var intent = Intent(mContext, H5Activity::class.java)
            intent.putExtra("url", "https://www.medapp.example//h5/esm/china/map.html")
            startActivity(intent)
        }


        // Shows a fixed explanation of the statistics in a CommonDialog; the text is a literal in
        // the code.
        findViewById<ConstraintLayout>(R.id.clDataExplainGuo_plagueActivity).setOnClickListener {
            CommonDialog(mContext).showConfirm("1\u3001\u6570\u636e\u6765\u6e90\uff1a\u6765\u81ea\u56fd\u5bb6\u536b\u5065\u59d4\u3001\u5404\u7701\u5e02\u533a\u536b\u5065\u59d4\u3001\u5404\u7701\u5e02\u533a\u653f\u5e9c\u3001\u6e2f\u6fb3\u53f0\u5b98\u65b9\u6e20\u9053\u516c\u5f00\u6570\u636e\uff1b\n2\u3001\u6570\u636e\u7edf\u8ba1\u539f\u5219\uff1a\na) \u6bcf\u65e5\u4e0a\u5348\u5168\u56fd\u6570\u636e\u4f1a\u4f18\u5148\u4f7f\u7528\u56fd\u5bb6\u536b\u5065\u59d4\u516c\u5e03\u7684\u6570\u636e\uff08\u6b64\u65f6\u5404\u7701\u5e02\u6570\u636e\u5c1a\u672a\u53ca\u65f6\u66f4\u65b0\uff0c\u4f1a\u51fa\u73b0\u5168\u56fd\u6570\u636e\u5927\u4e8e\u5404\u7701\u4efd\u5408\u8ba1\u6570\u7684\u60c5\u51b5\uff09\uff1b\nb) \u5f53\u5404\u7701\u516c\u5e03\u6570\u636e\u603b\u548c\u5927\u4e8e\u56fd\u5bb6\u536b\u5065\u59d4\u516c\u5e03\u7684\u6570\u636e\u65f6\uff0c\u5219\u5168\u56fd\u6570\u636e\u5207\u6362\u4e3a\u5404\u7701\u5408\u8ba1\u6570\uff1b\nc) \u5168\u56fd\u6570\u636e\u542b\u6e2f\u6fb3\u53f0\u5730\u533a\u6570\u636e\uff1b\n3\u3001\u6570\u636e\u66f4\u65b0\u65f6\u95f4\uff1a\u5b9e\u65f6\u66f4\u65b0\u5168\u56fd\u3001\u5404\u7701\u5e02\u533a\u6570\u636e\uff0c\u56e0\u9700\u8981\u6838\u5b9e\u8ba1\u7b97\uff0c\u4e0e\u5b98\u65b9\u53d1\u5e03\u7684\u65f6\u95f4\u76f8\u6bd4\uff0c\u5c06\u6709\u4e00\u5b9a\u7684\u65f6\u95f4\u5ef6\u8fdf\uff1b\n4\u3001\u5168\u56fd\u75ab\u60c5\u603b\u6570\u4e2d\u300c\u6628\u65e5+\u300d\u7684\u6570\u636e\u6765\u6e90\u4e8e\u6bcf\u5929\u4e0a\u5348\u536b\u5efa\u59d4\u53d1\u5e03\u7684\u4e0a\u4e00\u65e5\u7684\u65b0\u589e\u75c5\u4f8b\u6570\uff0c\u5176\u542b\u4e49\u662f\u4e0a\u4e00\u592924\u5c0f\u65f6\u5185\u65b0\u589e\u7684\u75c5\u4f8b\u6570\uff1a\na)\u300c\u6628\u65e5+\u300d\u65b0\u589e\u7591\u4f3c\u75c5\u4f8b\u6570\u636e\uff0c\u4ee3\u8868\u5f53\u65e5\u65b0\u88ab\u8bca\u65ad\u4e3a\u7591\u4f3c\u75c5\u4f8b\u7684\u4eba\u6570\u3002\u800c\u7d2f\u8ba1\u7591\u4f3c\u75c5\u4f8b\u6570\u9664\u4e86\u5f53\u65e5\u65b0\u589e\u4e4b\u5916\uff0c\u8fd8\u4f1a\u968f\u7740\u5386\u53f2\u7591\u4f3c\u75c5\u4f8b\u7684\u786e\u8bca\u548c\u89e3\u9664\u7591\u4f3c\u800c\u51cf\u5c11\uff0c\u6240\u4ee5\u7d2f\u8ba1\u589e\u52a0\u7684\u7591\u4f3c\u75c5\u4f8b\u6570\u4e00\u822c\u4f1a\u6bd4\u300c\u6628\u65e5+\u300d\u7591\u4f3c\u75c5\u4f8b\u6570\u5c0f\u3002\u7591\u4f3c\u6570\u636e\u6309\u65e5\u66f4\u65b0\uff0c\u4ec5\u540c\u6b65\u5168\u56fd\u603b\u6570\uff1b\nb)\u300c\u6628\u65e5+\u300d\u65b0\u589e\u786e\u8bca\u4eba\u6570\u5728\u7ecf\u8fc7\u6838\u67e5\u540e\uff0c\u53ef\u80fd\u4f1a\u6709\u5c11\u91cf\u6392\u9664\u786e\u8bca\u800c\u51cf\u5c11\uff1b\n5\u3001\u5065\u5eb7\u52a9\u624bAPP\u5168\u529b\u4ee5\u8d74\u63d0\u4f9b\u6743\u5a01\u3001\u51c6\u786e\u3001\u53ca\u65f6\u7684\u75ab\u60c5\u6570\u636e\uff0c\u5982\u6709\u4efb\u4f55\u7591\u95ee\uff0c\u6b22\u8fce\u901a\u8fc7\u5065\u5eb7\u52a9\u624bAPP\u610f\u89c1\u53cd\u9988\u529f\u80fd\u7559\u8a00\u53cd\u9988\u3002", null, true, true)
        }


//        图文问诊
        findViewById<ConstraintLayout>(R.id.clConsult_plagueActivity).setOnClickListener {
            // Each consult entry opens its own activity with no extras.
            startActivity(Intent(mContext, PneumoniaConsultActivity::class.java))
        }
        findViewById<ConstraintLayout>(R.id.clConsult2_plagueActivity).setOnClickListener {
            startActivity(Intent(mContext, PsychologicalHealthConsultActivity::class.java))
        }
//        发热测症
        findViewById<ConstraintLayout>(R.id.constraintLayout24).setOnClickListener {
            // The fever entries likewise start plain activities with no extras.
            startActivity(Intent(mContext, FeverTestActivity::class.java))
        }
//        发热门诊
        findViewById<ConstraintLayout>(R.id.constraintLayout25).setOnClickListener {
            startActivity(Intent(mContext, FeverClinicsActivity::class.java))
        }

//        疫情采集说明
        findViewById<ConstraintLayout>(R.id.clDataExplain_plagueActivity).setOnClickListener {
            // Another fixed-text explanation dialog, tied to the clDataExplain_plagueActivity
            // block.
            CommonDialog(mContext).showConfirm("1\u3001APP\u7528\u6237\u5728\u75ab\u60c5\u91c7\u96c6\u529f\u80fd\u4e2d\u6dfb\u52a0\u53c2\u4e0e\u4fe1\u606f\u7edf\u8ba1\u7684\u60a3\u8005(\u75ab\u60c5\u60a3\u8005)\uff0c\u8eab\u4f53\u5065\u5eb7\u7684\u7528\u6237\u4e5f\u53ef\u6dfb\u52a0\u4e3a\u75ab\u60c5\u60a3\u8005\uff1b\n2\u3001\u6240\u6dfb\u52a0\u7684\u6bcf\u4e2a\u75ab\u60c5\u60a3\u8005\u6bcf\u65e5\u9700\u63d0\u4ea4\u4e00\u6b21\u8eab\u4f53\u72b6\u51b5\u4f53\u6e29\u8bb0\u5f55\uff1b\n3\u3001\u7531\u4e13\u4e1a\u7684\u533b\u751f\uff08\u5fd7\u613f\u8005\uff09\u4e13\u95e8\u5904\u7406\u75ab\u60c5\u60a3\u8005\u6bcf\u65e5\u63d0\u4ea4\u7684\u8eab\u4f53\u72b6\u51b5\u4f53\u6e29\u4fe1\u606f;\n4\u3001\u533b\u751f\uff08\u5fd7\u613f\u8005\uff09\u4f1a\u6839\u636e\u9700\u8981\u53d1\u9001\u7279\u6b8a\u901a\u77e5\u5230\u75ab\u60c5\u91c7\u96c6\u529f\u80fd\u4e0b\uff0c\u6ce8\u610f\u67e5\u770b\u3002", null, true, true)
        }

        findViewById<ConstraintLayout>(R.id.clCJ_plagueActivity).setOnClickListener {
            startActivity(Intent(mContext, PlagueGatherActivity::class.java))
        }

//        item点击事件
        adapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            // An empty page_url means the item is shown natively, so the whole bean goes to
            // PlagueNewsDetailsActivity under "data". Otherwise its page_url opens in H5Activity.
            // In both cases a read-count request follows.
            override fun onItemClick(view: View, position: Int) {
                // The result of getItem2 is cast straight to PlagueNewsInfoBean, the element type
                // that loadNews appends.
                val news = adapter.getItem2(position) as PlagueNewsInfoBean
                if (news.page_url.isEmpty()) {
                    startActivity(Intent(mContext, PlagueNewsDetailsActivity::class.java).apply {
                        putExtra("data", news)
                    })
                } else {
                    startActivity(Intent(mContext, H5Activity::class.java).apply {
                        putExtra("url", news.page_url)
                    })
                }
                // The read count is sent after the new screen starts, whichever branch ran.
                // ReadCountConsumer adds one to this bean's read_count when the server answers
                // 200. Errors go to ErrorIgnoringConsumer and are dropped, so a failed count never
                // reaches the user.
                RetrofitManager.getInstance().apiService.addPlagueNewsReadCount(news.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(ReadCountConsumer<Any>(news), ErrorIgnoringConsumer.instance)
            }
        })

//            更多
        findViewById<TextView>(R.id.tvMore_plagueActivity).setOnClickListener {
            // Raised before loadNews so the request asks for the next page, whose items are
            // appended below the earlier ones. It is raised on every click, including after a page
            // came back empty.
            pageStart++
            loadNews()
        }

//        中国
        findViewById<RadioButton>(R.id.rbChain_plagueActivity).setOnClickListener {
            // Each tap fetches from the network again rather than reusing an earlier response.
            // Both loaders write the same views, so whichever response arrives last decides what
            // the grid shows.
            loadChinaData()
        }
//        世界
        findViewById<RadioButton>(R.id.rbWorld_plagueActivity).setOnClickListener {
            // Switches the grid to the global block by sending the same statistics request.
            loadGlobalData()
        }
    }
}
