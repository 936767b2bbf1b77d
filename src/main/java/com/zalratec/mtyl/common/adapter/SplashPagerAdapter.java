/*
 * Supplies the three intro pages of the splash ViewPager, each inflated from one layout and
 * filled, by position, with its own image, title and subtitle. Pages 0 and 1 show a Next button
 * that advances the pager, plus three indicator dots with the current page highlighted. Page 2
 * hides the dots and Next and shows a Start button that opens StartingPagerActivity and finishes
 * the splash activity. The adapter keeps the activity for inflating and navigation, and the pager
 * for moving to the next page.
 */
package com.zalratec.mtyl.common.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.ui.SplashActivity;
import com.zalratec.mtyl.common.ui.StartingPagerActivity;

public class SplashPagerAdapter extends PagerAdapter {

    private ViewPager viewPager ;
    private SplashActivity activity ;

    public SplashPagerAdapter(SplashActivity activity,ViewPager viewPager) {
        this.activity = activity ;
        this.viewPager = viewPager ;
    }

    @Override
    public int getCount() {
        // Fixed at three: the switch and the position == 2 check in instantiateItem expect exactly
        // positions 0 to 2.
        return 3 ;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison
        // matches a key to its page.
        return view==object ;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added, keeping the container in step with the
        // pager's pages.
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(activity, R.layout.layout_splash,null) ;
        ImageView ivImage = view.findViewById(R.id.ivImage_splash) ;
        TextView tvTitle = view.findViewById(R.id.tvTitle_splash) ;
        TextView tvSubtitle = view.findViewById(R.id.tvSubtitle_splash) ;
        TextView tvNext = view.findViewById(R.id.tvNext_splash) ;
        TextView tvStart = view.findViewById(R.id.tvStart_splash) ;
        View vPoint1 = view.findViewById(R.id.vPoint1_splash) ;
        View vPoint2 = view.findViewById(R.id.vPoint2_splash) ;
        View vPoint3 = view.findViewById(R.id.vPoint3_splash) ;

        // Page 2 sets no dot backgrounds because the dots are hidden on that page below.
        switch (position) {
            case 0 :
                ivImage.setBackgroundResource(R.drawable.splash_1);
                tvTitle.setText("【 疾病无忧 】");
                tvSubtitle.setText("多途径解决医护关系     让您放心就诊");

                // The 44c2ab background marks the current page and d6f5ef marks the others; for
                // example, on page 1 only vPoint2 gets 44c2ab.
                vPoint1.setBackgroundResource(R.drawable.bg_circle_44c2ab);
                vPoint2.setBackgroundResource(R.drawable.bg_circle_d6f5ef);
                vPoint3.setBackgroundResource(R.drawable.bg_circle_d6f5ef);
                break ;
            case 1 :
                ivImage.setBackgroundResource(R.drawable.splash_2);
                tvTitle.setText("【 健康指导 】");
                tvSubtitle.setText("建立健康的生活方式     为您保驾护航");

                vPoint1.setBackgroundResource(R.drawable.bg_circle_d6f5ef);
                vPoint2.setBackgroundResource(R.drawable.bg_circle_44c2ab);
                vPoint3.setBackgroundResource(R.drawable.bg_circle_d6f5ef);
                break ;
            case 2 :
                ivImage.setBackgroundResource(R.drawable.splash_3);
                tvTitle.setText("【 电子病历 】");
                tvSubtitle.setText("全面的电子健康档案      随时随地查看");
                break ;
        }
        // Start and Next are mutually exclusive: only the last page shows Start, and only it hides
        // the dots.
        if (position == 2) {
            tvStart.setVisibility(View.VISIBLE);
            tvNext.setVisibility(View.GONE);

            vPoint1.setVisibility(View.GONE);
            vPoint2.setVisibility(View.GONE);
            vPoint3.setVisibility(View.GONE);
        } else {
            tvStart.setVisibility(View.GONE);
            tvNext.setVisibility(View.VISIBLE);

            vPoint1.setVisibility(View.VISIBLE);
            vPoint2.setVisibility(View.VISIBLE);
            vPoint3.setVisibility(View.VISIBLE);
        }

        // The start button opens the next screen and finishes the splash activity; "next" pages
        // forward to the following intro page.
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity,StartingPagerActivity.class));
                activity.finish();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances one page from the pager's current item. Next is visible only on pages 0
                // and 1, so the target is at most 2.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        // The page is added to the container before it is returned as the key, so the pager's key
        // matches the view now on screen.
        container.addView(view);
        return view ;
    }
}
