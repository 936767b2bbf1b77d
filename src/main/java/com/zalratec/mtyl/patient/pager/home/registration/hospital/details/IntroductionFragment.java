/*
 * Displays an introduction text, passed in through newInstance, in a single scrollable text view.
 */
package com.zalratec.mtyl.patient.pager.home.registration.hospital.details;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;

/**
 * 介绍
 */

public class IntroductionFragment extends BaseUiFragment {
    public static IntroductionFragment newInstance(String introduction) {
        IntroductionFragment fragment = new IntroductionFragment();
        Bundle bundle = new Bundle();
        // Stored under "introduction" and read back when the text is shown.
        bundle.putString("introduction", introduction);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView introText;

    @Override
    protected View createView(Bundle savedInstanceState) {
        View rootView = View.inflate(context, R.layout.layout_text, null);
        introText = rootView.findViewById(R.id.tv_text_show_area);
        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void requestRuntimePermissions() {
        final String introduction = getArguments().getString("introduction");
        // Filled here, after createView has looked up the view. ScrollingMovementMethod lets the
        // TextView scroll its own content.
        introText.setText(introduction);
        introText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
