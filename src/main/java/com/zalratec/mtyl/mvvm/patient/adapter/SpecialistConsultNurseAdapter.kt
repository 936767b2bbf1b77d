/*
 * Binds one nurse row in a consultation list: name, a fixed title, hospital and department,
 * rating, speciality, avatar, online badges and price. Each bind first draws status and price from
 * values cached on the InfoEntity. It then sends an online-state request, and a consultation-fee
 * request when no fee is cached. Both requests tag the row's root view with the entity uid, and
 * their main-thread callbacks drop the result if the tag no longer matches, because the holder may
 * have been rebound. Successful results are written back onto the entity (port, status,
 * consultFeeBean), so later binds of the same item reuse them.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.bean.CheckOnlineStateInfoEntity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.ConsultFeeBean
import com.zalratec.mtyl.patient.bean.DoctorListBean
import com.zalratec.mtyl.patient.bean.DoctorListBean.InfoEntity
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class SpecialistConsultNurseAdapter :
    BaseRecyclerAdapter<InfoEntity>(ArrayList<InfoEntity>()) {
    override fun getLayoutId() = R.layout.item_doctor_list

    /**
     * Order matters here. updateStatusView runs before checkOnlineState, so the badges and avatar
     * already match the cached status before the request goes out. The price views are cleared
     * before the cached or fetched fee is written, so a reused row does not keep another nurse's
     * price.
     */
    @SuppressLint("SetTextI18n")
    override fun onConvert(
        holder: GenericViewHolder,
        infoEntity: DoctorListBean.InfoEntity,
        position: Int
    ) {
        val context = holder.context
        holder.findView<TextView>(R.id.tvName_doctorListItem).text = infoEntity.name
        // Every row gets the same fixed title text, whatever the entity holds.
        holder.findView<TextView>(R.id.tvTitle_doctorListItem).text = "护士"
        holder.findView<TextView>(R.id.tvAddress_doctorListItem).text =
            infoEntity.hspName + "  " + infoEntity.dep_name
        holder.findView<TextView>(R.id.tvGrade_doctorListItem).text = infoEntity.rateS
        holder.findView<TextView>(R.id.tvSpeciality_doctorListItem).text =
            "【擅长】：" + infoEntity.speciality
        holder.findView<TextView>(R.id.textView61).visibility = View.GONE
        holder.findView<TextView>(R.id.tvSpecialityLevel_doctorListItem).visibility = View.GONE
        // The typeface is created from the assets on every bind.
        val priceTypeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Bold.otf")
        holder.findView<TextView>(R.id.tvPrice_doctorListItem).typeface = priceTypeface
        holder.findView<ImageView>(R.id.ivOffline_doctorListItem).visibility = View.GONE
        val avatar = holder.findView<ImageView>(R.id.ivAvatar_doctorListItem)
        // updateStatusView or setAvatarByStatus may load the avatar again right after this,
        // depending on the cached status.
        ImageLoader.loadCircleImageWithPlaceholder(
            context,
            avatar,
            infoEntity.headimage,
            R.drawable.ic_message_doctor_man_loading
        )
        updateStatusView(infoEntity, holder)

        checkOnlineState(infoEntity, holder)

        //先重置价格 以对抗RecyclerView的Item复用机制导致的显示异常
        holder.findView<TextView>(R.id.tvPrice_doctorListItem).text = ""
        holder.findView<TextView>(R.id.tvFuHao_doctorListItem).text = ""
        holder.findView<TextView>(R.id.tvPriceYuan_doctorListItem).text = ""
        val paint = holder.findView<TextView>(R.id.tvPriceYuan_doctorListItem).paint
        // Strike-through is added to the paint flags already set.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        val feeBean = infoEntity.consultFeeBean
        // consultFeeBean is set only by ConsultFeeConsumer after a successful load, so null means
        // this item has not been fetched yet or its fetch did not succeed.
        if (feeBean == null) {
            //加载咨询费信息
            loadConsultFee(infoEntity, holder)
        } else {
            //从本地缓存中取  避免使用复用的Item时显示闪烁 造成不好体验
            holder.findView<TextView>(R.id.tvFuHao_doctorListItem).text = "¥"
            holder.findView<TextView>(R.id.tvPrice_doctorListItem).text = feeBean.fee
            // For example, a fee of 30 and a price of 50 shows ¥30 with 50 struck through, while
            // equal values leave the struck-through text empty.
            if (feeBean.fee != feeBean.price) {
                holder.findView<TextView>(R.id.tvPriceYuan_doctorListItem).text = feeBean.price
            } else {
                holder.findView<TextView>(R.id.tvPriceYuan_doctorListItem).text = ""
            }
        }
    }

    /**
     * Handles a fee response for the holder and entity captured when the request started; accept
     * only forwards to onConsultFeeLoaded.
     */
    private class ConsultFeeConsumer(
        private val holder: GenericViewHolder,
        private val entity: InfoEntity
    ) : Consumer<ResponseDataBaseBean<ConsultFeeBean?>> {

        override fun accept(consultFeeBeanResponseDataBaseBean: ResponseDataBaseBean<ConsultFeeBean?>) {
            onConsultFeeLoaded(consultFeeBeanResponseDataBaseBean)
        }

        fun onConsultFeeLoaded(consultFeeBeanResponseDataBaseBean: ResponseDataBaseBean<ConsultFeeBean?>) {
            //Item已被复用到其他数据时不再更新
            val `object` = holder.rootView.getTag(R.id.recyclerview_net)
            // Both request paths set this tag to the uid, and every bind resets it, so this check
            // rejects a result only once the holder has been bound to a different uid.
            if (`object` != entity.uid.toString()) {
                return
            }
            // A result other than 200, or a null info, leaves the price views empty as reset in
            // onConvert and caches nothing, so the next bind requests the fee again.
            if (200 == consultFeeBeanResponseDataBaseBean.result) {
                if (consultFeeBeanResponseDataBaseBean.info == null) {
                    return
                }
                val fee = consultFeeBeanResponseDataBaseBean.info!!.fee
                holder.findView<TextView>(R.id.tvFuHao_doctorListItem).text = "¥"
                holder.findView<TextView>(R.id.tvPrice_doctorListItem).text = fee
                if (fee != consultFeeBeanResponseDataBaseBean.info!!.price) {
                    holder.findView<TextView>(R.id.tvPriceYuan_doctorListItem).text =
                        consultFeeBeanResponseDataBaseBean.info!!.price
                } else {
                    holder.findView<TextView>(R.id.tvPriceYuan_doctorListItem).text = ""
                }
                // Caching the bean lets onConvert take the local branch next time, with no request
                // and no blank price.
                entity.consultFeeBean = consultFeeBeanResponseDataBaseBean.info
            }
        }
    }

    /**
     * The request runs on the IO scheduler and its result arrives on the main thread, where the
     * consumer writes to views.
     */
    private fun loadConsultFee(entity: InfoEntity, holder: GenericViewHolder) {
        //以uid标记当前Item绑定的数据
        holder.rootView.setTag(R.id.recyclerview_net, entity.uid.toString())
        val apiService = ApiClient.getInstance().apiService
        apiService.getConsultFee(
            6,
            entity.doctor_id,
            UserSession.getInstance().uid.toString(),
            AppHelper.getCurrentHospitalIdOrNull()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConsultFeeConsumer(holder, entity), ConsultFeeErrorHandler)
    }

    /**
     * A single object shared by all fee requests; it only logs, so after a failure the row's price
     * stays blank until it is bound again.
     */
    private object ConsultFeeErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            logError(throwable)
        }
        private fun logError(e: Throwable) {
            Logger.t("SpecialistConsultNurseAdapter").e(e.toString())
        }
    }

    /**
     * Draws the avatar for the cached status, then asks the server for the current port and
     * status, sending the entity's uid and its last known port.
     */
    private fun checkOnlineState(entity: InfoEntity, holder: GenericViewHolder) {
        //访问网络前，先按当前状态设置头像
        setAvatarByStatus(entity, holder)

        //以uid标记当前Item绑定的数据
        holder.rootView.setTag(R.id.recyclerview_net, entity.uid.toString())
        val apiService = ApiClient.getInstance().apiService
        apiService.checkOnlineState(
            entity.uid.toString(),
            entity.port
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CheckOnlineStateInfoEntity> {
                override fun accept(checkOnlineStateInfoEntity: CheckOnlineStateInfoEntity) {
                    onOnlineStateChecked(checkOnlineStateInfoEntity)
                }

                fun onOnlineStateChecked(checkOnlineStateInfoEntity: CheckOnlineStateInfoEntity) {
                    //比较异步加载数据之前的指定头像的位置和异步加载结束后的该位置的Model，如果头像位置相同，则进行加载动作
                    val `object` = holder.rootView.getTag(R.id.recyclerview_net)
                    if (`object` != entity.uid.toString()) {
                        return
                    }
                    // A 200 result copies port and status from the response. Anything else forces
                    // both to 0, which updateStatusView shows as offline.
                    if (200 == checkOnlineStateInfoEntity.result) {
                        entity.port=checkOnlineStateInfoEntity.port
                        entity.status = checkOnlineStateInfoEntity.status
                        updateStatusView(entity,holder);
                    } else {
                        entity.port=0
                        entity.status= 0
                        updateStatusView(entity,holder);
                        Logger.t("SpecialistConsultNurseAdapter").e(checkOnlineStateInfoEntity.error)
                    }
                }
            }, OnlineCheckErrorHandler)
    }

    /**
     * Only logs the error, so the entity keeps its cached status and the row keeps the badges
     * already drawn.
     */
    private object OnlineCheckErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            logError(throwable)
        }

        private fun logError(e: Throwable) {
            Logger.t("SpecialistConsultNurseAdapter").e(e.toString())
        }
    }

    /**
     * Unlike updateStatusView, this does not hide either badge first, and a status outside 0 to 3
     * changes nothing. Status 0 loads the avatar without a placeholder and shows the offline
     * badge. Statuses 1 to 3 use the placeholder drawable when headimage is empty, and 2 and 3
     * also show the busy badge.
     */
    private fun setAvatarByStatus(entity: InfoEntity, holder: GenericViewHolder) {
        val status: Int = entity.status
        when (status) {
            0 -> {
                ImageLoader.loadCircleImage(
                    holder.context, holder.findView(
                        R.id.ivAvatar_doctorListItem
                    ), entity.headimage
                )
                holder.findView<View>(R.id.ivOffline_doctorListItem)
                    .visibility = View.VISIBLE
            }
            1 -> {
                if (TextUtils.isEmpty(entity.headimage)) {
                    val imageView = holder.findView<ImageView>(R.id.ivAvatar_doctorListItem)
                    imageView.setImageResource(R.drawable.ic_message_doctor_man_loading)
                } else {
                    ImageLoader.loadCircleImageWithPlaceholder(
                        holder.context,
                        holder.findView(R.id.ivAvatar_doctorListItem),
                        entity.headimage,
                        R.drawable.ic_message_doctor_man_loading
                    )
                }
            }
            3, 2 -> {
                holder.findView<View>(R.id.ivBusy_doctorListItem)
                    .visibility = View.VISIBLE
                if (TextUtils.isEmpty(entity.headimage)) {
                    val imageView = holder.findView<ImageView>(R.id.ivAvatar_doctorListItem)
                    imageView.setImageResource(R.drawable.ic_message_doctor_man_loading)
                } else {
                    ImageLoader.loadCircleImageWithPlaceholder(
                        holder.context,
                        holder.findView(R.id.ivAvatar_doctorListItem),
                        entity.headimage,
                        R.drawable.ic_message_doctor_man_loading
                    )
                }
            }
        }
    }

    /**
     * The busy badge is always hidden first, so only statuses 2 and 3 with a nonzero port re-show
     * it. The offline badge is also hidden first and re-shown only for offline states.
     */
    private fun updateStatusView(entity: InfoEntity, holder: GenericViewHolder) {
        holder.findView<View>(R.id.ivBusy_doctorListItem)
            .visibility = View.GONE
        holder.findView<View>(R.id.ivOffline_doctorListItem)
            .visibility = View.GONE
        // A status of 1 to 3 with port 0 is demoted to 0 on the entity, so later binds and
        // setAvatarByStatus treat the nurse as offline. For example, status 2 with port 0 ends as
        // status 0 with the offline badge. A status outside 0 to 3 leaves both badges hidden and
        // the avatar as onConvert set it.
        val status: Int = entity.status
        when (status) {
            0 -> {
                ImageLoader.loadCircleImage(
                    holder.context, holder.findView(
                        R.id.ivAvatar_doctorListItem
                    ), entity.headimage
                )
                holder.findView<View>(R.id.ivOffline_doctorListItem)
                    .visibility = View.VISIBLE
                entity.status=0
            }
            // Status 1 with a nonzero port shows neither badge.
            1 -> {
                if (entity.port==0) {
                    entity.status=0
                    ImageLoader.loadCircleImage(
                        holder.context, holder.findView(
                            R.id.ivAvatar_doctorListItem
                        ), entity.headimage
                    )
                    holder.findView<View>(R.id.ivOffline_doctorListItem)
                        .visibility = View.VISIBLE
                } else {
                    val userSession: UserSession = UserSession.getInstance()

                    if (userSession.isDoctor) {
                        entity.is_regionsvc_expert
                    }
                    entity.status=1
                }
            }
            2 -> {
                if (entity.port==0) {
                    entity.status=0
                    ImageLoader.loadCircleImage(
                        holder.context, holder.findView(
                            R.id.ivAvatar_doctorListItem
                        ), entity.headimage
                    )
                    holder.findView<View>(R.id.ivOffline_doctorListItem)
                        .visibility = View.VISIBLE
                } else {
                    val userSession: UserSession = UserSession.getInstance()
                    if (userSession.isDoctor) {
                        entity.is_regionsvc_expert
                    }
                    entity.status=2
                    holder.findView<View>(R.id.ivBusy_doctorListItem)
                        .visibility = View.VISIBLE
                }
            }
            3 -> {
                if (entity.port==0) {
                    entity.status=0
                    ImageLoader.loadCircleImage(
                        holder.context, holder.findView(
                            R.id.ivAvatar_doctorListItem
                        ), entity.headimage
                    )
                    holder.findView<View>(R.id.ivOffline_doctorListItem)
                        .visibility = View.VISIBLE
                } else {
                    val userSession: UserSession = UserSession.getInstance()
                    if (userSession.isDoctor) {
                        entity.is_regionsvc_expert
                    }
                    entity.status=3
                    holder.findView<View>(R.id.ivBusy_doctorListItem)
                        .visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView hands a recycled
     * holder back only to the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * All binding happens in onConvert, which also receives the position; this override is left
     * empty.
     */
    override fun convert(holder: GenericViewHolder, item: InfoEntity) {}
}
