/*
 * Shows the speciality and introduction of the doctor it is given. newInstance stores the
 * InfoEntity in the fragment arguments under the key the activity also uses. createView inflates
 * the layout and finds the two text views, and requestRuntimePermissions reads the arguments back
 * to fill them, so it depends on createView having run first.
 */
package com.zalratec.mtyl.patient.pager.home.advert;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.patient.bean.DoctorDetailBean.InfoEntity;

/**
 * @ Description:专家详情下半部
 */
public class SpecialistDetailsBottomFragment extends BaseUiFragment {
    public static SpecialistDetailsBottomFragment newInstance(InfoEntity info) {
        SpecialistDetailsBottomFragment f = new SpecialistDetailsBottomFragment();
        Bundle b = new Bundle();
        // Keeping the doctor in the arguments rather than in a field lets the framework bring it
        // back when the fragment is recreated.
        b.putSerializable("data_from_home_top", info);
        f.setArguments(b);
        return f;
    }

    private TextView specialityText;
    private TextView introText;
    @Override
    protected View createView(Bundle savedInstanceState) {
        View mView = View.inflate(context, R.layout.layout_specialist_details_bottom, null);

        specialityText = (TextView) mView.findViewById(R.id.tvSpecialistSpeciality_SpecialistDetailsBottom);
        introText = (TextView) mView.findViewById(R.id.tvSpecialistIntro_SpecialistDetailsBottom);

        return mView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void requestRuntimePermissions() {
        Bundle b = getArguments();
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        InfoEntity info = (InfoEntity) b.getSerializable("data_from_home_top");

        specialityText.setText(info.getSpeciality());
        introText.setText(info.getIntroduction());
    }


}
