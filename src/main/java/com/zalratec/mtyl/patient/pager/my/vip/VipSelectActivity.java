/*
 * Shows VIP membership tiers as swipeable pager pages and opens a payment screen for the tier the
 * user picks. An intent extra sets the mode: 2 fetches the upgrade catalog, and any other value
 * fetches the regular one. The fetched list and the session's member level then decide which of
 * the three tier pages are added and which tab buttons are hidden. The radio group and the pager
 * each drive the other through listeners, and both keep currentPosition in step so the handler's
 * next step starts from the page on screen. A tier's button sends the matching list entry to the
 * payment screen, and a success result from it closes this screen.
 */
package com.zalratec.mtyl.patient.pager.my.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.adapter.ViewPagerAdapter;
import com.zalratec.mtyl.patient.bean.VipListBean;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购买VIP
 */

public class VipSelectActivity extends BaseSwipeActivity {

    /**
     * PAY_REQUEST_CODE tags the payment request; PAY_SUCCESS is the value of the returned "result"
     * extra that makes onActivityResult finish this screen.
     */
    public static final int PAY_REQUEST_CODE  = 0X01;
    public static final int PAY_SUCCESS  = 0X02;

    /**
     * Serves two roles: the default mode when the intent lacks the extra, and the message "what"
     * that is removed, which matches the 0 the handler posts.
     */
    private static final int DEFAULT_INDEX = 0;
    /**
     * 续费或升级
     */
    private int renewOrUpgrade;

    /**
     * ViewPager 当前页索引
     */
    private int currentPosition;

    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private RadioButton radioChuJi;
    private RadioButton radioJinKa;
    private RadioButton radioZhiZun;

    private TextView obtainVipChuJi;
    private TextView obtainVipJinKa;
    private TextView obtainVipZhiZun;

    /**
     * Each message moves one page forward and wraps at the page count, then posts itself again
     * after 3000 ms; with three pages, position 2 becomes 3, which wraps to 0.
     */
    private Handler autoScrollHandler = new Handler(){
       @Override
       public void handleMessage(Message msg) {
           //将ViewPager的当前条目切换到下一个
           currentPosition++;
           if (currentPosition>=pageViews.size()){
               currentPosition=0;
               viewPager.setCurrentItem(currentPosition,true);
           }else {
               viewPager.setCurrentItem(currentPosition,true);
           }
           //再次发送handler消息
           autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
       }
    };

    /**
     * Set by the list response and read later by initPages and startPay, so neither may run before
     * a response arrives.
     */
    VipListBean vipListBean;

    /**
     * Tier pages in display order; the adapter shows them and the handler wraps by their count.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initListener and initPages use these views, so they must be bound before either runs.
        setContentView(R.layout.activity_vip_select);
        ((TextView) findViewById(R.id.textViewActionBarTitle)).setText(R.string.vip_pay);

        viewPager = (ViewPager) findViewById(R.id.vpVipSelect);
        radioGroup = (RadioGroup) findViewById(R.id.argVipSelect);
        radioChuJi = (RadioButton) findViewById(R.id.rbVipChuJi_VipSelect);
        radioJinKa = (RadioButton) findViewById(R.id.rbVipJinKa_VipSelect);
        radioZhiZun = (RadioButton) findViewById(R.id.rbVipZhiZun_VipSelect);
    }

    @Override
    protected void requestRuntimePermissions() {
        showLoading();
        // Mode 1 is renew, mode 2 is upgrade, and any other value, including the default 0, shows
        // all three tiers.
        renewOrUpgrade = getIntent().getIntExtra("renewOrUpgrade", DEFAULT_INDEX);
        String url;
        if (1==renewOrUpgrade) {
            url = "user/member/catalog/list";
        }else if (2==renewOrUpgrade) {
            url = "user/member/catalog/upgrade/list";
        }else {
            url = "user/member/catalog/list";
        }
        // The request runs on an IO thread and results arrive on the main thread, so handleVipList
        // may touch views directly.
        ApiClient.getInstance().getApiService().getVipList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleVipList((VipListBean) o);
                    }

                    public void handleVipList(VipListBean vipBean) {
                        vipListBean = vipBean;
                        // Pages are built only for result code 200; otherwise the server's error
                        // text is toasted, and loading is dismissed in both cases.
                        if (200 == vipBean.getResult()) {
                            initPages();
                        } else {
                            DisplayUtils.showLastToast(context, vipBean.getError());
                        }
                        dismissLoading();
                    }
                });
    }

    final void initPages() {

        /*
         * 初始化价格
         */
        View chuJiLayout = View.inflate(context, R.layout.layout_vip_chuji, null);
        TextView chuJiPrice = (TextView) chuJiLayout.findViewById(R.id.tvPrice_VipChuJi);
        View jinKaLayout = View.inflate(context, R.layout.layout_vip_jinka, null);
        TextView jinKaPrice = (TextView) jinKaLayout.findViewById(R.id.tvPrice_VipJinKa);
        View zhiZunLayout = View.inflate(context, R.layout.layout_vip_zhizun, null);
        TextView zhiZunPrice = (TextView) zhiZunLayout.findViewById(R.id.tvPrice_VipZhiZun);

        obtainVipChuJi = (TextView) chuJiLayout.findViewById(R.id.tvObtainVip_VipChuJi);
        obtainVipJinKa = (TextView) jinKaLayout.findViewById(R.id.tvObtainVip_VipJinKa);
        obtainVipZhiZun = (TextView) zhiZunLayout.findViewById(R.id.tvObtainVip_VipZhiZun);

        // With an empty list no click listener is set, no page is added and no adapter is
        // attached, so the pager stays blank.
        if(vipListBean.getInfo().isEmpty()){
            return;
        }else {
            setObtainClickListeners();
        }

        int memberLevel = UserSession.getInstance().getMemberLevel();

        // Renew shows only the page of the current level; a level outside 1 to 3 adds no page. All
        // three prices are read from entries 0 to 2, so a list with fewer than three entries
        // throws here.
        if (1==renewOrUpgrade) {
            if (1==memberLevel) {
                pageViews.add(chuJiLayout);
                radioGroup.check(R.id.rbVipChuJi_VipSelect);
                radioJinKa.setVisibility(View.GONE);
                radioZhiZun.setVisibility(View.GONE);
            } else if (2==memberLevel) {
                pageViews.add(jinKaLayout);
                radioGroup.check(R.id.rbVipJinKa_VipSelect);
                radioChuJi.setVisibility(View.GONE);
                radioZhiZun.setVisibility(View.GONE);
            } else if (3==memberLevel) {
                pageViews.add(zhiZunLayout);
                radioGroup.check(R.id.rbVipZhiZun_VipSelect);
                radioChuJi.setVisibility(View.GONE);
                radioJinKa.setVisibility(View.GONE);
            }
            chuJiPrice.setText(vipListBean.getInfo().get(0).getPrice());
            jinKaPrice.setText(vipListBean.getInfo().get(1).getPrice());
            zhiZunPrice.setText(vipListBean.getInfo().get(2).getPrice());

        } else if (2==renewOrUpgrade) {
            // In upgrade mode every buy button reads as an upgrade.
            obtainVipChuJi.setText(R.string.vip_upgrade);
            obtainVipJinKa.setText(R.string.vip_upgrade);
            obtainVipZhiZun.setText(R.string.vip_upgrade);

            // From level 1 the list's entries 0 and 1 go to the gold and supreme pages, which sit
            // at pager indices 0 and 1; levels other than 1 and 2 add no page.
            if (1==memberLevel) {
                jinKaPrice.setText(vipListBean.getInfo().get(0).getPrice());
                zhiZunPrice.setText(vipListBean.getInfo().get(1).getPrice());
                pageViews.add(jinKaLayout);
                pageViews.add(zhiZunLayout);
                radioGroup.check(R.id.rbVipJinKa_VipSelect);
                radioChuJi.setVisibility(View.GONE);
            } else if (2==memberLevel) {
                zhiZunPrice.setText(vipListBean.getInfo().get(2).getPrice());
                pageViews.add(zhiZunLayout);
                radioGroup.check(R.id.rbVipZhiZun_VipSelect);
                radioChuJi.setVisibility(View.GONE);
                radioJinKa.setVisibility(View.GONE);
            }
        }else {
            // Default mode shows all three tiers in list order, so pager index equals list index.
            pageViews.add(chuJiLayout);
            pageViews.add(jinKaLayout);
            pageViews.add(zhiZunLayout);
            chuJiPrice.setText(vipListBean.getInfo().get(0).getPrice());
            jinKaPrice.setText(vipListBean.getInfo().get(1).getPrice());
            zhiZunPrice.setText(vipListBean.getInfo().get(2).getPrice());
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        //上述三个页面同时缓存到内存中
        viewPager.setOffscreenPageLimit(3);
        //取消底部阴影条
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //给ViewPager设置切换动画
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                //近大远小
                //绝对值距离从1到0,那么缩放比例就应该从0.5到1
                float absolute_position = Math.abs(position);
                // Scale is 1 at the centre and shrinks linearly to 0.5 one page away; for example,
                // position 0.5 gives |0.5-1|/2+0.5 = 0.75.
                float absolute_position2 = Math.abs(absolute_position - 1);
                float value = absolute_position2 / 2 + 0.5f;
                page.setScaleX(value);
                page.setScaleY(value);
            }
        });
    }

    /**
     * The tier indices passed here are tab positions that startPay maps to list entries.
     */
    private void setObtainClickListeners() {
        obtainVipChuJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay(0);
            }
        });

        obtainVipJinKa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay(1);
            }
        });

        obtainVipZhiZun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay(2);
            }
        });
    }

    @Override
    protected void initListener() {
        // ActionBar 返回键
        findViewById(R.id.imageViewActionBarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //点击RadioGroup切换viewPager
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps a tab to its pager index; when upgrading from level 1 the pages start at
                // gold, so gold is index 0 and supreme is index 1.
                switch (checkedId) {
                    case R.id.rbVipChuJi_VipSelect:
                        viewPager.setCurrentItem(0, true);
                        currentPosition = 0;
                        break;

                    case R.id.rbVipJinKa_VipSelect:
                        int memberLevel = UserSession.getInstance().getMemberLevel();
                        if (2==renewOrUpgrade && 1==memberLevel) {
                            viewPager.setCurrentItem(0, true);
                            currentPosition=0;
                        }else {
                            viewPager.setCurrentItem(1, true);
                            currentPosition=1;
                        }
                        break;

                    case R.id.rbVipZhiZun_VipSelect:
                        memberLevel = UserSession.getInstance().getMemberLevel();
                        if (2==renewOrUpgrade && 1==memberLevel) {
                            viewPager.setCurrentItem(1, true);
                            currentPosition=1;
                        }else {
                            viewPager.setCurrentItem(2, true);
                            currentPosition=2;
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        // ViewPager 滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private boolean isDragging = false;
            // 切换时
            @Override
            public void onPageSelected(int position) {
                // Mirrors the selected page back onto the tabs. Each check fires the radio
                // listener above, which sets the pager to the same index and updates
                // currentPosition.
                int memberLevel = UserSession.getInstance().getMemberLevel();
                // Renew has a single page, so the tab for the current level is checked whatever
                // the position.
                if (1 == renewOrUpgrade) {
                    if (1==memberLevel) {
                        radioGroup.check(R.id.rbVipChuJi_VipSelect);
                    } else if (2==memberLevel) {
                        radioGroup.check(R.id.rbVipJinKa_VipSelect);
                    } else if (3==memberLevel) {
                        radioGroup.check(R.id.rbVipZhiZun_VipSelect);
                    }

                } else if (2 == renewOrUpgrade) {
                    if (1==memberLevel) {
                        switch (position) {
                            case 0:
                                radioGroup.check(R.id.rbVipJinKa_VipSelect);
                                break;

                            case 1:
                                radioGroup.check(R.id.rbVipZhiZun_VipSelect);
                                break;

                            default:
                                break;
                        }
                    } else if (2==memberLevel) {
                        radioGroup.check(R.id.rbVipZhiZun_VipSelect);
                    }

                } else {
                    switch (position) {
                        case 0:
                            radioGroup.check(R.id.rbVipChuJi_VipSelect);
                            break;

                        case 1:
                            radioGroup.check(R.id.rbVipJinKa_VipSelect);
                            break;

                        case 2:
                            radioGroup.check(R.id.rbVipZhiZun_VipSelect);
                            break;

                        default:
                            break;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // 滑动状态时
            @Override
            public void onPageScrollStateChanged(int state) {
                // A user drag removes any pending handler step so the page does not move under the
                // finger.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    //删除消息
                    autoScrollHandler.removeMessages(DEFAULT_INDEX);
                    isDragging = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (isDragging == true) {
                        isDragging = false;
                    }
                }
            }
        });

    }

    /**
     * 打开支付页面；升级且当前为初级会员时列表从金卡开始，索引需减一
     */
    private void startPay(int position) {
        int memberLevel = UserSession.getInstance().getMemberLevel();
        // For example, when upgrading from level 1 the gold button passes 1 and reads entry 0,
        // whose price the gold page shows.
        int index = position;
        if(2==renewOrUpgrade && 1 == memberLevel){
            index = position-1;
        }
        Intent intent = new Intent(context,VipPayActivity.class);
        // The entry travels as a Serializable extra, and the result comes back through
        // onActivityResult under PAY_REQUEST_CODE.
        intent.putExtra("data_vip",(Serializable) vipListBean.getInfo().get(index));
        startActivityForResult(intent,PAY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //requestCode：请求码，用于区分结果是谁的数据，也就是是哪一个startActivityForResult的结果
        //resultCode：结果码
        //data：数据
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != Activity.RESULT_OK) return;
        // A missing "result" extra reads as 0, which differs from PAY_SUCCESS, so the screen stays
        // open.
        int result  = data.getIntExtra("result",0);
        if (requestCode==PAY_REQUEST_CODE && PAY_SUCCESS==result)
            finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        //删掉handler，详细来说就是不轮播了。当退出界面的时候，框架会自动为我们执行onStop()
        autoScrollHandler.removeMessages(DEFAULT_INDEX);
    }

}
