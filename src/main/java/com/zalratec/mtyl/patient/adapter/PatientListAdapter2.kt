/*
 * Lists a user's patients, each row showing name, masked ID card number, mobile and a nested list
 * of medical record cards fetched per row from the server. Binding happens in bindItemAt, which
 * wires delete, edit, bind-card and expand actions and then starts a card request. The reply to
 * that request decides which controls are visible and writes isEdit and medicalCardList back onto
 * the entity. ExpandClickListener later reads that stored card list and the nested adapter created
 * by the reply, and switches between the full and the single-card view. The activity field must be
 * set through one of the Activity constructors before any row binds, since every action and the
 * card request use it.
 */
package com.zalratec.mtyl.patient.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.patient.bean.DeletePatientInfoEntity
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.pager.my.patientmanage.AddPatientActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.BindMedicalCardActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.PatientActivity
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class PatientListAdapter2 : BaseRecyclerAdapter<PatientListBean.InfoEntity> {
    /**
     * Passed to each nested MedicalRecordCardAdapter2. Only the two-argument Activity constructor
     * sets it to true.
     */
    private var selectMode = false
    /**
     * Used for dialogs, toasts, starting screens and the nested layout manager. Only the Activity
     * constructors assign it.
     */
    private lateinit var activity: Activity

    constructor(dataList: ArrayList<PatientListBean.InfoEntity>) : super(dataList)

    /**
     * Starts with an empty list and keeps the given activity.
     */
    constructor(activity: Activity) : this(arrayListOf()) {
        this.activity = activity
    }

    constructor(activity: Activity, isSelect: Boolean) : this(activity) {
        this.selectMode = isSelect
    }

    override fun bindItemAt(
        holder: BaseRecyclerAdapter.GenericViewHolder, entity: PatientListBean.InfoEntity,
        position: Int
    ) {
        val tvName: TextView = holder.findView(R.id.tvName_PatientList)
        tvName.setText(entity.name)
        val idCard: String = AppHelper.maskIdCardNumbers(entity.getCardno())
        val tvIDCard: TextView = holder.findView(R.id.tvIDCard_patientList)
        tvIDCard.setText(idCard)
        val tvMobile: TextView = holder.findView(R.id.tvMobile_patientList)
        tvMobile.setText(entity.getMobile())
        val rvMedicalCard: RecyclerView = holder.findView(R.id.rvMedicalCard_patientList)
        val tvNoCard: View = holder.findView(R.id.tvNoCard_patientList)
        val tvBindCard: View = holder.findView(R.id.bindCard_patientList)
        val tvOpenMore: TextView = holder.findView(R.id.tvOpenMore_patientList)
        val tvEditInfo: TextView = holder.findView(R.id.editInfo_patientList)
        // Reflects isEdit as left by an earlier card reply or by the server data. The card reply
        // further down may change both the flag and this visibility.
        if (entity.isEdit()) {
            tvEditInfo.visibility = View.VISIBLE
        } else {
            tvEditInfo.visibility = View.GONE
        }
        val aivDelete: View = holder.findView(R.id.aivDelete_patientList)
        // No delete button on the first entry
        if (position == 0) {
            aivDelete.visibility = View.GONE
        } else {
            aivDelete.visibility = View.VISIBLE
            // The listener is set only for rows after the first. A hidden icon at position 0 may
            // still hold a listener from an earlier bind, but it cannot be tapped while GONE.
            holder.findView<View>(R.id.aivDelete_patientList)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val dialog = CommonDialog(activity)
                        dialog.showConfirm(
                            "确定删除当前就诊人吗？",
                            object : CommonDialog.EmptyDialogCallback() {
                                override fun onConfirm() {
                                    // The session uid is read when the user confirms, not when the
                                    // row was bound.
                                    val uid = UserSession.getInstance().uid
                                    RetrofitManager.getInstance().apiService.deletePatient(
                                        DeletePatientInfoEntity(
                                            uid,
                                            entity.id
                                        )
                                    )
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ response ->
                                            if (response.getResult() == 200) {
                                                // On success a toast is shown before the row is
                                                // removed. Other result codes show the server's
                                                // error and keep the row.
                                                DisplayUtils.showShortToastQuietly(
                                                    activity,
                                                    R.string.delete_success
                                                )
                                                // Rows may have moved before the reply arrived, so
                                                // the entry is looked up again by identity.
                                                val index = dataList.indexOfFirst { it === entity }
                                                if (index >= 0) {
                                                    dataList.removeAt(index)
                                                    notifyItemRemoved(index)
                                                }
                                            } else {
                                                DisplayUtils.showLastToast(
                                                    activity,
                                                    response.getError()
                                                )
                                            }
                                        }
                                        ) { throwable -> AppHelper.showNetworkError(activity, throwable) }
                                }
                            })
                    }
                })
        }
        // A fresh expand listener captures this row's views and entity. Its state lives in
        // entity.isOpen, so it survives rebinding.
        tvOpenMore.setOnClickListener(
            ExpandClickListener(
                entity,
                rvMedicalCard,
                tvBindCard,
                tvOpenMore
            )
        )
        holder.findView<View>(R.id.editInfo_patientList)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // isEdit is false once a card reply has found at least one card. In that case
                    // only an explanatory dialog appears instead of the editor.
                    if (entity.isEdit()) {
                        val intent = Intent(activity, AddPatientActivity::class.java)
                        intent.putExtra("EDIT_INFO", true)
                        // The entity travels in the intent as Serializable. The cast throws if the
                        // entity type does not implement it.
                        intent.putExtra(
                            "PATIENT_INFO",
                            entity as Serializable
                        )
                        // The result comes back to the activity under
                        // REQUEST_CODE_UPDATE_PATIENT_INFO. Passing 0, 0 to
                        // overridePendingTransition turns off the switch animation.
                        activity.startActivityForResult(intent, PatientActivity.REQUEST_CODE_UPDATE_PATIENT_INFO)
                        activity.overridePendingTransition(0, 0)
                    } else {
                        val commonDialog = CommonDialog(activity)
                        commonDialog.showConfirm(
                            "绑定就诊卡后，患者信息将不可以进行编辑，如需修改，请删除就诊人后再次添加。"
                            , null
                            , false
                            , true
                        )

                    }
                }
            })
        tvBindCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the bind-card screen for this entity with firstAction, and the activity
                // receives the result under REQUEST_CODE_BIND_MEDICAL_CARD.
                BindMedicalCardActivity.startForPatientForResult(
                    activity, entity, BindMedicalCardActivity.IntentActionConstants.firstAction, PatientActivity.REQUEST_CODE_BIND_MEDICAL_CARD
                )
                activity.overridePendingTransition(0, 0)
            }
        })
        // One network call runs on every bind, including rebinds while scrolling. The card list is
        // tagged with its entity so a reply for a holder since recycled is ignored.
        rvMedicalCard.tag = entity
        RetrofitManager.getInstance().apiService
            .getMedicalRecordCards(
                UserSession.getInstance().uid,
                entity.id.toString()
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (rvMedicalCard.tag !== entity) return@subscribe
                // Other result codes change nothing on screen and show no message.
                if (response.result == 200) {
                    // Stored so ExpandClickListener can switch views later without another
                    // request.
                    entity.medicalCardList = response.info
                    // Nested items get WRAP_CONTENT width and MATCH_PARENT height by default.
                    rvMedicalCard.layoutManager = object : LinearLayoutManager(activity) {
                        override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                            return RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.WRAP_CONTENT,
                                RecyclerView.LayoutParams.MATCH_PARENT
                            )
                        }
                    }
                    // Each reply creates a new nested adapter and layout manager, so the nested
                    // list keeps no state from an earlier bind.
                    val adapter: MedicalRecordCardAdapter2 =
                        MedicalRecordCardAdapter2(activity, selectMode)
                    rvMedicalCard.adapter = adapter
                    adapter.setData(response.info)
                    // Any card locks editing, so isEdit becomes false and the edit button is
                    // hidden. For example, one card shows the bind button and no expand button.
                    // Three cards with isOpen false show only the expand button and go through
                    // setSingleData.
                    if (response.info.size > 0) {
                        tvNoCard.visibility = View.GONE
                        rvMedicalCard.visibility = View.VISIBLE
                        entity.isEdit = false
                        tvEditInfo.visibility = View.GONE
                        if (response.info.size == 1) {
                            tvBindCard.visibility = View.VISIBLE
                            tvOpenMore.visibility = View.GONE
                        } else {
                            if (entity.isOpen()) {
                                tvBindCard.visibility = View.VISIBLE
                                tvOpenMore.visibility = View.GONE
                                adapter.setData(response.info)
                            } else {
                                tvBindCard.visibility = View.GONE
                                tvOpenMore.visibility = View.VISIBLE
                                adapter.setSingleData(response.info)
                            }
                        }
                    } else {
                        // With no cards the row becomes editable again and shows the no-card text
                        // and the bind button.
                        tvNoCard.visibility = View.VISIBLE
                        rvMedicalCard.visibility = View.GONE
                        tvBindCard.visibility = View.VISIBLE
                        tvOpenMore.visibility = View.GONE
                        entity.isEdit = true
                        tvEditInfo.visibility = View.VISIBLE
                    }
                }
            }
            ) { throwable -> AppHelper.showNetworkError(activity, throwable) }
    }

    /**
     * Left empty, because all binding happens in bindItemAt.
     */
    public override fun bindItem(
        holder: BaseRecyclerAdapter.GenericViewHolder,
        entity: PatientListBean.InfoEntity
    ) {

    }

    override fun getLayoutId(): Int {
        return R.layout.item_medical_person_list
    }

    public override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Flips the entity's open flag and redraws the nested list from the card list stored by the
     * last successful reply.
     */
    private class ExpandClickListener(
        private val entity: PatientListBean.InfoEntity,
        private val recyclerView: RecyclerView,
        private val bindCardView: View,
        private val openMoreView: TextView
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            try {
                entity.setOpen(!entity.isOpen())
                // If no reply has set an adapter yet, this cast throws. The empty catch then ends
                // the click with isOpen already flipped, so the next bind shows the new state.
                val adapter = recyclerView.adapter as MedicalRecordCardAdapter2
                if (entity.isOpen()) {
                    bindCardView.visibility = View.VISIBLE
                    openMoreView.visibility = View.GONE
                    adapter.setData(entity.medicalCardList)
                } else {
                    bindCardView.visibility = View.GONE
                    openMoreView.visibility = View.VISIBLE
                    adapter.setSingleData(entity.medicalCardList)
                }
            } catch (e: Exception) {

            }
        }
    }
}
