/*
 * Binds a list of hot-goods rows. The row at position 0 shows only an advertising image, and every
 * later row shows a category name above a two-column grid of that row's goods. The nested
 * SpecialHelpGoodsAdapter fills each grid and shows either a sold-out label or an add button per
 * item, and it sends the add-to-cart request. Opening a goods detail page is handled by the outer
 * adapter, through the grid's item click listener.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.patient.bean.HelpHotGoodsInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartAddInfoEntity
import com.zalratec.mtyl.mvvm.patient.ui.home.help.shop.GoodsDetailsActivity
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean
import com.zalratec.mtyl.patient.pager.home.help.hospital.SpecialHelpGoodsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HelpHotGoodsAdapter : BaseRecyclerAdapter<HelpHotGoodsInfoBean>(ArrayList()) {

    override fun getLayoutId() = R.layout.item_goods_content_hot

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: HelpHotGoodsInfoBean) {
        val ivImage = holder.findView(R.id.ivImage_goodsContentHotItem) as ImageView

        // Position 0 is always the advertising row. Row views are recycled, so a view that last
        // held a goods row has its name cleared and its grid adapter removed here; otherwise a
        // stale list would show under the image.
        if (holder.layoutPosition == 0) {
            //广告图
            ivImage.visibility = View.VISIBLE
            ImageLoader.loadBackground(holder.context, ivImage, item.image, 0)
            (holder.findView(R.id.tvTypeName_goodsContentHotItem) as TextView).text = ""
            (holder.findView(R.id.rvContent_goodsContentHotItem) as RecyclerView).adapter = null
        } else {
            //商城商品列表
            ivImage.visibility = View.GONE

            //名称
            (holder.findView(R.id.tvTypeName_goodsContentHotItem) as TextView).text = item.name

            //内容
            val rvContent = holder.findView(R.id.rvContent_goodsContentHotItem) as RecyclerView
            // A new grid manager and a new inner adapter are created on every bind. The override
            // gives grid children that carry no layout params of their own MATCH_PARENT width and
            // height, instead of the grid's default params.
            val layoutManager = object : GridLayoutManager(holder.context, 2) {
                override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                    return RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT
                    )
                }
            }
            rvContent.layoutManager = layoutManager
            val itemAdapter = SpecialHelpGoodsAdapter(item.goods_list)
            rvContent.adapter = itemAdapter

            itemAdapter.registerOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The row is looked up by the holder's position at click time, not by the
                    // bound item. For example, tapping the second tile of row 3 opens
                    // dataList[3].goods_list[1].
                    val goods = dataList[holder.layoutPosition].goods_list[position]
                    GoodsDetailsActivity.start(
                        holder.context, goods
                    )
                }
            })
        }
    }

    class SpecialHelpGoodsAdapter(dataList: ArrayList<SpecialHelpGoodsInfoBean>) :
        BaseRecyclerAdapter<SpecialHelpGoodsInfoBean>(dataList) {

        override fun getLayoutId() = R.layout.item_goods_content

        @SuppressLint("SetTextI18n")
        override fun convert(holder: GenericViewHolder, goods: SpecialHelpGoodsInfoBean) {
            //名称
            (holder.findView(R.id.tvName_goodsContent) as TextView).text = goods.name
            //价格
            (holder.findView(R.id.tvPrice_goodsContent) as TextView).text = "¥" + goods.price
            //图片
            ImageLoader.loadImage(
                holder.context, holder.findView(R.id.iv_goodsContent) as ImageView
                , goods.image, 0
            )

            //售罄
            val tvOver = holder.findView(R.id.tvOver_goods) as TextView
            //添加入购物车
            val aivAdd = holder.findView(R.id.appCompatImageView58) as AppCompatImageView
            // An item counts as on sale only when status is not 0 and stock is above 0. For
            // example, status 1 with stock 0 shows the sold-out label and hides the add button.
            if (goods.status != 0 && goods.stock > 0) {
                tvOver.visibility = View.GONE
                aivAdd.visibility = View.VISIBLE
            } else {
                tvOver.visibility = View.VISIBLE
                aivAdd.visibility = View.GONE
            }
            aivAdd.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The same condition is checked again on the captured goods when tapped. The
                    // request runs on the io scheduler and is observed on the main thread. On
                    // success the host context, which the cast requires to be a
                    // SpecialHelpGoodsActivity, gets the button and the image for setCartUp; the
                    // response body is not read. A failure goes to AppHelper.showNetworkError.
                    if (goods.status != 0 && goods.stock > 0) {
                        RetrofitManager.getInstance()
                            .apiService
                            .addToCart(
                                ShoppingCartAddInfoEntity(goods.id)
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<ResponseDataBaseBean<String>> { bean ->
                                (holder.context as SpecialHelpGoodsActivity).setCartUp(
                                    aivAdd, goods.image
                                )
                            }, Consumer<Throwable> { throwable -> AppHelper.showNetworkError(holder.context, throwable) })
                    } else {
                        return
                    }
                }
            })
        }


    }
}
