/*
 * Shows the user's VIP membership: its end date, remaining free consultations and tier badge, plus
 * buttons to renew or upgrade. loadVipInfo runs on every onResume. It fetches the detail for the
 * session uid off the main thread, fills the views on the main thread and stores the tier in
 * UserSession. The upgrade button reads that stored tier, so its check reflects the last value
 * saved there. Renew and upgrade both open VipSelectActivity and tell it which action was chosen
 * through the renewOrUpgrade extra.
 */
package com.zalratec.mtyl.patient.pager.my.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.bean.VipDetailBean;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VipActivity extends BaseSwipeActivity {
    public static final int PAY_REQUEST_CODE = 1;
    /**
     * VipPayActivity puts PAY_SUCCESS in its result intent under the key result.
     */
    public static final int PAY_SUCCESS = 2;

    TextView deadlineView;
    TextView freeConsultView;
    ImageView vipTypeImage;
    TextView vipTypeTitle;

    private LinearLayout backView;
    private TextView titleView;
    private TextView renewView;
    private TextView upgradeView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip);

        backView =  findViewById(R.id.llToolbarReturn);
        titleView = findViewById(R.id.tvToolbarTitle);
        titleView.setText(getString(R.string.vip));

        renewView = findViewById(R.id.tvVipRenew);
        upgradeView = findViewById(R.id.tvVipUpgrade);
        deadlineView = findViewById(R.id.tvVipDeadline);
        freeConsultView = findViewById(R.id.tvFreeConsultCount_Vip);
        vipTypeImage = findViewById(R.id.ivVipType_Vip);
        vipTypeTitle = findViewById(R.id.tvVipTypeTitle_Vip);
    }

    @Override
    protected void requestRuntimePermissions() {

    }

    private void loadVipInfo() {
        // The indicator is cleared in onNext after any delivered response, whether or not its
        // result is 200.
        showLoading();
        ApiClient.getInstance()
                .getApiService()
                .getVipDetail("", String.valueOf(UserSession.getInstance().getUid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The observer hands over an untyped Object, which is cast here to the
                        // expected VipDetailBean.
                        VipDetailBean bean = (VipDetailBean) o;
                        // Views change only when result is 200 and info is present; otherwise they
                        // keep what they showed before, such as values from an earlier resume.
                        if (200 == bean.getResult() && bean.getInfo() != null) {
                            deadlineView.setText(getString(R.string.vip_deadline) + bean.getInfo().getMember_end());
                            /*
                            Miễn phí tư vấn*/
                            freeConsultView.setText(bean.getInfo().getFree_times() + "次");
                            int level = bean.getInfo().getMember_level();
                            // The level is stored before the switch, so the upgrade button sees
                            // the new tier even when the level has no badge below.
                            UserSession.getInstance().setMemberLevel(level);
                            // Levels 1, 2 and 3 set the badge image and title; any other value
                            // leaves both as they were.
                            switch (level) {
                                case 1:
                                    vipTypeImage.setImageResource(R.drawable.ic_vip_cj);
                                    vipTypeTitle.setText(R.string.vip_chuji2);
                                    break;
                                case 2:
                                    vipTypeImage.setImageResource(R.drawable.ic_vip_gj);
                                    vipTypeTitle.setText(R.string.vip_jinka2);
                                    break;
                                case 3:
                                    vipTypeImage.setImageResource(R.drawable.ic_vip_zz);
                                    vipTypeTitle.setText(R.string.vip_zhizun2);
                                    break;
                            }
                        }
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        renewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipSelectActivity.class);
                // A value of 1 asks VipSelectActivity for a renewal; the upgrade button below
                // sends 2.
                intent.putExtra("renewOrUpgrade", 1);
                startActivity(intent);
            }
        });

        upgradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 3 is the highest tier handled in loadVipInfo, so the upgrade is refused
                // with a toast instead of opening the selection screen.
                if (3 == UserSession.getInstance().getMemberLevel()) {
                    DisplayUtils.showShortToastQuietly(context, R.string.is_a_vip);
                } else {
                    Intent intent = new Intent(context, VipSelectActivity.class);
                    intent.putExtra("renewOrUpgrade", 2);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching on every resume reloads the data whenever the user returns, for example from
        // VipSelectActivity.
        loadVipInfo();
    }
}
