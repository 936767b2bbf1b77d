/*
 * Fills each doctor row with name, title, hospital and department, rating, expert level, online
 * state and consultation fee. Each bind first draws what the entity already holds, then asks the
 * server for online state (unless skipOnlineCheck is set) and, when no fee is cached, for the fee.
 * Both replies arrive on the main thread and are applied only if the row's view still carries this
 * doctor's uid as its glide_uri tag, so a recycled row is not overwritten by an older request.
 * Replies are written back into the entity (status, consultFeeBean), so later binds reuse them
 * without the matching request.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.CheckOnlineStateInfoEntity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.ConsultFeeBean
import com.zalratec.mtyl.patient.bean.DoctorListBean
import com.orhanobut.logger.Logger
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DoctorListAdapter3 : BaseRecyclerAdapter<DoctorListBean.InfoEntity> {

    /**
     * Collects the subscription of every fee and online-state request started by this adapter.
     */
    private val disposables = CompositeDisposable()

    //类型，用于获取问诊费用
    var type: Int = 0

    /**
     * Starts with an empty list; the type given here is sent as the first argument of every fee
     * request.
     */
    constructor(type: Int) : this(ArrayList<DoctorListBean.InfoEntity>()) {
        this.type = type
    }

    /**
     * Built from a list, type stays 0 unless set afterwards.
     */
    constructor(data: ArrayList<DoctorListBean.InfoEntity>) : super(data)

    /**
     * Ids follow the row position, not the doctor, so a doctor moved to another position gets a
     * different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    //跳过获取医生在线状态
    var skipOnlineCheck: Boolean = false

    override fun getLayoutId() = R.layout.item_doctor_list

    /**
     * Every view that a previous doctor could have changed (prices, level text, offline and busy
     * icons) is set again here, because rows are reused.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: DoctorListBean.InfoEntity) {

        val ivAvatar = holder.findView(R.id.ivAvatar_doctorListItem) as ImageView
        val ivOffline = holder.findView(R.id.ivOffline_doctorListItem) as ImageView
        val ivBusy = holder.findView(R.id.ivBusy_doctorListItem) as ImageView
        val tvName = holder.findView(R.id.tvName_doctorListItem) as TextView
        val tvTitle = holder.findView(R.id.tvTitle_doctorListItem) as TextView
        val tvSpecialityLevel = holder.findView(R.id.tvSpecialityLevel_doctorListItem) as TextView
        val tvPrice = holder.findView(R.id.tvPrice_doctorListItem) as TextView
        val tvPriceYuan = holder.findView(R.id.tvPriceYuan_doctorListItem) as TextView
        val tvGrade = holder.findView(R.id.tvGrade_doctorListItem) as TextView
        val tvAddress = holder.findView(R.id.tvAddress_doctorListItem) as TextView
        val tvSpeciality = holder.findView(R.id.tvSpeciality_doctorListItem) as TextView
        val tvRegistration = holder.findView(R.id.tvRegistration_doctorListItem) as TextView
        // This view only ever gets the fixed label text; the level value itself goes to
        // tvSpecialityLevel.
        val tvExpertLevelLabel = holder.findView(R.id.textView61) as TextView

        val tvFuHaoDoctorListItem = holder.findView(R.id.tvFuHao_doctorListItem) as TextView

        tvName.text = d.name
        tvTitle.text = d.title_name
        // Hospital and department are joined by two spaces.
        tvAddress.text = d.hspName + "  " + d.dep_name
        tvGrade.text = "" + d.rate
        tvSpeciality.text = "【擅长】：" + d.speciality
        tvExpertLevelLabel.text = "专家级别："
        // The price typeface is created from the asset file on each bind.
        tvPrice.typeface = Typeface.createFromAsset(holder.context.assets, "fonts/DIN-Bold.otf")

        // The offline icon is hidden first and then set from the entity's own port and status; a
        // status outside 0 to 3 leaves it hidden.
        ivOffline.visibility = View.GONE
        setOnlineStatus(d.port, d.status, d, holder)

        val session = UserSession.getInstance()
        // A doctor-side user looking at a regional expert (flag equal to 1) sees the regional role
        // name; every other case shows the expert level name.
        if (session.isDoctor && d.is_regionsvc_expert == 1) {
            //如果是医生端查看 同区域专家 并且 是专家 直接显示区域专家角色
            tvSpecialityLevel.text = d.regionsvc_role_name
        } else {
            tvSpecialityLevel.text = d.expert_level_name
        }
        //显示状态
        loadOnlineState(d, holder)
        // Prices are cleared so a reused row never shows the previous doctor's fee while this
        // one's is loading or missing.
        tvPrice.text = ""
        tvFuHaoDoctorListItem.text = ""
        tvPriceYuan.text = ""

        // The strike-through flag is OR-ed in, so the paint's other flags stay as they were.
        tvPriceYuan.paint.flags = tvPriceYuan.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        val consultFeeBean = d.consultFeeBean
        // Marks the price view with this doctor's uid; the fee reply compares against it before
        // writing.
        tvPrice.setTag(R.id.glide_uri, d.uid.toString())
        if (consultFeeBean == null) {
            //加载医生问诊费用
            loadConsultFee(d, holder)
        } else {
            tvFuHaoDoctorListItem.text = "¥"
            tvPrice.text = consultFeeBean.fee
            // With fee "80" and price "100" the row shows ¥80 with 100 struck through; when both
            // are equal only the fee shows.
            if (consultFeeBean.fee != consultFeeBean.price) {
                tvPriceYuan.text = consultFeeBean.price
            } else {
                tvPriceYuan.text = ""
            }
        }
    }

    /**
     * 加载医生费用
     *
     * @param entity
     * @param holder
     */
    private fun loadConsultFee(entity: DoctorListBean.InfoEntity, holder: GenericViewHolder) {
        val tvPrice = holder.findView(R.id.tvPrice_doctorListItem) as TextView
        val tvPriceYuan = holder.findView(R.id.tvPriceYuan_doctorListItem) as TextView
        val tvFuHaoDoctorListItem = holder.findView(R.id.tvFuHao_doctorListItem) as TextView

        tvPrice.setTag(R.id.glide_uri, entity.uid.toString())

        // Sends the adapter type, the doctor id, the signed-in user's uid and the current hospital
        // id or null; the call runs on the IO scheduler and its result is delivered on the main
        // thread.
        ApiClient.getInstance().apiService.getConsultFee(type, entity.doctor_id, UserSession.getInstance().uid.toString(), AppHelper.getCurrentHospitalIdOrNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseDataBaseBean<ConsultFeeBean>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onNext(consultFeeBeanResponseBean: ResponseDataBaseBean<ConsultFeeBean>) {
                        val priceTag = tvPrice.getTag(R.id.glide_uri)
                        // A different tag means the row has been rebound to another doctor, so
                        // this reply is dropped and the entity keeps no fee.
                        if (priceTag != entity.uid.toString()) {
                            return
                        }
                        // Only a 200 result with non-null info changes anything; any other result
                        // leaves the price views blank and consultFeeBean null, so the next bind
                        // asks again.
                        if (200 == consultFeeBeanResponseBean.result) {
                            if (consultFeeBeanResponseBean.info == null) {
                                return
                            }

                            val fee = consultFeeBeanResponseBean.info.fee

                            tvFuHaoDoctorListItem.text = "¥"
                            tvPrice.text = fee
                            if (fee != consultFeeBeanResponseBean.info.price) {
                                tvPriceYuan.text = consultFeeBeanResponseBean.info.price
                            } else {
                                tvPriceYuan.text = ""
                            }

                            // Caching the fee makes the next convert for this entity take the
                            // cached branch with no request.
                            entity.consultFeeBean = consultFeeBeanResponseBean.info
                        }
                    }

                    // A failed fee request is ignored; the price views stay blank and the fee is
                    // requested again on the next bind.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Maps a status code onto the row and stores the result in entity.status: 0, or any status 1
     * to 3 with port 0, counts as offline (avatar loaded, offline icon shown, status 0); 1 with a
     * non-zero port hides the offline icon and redraws the avatar; 2 or 3 with a non-zero port
     * shows the busy icon without reloading the avatar. Example: status 2 with port 0 is stored as
     * 0 and shown offline.
     */
    private fun setOnlineStatus(port: Int, status: Int, entity: DoctorListBean.InfoEntity, holder: GenericViewHolder) {
        val ivBusy = holder.findView(R.id.ivBusy_doctorListItem) as ImageView
        val ivOffline = holder.findView(R.id.ivOffline_doctorListItem) as ImageView
        val ivAvatar = holder.findView(R.id.ivAvatar_doctorListItem) as ImageView

        // Busy is hidden first so that only the 2 and 3 branches end with it shown.
        ivBusy.visibility = View.GONE
        when (status) {
            0 -> {
                ImageLoader.loadCircleImage(holder.context,ivAvatar,entity.headimage)
                ivOffline.visibility = View.VISIBLE
                entity.status = 0
            }
            1 -> if (port == 0) {
                //未登录
                entity.status = 0
                ImageLoader.loadCircleImage(holder.context,ivAvatar,entity.headimage)

                ivOffline.visibility = View.VISIBLE
            } else {

                val session = UserSession.getInstance()
                if (session.isDoctor) {
                    entity.is_regionsvc_expert
                }

                entity.status = 1
                ivOffline.visibility = View.GONE
                bindAvatar(entity, holder)

            }
            2 -> if (port == 0) {
                //未登录
                entity.status = 0

                ImageLoader.loadCircleImage(holder.context,ivAvatar,entity.headimage)

                ivOffline.visibility = View.VISIBLE
            } else {
                val session = UserSession.getInstance()
                if (session.isDoctor) {
                    entity.is_regionsvc_expert
                }
                entity.status = 2

                ivBusy.visibility = View.VISIBLE
            }

            3 -> if (port == 0) {
                //未登录
                entity.status = 0
                ImageLoader.loadCircleImage(holder.context,ivAvatar,entity.headimage)
                ivOffline.visibility = View.VISIBLE

            } else {
                val session = UserSession.getInstance()
                if (session.isDoctor) {
                    entity.is_regionsvc_expert
                }

                entity.status = 3
                ivBusy.visibility = View.VISIBLE
            }
            else -> {
            }
        }

    }

    /**
     * Draws the avatar from the entity's stored status: 0 loads the circle image and shows the
     * offline icon; 1, 2 and 3 use the loading drawable when headimage is empty and otherwise load
     * the image with that drawable as placeholder, and 2 or 3 also show the busy icon. It never
     * hides icons, so callers reset them first; other status values draw nothing.
     */
    private fun bindAvatar(entity: DoctorListBean.InfoEntity, holder: GenericViewHolder) {
        val ivBusy = holder.findView(R.id.ivBusy_doctorListItem) as ImageView
        val ivOffline = holder.findView(R.id.ivOffline_doctorListItem) as ImageView
        val ivAvatar = holder.findView(R.id.ivAvatar_doctorListItem) as ImageView
        when (entity.status) {
            0 -> {
                ImageLoader.loadCircleImage(holder.context,ivAvatar,entity.headimage)
                ivOffline.visibility = View.VISIBLE
            }
            1 -> {
                if (TextUtils.isEmpty(entity.headimage)) {
                    ivAvatar.setImageResource(R.drawable.ic_message_doctor_man_loading)
                } else {
                    ImageLoader.loadCircleImageWithPlaceholder(holder.context,ivAvatar,entity.headimage,R.drawable.ic_message_doctor_man_loading)
                }
            }
            2, 3 -> {
                ivBusy.visibility = View.VISIBLE
                if (TextUtils.isEmpty(entity.headimage)) {
                    ivAvatar.setImageResource(R.drawable.ic_message_doctor_man_loading)
                } else {
                    ImageLoader.loadCircleImageWithPlaceholder(holder.context,ivAvatar,entity.headimage,R.drawable.ic_message_doctor_man_loading)
                }
            }
        }
    }

    /**
     * 加载医生在线状态
     *
     * @param infoEntity
     * @param holder
     */
    private fun loadOnlineState(infoEntity: DoctorListBean.InfoEntity, holder: GenericViewHolder) {
        val ivBusy = holder.findView(R.id.ivBusy_doctorListItem) as ImageView
        val ivOffline = holder.findView(R.id.ivOffline_doctorListItem) as ImageView
        val ivAvatar = holder.findView(R.id.ivAvatar_doctorListItem) as ImageView
        // The stored status is drawn at once, so the row shows the last known state before the
        // network reply or when checks are skipped.
        bindAvatar(infoEntity, holder)
        //是否跳过获取医生在线状态
        if (skipOnlineCheck) {
            //如果设置为 true 则不获取医生是否在线状态
            return
        }
        // Marks the avatar with this doctor's uid; the reply and the error handler check it before
        // touching the row.
        ivAvatar.setTag(R.id.glide_uri, infoEntity.uid.toString())

        // Asks the server for this doctor's state using the uid and the port stored in the entity.
        ApiClient.getInstance().apiService.checkOnlineState(infoEntity.uid.toString(), infoEntity.port)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CheckOnlineStateInfoEntity> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(checkOnlineStateInfoEntityBean: CheckOnlineStateInfoEntity) {
                        val avatarTag = ivAvatar.getTag(R.id.glide_uri)
                        if (avatarTag != infoEntity.uid.toString()) {
                            Logger.t("DoctorAdapter").e("holder.ivDoctorAvatar.getTag() : " + ivAvatar.getTag(R.id.glide_uri) +
                                    ",infoEntity.getUid() : " + infoEntity.uid)
                            return
                        }
                        // On 200 the returned port and status are applied; any other result forces
                        // the row offline through setOnlineStatus(0, 0) and logs the server's
                        // error text.
                        if (200 == checkOnlineStateInfoEntityBean.result) {
                            val port = checkOnlineStateInfoEntityBean.port
                            val status = checkOnlineStateInfoEntityBean.status
                            setOnlineStatus(port, status, infoEntity, holder)
                        } else {
                            setOnlineStatus(0, 0, infoEntity, holder)
                            Logger.t("DoctorAdapterError").e(checkOnlineStateInfoEntityBean.error)
                        }
                    }

                    // A failed request also forces the row offline, but only while the avatar
                    // still belongs to this doctor.
                    override fun onError(e: Throwable) {
                        val avatarTag = ivAvatar.getTag(R.id.glide_uri)
                        if (avatarTag != infoEntity.uid.toString()) {
                            return
                        }
                        setOnlineStatus(0, 0, infoEntity, holder)

                    }

                    override fun onComplete() {

                    }
                })
    }


}
