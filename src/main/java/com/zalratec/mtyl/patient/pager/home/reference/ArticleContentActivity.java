/*
 * Shows one reference record handed over in the launching Intent: disease, hospital, department,
 * doctor and a treatment-effect line with part of its text highlighted. initData binds the views,
 * requestRuntimePermissions reads the "data" extra and fills them, and initListener wires the back
 * button and a one-shot good or not-good rating. fillData writes into views bound in initData, so
 * that binding must happen first. The rating only restyles the tapped option on screen, and both
 * options share one flag.
 */
package com.zalratec.mtyl.patient.pager.home.reference;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.common.widget.xlistview.XListView;
import com.zalratec.mtyl.patient.bean.MessageReferenceListBean;
import com.zalratec.publicutils.DisplayUtils;

public class ArticleContentActivity extends BaseSwipeActivity {

    private TextView diseaseNameView;
    private TextView hospitalView;
    private TextView departmentView;
    private TextView doctorNameView;
    private TextView cureResultView;
    private XListView listView;
    private View noGoodLayout;
    private View goodLayout;
    private TextView goodView;
    private TextView noGoodView;
    /**
     * Set by whichever rating option is tapped first. Both click handlers return early once it is
     * true, so only one choice is ever marked. It lives only in this field, so a recreated
     * activity starts unrated.
     */
    private boolean rated;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_article_content_top);

        TextView titleView = findViewById(R.id.tvTitle);
        titleView.setText(R.string.disease_details);

        diseaseNameView = findViewById(R.id.tvDiseaseName_ReferenceContent);
        hospitalView = findViewById(R.id.tvHospital_ReferenceContent);
        departmentView = findViewById(R.id.tvDepartments_ReferenceContent);
        doctorNameView = findViewById(R.id.tvDoctorName_ReferenceContent);
        cureResultView = findViewById(R.id.tvCureResult_ReferenceContent);
        goodView = findViewById(R.id.tvGood_ReferenceContent);
        noGoodView = findViewById(R.id.tvNoGood_ReferenceContent);
        noGoodLayout= findViewById(R.id.aflNoGood_ReferenceContent);
        goodLayout= findViewById(R.id.aflGood_ReferenceContent);
    }

    @Override
    protected void requestRuntimePermissions() {
        // The extra must be a serialized InfoEntity. When it is absent, the views keep whatever
        // text the layout gives them, and a different type stored under this key makes the cast
        // throw ClassCastException.
        MessageReferenceListBean.InfoEntity data = (MessageReferenceListBean.InfoEntity) getIntent().getSerializableExtra("data");

        if (data != null) {
            fillData(data);
        }
    }

    @SuppressLint("SetTextI18n")
    private void fillData(MessageReferenceListBean.InfoEntity data) {
        diseaseNameView.setText(data.getIllness_name());

        // The leading full-width and normal spaces push the effect text away from the label. The
        // same content string is passed both as the tail of the full text and as the separate
        // substring argument. A null effect becomes the four characters "null" through string
        // concatenation.
        String content = "　  　" + data.getTherapeutic_effect();
        TextHelper.setHighlightTextColor(cureResultView, getString(R.string.cure_result) + content, content, "#323232");

        doctorNameView.setText(data.getDoctor_name());
        hospitalView.setText(data.getHospital_name());
        departmentView.setText(data.getDep_name());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        goodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rated) {
                    return;
                }
                // Marks the choice in three steps: the text turns green, its left compound
                // drawable becomes the pressed icon, and the container gets the pressed
                // background. The not-good handler below repeats these steps on its own views.
                goodView.setTextColor(Color.parseColor("#00a65f"));
                goodView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_consult_praise_pressed), null, null, null);
                goodLayout.setBackgroundResource(R.drawable.bg_like_selector_pressed);
                rated=true;
            }
        });

        noGoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rated) {
                    return;
                }
                noGoodView.setTextColor(Color.parseColor("#00a65f"));
                noGoodView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_consult_rubbish_pressed), null, null, null);
                noGoodLayout.setBackgroundResource(R.drawable.bg_like_selector_pressed);
                rated=true;
            }
        });
    }

    private void handleIndex(int index) {
    }

    private void showCommentDialog() {
        final Dialog dialog = new Dialog(context, R.style.floag_dialog);
        dialog.setContentView(R.layout.layout_input_comment_article_content);
        Display display = getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attributes.width = display.getWidth();
        dialog.getWindow().setAttributes(attributes);
        final EditText commentInput = dialog.findViewById(R.id.etInputComment_ArticleContent);
        TextView publish = dialog.findViewById(R.id.tvPublish);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commentInput.getText().toString().trim();
                DisplayUtils.showLastToast(context,comment);
                dialog.dismiss();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInput, 0);
            }
        });
        dialog.show();
    }
}
