/*
 * Shows a male or female body picture whose labelled regions open the symptom list of
 * DiseaseGuideActivity at a fixed body-part index. The gender RadioGroup swaps the image and sets
 * the static isMale flag, which SymptomListFragment reads when filtering the "生殖器" entry. It then
 * reapplies the list's current selection so that filter is redone. The host must be
 * DiseaseGuideActivity, whose basePagers supplies the list fragment.
 */
package com.zalratec.mtyl.patient.pager.home.disease;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;

/**
 * 人体部位图
 */
public class HumanBodyPicFragment extends BaseUiFragment implements View.OnClickListener {
    private View contentView;
    /**
     * Static, so it is shared with SymptomListFragment and outlives this instance; it starts as
     * male and onDestroy resets it to true.
     */
    public static boolean isMale = true;
    private RadioGroup genderGroup;
    private ImageView bodyImage;
    private TextView tvErYanKouBi, tvUpperLimb,
            tvPart0, tvPart1, tvPart2, tvPart3, tvPart5, tvPart6, tvPart7, tvBack, tvOther;
    private DiseaseGuideActivity diseaseActivity;
    /**
     * 初始化绑定控件View：
     */
    private void bindViews() {
        // Must run after contentView is inflated; createView calls it right after inflating the
        // layout.
        bodyImage = (ImageView) contentView.findViewById(R.id.ivHumanBodyPic);
        tvErYanKouBi = (TextView) contentView.findViewById(R.id.tvErYanKouBi);
        tvUpperLimb = (TextView) contentView.findViewById(R.id.tvUpperLimb);
        tvPart0 = (TextView) contentView.findViewById(R.id.tvPart0);
        tvPart1 = (TextView) contentView.findViewById(R.id.tvPart1);
        tvPart2 = (TextView) contentView.findViewById(R.id.tvPart2);
        tvPart3 = (TextView) contentView.findViewById(R.id.tvPart3);
        tvPart5 = (TextView) contentView.findViewById(R.id.tvPart5);
        tvPart6 = (TextView) contentView.findViewById(R.id.tvPart6);
        tvPart7 = (TextView) contentView.findViewById(R.id.tvPart7);
        tvBack = (TextView) contentView.findViewById(R.id.tvBack);
        tvOther = (TextView) contentView.findViewById(R.id.tvOther);
        //性别选择
        genderGroup = (RadioGroup) contentView.findViewById(R.id.rgMenOrWomen);
    }
    public static HumanBodyPicFragment newInstance() {
        return new HumanBodyPicFragment();
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        contentView = View.inflate(context, R.layout.layout_humanbody_pic, null);
        bindViews();
        return contentView;
    }

    @Override
    protected void requestRuntimePermissions() {
    }

    @Override
    protected void initData() {
        // The cast requires the host activity to be DiseaseGuideActivity; the reference is used by
        // the gender listener and by every region click.
        diseaseActivity = (DiseaseGuideActivity) getActivity();
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbMen:
                        bodyImage.setImageResource(R.drawable.bg_people_man);
                        isMale= true;
                        break;
                    case R.id.rbWomen:
                        bodyImage.setImageResource(R.drawable.bg_people_woman);
                        isMale = false;
                        break;
                }
                //切换性别后，按当前选中的部位刷新症状列表
                SymptomListFragment symptomListFragment = (SymptomListFragment) diseaseActivity.basePagers.get(1);
                // basePagers.get(1) is the SymptomListFragment, and reselecting its current
                // position reruns updateRightList with the new isMale value.
                symptomListFragment.selectSymptom(symptomListFragment.getSelectedSymptom());
            }
        });
        tvErYanKouBi.setOnClickListener(this);
        tvUpperLimb.setOnClickListener(this);
        tvPart0.setOnClickListener(this);
        tvPart1.setOnClickListener(this);
        tvPart2.setOnClickListener(this);
        tvPart3.setOnClickListener(this);
        tvPart5.setOnClickListener(this);
        tvPart6.setOnClickListener(this);
        tvPart7.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Regions map to body-part positions 0 to 8 in the symptom list's left column:
        // tvErYanKouBi and tvPart0 both open 0, tvUpperLimb and tvPart7 both open 7, tvBack opens
        // 4 and tvOther opens 8.
        switch (view.getId()) {
            case R.id.tvErYanKouBi:
            case R.id.tvPart0:
                diseaseActivity.setPager(0);
                break;
            case R.id.tvPart1:
                diseaseActivity.setPager(1);
                break;
            case R.id.tvPart2:
                diseaseActivity.setPager(2);
                break;
            case R.id.tvPart3:
                diseaseActivity.setPager(3);
                break;
            case R.id.tvBack:
                diseaseActivity.setPager(4);
                break;
            case R.id.tvPart5:
                diseaseActivity.setPager(5);
                break;
            case R.id.tvPart6:
                diseaseActivity.setPager(6);
                break;
            case R.id.tvUpperLimb:
            case R.id.tvPart7:
                diseaseActivity.setPager(7);
                break;
            case R.id.tvOther:
                diseaseActivity.setPager(8);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Resets the shared flag so the next visit starts as male, matching the default gender.
        isMale=true;
        super.onDestroy();
    }
}
