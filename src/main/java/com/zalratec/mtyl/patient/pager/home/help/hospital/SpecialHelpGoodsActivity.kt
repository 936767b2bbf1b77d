/*
 * Shows one store's goods, with categories in a left list and products in a right list, in one of
 * two modes taken from the "from" extra (1 or 2). requestRuntimePermissions reads the store bean
 * from the intent and registers observers on the view model's category, hot-goods, regular-goods
 * and cart LiveData before asking for the first data. Category index 0 is an inserted "热门推荐" entry
 * that switches the right list to the hot-goods adapter. Other categories fetch their goods over
 * Retrofit once and keep them on the category bean. initListener registers on rightAdapter, which
 * is only assigned in requestRuntimePermissions, so that method has to run first.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.AnimManager
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.patient.adapter.HelpHotGoodsAdapter
import com.zalratec.mtyl.mvvm.patient.bean.HelpGoodsTypeInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.HelpHotGoodsInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.HelpStoreInfoBean
import com.zalratec.mtyl.mvvm.patient.ui.home.help.shop.GoodsDetailsActivity
import com.zalratec.mtyl.mvvm.patient.ui.home.help.shop.HelpShoppingViewModel
import com.zalratec.mtyl.mvvm.patient.ui.home.help.shop.ShoppingCartActivity
import com.zalratec.mtyl.mvvm.patient.ui.home.help.shop.ShoppingOrderActivity
import com.zalratec.mtyl.patient.adapter.GoodsContentAdapter
import com.zalratec.mtyl.patient.adapter.GoodsTypeAdapter
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ObsoleteCoroutinesApi

/**
 * @Description 代购商品
 */
class SpecialHelpGoodsActivity : BaseSwipeDBActivity<HelpShoppingViewModel, ViewDataBinding>() {

    /**
     * Intent extra keys; start writes only dataKey and fromKey.
     */
    companion object {
        val fromKey = "from"
        val dataKey = "data"
        val merchantIdKey = "merchant_id"
        val hospitalIdKey = "hospital_id"

        /**
         * The bean travels as a Serializable extra because requestRuntimePermissions reads it back
         * with getSerializableExtra and casts it.
         */
        fun start(context: Context, info: HelpStoreInfoBean, from: Int) {
            val intent = Intent(context, SpecialHelpGoodsActivity::class.java)
            intent.putExtra(dataKey, info)
            intent.putExtra(fromKey, from)
            context.startActivity(intent)
        }
    }

    private val leftAdapter = GoodsTypeAdapter()

    /**
     * This is lateinit because its constructor flag depends on from, which is known only after the
     * intent has been read.
     */
    private lateinit var rightAdapter: GoodsContentAdapter
    private val hotGoodsAdapter = HelpHotGoodsAdapter()

    /**
     * These fields are filled from the intent extras in requestRuntimePermissions and are reused
     * by every later request and navigation.
     */
    private lateinit var info: HelpStoreInfoBean
    private var merchantId = ""
    private var hospitalId = ""
    private var from = 0

    override fun layoutId(): Int {
        return R.layout.activity_special_help_goods
    }

    override fun initData(bundle: Bundle?) {
        findViewById<TextView>(R.id.tvNoData).text = "商品还未上架"

        // This reveals the header's right-hand link, which initListener wires to the order list.
        findViewById<LinearLayout>(R.id.allText).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvText).text="我的订单"
    }

    @ExperimentalCoroutinesApi
    @ObsoleteCoroutinesApi
    override fun requestRuntimePermissions() {
        // If the extra is missing, from becomes 0, so no title is set and the goods adapter is
        // built with false.
        from = intent.getIntExtra(fromKey, 0)
        // The cast fails with an exception if the extra is absent, so the activity must be opened
        // through start.
        info = intent.getSerializableExtra(dataKey) as HelpStoreInfoBean
        merchantId = info.id
        hospitalId = info.hospital_id
        when (from) {
            1 ->
                findViewById<TextView>(R.id.tvTitle).setText(R.string.proxy_shop)
            2 ->
                findViewById<TextView>(R.id.tvTitle).setText(R.string.proxy_meal)
        }
        // The flag is true only in mode 2.
        rightAdapter = GoodsContentAdapter(from == 2)
        //商品类型
        viewModel.helpGoodsTypes.observe(this, Observer {
            with(findViewById<RecyclerView>(R.id.rvLeft_goods)) {
                this.layoutManager = LinearLayoutManager(mContext)
                adapter = leftAdapter
            }
            // The list from the LiveData is changed in place. The inserted id-0 entry at index 0
            // is what the click listener treats as the hot-goods category.
            val bean = HelpGoodsTypeInfoBean()
            bean.id = 0
            bean.name = "热门推荐"
            it.add(0, bean)
            leftAdapter.setData(it)
        })

        //热门商品
        val function: (ArrayList<HelpHotGoodsInfoBean>) -> Unit = {
            with(findViewById<RecyclerView>(R.id.rvRight_goods)) {
                this.layoutManager = LinearLayoutManager(mContext)
                adapter = hotGoodsAdapter
            }
            val bean = HelpHotGoodsInfoBean()
            bean.image = info.image_url
            it.add(0, bean)
            hotGoodsAdapter.setData(it)
        }
        viewModel.helpHotGoods.observe(this, Observer(function))

        //普通商品
        viewModel.specialHelpGoods.observe(this, Observer {
            // Mode 1 lays goods out in a two-column grid and every other mode in a single column.
            // The same choice is repeated in the click listener and in GoodsListObserver.
            if (from == 1) {
                with(findViewById<RecyclerView>(R.id.rvRight_goods)) {
                    this.layoutManager = GridLayoutManager(mContext, 2)
                }
            } else {
                with(findViewById<RecyclerView>(R.id.rvRight_goods)) {
                    this.layoutManager = LinearLayoutManager(mContext)
                }
            }
            with(findViewById<RecyclerView>(R.id.rvRight_goods)) {
                adapter = rightAdapter
            }
            rightAdapter.setData(it)
        })

        // 读取购物车
        viewModel.shoppingCartItems.observe(this, Observer {
            // The badge shows the sum of goods_num, not the number of cart lines. For example,
            // items with 2 and 3 show "5", and an empty cart shows "0".
            var count = 0
            for (bean in it) {
                count += bean.goods_num
            }
            findViewById<TextView>(R.id.tvShoppingCartCount_goods).text = count.toString()
        })

        // This is called after all observers are registered, so the first emissions reach them.
        viewModel.getFirstData(from, merchantId, hospitalId)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }

        leftAdapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                leftAdapter.updateSelectedPosition(position)
                // Position 0 is always the inserted hot-goods category, so no request is made for
                // it.
                if (position == 0) {
                    with(findViewById<RecyclerView>(R.id.rvRight_goods)) {
                        this.layoutManager = LinearLayoutManager(mContext)
                    }
                    with(findViewById<RecyclerView>(R.id.rvRight_goods)) {
                        this.adapter = hotGoodsAdapter
                    }
                    findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE
                } else {
                    if (from == 1) {
                        with(findViewById<RecyclerView>(R.id.rvRight_goods)) {
                            this.layoutManager = GridLayoutManager(mContext, 2)
                        }
                    } else {
                        with(findViewById<RecyclerView>(R.id.rvRight_goods)) {
                            this.layoutManager = LinearLayoutManager(mContext)
                        }
                    }
                    with(findViewById<RecyclerView>(R.id.rvRight_goods)) {
                        adapter = rightAdapter
                    }
                    // An empty goods list is taken to mean "not yet loaded". A category whose
                    // fetch returned nothing is therefore requested again on each tap.
                    if (leftAdapter.dataList[position].goods.isEmpty()) {
                        getGoods(leftAdapter.dataList[position])
                    } else {
                        rightAdapter.setData(leftAdapter.dataList[position].goods)
                        findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE
                    }
                }
            }
        })

        rightAdapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The index is into the data currently held by rightAdapter, which is whatever
                // category was last shown.
                val bean = rightAdapter.dataList[position]
                GoodsDetailsActivity.start(mContext, bean)
            }
        })

        findViewById<RelativeLayout>(R.id.ivShoppingCart_goods).setOnClickListener {
            ShoppingCartActivity.start(mContext, merchantId, hospitalId, from)
        }

        findViewById<LinearLayout>(R.id.allText).setOnClickListener {
            // The order screen gets 3 for mode 1 and 4 for any other mode. For example, from = 2
            // passes 4.
            ShoppingOrderActivity.start(mContext, merchantId, hospitalId, if (from == 1) 3 else 4)
        }
    }

    /**
     * This observer holds the category bean it was created for, so the fetched goods can be stored
     * on that same bean.
     */
    inner class GoodsListObserver(private val bean: HelpGoodsTypeInfoBean) : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun onNext(it: ResponseDataBaseBean<*>) {
            this.handleResult(it)
        }

        override fun handleResult(t: ResponseDataBaseBean<*>) {
            super.handleResult(t)
            // Only result 200 updates the list; any other result shows t.error as a toast and
            // leaves the list unchanged.
            if (t.result == 200) {
                if (from == 1) {
                    with(findViewById<RecyclerView>(R.id.rvRight_goods)) {
                        this.layoutManager = GridLayoutManager(mContext, 2)
                    }
                } else {
                    with(findViewById<RecyclerView>(R.id.rvRight_goods)) {
                        this.layoutManager = LinearLayoutManager(mContext)
                    }
                }
                with(findViewById<RecyclerView>(R.id.rvRight_goods)) {
                    adapter = rightAdapter
                }

                // This is an unchecked cast of the untyped info payload.
                val goods = t.info as ArrayList<SpecialHelpGoodsInfoBean>
                rightAdapter.setData(goods)

                // The list is stored on the category, so the next tap on it takes the cached
                // branch in the click listener instead of fetching again.
                bean.goods = goods

                // The no-data view is shown only when the category has no goods.
                if (goods.isEmpty()) {
                    findViewById<LinearLayout>(R.id.allNoData).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE
                }
            } else {
                DisplayUtils.showCenteredShortToast(mContext, t.error)
            }
        }
    }

    fun getGoods(helpGoodsTypeInfoBean: HelpGoodsTypeInfoBean) {
        showLoading()
        // The request is subscribed on the IO scheduler and observed on the main thread, because
        // handleResult changes views.
        RetrofitManager.getInstance().apiService.getGoodsList(helpGoodsTypeInfoBean.id, hospitalId, merchantId, null, 1, 0, Int.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GoodsListObserver(helpGoodsTypeInfoBean))
    }

    /**
     * This always refreshes the cart list, which reaches the shoppingCartItems observer and
     * updates the badge. When a view is given, it also flies the text from that view to the cart
     * icon.
     */
    fun setCartUp(view: View?, text: String?) {
        viewModel.getHelpShoppingCartList(merchant_id = merchantId, refresh = false)
        if (null != view) {
            val manager = AnimManager.Builder().setActivity(this).setStartView(view)
                    .setEndView(findViewById<RelativeLayout>(R.id.ivShoppingCart_goods))
                    .setText(text)
                    .setAnimListener(object : AnimManager.AnimListener {
                        override fun onAnimStart(manager: AnimManager?) {

                        }

                        override fun onAnimEnd(manager: AnimManager?) {
                            // This moves the cart image from a 20-pixel downward offset back to
                            // its place over 700 ms with a bounce. It runs after the 500 ms flight
                            // ends.
                            val animation = TranslateAnimation(0.0f, 0.0f, 20.0f, 0.0f)
                            animation.interpolator = BounceInterpolator()
                            animation.duration = 700
                            findViewById<AppCompatImageView>(R.id.appCompatImageView69).startAnimation(animation)
                        }
                    })
                    // 创建最终动画
                    .build()
            manager.setDuration(500)
            // 开始动画
            manager.startAnim()
        }
    }

    override fun onResume() {
        super.onResume()
        // With null arguments, only the cart count is refreshed on each resume, with no animation,
        // so changes made on other screens show up here.
        setCartUp(null, null)
    }
}
