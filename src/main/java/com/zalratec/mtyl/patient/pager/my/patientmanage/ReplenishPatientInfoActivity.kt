/*
 * Lets the user fill in missing details for one patient passed in through the intent: work unit,
 * profession and home address, plus guardian name and ID card when the patient is under 14. It
 * then submits them to the server. onCreate reads the patient id and derives the age from the
 * patient's ID card number; that age decides both whether the guardian fields are shown and
 * whether saveInfo requires them. The profession is picked from a dialog of fixed labels rather
 * than typed. saveInfo validates the input, builds an UpdatePatientInfoBean and posts it with
 * RxJava, and on success returns the bean to the caller as the activity result.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.uitls.ActivityStack
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.bean.UpdatePatientInfoBean
import com.zalratec.publicutils.KeyboardUtils
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.ValidateUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.layout_replenish_patient_info.*

import org.jetbrains.anko.toast

class ReplenishPatientInfoActivity : Activity() {

    /**
     * Id of the patient being edited, copied from the intent extra in onCreate and sent as the
     * bean's id.
     */
    private var patientId: Int   = 0
    /**
     * Age in years taken from the ID card, with 14 as the cutoff. At 13 the guardian fields stay
     * visible and are required. At 14 or more they are hidden and null guardian values are sent.
     */
    private var age      : Int   = 0
    /**
     * Holds each update request subscription so onDestroy can dispose any that are still running.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so vector drawables from resources work when the layout is
        // inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // Registers the activity in the shared stack; onDestroy removes it again, so the two calls
        // must stay paired.
        ActivityStack.getInstance().addActivity(this)
        setContentView(R.layout.layout_replenish_patient_info)
        bindListeners()
        // Precondition: the caller must put a PatientListBean.InfoEntity under "PATIENT_INFO". A
        // missing or different extra makes the cast throw, and the screen fails to open.
        intent.getSerializableExtra("PATIENT_INFO").let {
            patientId = (it as PatientListBean.InfoEntity).id
            // The parsed map must hold "age" as a whole-number string, or the !! or parseInt
            // throws.
            age       = Integer.parseInt(
                    AppHelper.parseIdCardInfo((it as PatientListBean.InfoEntity).cardno)["age"]!!)
            // Hides both guardian labels and inputs for adults. saveInfo applies the same age
            // test, so the two checks must change together.
            if (age >= 14) {
                textView87.visibility   = View.GONE
                // 监护人信息，不用于展示
                etGuardian_replenishPatientInfo.visibility = View.GONE
                textView88.visibility   = View.GONE
                // 监护人信息，不用于展示
                etGuardianIDCard_replenishPatientInfo.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the keyboard reappears for the company field when the user
        // returns to this screen.
        KeyboardUtils.showSoftInput(this, etCompany_replenishPatientInfo)
    }

    private fun bindListeners() {
        tvSave_replenishPatientInfo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                saveInfo()
            }
        })
        tvCancel_replenishPatientInfo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Goes through the overridden onBackPressed, which closes the screen with no
                // result set and no transition animation.
                onBackPressed()
            }
        })
        tvProfession_replenishPatientInfo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showProfessionDialog()
            }
        })
    }

    private fun showProfessionDialog() {
        // 职业选择
        View.inflate(this, R.layout.layout_replenish_patient_info_profession, null).let {
            // The dialog is shown before the listeners are set. Each listener captures it so that
            // one tap both fills the profession field and closes the dialog.
            val dialog: AlertDialog = AlertDialog.Builder(this)
                .setView(it)
                .show()
            // Each option writes a fixed label into the profession text view, and that label is
            // what saveInfo later trims and sends.
            it.findViewById<View>(2131298932).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "企事业职工"
                    dialog.dismiss()
                }
            })
            it.findViewById<View>(2131298943).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "学生"
                    dialog.dismiss()
                }
            })
            it.findViewById<View>(2131298945).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "工人"
                    dialog.dismiss()
                }
            })
            it.findViewById<View>(2131298946).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "农民"
                    dialog.dismiss()
                }
            })
            it.findViewById<View>(2131298947).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "离退休职工"
                    dialog.dismiss()
                }
            })
            it.findViewById<View>(R.id.tv6).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "个体"
                    dialog.dismiss()
                }
            })
            // 军人
            it.findViewById<View>(R.id.tv7).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "现役军人"
                    dialog.dismiss()
                }
            })
            // 工程师
            it.findViewById<View>(R.id.tv8).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "工程师"
                    dialog.dismiss()
                }
            })
            // 自由职业者
            it.findViewById<View>(2131298951).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "自由职业者"
                    dialog.dismiss()
                }
            })
            // 企业管理人员
            it.findViewById<View>(R.id.tv10).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "企业管理人员"
                    dialog.dismiss()
                }
            })
            // 国家公务员
            it.findViewById<View>(R.id.tv11).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "国家公务员"
                    dialog.dismiss()
                }
            })
            // 职员
            it.findViewById<View>(R.id.tv12).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "职员"
                    dialog.dismiss()
                }
            })
            // 专业技术人员
            it.findViewById<View>(R.id.tv13).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "专业技术人员"
                    dialog.dismiss()
                }
            })
            // 个体经营者
            it.findViewById<View>(R.id.tv14).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "个体经营者"
                    dialog.dismiss()
                }
            })
            // 无业人员
            it.findViewById<View>(R.id.tv15).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "无业人员"
                    dialog.dismiss()
                }
            })
            it.findViewById<View>(R.id.tv16).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "幼托儿童"
                    dialog.dismiss()
                }
            })
            it.findViewById<View>(R.id.tv17).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Unlike the other options, this one copies the text of the tapped view
                    // itself, so its label comes from the layout.
                    tvProfession_replenishPatientInfo.text = (view as TextView).text
                    dialog.dismiss()
                }
            })
            it.findViewById<View>(R.id.tv18).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    tvProfession_replenishPatientInfo.text = "其它"
                    dialog.dismiss()
                }
            })
        }
    }

    /**
     * 将填写的信息传到服务器端，数据同步
     */
    private fun saveInfo() {
        // Trimming with it <= ' ' strips spaces and control characters at both ends, so a field
        // holding only whitespace counts as empty.
        val company : String = etCompany_replenishPatientInfo.text.toString().trim { it <= ' ' }
        val profession: String = tvProfession_replenishPatientInfo.text.toString().trim { it <= ' ' }
        val address: String = etAddress_replenishPatientInfo.text.toString().trim { it <= ' ' }
        // guardian name
        var guardianName : String? = null
        // guardian ID card
        var guardianIdCard: String? = null
        // Company, profession and address are required for every patient. An empty one stops the
        // save with a prompt toast before any request is made.
        if (TextUtils.isEmpty(company) || TextUtils.isEmpty(profession) || TextUtils.isEmpty(address)) {
            toast("请补充完整")
            return
        }
        // Guardian data is read and checked only for patients under 14. The ID card format check
        // runs only after both guardian fields are non-empty.
        if (age < 14) {
            guardianName  = etGuardian_replenishPatientInfo.text.toString().trim { it <= ' ' }
            guardianIdCard= etGuardianIDCard_replenishPatientInfo.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(guardianName) || TextUtils.isEmpty(guardianIdCard)) {
                toast("请补充完整")
                return
            }
            if (!ValidateUtils.isValidIdCard(guardianIdCard)) {
                toast(R.string.idcard_disable)
                return
            }
        }
        val updateBean = UpdatePatientInfoBean()
        updateBean.homeaddress = address
        updateBean.patient_company = company
        updateBean.patient_profession = profession
        updateBean.guardian_name = guardianName
        updateBean.guardian_idcard = guardianIdCard
        updateBean.id = patientId
        // The uid comes from the logged-in session, not from the patient record.
        updateBean.uid = UserSession.getInstance().getUid()
        // 提交服务器端
        ApiClient.getInstance().getApiService().updatePatientInfo(updateBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success means result equals 200 in the response body. Any other value shows the
                // server's error text and leaves the screen open for another try.
                if (200 == it.result) {
                    DisplayUtils.showShortToastQuietly(this, R.string.save_success)
                    val intent = Intent()
                    // The submitted bean is returned under "data" with RESULT_OK, so the caller
                    // can update its own copy without reloading.
                    intent.putExtra("data", updateBean)
                    setResult(Activity.RESULT_OK, intent)
                    onBackPressed()
                } else {
                    DisplayUtils.showLastToast(this, it.error)
                }
            },
            {
                // Network or other stream errors arrive here instead of in the success callback.
                AppHelper.showNetworkError(this, it)
            },
            {

            },
            {
                // Keeping the subscription lets onDestroy dispose it, so a late response cannot
                // reach an activity that is already destroyed.
                disposables.add(it) // 防止内存泄漏
            })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Passing 0, 0 turns off the exit animation, both for cancel and after a successful save.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        ActivityStack.getInstance().removeActivity(this)
        // Disposes any update request still pending before the activity goes away.
        disposables.clear()
        super.onDestroy()
    }
}
