/*
 * Shows the hospital announcement tab as one text view inflated from a shared text layout and
 * always filled with a fixed placeholder message; it loads no data and requests no permissions.
 */
package com.zalratec.mtyl.patient.pager.home.registration.hospital.details;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;

/**
 * 医院公告
 */
public class AnnouncementFragment extends BaseUiFragment {

    private TextView announcementText;

    /**
     * Takes no arguments, so every instance shows the same content.
     */
    public static AnnouncementFragment create() {
        return new AnnouncementFragment();
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        // The tvText view is looked up in the inflated layout and set here, before the view is
        // returned.
        View view = View.inflate(context, R.layout.layout_text, null);
        announcementText = (TextView) view.findViewById(R.id.tvText);
        announcementText.setText("暂无公告");

        return view;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void requestRuntimePermissions() {
    }

}
