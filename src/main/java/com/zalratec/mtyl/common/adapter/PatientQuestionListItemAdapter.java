/*
 * Renders questionnaire questions and writes the user's answers back into each QuestionItemBean's
 * AnswerItemBean. Type 0 rebuilds a RadioGroup, type 1 rebuilds a row of CheckBoxes and type 2
 * shows an EditText with voice input. Options come from the '$'-separated options string. Every
 * bind restores the widget state from the answer's result list and then attaches handlers that
 * capture the bound item and replace or edit that same list. The title gets a suffix based on the
 * type, and the order number is shown alongside it.
 */
package com.zalratec.mtyl.common.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.util.DensityUtil;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.QuestionItemBean;
import com.zalratec.mtyl.common.uitls.SpeechManager;

import java.util.ArrayList;
import java.util.Iterator;

public class PatientQuestionListItemAdapter extends BaseQuickAdapter {

    public PatientQuestionListItemAdapter() {
        super(R.layout.item_question_layout);
    }

    protected void bindQuestion(@NonNull BaseViewHolder holder, QuestionItemBean item) {
        // Every branch reads item.getAnswerItemBean().getResult(), so the answer bean and its
        // result list must be non-null before binding.
        if (item.getType() == 0) {
            //单选
            holder.getView(R.id.content).setVisibility(View.GONE);
            RadioGroup radioGroup = (RadioGroup) holder.getView(R.id.single_select);
            // The listener is detached first so that clearCheck and the pre-checked buttons added
            // below do not fire a listener still bound to the previous item.
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.clearCheck();
            radioGroup.setVisibility(View.VISIBLE);
            holder.getView(R.id.mul_select).setVisibility(View.GONE);
            // Old buttons are removed so a recycled group holds only this question's options.
            radioGroup.removeAllViews();
            // The regex [$] matches a literal '$'. For example, "A$B$C" becomes three options,
            // while an empty options string yields a single empty button.
            String[] selects = item.getOptions().split("[$]");
            for (int i = 0; i < selects.length; i++) {
                RadioButton rb = (RadioButton) View.inflate(mContext, R.layout.radio_layout, null);
                rb.setText(selects[i]);
                if (item.getAnswerItemBean().getResult().contains(selects[i])) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }
                // Each button's id equals its option index, which lets the listener map checkedId
                // straight back into selects.
                rb.setId(i);
                rb.setGravity(Gravity.CENTER);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                // A 20dp right margin, converted to pixels, separates the buttons.
                params.setMargins(0, 0, DensityUtil.dip2px(mContext, 20), 0);
                radioGroup.addView(rb, params);
            }

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override

                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // clearCheck() reports -1 when the view is rebound
                    if (checkedId < 0 || checkedId >= selects.length) {
                        return;
                    }
                    QuestionItemBean.AnswerItemBean answerItemBean = item.getAnswerItemBean();
                    // The result is replaced with just the chosen option, and images are reset.
                    // For example, picking index 1 of "A$B$C" stores ["B"].
                    answerItemBean.getResult().clear();
                    answerItemBean.setId(item.getId());
                    answerItemBean.setType(item.getType());
                    ArrayList ans = new ArrayList();
                    ans.add(selects[checkedId]);
                    answerItemBean.setImages(new ArrayList<>());
                    answerItemBean.setResult(ans);
                    item.setAnswerItemBean(answerItemBean);

                    Log.e("select", selects[checkedId]);
                }
            });
        } else if (item.getType() == 1) {
            //多选
            holder.getView(R.id.content).setVisibility(View.GONE);
            // The single-choice group is hidden here while the multi-select layout holds the
            // checkboxes.
            holder.getView(R.id.single_select).setVisibility(View.GONE);
            LinearLayout mul_select = (LinearLayout) holder.getView(R.id.mul_select);
            holder.getView(R.id.mul_select).setVisibility(View.VISIBLE);
            // Old checkboxes are removed so a recycled layout holds only this question's options.
            mul_select.removeAllViews();
            String[] selects = item.getOptions().split("[$]");
            for (int i = 0; i < selects.length; i++) {
                CheckBox cb = (CheckBox) View.inflate(mContext, R.layout.checkbox_layout, null);
                cb.setText(selects[i]);
                // Restored checks are applied before the change listener is attached below, so
                // restoring state does not append duplicate entries to the result.
                if (item.getAnswerItemBean().getResult().contains(selects[i])) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
                cb.setId(i);
                // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so the LinearLayout
                // accepts it.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DensityUtil.dip2px(mContext, 20), 0);
                mul_select.addView(cb, params);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        QuestionItemBean.AnswerItemBean answerItemBean = item.getAnswerItemBean();
                        answerItemBean.setId(item.getId());
                        answerItemBean.setType(item.getType());
                        // This is the live result list; it is edited in place and then set back on
                        // the answer.
                        ArrayList list = item.getAnswerItemBean().getResult();
                        // The checkbox label is trimmed and used as both the value added and the
                        // value removed.
                        String selectString = cb.getText().toString().trim();

                        if (cb.isChecked()) {
                            list.add(selectString);
                            answerItemBean.setImages(new ArrayList<>());
                            answerItemBean.setResult(list);
                            item.setAnswerItemBean(answerItemBean);
                            Log.e("select：", cb.getText().toString());
                        } else {
                            // Every entry equal to the label is removed through the iterator,
                            // which avoids ConcurrentModificationException during the loop.
                            for (Iterator it = list.iterator(); it.hasNext(); ) {
                                String s = (String) it.next();
                                if (s.equals(selectString)) {
                                    it.remove();
                                }
                            }
                            answerItemBean.setImages(new ArrayList<>());
                            answerItemBean.setResult(list);
                            item.setAnswerItemBean(answerItemBean);
                        }
                    }
                });
            }
        } else if (item.getType() == 2) {
            // 输入框
            holder.getView(R.id.content).setVisibility(View.VISIBLE);
            holder.getView(R.id.single_select).setVisibility(View.GONE);
            holder.getView(R.id.mul_select).setVisibility(View.GONE);
            EditText editText = (EditText) holder.getView(R.id.et_edit);
            // The previous watcher is kept as a tag under the et_edit key. It is removed before
            // setText below, so restoring the text does not write into the item bound earlier.
            Object oldWatcher = editText.getTag(R.id.et_edit);
            if (oldWatcher instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // Only the first result entry is shown; an empty result clears the field.
            if (item.getAnswerItemBean().getResult().size() > 0) {
                editText.setText(item.getAnswerItemBean().getResult().get(0));
            } else {
                editText.setText("");
            }

            ImageView imageView = (ImageView) holder.getView(R.id.ivInputVoice);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new click listener on each bind passes this holder's EditText to
                    // SpeechManager.
                    SpeechManager.getInstance().startRecognition(mContext, true, editText, null);
                }
            });

            // Each bind replaces the previous watcher on a recycled EditText, so only the bound
            // item is written.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    QuestionItemBean.AnswerItemBean answerItemBean = item.getAnswerItemBean();
                    answerItemBean.setId(item.getId());
                    answerItemBean.setType(item.getType());
                    ArrayList ans = new ArrayList();
                    // The answer becomes a single trimmed string. For example, "  abc " stores
                    // ["abc"], and an empty field stores [""] rather than an empty list.
                    ans.add(editText.getText().toString().trim());
                    answerItemBean.setImages(new ArrayList<>());
                    answerItemBean.setResult(ans);
                    item.setAnswerItemBean(answerItemBean);

                    Log.e("select", editText.getText().toString());
                }
            };
            editText.addTextChangedListener(watcher);
            // Storing the watcher as a tag lets the next bind of this EditText find and remove it.
            editText.setTag(R.id.et_edit, watcher);
        }

        // Types outside 0 to 2 leave the title as last bound.
        switch (item.getType()) {
            case 0:
                holder.setText(R.id.title, item.getContent() + "   （单选）");
                break;
            case 1:
                holder.setText(R.id.title, item.getContent() + "   （多选）");
                break;
            case 2:
                holder.setText(R.id.title, item.getContent());
                break;
        }
        // Concatenating with "" makes the order number text rather than a resource id.
        holder.setText(R.id.tv_order, "" + item.getOrdersn());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        bindQuestion(holder, (QuestionItemBean) o);
    }
}
