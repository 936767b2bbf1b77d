/*
 * Lets the user pick three distinct security questions from a list fetched from the server and
 * type an answer for each, then returns them to the caller as six strings in question/answer
 * order. An optional "securityQuestionList" extra in the same order prefills the screen, and the
 * prefilled questions are removed from the fetched pool. questionList is the shared pool of
 * questions not yet chosen: picking a question in the popup removes it from the pool and puts the
 * row's previous question back. confirm rejects unpicked questions and empty answers before
 * setting the result.
 */
package com.zalratec.mtyl.common.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.SecurityQuestionAdapter;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.SecurityQuestionBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善注册信息--安全问题
 */
public class SecurityQuestionActivity extends BaseSwipeActivity {
    private TextView question1Text;
    private TextView question2Text;
    private TextView question3Text;
    private TextView titleText;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;
    private LinearLayout backButton;
    private RelativeLayout question3Layout;
    private EditText answer1Input;
    private EditText answer2Input;
    /**
     * Pool of questions still selectable. It stays null until the fetch succeeds, and
     * showQuestionPopup refuses to open while it is null or empty.
     */
    ArrayList<String>   questionList;
    private EditText    answer3Input;
    private RelativeLayout question2Layout;
    private RelativeLayout question1Layout;
    private PopupWindow popupWindow;
    private View         popupView;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (LinearLayout) findViewById(R.id.ll_back_button);
        titleText.setText(getString(R.string.safety));

        question1Layout = (RelativeLayout) findViewById(R.id.arlQuestion1);
        question1Text = (TextView) findViewById(R.id.tvQuestion1);
        checkBox1 = (CheckBox) findViewById(R.id.cbQuestion1);
        answer1Input = (EditText) findViewById(R.id.etAnswer1);

        question2Layout = (RelativeLayout) findViewById(R.id.arlQuestion2);
        question2Text = (TextView) findViewById(R.id.tvQuestion2);
        checkBox2 = (CheckBox) findViewById(R.id.cbQuestion2);
        answer2Input = (EditText) findViewById(R.id.etAnswer2);

        question3Layout = (RelativeLayout) findViewById(R.id.arlQuestion3);
        question3Text = (TextView) findViewById(R.id.tvQuestion3);
        checkBox3 = (CheckBox) findViewById(R.id.cbQuestion3);
        answer3Input = (EditText) findViewById(R.id.etAnswer3);
    }

    private ScaleAnimation scaleAnimation;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_security_question);
        initViews();

    }

    @Override
    protected void requestRuntimePermissions() {
        showLoading();
        // When present, this list must hold at least six entries in question/answer order, since
        // indexes 0 to 5 are read directly.
        final ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("securityQuestionList");
        if (stringArrayListExtra != null){
            question1Text.setText(stringArrayListExtra.get(0));
            answer1Input.setText(stringArrayListExtra.get(1));
            question2Text.setText(stringArrayListExtra.get(2));
            answer2Input.setText(stringArrayListExtra.get(3));
            question3Text.setText(stringArrayListExtra.get(4));
            answer3Input.setText(stringArrayListExtra.get(5));
            // Places the cursor at the end of each prefilled answer.
            answer1Input.setSelection(answer1Input.getText().length());
            answer2Input.setSelection(answer2Input.getText().length());
            answer3Input.setSelection(answer3Input.getText().length());

        }
        ApiClient.getInstance().getApiService().getSecurityQuestions()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object responseSecurityQuestionsBean) {
                        SecurityQuestionBean bean = (SecurityQuestionBean) responseSecurityQuestionsBean;
                        handleQuestions(bean);
                    }

                    public void handleQuestions(SecurityQuestionBean bean) {
                        List<SecurityQuestionBean.InfoEntity> info = bean.getInfo();
                        questionList = new ArrayList<>();
                        // Builds the pool from the server's question texts, in server order.
                        for (int i = 0; i < info.size(); i++) {
                            questionList.add(info.get(i).getQuestion());
                        }
                            if (stringArrayListExtra != null) {
                            // the list holds question/answer pairs, so questions sit at even indexes
                            for (int i = 0; i < 3; i++) {
                                for (int j = 0; j < questionList.size(); j++) {
                                    // Matching uses contains, not equals, and removes only the
                                    // first matching pool entry for each of the three prefilled
                                    // questions.
                                    if (questionList.get(j).contains(stringArrayListExtra.get(i * 2))) {
                                        questionList.remove(j);
                                        break;
                                    }
                                }
                            }
                        }
                        dismissLoading();
                    }
                });



    }

    @Override
    protected void initListener() {
        question1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionPopup(v, checkBox1, question1Text, answer1Input);
            }
        });

        question2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionPopup(v, checkBox2, question2Text, answer2Input);
            }
        });

        question3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionPopup(v, checkBox3, question3Text, answer3Input);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    public void confirm(View view) {
        String question1 = question1Text.getText().toString();
        String question2 = question2Text.getText().toString();
        String question3 = question3Text.getText().toString();
        String answer1 = answer1Input.getText().toString().trim();
        String answer2 = answer2Input.getText().toString().trim();
        String answer3 = answer3Input.getText().toString().trim();
        // A row still showing the question4 string counts as not picked; any such row or any blank
        // trimmed answer blocks the result.
        if (question1.equals(getString(R.string.question4)) ||
                question2.equals(getString(R.string.question4)) ||
                question3.equals(getString(R.string.question4)) ||
                TextUtils.isEmpty(answer1) || TextUtils.isEmpty(answer2) || TextUtils.isEmpty(answer3)) {
            DisplayUtils.showCenteredShortToast(context, getString(R.string.no_information));
            return;
        }

        // The order matches the prefill extra read in requestRuntimePermissions, so the caller can
        // pass this list straight back when reopening the screen.
        ArrayList<String> data = new ArrayList<>();
        data.add(question1);
        data.add(answer1);
        data.add(question2);
        data.add(answer2);
        data.add(question3);
        data.add(answer3);

        Intent backIntent = new Intent(context, RegisterActivity.class);
        backIntent.putExtra("data", data);
        setResult(Activity.RESULT_OK, backIntent);
        onBackPressed();
    }


    private void showQuestionPopup(View v, final CheckBox checkBox, final TextView questionText, final EditText answerInput) {
        if (questionList == null || questionList.size() == 0) {
            DisplayUtils.showCenteredShortToast(context, getString(R.string.network_error));
            return;
        }
        // The row's checkbox shows the popup is open and is cleared by the dismiss listener below.
        checkBox.setChecked(true);
        popupView = View.inflate(context, R.layout.layout_pop_security_question_list, null);
        ListView listView = (ListView) popupView.findViewById(R.id.lvSecurityQuestion);
        listView.setAdapter(new SecurityQuestionAdapter(context, questionList));
        // The popup matches the row's width; its height is reset to wrap content on the next line.
        popupWindow = new PopupWindow(popupView, v.getWidth(), v.getHeight() * 7);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_safety));  //设置背景图片

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        } else {
            if (scaleAnimation == null) {
                // Scales only vertically, from 0 to full height, pivoting at the top, so the list
                // seems to unfold downward over 200 ms; it is built once and reused.
                scaleAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.ABSOLUTE,
                        0f, Animation.RELATIVE_TO_SELF, 0f);
                scaleAnimation.setDuration(200);
            }
            popupView.startAnimation(scaleAnimation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(v, 0, 0);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();

                // Example: if the row shows "Qa" and the user taps pool entry "Qb", "Qa" is
                // appended to the end of the pool, so the tapped position still points to "Qb".
                // The row then shows "Qb", and "Qb" is removed from the pool by value. The
                // placeholder question4 text is never added to the pool.
                if (!getString(R.string.question4).equals(questionText.getText().toString().trim())) {
                                questionList.add(questionText.getText().toString().trim());
                            }

                questionText.setText(questionList.get(position));

                questionList.remove(questionList.get(position));

                // Moves focus to that row's answer field and asks for the soft keyboard, so the
                // user can type the answer right away.
                focusAndShowKeyboard(answerInput);
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkBox.setChecked(false);
            }
        });
    }

    /**
     * 打开软键盘
     *
     * @param et 获取焦点的EditText
     */
    private void focusAndShowKeyboard(EditText et) {
        et.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et, 0);
    }

    @Override
    public void onBackPressed() {
        // A back press while the popup is open only closes the popup; the next one leaves the
        // screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }

}
