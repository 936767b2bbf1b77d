/*
 * Shows a doctor's profile passed in the launching intent, with two tabs below it that switch
 * between a details fragment and a comments fragment in one shared container. initData inflates
 * the layout and finds the views. requestRuntimePermissions reads the doctor, fills the header and
 * then either reuses the two tagged fragments or creates new ones, always into the fragments list.
 * initListener wires the back button and the tab group. A tab change sets selectedTab, and
 * switchTab hides the fragment at shownTab, shows the one at selectedTab and records it, so both
 * indexes must match the list order: 0 is details and 1 is comments.
 */
package com.zalratec.mtyl.patient.pager.home.advert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.bean.DoctorDetailBean.InfoEntity;
import com.zalratec.mtyl.patient.pager.home.specialist.DoctorCommentFragment;

import java.util.ArrayList;

/**
 * @ Description:专家详情页
 */
public class SpecialistDetailsActivity extends BaseSwipeActivity{
    @Override
    protected void initListener() {
        findViewById(R.id.llLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Maps each tab's radio id to its index in fragments; an id matching neither case keeps
        // the previous selectedTab, and switchTab then does nothing.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rbSpecialistDetails_SpecialistDetails:{
                        selectedTab = 0;
                        break;
                    }
                    case R.id.rbSpecialistComment_SpecialistDetails:{
                        selectedTab = 1;
                        break;
                    }
                }
                switchTab();
            }
        });
        // Since selectedTab and shownTab both start at 0, a callback from this initial check
        // reaches switchTab without touching the fragment list.
        tabGroup.check(R.id.rbSpecialistDetails_SpecialistDetails);
    }

    private RadioGroup tabGroup;

    private ImageView avatarImage;

    private TextView nameText;
    private TextView titleText;
    private TextView levelText;
    private TextView hospitalText;
    private TextView departmentText;
    private TextView gradeText;

    private void initViews() {
        toolbarTitle = (TextView) findViewById(R.id.tvTitle);
        avatarImage = (ImageView) findViewById(R.id.ivAvater_SpecialistDetails);
        nameText = (TextView) findViewById(R.id.tvDoctorName_SpecialistDetails);
        titleText = (TextView) findViewById(R.id.tvDoctorTitle_SpecialistDetails);
        levelText = (TextView) findViewById(R.id.tvSpecialistLevel_SpecialistDetails);
        hospitalText = (TextView) findViewById(R.id.tvHospitalName_SpecialistDetails);
        departmentText = (TextView) findViewById(R.id.tvDepartmentsName_SpecialistDetails);
        gradeText = (TextView) findViewById(R.id.tvGrade_SpecialistDetails);

        tabGroup = (RadioGroup) findViewById(R.id.rg_SpecialistDetails);
    }
    private TextView toolbarTitle;
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_specialist_details);
        initViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        Intent intent = getIntent();
        // The doctor is dereferenced below without a null check, so the launching intent must
        // carry this extra.
        InfoEntity doctor = (InfoEntity) intent.getSerializableExtra("data_from_home_top");

        ImageLoader.loadCircleImageWithPlaceholder(context, avatarImage, doctor.getHeadimage(), R.drawable.ic_message_doctor_man_loading);
        toolbarTitle.setText(doctor.getName());
        nameText.setText(doctor.getName());
        // A non-empty former hospital wins over the current one; for example an empty
        // getFormer_hospital() shows getHspName().
        hospitalText.setText(TextUtils.isEmpty(doctor.getFormer_hospital()) ? doctor.getHspName():doctor.getFormer_hospital());
        departmentText.setText(doctor.getDep_name());
        titleText.setText(doctor.getTitle_name());
        // The rate is turned into a String so it is shown as text instead of being passed to the
        // setText overload that takes a resource id.
        gradeText.setText(String.valueOf(doctor.getRate()));
        levelText.setText(doctor.getExpert_level_name());

        // A new list is built on every call; the fragments themselves are either restored or
        // created below.
        fragments = new ArrayList<>();

        // After recreation the restored fragments are reused instead of adding new ones.
        Fragment restoredDetails = getSupportFragmentManager().findFragmentByTag("specialist_details");
        Fragment restoredComment = getSupportFragmentManager().findFragmentByTag("specialist_comment");
        // Both tags must be found for reuse; the restored pair is set back to details shown,
        // matching the fresh tab indexes of 0.
        if (restoredDetails != null && restoredComment != null) {
            fragments.add(restoredDetails);
            fragments.add(restoredComment);
            getSupportFragmentManager().beginTransaction().hide(restoredComment).show(restoredDetails).commit();
            return;
        }

        // Both fragments get the same doctor object as their argument.
        SpecialistDetailsBottomFragment f = SpecialistDetailsBottomFragment.newInstance(doctor);
        fragments.add(f);
        DoctorCommentFragment commentFragment = DoctorCommentFragment.newInstance(doctor);
        fragments.add(commentFragment);

        // Both are added to the one container under the tags looked up above, and the comments
        // fragment is hidden at once so only details shows.
        getSupportFragmentManager().beginTransaction().add(R.id.flContent_SpecialistDetails, fragments.get(0), "specialist_details")
                .add(R.id.flContent_SpecialistDetails, fragments.get(1), "specialist_comment")
                .hide(fragments.get(1)) .show(fragments.get(0)).commit();
    }
    private ArrayList<Fragment> fragments;

    /**
     * Example: with shownTab 0 and selectedTab 1, the details fragment is hidden, the comments
     * fragment is added if it is not attached yet and then shown, and shownTab becomes 1.
     */
    private void switchTab(){
        if (!(shownTab == selectedTab)){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragments.get(shownTab));
            if (!fragments.get(selectedTab).isAdded()){
                ft.add(R.id.flContent_SpecialistDetails, fragments.get(selectedTab));
            }
            ft.show(fragments.get(selectedTab)).commit();
        }
        shownTab = selectedTab;
    }
    /**
     * Indexes into fragments: selectedTab is the tab the user picked and shownTab is the one
     * currently visible.
     */
    private int selectedTab = 0, shownTab = 0;
}
