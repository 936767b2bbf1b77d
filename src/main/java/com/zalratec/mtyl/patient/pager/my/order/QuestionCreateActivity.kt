/*
 * Builds an evaluation template in memory. addQuestion reads the question form, checks it with
 * checkQuestion, appends a map to questions, lists the question on screen and then clears the
 * form. commit needs a title and at least one question. It sends the account, the title and the
 * whole question list serialized as one JSON string. Questions can only be added, never edited or
 * removed, so their numbers follow the order of adding.
 */
package com.zalratec.mtyl.patient.pager.my.order

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.google.gson.Gson
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 新建疗效评估模版：标题和若干题目（0 单选、1 多选、2 问答；选项以 $ 相连，与患者作答页读取的格式相同），
 * 提交后出现在医生的模版列表里。
 */
class QuestionCreateActivity : BaseActivity() {
    /**
     * Each map holds ordersn, type, content and options, and Gson writes the list as a JSON array
     * of objects in commit.
     */
    private val questions = ArrayList<HashMap<String, Any>>()

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_question_create)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.effect_elevate_model_create)
    }

    override fun requestRuntimePermissions() {
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvAdd_questionCreate).setOnClickListener { addQuestion() }
        findViewById<TextView>(R.id.tvCommit_questionCreate).setOnClickListener { commit() }
    }

    private fun addQuestion() {
        val etContent = findViewById<EditText>(R.id.etContent_questionCreate)
        val etOptions = findViewById<EditText>(R.id.etOptions_questionCreate)
        val content = etContent.text.toString().trim()
        // When no radio button is checked the id matches neither case, and the question becomes
        // single choice (0).
        val type = when (findViewById<RadioGroup>(R.id.rgType_questionCreate).checkedRadioButtonId) {
            R.id.rbMultiple_questionCreate -> 1
            R.id.rbText_questionCreate -> 2
            else -> 0
        }
        // 每行一个选项
        val options = etOptions.text.toString().split("\n").map { it.trim() }.filter { it.isNotEmpty() }
        val error = checkQuestion(content, type, options)
        if (error != null) {
            DisplayUtils.showCenteredShortToast(mContext, error)
            return
        }
        val question = HashMap<String, Any>()
        // Numbering starts at 1 and matches the question's place in the list after adding.
        question["ordersn"] = questions.size + 1
        question["type"] = type
        question["content"] = content
        // Text questions send an empty options string even if lines were typed. Example: options A
        // and B are sent as "A$B".
        question["options"] = if (type == 2) "" else options.joinToString("$")
        questions.add(question)
        val row = TextView(mContext)
        // The on-screen row joins options with a full-width slash for display only, while the sent
        // form uses $.
        row.text = "${questions.size}. $content" + (if (type == 2) "" else "（${options.joinToString("／")}）")
        findViewById<LinearLayout>(R.id.llQuestions_questionCreate).addView(row)
        // The form is cleared only after a valid add, so a rejected question stays for correction.
        etContent.text.clear()
        etOptions.text.clear()
    }

    private fun commit() {
        val title = findViewById<EditText>(R.id.etTitle_questionCreate).text.toString().trim()
        if (TextUtils.isEmpty(title)) {
            DisplayUtils.showCenteredShortToast(mContext, "请填写模版标题")
            return
        }
        if (questions.isEmpty()) {
            DisplayUtils.showCenteredShortToast(mContext, "请至少添加一道题目")
            return
        }
        val body = HashMap<String, Any>()
        body["account"] = UserSession.getInstance().loginAccount
        body["title"] = title
        // The questions go as one JSON string field inside the body, not as a nested object.
        body["questions"] = Gson().toJson(questions)
        showLoading()
        RetrofitManager.getInstance().apiService.addEvaluationTemplate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FinishingObserver("模版已保存"))
    }

    companion object {
        /**
         * 题目要有题干；单选、多选题至少两个选项
         */
        fun checkQuestion(content: String, type: Int, options: List<String>): String? {
            // The content arrives trimmed from addQuestion, so input of only spaces fails here.
            if (content.isEmpty()) return "请填写题目"
            // Example: type 0 with one option fails, while type 2 with no options passes.
            if (type != 2 && options.size < 2) return "选择题至少需要两个选项"
            return null
        }
    }
}
