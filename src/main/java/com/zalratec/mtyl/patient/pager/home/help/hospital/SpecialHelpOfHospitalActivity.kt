/*
 * Builds the hospital special-help screen and turns each row tap into a network lookup followed by
 * navigation. The meal and shopping rows fetch the selected hospital's store list with type 2 or 1
 * and then pick the next page from the number of stores returned. The two phone rows go through
 * actionGo, and TelephoneResultObserver opens the stretcher or accompany page with the looked-up
 * number. Every request is subscribed on the io scheduler, and its result is handled on the main
 * thread, so the handlers can touch views and start activities.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital

import android.os.Bundle
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalSomeInfoBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.patient.bean.HelpStoreInfoBean
import com.zalratec.mtyl.mvvm.patient.ui.home.help.shop.HelpStoreListActivity
import com.zalratec.mtyl.patient.pager.home.help.SpecialHelpHistoryActivity
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SpecialHelpOfHospitalActivity : BaseSwipeActivity() {
    override fun requestRuntimePermissions() {

    }

    override fun initData(bundle: Bundle?) {
        // setContentView has to run first, because the findViewById lookups below only find views
        // inside the inflated layout.
        setContentView(R.layout.activity_special_help_of_hospital)
        findViewById<TextView>(R.id.tvTitle).text = "特需求助"
        findViewById<TextView>(R.id.tvText).text = "历史"
        // The history entry is made visible here, and its tap handler is wired in initListener.
        findViewById<LinearLayout>(R.id.allText).setVisibility(View.VISIBLE)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }

        //点餐
        findViewById<RelativeLayout>(R.id.rlMeal_specH).setOnClickListener {
            // Type 2 marks meal ordering, and the same number is passed on to the next page. The
            // request passes 0 and Int.MAX_VALUE as its last two arguments.
            RetrofitManager.getInstance().apiService.getHelpStoreList(
                2,
                UserSession.getInstance().selectedHospital.hospital_id,
                0,
                Int.MAX_VALUE
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseActivity.ResponseObserver<ResponseDataBaseBean<ArrayList<HelpStoreInfoBean>>>() {
                    // Each response goes through handleResult, which calls the base handling
                    // before choosing a page.
                    override fun onNext(o: ResponseDataBaseBean<ArrayList<HelpStoreInfoBean>>) {
                        handleResult(o)
                    }

                    override fun handleResult(t: ResponseDataBaseBean<ArrayList<HelpStoreInfoBean>>) {
                        super.handleResult(t)
                        if (t.result == 200) {
                            // One store opens its goods page directly. Three stores open the store
                            // list page, which receives only the first entry's hospital_id, not
                            // the list. An empty list shows a toast. A result other than 200 leads
                            // to no navigation.
                            if (t.info.size == 1) {
                                //只有一家。直接进入商家商品列表页
                                SpecialHelpGoodsActivity.start(
                                    mContext,
                                    t.info[0],
                                    2
                                )
                            } else if (t.info.size > 1) {
                                //多家进入多家界面
                                HelpStoreListActivity.start(
                                    mContext,
                                    t.info[0].hospital_id,
                                    2
                                )
                            } else {
                                DisplayUtils.showToast(mContext, "医院暂不提供线上点餐")
                            }
                        }
                    }
                })

        }

        //购物
        findViewById<RelativeLayout>(R.id.rlShop_specH).setOnClickListener {
            // Works the same way as the meal row, but with type 1 for shopping in both the request
            // and the next page.
            RetrofitManager.getInstance().apiService.getHelpStoreList(
                1,
                UserSession.getInstance().selectedHospital.hospital_id,
                0,
                Int.MAX_VALUE
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseActivity.ResponseObserver<ResponseDataBaseBean<ArrayList<HelpStoreInfoBean>>>() {
                    override fun onNext(o: ResponseDataBaseBean<ArrayList<HelpStoreInfoBean>>) {
                        handleResult(o)
                    }

                    override fun handleResult(t: ResponseDataBaseBean<ArrayList<HelpStoreInfoBean>>) {
                        super.handleResult(t)
                        if (t.result == 200) {
                            if (t.info.size == 1) {
                                //只有一家。直接进入商家商品列表页
                                SpecialHelpGoodsActivity.start(
                                    mContext,
                                    t.info[0],
                                    1
                                )
                            } else if (t.info.size > 1) {
                                //多家进入多家界面
                                HelpStoreListActivity.start(
                                    mContext,
                                    t.info[0].hospital_id,
                                    1
                                )
                            } else {
                                DisplayUtils.showToast(mContext, "医院暂不提供线上购物")
                            }
                        }
                    }
                })
        }

        //特护电话
        findViewById<RelativeLayout>(R.id.rlSpecialPH_specH).setOnClickListener {
            // The name passed here is also the key TelephoneResultObserver uses to pick the page
            // it opens.
            actionGo(
                "SPECIAL_HELP",
                "ACCOMPANY_TELEPHONE"
            )
        }

        // Opens the history page without a network call.
        findViewById<LinearLayout>(R.id.allText).setOnClickListener {
            //查看历史
            val intent = Intent(mContext, SpecialHelpHistoryActivity::class.java)
            startActivity(intent)
        }



        //担架电话
        findViewById<RelativeLayout>(R.id.rlStretcher_specH).setOnClickListener {
            // Uses the same lookup as the accompany row, but a different name selects the
            // stretcher page.
            actionGo(
                "SPECIAL_HELP",
                "STRETCHER_TELEPHONE"
            )
        }

    }

    /**
     * Shows loading, then fetches the selected hospital's info entries for the given type and
     * name. A new observer is built for each call, so every request keeps its own name.
     */
    fun actionGo(type: String, name: String) {
        showLoading()
        RetrofitManager.getInstance().apiService.getHospitalSomeInfo(
            UserSession.getInstance().selectedHospital.hospital_id,
            type,
            name
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TelephoneResultObserver(name))
    }

    /**
     * Declared as an inner class so it can reach the activity's mContext when it starts the next
     * page.
     */
    inner class TelephoneResultObserver(private val name: String) :
        BaseActivity.ResponseObserver<ResponseDataBaseBean<ArrayList<HospitalSomeInfoBean>>>() {
        override fun onNext(o: ResponseDataBaseBean<ArrayList<HospitalSomeInfoBean>>) {
            handleResult(o)
        }

        override fun handleResult(t: ResponseDataBaseBean<ArrayList<HospitalSomeInfoBean>>) {
            super.handleResult(t)
            if (t.result == 200) {//有查到数据
                // Only the first entry is read. An empty list or an empty value yields an empty
                // string, so the target page still opens, just with a blank number.
                val telephone = if (t.info.isNotEmpty() && !TextUtils.isEmpty(t.info[0].value)) {
                    t.info[0].value
                } else {
                    //电话为空
                    ""
                }

                // A name other than the two below matches no branch, so nothing is opened.
                when (name) {
                    "STRETCHER_TELEPHONE" -> {
                        //担架电话
                        SpecialHelpByStretcherActivity.start(mContext, telephone)
                    }
                    "ACCOMPANY_TELEPHONE" -> {
                        //特护电话
                        SpecialHelpByChaperonAndStretcherActivity.start(mContext, telephone)
                    }
                }

            }
        }
    }

}
