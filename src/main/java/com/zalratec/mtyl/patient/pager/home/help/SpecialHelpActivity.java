/*
 * Shows the expert help entry screen: it inflates its layout, titles it, turns the toolbar's right
 * button into a history link, loads a banner into the top image, and sends taps on the back icon,
 * the two help options and the history link to handlers that go back or start another screen. The
 * view fields set in initData are the state the other two overrides read.
 */
package com.zalratec.mtyl.patient.pager.home.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;

/**
 * 专家帮助页面、找明医、找专家
 */
public class SpecialHelpActivity extends BaseSwipeActivity{
    // 找明医收费
    private TextView doctorChargeText;
    // 找专家收费
    private TextView specialistChargeText;
    // 查看记录
    private TextView historyButton;
    private ImageView topImage;

    /**
     * No permission is requested here; the override only starts the banner load. Glide shows
     * bg_expert while loading and if the load fails, crops the image to fill the view, fades it
     * in, and skips the disk cache, so the image is downloaded again rather than read from disk.
     */
    @Override
    protected void requestRuntimePermissions() {
        // topImage is read here but assigned in initData, so this must run after initData. If it
        // runs first, a null view is passed into the chain.
        Glide.with(context).load("http://cdn.example/image/publick/11.png")
                .centerCrop().crossFade()
                .placeholder(R.drawable.bg_expert).error(R.drawable.bg_expert)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(topImage);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout has to be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_special_help);

        doctorChargeText = findViewById(R.id.tvServiceChargeDoctor_Help);
        specialistChargeText = findViewById( R.id.tvServiceChargeSpecialist_Help);
        ((TextView)findViewById(R.id.title_tv)).setText(R.string.special_help);
        // The toolbar's right button is reused as the history link, so it is relabelled and made
        // visible here.
        historyButton = findViewById(R.id.tvRightButton);
        historyButton.setText(R.string.history);
        historyButton.setVisibility(View.VISIBLE);

        topImage = findViewById(R.id.ivTop_help);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.imageViewBack).setOnClickListener(view -> goBack(view));
        findViewById(R.id.arlDoctor_Help).setOnClickListener(view -> openDoctorHelp(view));
        findViewById( R.id.arlSpecialist_Help).setOnClickListener(view -> openSpecialistHelp(view));
        // historyButton is assigned in initData, so listeners must be attached after that or this
        // line throws.
        historyButton.setOnClickListener(view -> openHistory(view));
    }

    /**
     * 返回
     */
    private void goBack(View view){
        onBackPressed();
    }

    /**
     * 查看记录
     */
    private void openHistory(View view){
        Intent intent = new Intent(context, SpecialHelpHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * 找明医
     */
    private void openDoctorHelp(View view){
        Intent intent = new Intent(context, SpecialHelpByDoctorActivity.class);
        startActivity(intent);
    }

    /**
     * 找专家
     */
    private void openSpecialistHelp(View view){
        Intent intent = new Intent(context, SpecialHelpBySpecialistActivity.class);
        startActivity(intent);
    }
}
