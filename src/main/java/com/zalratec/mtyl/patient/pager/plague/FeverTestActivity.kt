/*
 * Runs a step-by-step self-check questionnaire on one scrolling screen and ends by showing advice
 * text in a dialog. The user first ticks symptoms, which fill symptoms. showSymptomLayout then
 * uses that list and the index of the step just answered to reveal only the follow-up sections
 * that apply, in a fixed order, before the closing contact-history step. Each answered question
 * locks its own boxes or fields so earlier answers cannot change during a run, and the dialog's
 * restart button undoes all of that and empties both lists. initData must run before initListener,
 * because the listeners reach the dialog's views through the lateinit fields it sets.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity

import org.jetbrains.anko.toast

/**
 * Screen state lives in the view tree itself (visibility, checked and clickable flags) plus the
 * two lists below. There is no separate step counter, so the current position in the questionnaire
 * is whatever sections are visible and locked.
 */
class FeverTestActivity:BaseSwipeActivity() {

    /**
     * Result dialog created in initData. Its confirm button only dismisses it, while its restart
     * button dismisses it and resets the whole form.
     */
    lateinit var dialog: Dialog
    /**
     * Root of the dialog layout. initListener finds the dialog's confirm and restart buttons
     * through it, so it must be assigned before initListener runs, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View
    /**
     * Text view inside the dialog that receives the advice text. It is written just before
     * dialog.show() and emptied on restart.
     */
    lateinit var content: TextView

    /**
     * Labels of the symptoms ticked in the first step, in checkbox order rather than tap order.
     * showSymptomLayout reads it to decide which follow-up sections appear, and the contact
     * confirm tests it for emptiness when choosing the advice text.
     */
    var symptoms = ArrayList<String>()
    /**
     * These are the contact-history labels collected when the last step is confirmed. Whether this
     * list and symptoms are empty selects one of four advice texts.
     */
    var contactHistory = ArrayList<String>()

    /**
     * Left empty: this screen makes no runtime permission request.
     */
    override fun requestRuntimePermissions() {}

    /**
     * Builds the layout and the result dialog once. The dialog is only created here, not shown,
     * and stays hidden until the contact step is confirmed.
     */
    override fun initData(savedInstanceState: Bundle?) {

        // The layout is set before any findViewById call here or in initListener, since those
        // lookups need the inflated views.
        setContentView(R.layout.activity_fever_test)

        findViewById<TextView>(R.id.tvTitle).text = "自检智能测试"

        // BaseDialogTheme is applied at construction, so the dialog's frame and styling come from
        // that style rather than from the inflated layout alone.
        dialog = Dialog(context,R.style.BaseDialogTheme)
        // With a null parent, the layout's root becomes the dialog's content on the next line, and
        // the same object is kept in view for later lookups.
        view = View.inflate(context,R.layout.layout_fever_test_dialog,null)
        dialog.setContentView(view)

        // Kept as a field so the contact confirm and the restart handler can write to it without a
        // fresh lookup.
        content = view.findViewById<TextView>(R.id.tvContent_feverTestDialog)


    }

    /**
     * Wires every click handler for the questionnaire. The lint suppression covers the text built
     * by concatenation for the ℃ echoes. Most handlers follow one pattern: write the answer into
     * an echo view, make the next section visible, lock the boxes or fields just used, then scroll
     * the new section into view.
     */
    @SuppressLint("SetTextI18n")
    override fun initListener() {

        // The back row behaves like the system back key.
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener{
            onBackPressed()
        }

        // Dismisses only. All answers stay locked, so the same result can be seen again only by
        // pressing the contact confirm once more, which stays clickable.
        view.findViewById<TextView>(R.id.tvConfirm_feverTestDialog).setOnClickListener{
            dialog.dismiss()
        }

        // Restores the questionnaire to its starting state. It dismisses the dialog, unticks and
        // re-enables the questionnaire's checkboxes, hides the follow-up and echo sections and
        // blanks their text, clears and re-enables both temperature fields, then empties symptoms,
        // contactHistory and the dialog text. Re-enabling matters because the answer handlers set
        // isClickable to false; without it a new run could not be answered.
        view.findViewById<TextView>(R.id.tvRestart_feverTestDialog).setOnClickListener{
            dialog.dismiss()

            findViewById<TextView>(R.id.tv1_zhineneg).isClickable = true

            // Unticking alone is not enough for these step-one boxes: the step-one confirm locked
            // them, so the next block also makes them clickable again.
            findViewById<CheckBox>(R.id.cbFaRe_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbYanHouTong_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbKeSou_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbBiSan_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbLiuBiTi_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbXiongMen_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbQiJi_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbHuXiKunNan_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbQuanShenYinTong_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbFaLi_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbFuXie_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked = false

            findViewById<CheckBox>(R.id.cbFaRe_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbYanHouTong_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbKeSou_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbBiSan_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbLiuBiTi_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbXiongMen_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbQiJi_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbHuXiKunNan_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbQuanShenYinTong_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbFaLi_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbFuXie_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isClickable = true

            // Single-choice follow-up boxes are unticked so their sections show blank answers when
            // they reappear in the next run.
            findViewById<CheckBox>(R.id.cbFaRe31_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbFaRe32_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbFaRe33_zhineng).isChecked = false

            findViewById<CheckBox>(R.id.cbFaRe41_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbFaRe42_zhineng).isChecked = false

            findViewById<CheckBox>(R.id.cbFaRe51_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbFaRe52_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbFaRe53_zhineng).isChecked = false

            findViewById<CheckBox>(R.id.cbKeSou11_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbKeSou12_zhineng).isChecked = false

            findViewById<CheckBox>(R.id.cbFuXie11_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbFuXie12_zhineng).isChecked = false

            findViewById<CheckBox>(R.id.cbXiongMen11_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbXiongMen12_zhineng).isChecked = false

            findViewById<CheckBox>(R.id.cbQiJi11_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbQiJi12_zhineng).isChecked = false

            findViewById<CheckBox>(R.id.cbDuoJiu11_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbDuoJiu12_zhineng).isChecked = false

            findViewById<CheckBox>(R.id.cbJieChu11_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbJieChu12_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbJieChu13_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbJieChu14_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbJieChu15_zhineng).isChecked = false

            // Hiding the step-one echo and each first follow-up section lets showSymptomLayout
            // reveal only the ones that apply in the next run.
            findViewById<ConstraintLayout>(R.id.clOneAnswer_zhineng).visibility = View.GONE
            findViewById<TextView>(R.id.tvOneAnswer_zhineng).text = ""

            findViewById<ConstraintLayout>(R.id.clFaShao1_zhineneg).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clKeSou1_zhineneg).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clFuXie1_zhineneg).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clXiongMen1_zhineneg).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clQiJi1_zhineneg).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).visibility = View.GONE

            // The current-temperature field is emptied and re-enabled, reversing what its confirm
            // did.
            findViewById<EditText>(R.id.etTiWen_zhineng).setText("")
            findViewById<EditText>(R.id.etTiWen_zhineng).isEnabled = true

            // Both temperature confirms are made clickable again and their echo rows hidden, so
            // the fever sub-flow can run again when 发热 is ticked.
            findViewById<TextView>(R.id.tvFaShao1_zhineneg).isClickable = true
            findViewById<ConstraintLayout>(R.id.clFaShao11_zhineneg).visibility = View.GONE
            findViewById<TextView>(R.id.tvFaShao11_zhineng).text = ""

            findViewById<ConstraintLayout>(R.id.clFaShao2_zhineneg).visibility = View.GONE
            findViewById<EditText>(R.id.etFaShao2_zhineng).setText("")
            findViewById<EditText>(R.id.etFaShao2_zhineng).isEnabled = true

            findViewById<TextView>(R.id.tvFaShao2_zhineneg).isClickable = true
            findViewById<ConstraintLayout>(R.id.clFaShao21_zhineneg).visibility = View.GONE
            findViewById<TextView>(R.id.tvFaShao21_zhineng).text = ""

            // Hides the three-option question that follows the second temperature step, along with
            // its echo row.
            findViewById<ConstraintLayout>(R.id.constraintLayout27).visibility = View.GONE
            findViewById<TextView>(R.id.tvFaShao31_zhineng).text = ""
            findViewById<ConstraintLayout>(R.id.clFaShao31_zhineneg).visibility = View.GONE

            findViewById<ConstraintLayout>(R.id.clFaShao4_zhineneg).visibility = View.GONE

            findViewById<CheckBox>(R.id.cbFaRe31_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbFaRe32_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbFaRe33_zhineng).isClickable = true

            findViewById<TextView>(R.id.tvFaShao41_zhineng).text = ""
            findViewById<ConstraintLayout>(R.id.clFaShao41_zhineneg).visibility = View.GONE

            findViewById<ConstraintLayout>(R.id.clFaShao5_zhineneg).visibility = View.GONE

            findViewById<CheckBox>(R.id.cbFaRe41_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbFaRe42_zhineng).isClickable = true

            findViewById<TextView>(R.id.tvFaShao51_zhineng).text = ""
            findViewById<ConstraintLayout>(R.id.clFaShao51_zhineneg).visibility = View.GONE

            findViewById<CheckBox>(R.id.cbFaRe51_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbFaRe52_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbFaRe53_zhineng).isClickable = true

            // Each two-option follow-up gets the same reset: its echo is blanked, its echo row
            // hidden and both of its boxes made clickable again.
            findViewById<TextView>(R.id.tvKeSou11_zhineng).text = ""
            findViewById<ConstraintLayout>(R.id.clKeSou11_zhineneg).visibility = View.GONE

            findViewById<CheckBox>(R.id.cbKeSou11_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbKeSou12_zhineng).isClickable = true

            findViewById<TextView>(R.id.tvFuXie11_zhineng).text = ""
            findViewById<ConstraintLayout>(R.id.clFuXie11_zhineneg).visibility = View.GONE

            findViewById<CheckBox>(R.id.cbFuXie11_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbFuXie12_zhineng).isClickable = true

            findViewById<TextView>(R.id.tvXiongMen11_zhineng).text = ""
            findViewById<ConstraintLayout>(R.id.clXiongMen11_zhineneg).visibility = View.GONE

            findViewById<CheckBox>(R.id.cbXiongMen11_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbXiongMen12_zhineng).isClickable = true

            findViewById<TextView>(R.id.tvQiJi11_zhineng).text = ""
            findViewById<ConstraintLayout>(R.id.clQiJi11_zhineneg).visibility = View.GONE

            findViewById<CheckBox>(R.id.cbQiJi11_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbQiJi12_zhineng).isClickable = true

            findViewById<TextView>(R.id.tvDuoJiu11_zhineng).text = ""
            findViewById<ConstraintLayout>(R.id.clDuoJiu11_zhineneg).visibility = View.GONE

            findViewById<CheckBox>(R.id.cbDuoJiu11_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbDuoJiu12_zhineng).isClickable = true

            // The contact echo tvJieChu11 is blanked so the previous run's joined labels do not
            // show when the contact section reappears.
            findViewById<ConstraintLayout>(R.id.clJieChu11_zhineneg).visibility = View.GONE
            findViewById<TextView>(R.id.tvJieChu11_zhineng).text = ""
            findViewById<ConstraintLayout>(R.id.clJieChu1_zhineneg).visibility = View.GONE

            findViewById<CheckBox>(R.id.cbJieChu11_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbJieChu12_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbJieChu13_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbJieChu14_zhineng).isClickable = true
            findViewById<CheckBox>(R.id.cbJieChu15_zhineng).isClickable = true

            // Both lists are cleared here as well as rebuilt on each confirm, so earlier answers
            // cannot feed into the advice chosen in the next run.
            symptoms.clear()
            contactHistory.clear()

            // The advice text is blanked. It is written again only when the contact step is
            // confirmed.
            content.text = ""

        }

        // This confirms the first step. It rebuilds symptoms from the checkboxes, so pressing twice
        // never duplicates entries. The "none of these" box empties the list even if others were
        // also ticked.
        findViewById<TextView>(R.id.tv1_zhineneg).setOnClickListener{

            symptoms.clear()

            // Labels are appended in this fixed check order, so ticking 咳嗽 before 发热 still gives
            // the list 发热 then 咳嗽.
            if(findViewById<CheckBox>(R.id.cbFaRe_zhineng).isChecked)
                symptoms.add("发热")
            if(findViewById<CheckBox>(R.id.cbYanHouTong_zhineng).isChecked)
                symptoms.add("咽喉痛")
            if(findViewById<CheckBox>(R.id.cbKeSou_zhineng).isChecked)
                symptoms.add("咳嗽")
            if(findViewById<CheckBox>(R.id.cbBiSan_zhineng).isChecked)
                symptoms.add("鼻塞")
            if(findViewById<CheckBox>(R.id.cbLiuBiTi_zhineng).isChecked)
                symptoms.add("流鼻涕")
            if(findViewById<CheckBox>(R.id.cbXiongMen_zhineng).isChecked)
                symptoms.add("胸闷")
            if(findViewById<CheckBox>(R.id.cbQiJi_zhineng).isChecked)
                symptoms.add("气急")
            if(findViewById<CheckBox>(R.id.cbHuXiKunNan_zhineng).isChecked)
                symptoms.add("呼吸困难")
            if(findViewById<CheckBox>(R.id.cbQuanShenYinTong_zhineng).isChecked)
                symptoms.add("全身隐痛")
            if(findViewById<CheckBox>(R.id.cbFaLi_zhineng).isChecked)
                symptoms.add("乏力")
            if(findViewById<CheckBox>(R.id.cbFuXie_zhineng).isChecked)
                symptoms.add("腹泻")
            if(findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked)
                symptoms.clear()

            // An empty list, from no ticked boxes or from the none box, skips every symptom
            // follow-up and jumps straight to the contact step through case 7. The step-one echo
            // then stays hidden.
            if(symptoms.isEmpty())
                showSymptomLayout(7)
            else {
                // Example: with 发热 and 咳嗽 ticked, the echo reads 发热,咳嗽 and case 0 opens the
                // clFaShao1 section first, because 发热 is tested before 咳嗽 there.
                findViewById<ConstraintLayout>(R.id.clOneAnswer_zhineng).visibility = View.VISIBLE
                val string = TextUtils.join(",",symptoms)
                findViewById<TextView>(R.id.tvOneAnswer_zhineng).text = string
                showSymptomLayout(0)
            }

            // Locks step one after confirming. Only the restart handler makes these boxes and the
            // confirm below clickable again.
            findViewById<CheckBox>(R.id.cbFaRe_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbYanHouTong_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbKeSou_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbBiSan_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbLiuBiTi_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbXiongMen_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbQiJi_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbHuXiKunNan_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbQuanShenYinTong_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaLi_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFuXie_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isClickable = false

            // The confirm itself is disabled too, so a second tap cannot rebuild symptoms or call
            // showSymptomLayout a second time.
            findViewById<TextView>(R.id.tv1_zhineneg).isClickable = false

        }


        // Any click on a symptom box, whether it ends ticked or unticked, clears the none box, so
        // the none box is never left ticked beside a symptom. The same handler repeats for each
        // symptom box below.
        findViewById<CheckBox>(R.id.cbFaRe_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbYanHouTong_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbKeSou_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbBiSan_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbLiuBiTi_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbXiongMen_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbQiJi_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbHuXiKunNan_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbQuanShenYinTong_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbFaLi_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbFuXie_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbAllNo1_zhineng).isChecked = false
        }

        // Picking "none" unticks every symptom box and empties symptoms. The list is still rebuilt
        // from the boxes on confirm.
        findViewById<CheckBox>(R.id.cbAllNo1_zhineng).setOnClickListener{

            findViewById<CheckBox>(R.id.cbFaRe_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbYanHouTong_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbKeSou_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbBiSan_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbLiuBiTi_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbXiongMen_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbQiJi_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbHuXiKunNan_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbQuanShenYinTong_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbFuXie_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbFaLi_zhineng).isChecked = false

            symptoms.clear()

        }

        // Confirms the current-temperature answer in the clFaShao1 section. A blank entry, after
        // trimming, shows a toast and leaves everything unchanged. Any other text is accepted as
        // typed and echoed with ℃ appended; for example " 37.8 " is trimmed and shown as 37.8℃.
        findViewById<TextView>(R.id.tvFaShao1_zhineneg).setOnClickListener{

            val string = findViewById<EditText>(R.id.etTiWen_zhineng).text.toString().trim()

            if(string.isEmpty()) {
                toast("请输入目前体温")
                return@setOnClickListener
            }

            findViewById<ConstraintLayout>(R.id.clFaShao11_zhineneg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvFaShao11_zhineng).text = string + "℃"

            // Reveals the next question of the fever sub-flow, the clFaShao2 section.
            findViewById<ConstraintLayout>(R.id.clFaShao2_zhineneg).visibility = View.VISIBLE

            // The scroll is posted so it runs after the next layout pass. The section made visible
            // just above has no up-to-date bottom until then, so an immediate scrollTo would use a
            // stale position.
            findViewById<ScrollView>(R.id.svContent_zhineng).post{
                findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clFaShao2_zhineneg).bottom)
            }

            // The field and its confirm are locked so the echoed value cannot drift from what was
            // entered; restart re-enables both.
            findViewById<EditText>(R.id.etTiWen_zhineng).isEnabled = false

            findViewById<TextView>(R.id.tvFaShao1_zhineneg).isClickable = false

        }


        // Second temperature confirm, with the same rules as the first: blank input shows a toast
        // and returns; otherwise the value is echoed with ℃ and the three-option question in
        // constraintLayout27 is revealed.
        findViewById<TextView>(R.id.tvFaShao2_zhineneg).setOnClickListener{

            val string = findViewById<EditText>(R.id.etFaShao2_zhineng).text.toString().trim()

            if(string.isEmpty()) {
                toast("请输入最高体温")
                return@setOnClickListener
            }

            findViewById<ConstraintLayout>(R.id.clFaShao21_zhineneg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvFaShao21_zhineng).text = string + "℃"

            findViewById<ConstraintLayout>(R.id.constraintLayout27).visibility = View.VISIBLE

            findViewById<ScrollView>(R.id.svContent_zhineng).post{
                findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.constraintLayout27).bottom)
            }

            // Locked in the same way as the first temperature step.
            findViewById<EditText>(R.id.etFaShao2_zhineng).isEnabled = false

            findViewById<TextView>(R.id.tvFaShao2_zhineneg).isClickable = false

        }

        // Boxes 31 to 33 act as one single-choice question. The first tap ticks its box, writes
        // its label into tvFaShao31, reveals the clFaShao4 question and disables all three, so
        // later taps cannot change the answer. The ticked box stays as a visible marker.
        findViewById<CheckBox>(R.id.cbFaRe31_zhineng).setOnClickListener{

            findViewById<TextView>(R.id.tvFaShao31_zhineng).text = "发热体温持续不退"

            findViewById<ConstraintLayout>(R.id.clFaShao31_zhineneg).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clFaShao4_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbFaRe31_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe32_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe33_zhineng).isClickable = false

            // Scrolls to the newly shown clFaShao4 question after layout.
            findViewById<ScrollView>(R.id.svContent_zhineng).post{
                findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clFaShao4_zhineneg).bottom)
            }
        }

        findViewById<CheckBox>(R.id.cbFaRe32_zhineng).setOnClickListener{

            findViewById<TextView>(R.id.tvFaShao31_zhineng).text = "体温一直大于38℃"

            findViewById<ConstraintLayout>(R.id.clFaShao31_zhineneg).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clFaShao4_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbFaRe31_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe32_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe33_zhineng).isClickable = false

            findViewById<ScrollView>(R.id.svContent_zhineng).post{
                findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clFaShao4_zhineneg).bottom)
            }
        }

        // Like the two handlers above, this choice records 都没有 and still continues to clFaShao4,
        // so the fever sub-flow asks the same questions whatever the answer.
        findViewById<CheckBox>(R.id.cbFaRe33_zhineng).setOnClickListener{

            findViewById<TextView>(R.id.tvFaShao31_zhineng).text = "都没有"

            findViewById<ConstraintLayout>(R.id.clFaShao31_zhineneg).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clFaShao4_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbFaRe31_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe32_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe33_zhineng).isClickable = false

            findViewById<ScrollView>(R.id.svContent_zhineng).post{
                findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clFaShao4_zhineneg).bottom)
            }
        }

        // Two-option question whose answer is echoed in tvFaShao41 and leads to the clFaShao5
        // question. As above, both boxes lock on the first tap.
        findViewById<CheckBox>(R.id.cbFaRe41_zhineng).setOnClickListener{

            findViewById<TextView>(R.id.tvFaShao41_zhineng).text = "有吃退热药"

            findViewById<ConstraintLayout>(R.id.clFaShao41_zhineneg).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clFaShao5_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbFaRe41_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe42_zhineng).isClickable = false

            findViewById<ScrollView>(R.id.svContent_zhineng).post{
                findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clFaShao5_zhineneg).bottom)
            }
        }

        findViewById<CheckBox>(R.id.cbFaRe42_zhineng).setOnClickListener{

            findViewById<TextView>(R.id.tvFaShao41_zhineng).text = "没有吃退热药"

            findViewById<ConstraintLayout>(R.id.clFaShao41_zhineneg).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clFaShao5_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbFaRe41_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe42_zhineng).isClickable = false

            findViewById<ScrollView>(R.id.svContent_zhineng).post{
                findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clFaShao5_zhineneg).bottom)
            }
        }

        // Last question of the fever sub-flow. Unlike the earlier ones, it does not reveal a fixed
        // next section; it hands over to showSymptomLayout case 1, which picks the next follow-up
        // from symptoms.
        findViewById<CheckBox>(R.id.cbFaRe51_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvFaShao51_zhineng).text = "体温下降"

            findViewById<ConstraintLayout>(R.id.clFaShao51_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbFaRe51_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe52_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe53_zhineng).isClickable = false

            // Case 1 starts its tests after 发热. For example, a symptoms list of 发热 and 腹泻 opens
            // the clFuXie1 section next.
            showSymptomLayout(1)
        }

        findViewById<CheckBox>(R.id.cbFaRe52_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvFaShao51_zhineng).text = "体温下降又升高"

            findViewById<ConstraintLayout>(R.id.clFaShao51_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbFaRe51_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe52_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe53_zhineng).isClickable = false

            showSymptomLayout(1)
        }

        findViewById<CheckBox>(R.id.cbFaRe53_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvFaShao51_zhineng).text = "体温没有下降"

            findViewById<ConstraintLayout>(R.id.clFaShao51_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbFaRe51_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe52_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFaRe53_zhineng).isClickable = false

            showSymptomLayout(1)
        }

        // The two-option follow-ups from here on work alike. The first tap writes the echo label,
        // shows the echo row, locks both boxes and passes its own step index to showSymptomLayout,
        // which then looks only at symptoms that come later in the order.
        findViewById<CheckBox>(R.id.cbKeSou11_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvKeSou11_zhineng).text = "没有咳痰（干咳）"
            findViewById<ConstraintLayout>(R.id.clKeSou11_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbKeSou11_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbKeSou12_zhineng).isClickable = false

            // Case 2 means the 咳嗽 question is done. For example, a symptoms list of 咳嗽 and 气急
            // skips 腹泻 and 胸闷 and opens the clQiJi1 section.
            showSymptomLayout(2)
        }

        findViewById<CheckBox>(R.id.cbKeSou12_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvKeSou11_zhineng).text = "有咳痰"
            findViewById<ConstraintLayout>(R.id.clKeSou11_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbKeSou11_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbKeSou12_zhineng).isClickable = false

            showSymptomLayout(2)
        }

        // Both answers lead to case 3, which tests only 胸闷 and 气急 before falling back to the
        // clDuoJiu1 question.
        findViewById<CheckBox>(R.id.cbFuXie11_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvFuXie11_zhineng).text = "有"
            findViewById<ConstraintLayout>(R.id.clFuXie11_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbFuXie11_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFuXie12_zhineng).isClickable = false

            showSymptomLayout(3)
        }

        findViewById<CheckBox>(R.id.cbFuXie12_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvFuXie11_zhineng).text = "没有"
            findViewById<ConstraintLayout>(R.id.clFuXie11_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbFuXie11_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbFuXie12_zhineng).isClickable = false

            showSymptomLayout(3)
        }

        // Both answers lead to case 4, which tests only 气急; without it, the clDuoJiu1 question
        // comes next.
        findViewById<CheckBox>(R.id.cbXiongMen11_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvXiongMen11_zhineng).text = "有"
            findViewById<ConstraintLayout>(R.id.clXiongMen11_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbXiongMen11_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbXiongMen12_zhineng).isClickable = false

            showSymptomLayout(4)
        }

        findViewById<CheckBox>(R.id.cbXiongMen12_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvXiongMen11_zhineng).text = "没有"
            findViewById<ConstraintLayout>(R.id.clXiongMen11_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbXiongMen11_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbXiongMen12_zhineng).isClickable = false

            showSymptomLayout(4)
        }

        // Both answers lead to case 5, which opens the clDuoJiu1 question every time, since no
        // symptom follow-up comes after this one.
        findViewById<CheckBox>(R.id.cbQiJi11_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvQiJi11_zhineng).text = "有"
            findViewById<ConstraintLayout>(R.id.clQiJi11_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbQiJi11_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbQiJi12_zhineng).isClickable = false

            showSymptomLayout(5)
        }

        findViewById<CheckBox>(R.id.cbQiJi12_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvQiJi11_zhineng).text = "没有"
            findViewById<ConstraintLayout>(R.id.clQiJi11_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbQiJi11_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbQiJi12_zhineng).isClickable = false

            showSymptomLayout(5)
        }

        // The clDuoJiu1 question is the last before the contact step. Both of its answers lead to
        // case 6, which opens clJieChu1.
        findViewById<CheckBox>(R.id.cbDuoJiu11_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvDuoJiu11_zhineng).text = "14天以内"
            findViewById<ConstraintLayout>(R.id.clDuoJiu11_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbDuoJiu11_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbDuoJiu12_zhineng).isClickable = false

            showSymptomLayout(6)
        }

        findViewById<CheckBox>(R.id.cbDuoJiu12_zhineng).setOnClickListener{
            findViewById<TextView>(R.id.tvDuoJiu11_zhineng).text = "14天以上"
            findViewById<ConstraintLayout>(R.id.clDuoJiu11_zhineneg).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cbDuoJiu11_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbDuoJiu12_zhineng).isClickable = false

            showSymptomLayout(6)
        }

        // Confirms the contact step and shows the result. At least one of the five boxes must be
        // ticked; otherwise a toast asks for a choice and nothing changes. Unlike the other
        // confirms it stays clickable, so tapping it again rebuilds the same list from the
        // now-locked boxes and shows the dialog again.
        findViewById<TextView>(R.id.tvJieChuOK_zhineneg).setOnClickListener{

            if(!findViewById<CheckBox>(R.id.cbJieChu11_zhineng).isChecked && !findViewById<CheckBox>(R.id.cbJieChu12_zhineng).isChecked &&
                !findViewById<CheckBox>(R.id.cbJieChu13_zhineng).isChecked && !findViewById<CheckBox>(R.id.cbJieChu14_zhineng).isChecked &&
                !findViewById<CheckBox>(R.id.cbJieChu15_zhineng).isChecked) {
                toast("请点击选项")
                return@setOnClickListener
            }

            // contactHistory is rebuilt from the boxes on each confirm, so pressing again never duplicates
            // entries. Restart also empties it between runs.
            contactHistory.clear()
            // As in step one, labels follow box order, and box 15 empties the list even if others
            // are ticked. The per-box handlers below normally keep box 15 from being ticked
            // together with the others.
            if(findViewById<CheckBox>(R.id.cbJieChu11_zhineng).isChecked)
                contactHistory.add("有武汉（湖北）等疫区旅游史或居住史")
            if(findViewById<CheckBox>(R.id.cbJieChu12_zhineng).isChecked)
                contactHistory.add("有接触过武汉（湖北）等疫区的人员")
            if(findViewById<CheckBox>(R.id.cbJieChu13_zhineng).isChecked)
                contactHistory.add("有接触过疑似或确诊新型冠状病毒感染者")
            if(findViewById<CheckBox>(R.id.cbJieChu14_zhineng).isChecked)
                contactHistory.add("身边有多人出现发热、乏力、咳嗽、咽痛等")
            if(findViewById<CheckBox>(R.id.cbJieChu15_zhineng).isChecked)
                contactHistory.clear()

            // Locks the five boxes so a repeated confirm reads the same answers.
            findViewById<CheckBox>(R.id.cbJieChu11_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbJieChu12_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbJieChu13_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbJieChu14_zhineng).isClickable = false
            findViewById<CheckBox>(R.id.cbJieChu15_zhineng).isClickable = false

            // Case 7 targets clJieChu1, which is already visible at this point, so it only scrolls
            // that section into view again and reveals nothing new.
            showSymptomLayout(7)

            // When "none" was chosen, contactHistory is empty and the echoed text is blank.
            val string = TextUtils.join(",",contactHistory)
            findViewById<TextView>(R.id.tvJieChu11_zhineng).text = string

            // Advice depends on whether symptoms and contact history were reported
            val sb = StringBuilder()

            // The four branches cover each emptiness combination of the two lists, so exactly one
            // text is appended. Both non-empty: for example, symptoms holding 咳嗽 with box 13
            // ticked selects this first text.
            if(!symptoms.isEmpty() && !contactHistory.isEmpty())
                sb.append(
                    "建议立即前往发热门诊就诊，并且佩戴好口罩做好防护，" +
                            "佩戴医用外科口罩或N95口罩，避免乘坐公共交通工具。")
            else if(!symptoms.isEmpty() && contactHistory.isEmpty())
                // Symptoms but no contact history: for example, symptoms holding 乏力 with box 15
                // ticked, which leaves contactHistory empty.
                sb.append(
                    "结合你提供的病情症状及接触史特点，建议继续在家监测体温，可适当服用" +
                            "治疗感冒的中成药，注意手部卫生，多饮水，休息为主，若体温持续不" +
                            "退或体温大于38℃或不适症状加重，及时就诊。")
            else if(symptoms.isEmpty() && !contactHistory.isEmpty())
                // Contact history but no symptoms: for example, the none box in step one and box
                // 11 here.
                sb.append(
                    "建议你们全家及密切接触者居家隔离至少2周，在家期间建议佩戴口" +
                            "罩交流，条件允许时，尽量单独居住或居住在通风良好的单人房间，" +
                            "多休息，多饮水，注意手部卫生和常用物品卫生消毒，若出现发热及" +
                            "呼吸道症状，需马上前往医院就诊。")
            else
                sb.append(
                    "建议您带口罩，勤洗手，避免人群聚集，减少不必要外出。")

            // The advice is written before show() so the dialog opens with the current text. A
            // repeated confirm replaces it rather than appending, since sb is created fresh on
            // each press.
            content.text = sb.toString()

            // Showing the dialog is the final step of a run. Its confirm only hides it, and its
            // restart resets the form.
            dialog.show()

        }


        // Any click on boxes 11 to 14 clears box 15, mirroring the none box in step one. The same
        // handler repeats for boxes 12 to 14.
        findViewById<CheckBox>(R.id.cbJieChu11_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbJieChu15_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbJieChu12_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbJieChu15_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbJieChu13_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbJieChu15_zhineng).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbJieChu14_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbJieChu15_zhineng).isChecked = false
        }

        // Box 15 unticks the other four on any click. Unlike step one's none handler, it leaves
        // contactHistory alone, because that list is only filled on confirm.
        findViewById<CheckBox>(R.id.cbJieChu15_zhineng).setOnClickListener{
            findViewById<CheckBox>(R.id.cbJieChu11_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbJieChu12_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbJieChu13_zhineng).isChecked = false
            findViewById<CheckBox>(R.id.cbJieChu14_zhineng).isChecked = false
        }

    }

    // Reveals the next question section after step i and scrolls it into view
    private fun showSymptomLayout(i: Int) {

        // Each case index names the step just answered, and each case tests only symptoms that
        // come after that step in the order 发热, 咳嗽, 腹泻, 胸闷, 气急, falling back to clDuoJiu1 once
        // none remain. Example: a symptoms list of only 胸闷 gives case 0 to clXiongMen1, then case
        // 4 to clDuoJiu1, then case 6 to clJieChu1. An index outside 0 to 7 matches no branch and
        // does nothing.
        if(i == 0) {

            // Only the first matching section is shown. Later ones appear as each answered
            // question passes its own index back in.
            if(symptoms.contains("发热")) {

                findViewById<ConstraintLayout>(R.id.clFaShao1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clFaShao1_zhineneg).bottom)
                }

            }
            else if(symptoms.contains("咳嗽")) {
                findViewById<ConstraintLayout>(R.id.clKeSou1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clKeSou1_zhineneg).bottom)
                }
            }
            else if(symptoms.contains("腹泻")) {
                findViewById<ConstraintLayout>(R.id.clFuXie1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clFuXie1_zhineneg).bottom)
                }
            }
            else if(symptoms.contains("胸闷")) {
                findViewById<ConstraintLayout>(R.id.clXiongMen1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clXiongMen1_zhineneg).bottom)
                }
            }
            else if(symptoms.contains("气急")) {
                findViewById<ConstraintLayout>(R.id.clQiJi1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clQiJi1_zhineneg).bottom)
                }
            }
            else {
                // Symptoms were ticked but none of them has its own follow-up, for example only
                // 鼻塞, so the clDuoJiu1 question comes straight after step one.
                findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).bottom)
                }
            }

        }
        else if(i == 1) {

            // Case 1 follows the fever sub-flow, so 发热 is not tested again.
            if(symptoms.contains("咳嗽")) {
                findViewById<ConstraintLayout>(R.id.clKeSou1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clKeSou1_zhineneg).bottom)
                }
            }
            else if(symptoms.contains("腹泻")) {
                findViewById<ConstraintLayout>(R.id.clFuXie1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clFuXie1_zhineneg).bottom)
                }
            }
            else if(symptoms.contains("胸闷")) {
                findViewById<ConstraintLayout>(R.id.clXiongMen1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clXiongMen1_zhineneg).bottom)
                }
            }
            else if(symptoms.contains("气急")) {
                findViewById<ConstraintLayout>(R.id.clQiJi1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clQiJi1_zhineneg).bottom)
                }
            }
            else {
                findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).bottom)
                }
            }


        }
        else if(i == 2) {

            // Case 2 follows the clKeSou1 question, so only 腹泻, 胸闷 and 气急 remain to test.
            if(symptoms.contains("腹泻")) {
                findViewById<ConstraintLayout>(R.id.clFuXie1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clFuXie1_zhineneg).bottom)
                }
            }
            else if(symptoms.contains("胸闷")) {
                findViewById<ConstraintLayout>(R.id.clXiongMen1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clXiongMen1_zhineneg).bottom)
                }
            }
            else if(symptoms.contains("气急")) {
                findViewById<ConstraintLayout>(R.id.clQiJi1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clQiJi1_zhineneg).bottom)
                }
            }
            else {
                findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).bottom)
                }
            }

        }
        else if(i == 3) {

            // Case 3 follows the clFuXie1 question, so only 胸闷 and 气急 remain.
            if(symptoms.contains("胸闷")) {
                findViewById<ConstraintLayout>(R.id.clXiongMen1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clXiongMen1_zhineneg).bottom)
                }
            }
            else if(symptoms.contains("气急")) {
                findViewById<ConstraintLayout>(R.id.clQiJi1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clQiJi1_zhineneg).bottom)
                }
            }
            else {
                findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).bottom)
                }
            }

        }
        else if(i == 4) {

            // Case 4 follows the clXiongMen1 question; only 气急 remains to test.
            if(symptoms.contains("气急")) {
                findViewById<ConstraintLayout>(R.id.clQiJi1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clQiJi1_zhineneg).bottom)
                }
            }
            else {
                findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svContent_zhineng).post{
                    findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).bottom)
                }
            }

        }
        else if(i == 5) {
            // Case 5 follows the clQiJi1 question. With no symptom tests left, the clDuoJiu1
            // question is next.
            findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).visibility = View.VISIBLE
            findViewById<ScrollView>(R.id.svContent_zhineng).post{
                findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clDuoJiu1_zhineneg).bottom)
            }
        }
        else if(i == 6) {

            // Case 6 follows the clDuoJiu1 question and opens the contact step.
            findViewById<ConstraintLayout>(R.id.clJieChu1_zhineneg).visibility = View.VISIBLE
            findViewById<ScrollView>(R.id.svContent_zhineng).post{
                findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clJieChu1_zhineneg).bottom)
            }

        }
        else if(i == 7) {
            // Case 7 also opens the contact step, but without the clDuoJiu1 question before it. It
            // is used when step one yields no symptoms, and again by the contact confirm to scroll
            // back to that section.
            findViewById<ConstraintLayout>(R.id.clJieChu1_zhineneg).visibility = View.VISIBLE
            findViewById<ScrollView>(R.id.svContent_zhineng).post{
                findViewById<ScrollView>(R.id.svContent_zhineng).scrollTo(0,findViewById<ConstraintLayout>(R.id.clJieChu1_zhineneg).bottom)
            }
        }

    }
}
