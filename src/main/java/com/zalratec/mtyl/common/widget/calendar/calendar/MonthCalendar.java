/*
 * A 1200-page pager in which page 600 is the current month and each page is a MonthView showing a
 * 6 by 7 grid. monthOfPage maps a page to the 1st of its month by counting months from today.
 * selected, today and keepSelection are shared by every page, so any change redraws every live
 * child. A swipe reaches onPageSelected, which picks the new month's 1st or today and tells the
 * page listener; a tap on a day of the page's own month sets selected and tells the click
 * listener. setDate moves the pager with keepSelection set, so the swipe handler keeps the date it
 * chose.
 */
package com.zalratec.mtyl.common.widget.calendar.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalratec.mtyl.common.widget.calendar.listener.DateClickListener;
import com.zalratec.mtyl.common.widget.calendar.listener.PageChangeListener;

import org.joda.time.DateTime;

/**
 * 按月翻页的日历：每页一个月，6 行 7 列（周日开头），点某天即选中它；翻到别的月时选中那月的 1 号
 * （翻回本月时选中今天）。中间一页是本月，前后各可翻 50 年。
 */
public class MonthCalendar extends ViewPager {

    private static final int PAGE_COUNT = 1200;
    /**
     * Page 600: 600 months, or 50 years, on either side of the current month.
     */
    private static final int THIS_MONTH_PAGE = PAGE_COUNT / 2;

    /**
     * Taken once at construction, at the start of the day; page numbers and the today highlight
     * are all counted from it.
     */
    private final DateTime today = new DateTime().withTimeAtStartOfDay();
    /**
     * Compared by equals with start-of-day DateTimes, so it must always hold a midnight value.
     */
    private DateTime selected = today;
    private DateClickListener dateClickListener;
    private PageChangeListener pageChangeListener;
    /**
     * setDate 翻页时为 true，这时保留它选的日子，不换成那月的 1 号。
     */
    private boolean keepSelection;

    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_COUNT;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own view, so identity is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The adapter builds a view for each page as it is needed and removes it in
                // destroyItem, so only the pages near the current one exist at a time.
                MonthView view = new MonthView(getContext(), monthOfPage(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Without this the pager would open at page 0, 50 years back.
        setCurrentItem(THIS_MONTH_PAGE, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                DateTime month = monthOfPage(position);
                // A page change caused by setDate keeps the date setDate chose; the flag is
                // cleared just after, so later swipes choose a date again.
                if (!keepSelection) {
                    boolean thisMonth = month.getYear() == today.getYear() && month.getMonthOfYear() == today.getMonthOfYear();
                    // Example: swiping to next month selects its 1st, while swiping back to the
                    // current month selects today rather than the 1st.
                    selected = thisMonth ? today : month;
                }
                keepSelection = false;
                redraw();
                if (pageChangeListener != null) {
                    // The listener receives the date now selected, not only the month.
                    pageChangeListener.onPageChange(selected);
                }
            }
        });
    }

    public void setOnClickMonthCalendarListener(DateClickListener listener) {
        dateClickListener = listener;
    }

    public void setOnMonthCalendarPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * 选中 year 年 month 月 day 日并翻到那一月；smoothScroll 为 true 时带翻页动画。
     */
    public void setDate(int year, int month, int day, boolean smoothScroll) {
        selected = new DateTime(year, month, day, 0, 0);
        // Example: with today in month 3, setDate for month 1 of next year gives 600 + 12 + 1 - 3
        // = 610. An invalid day makes the DateTime constructor above throw.
        int page = THIS_MONTH_PAGE + (year - today.getYear()) * 12 + month - today.getMonthOfYear();
        // If the page does not change, no page event fires and the flag stays clear; the redraw
        // below then shows the new selection on the current page.
        if (page != getCurrentItem()) {
            keepSelection = true;
            setCurrentItem(page, smoothScroll);
        }
        redraw();
    }

    /**
     * 高度没有给定时按宽度取，让每格接近正方形。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 700 px wide spec with no exact height gets 700 * 6 / 7 = 600 px, so each of
        // the 7 by 6 cells is 100 px square.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 6 / 7, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private DateTime monthOfPage(int position) {
        // Example: position 601 gives the 1st of next month and 599 the 1st of last month.
        return today.withDayOfMonth(1).plusMonths(position - THIS_MONTH_PAGE);
    }

    private void redraw() {
        // Invalidates every page the pager currently holds, because each one reads the shared
        // selected date.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    private class MonthView extends View {

        /**
         * The 1st of the month this page shows, at the start of the day.
         */
        private final DateTime firstDay;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MonthView(Context context, DateTime firstDay) {
            super(context);
            this.firstDay = firstDay;
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        }

        /**
         * 第 index 格（0 到 41）的日子；格 0 是这月 1 号所在那周的周日。
         */
        private DateTime dayAt(int index) {
            // Joda numbers Monday 1 to Sunday 7, so % 7 gives 0 for Sunday; a month that starts on
            // a Wednesday (3) steps back 3 days to the Sunday before.
            return firstDay.minusDays(firstDay.getDayOfWeek() % 7).plusDays(index);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            float cellHeight = getHeight() / 6f;
            // 42 cells always cover the whole month: even a 31-day month that starts on a Saturday
            // ends at cell 6 + 30 = 36, in the sixth row.
            for (int i = 0; i < 42; i++) {
                DateTime day = dayAt(i);
                float cx = (i % 7 + 0.5f) * cellWidth;
                float cy = (i / 7 + 0.5f) * cellHeight;
                boolean inMonth = day.getMonthOfYear() == firstDay.getMonthOfYear();
                // Days from the months either side are never drawn as selected, even if they equal
                // selected.
                if (inMonth && day.equals(selected)) {
                    paint.setColor(Color.parseColor("#3B8CF5"));
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, paint);
                    paint.setColor(Color.WHITE);
                } else if (!inMonth) {
                    paint.setColor(Color.LTGRAY);
                } else {
                    paint.setColor(day.equals(today) ? Color.parseColor("#3B8CF5") : Color.DKGRAY);
                }
                // Shifting by half of ascent plus descent centres the digits vertically in the
                // cell.
                canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Selection happens on UP only; when the pager takes over a horizontal swipe, this
            // view receives CANCEL instead and selects nothing.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Clamped to the last column and row so a touch on the right or bottom edge still
                // maps to a cell; for example, x equal to the width gives 7, clamped to 6.
                int column = Math.min((int) (event.getX() / (getWidth() / 7f)), 6);
                int row = Math.min((int) (event.getY() / (getHeight() / 6f)), 5);
                DateTime day = dayAt(row * 7 + column);
                // Taps on the greyed days of the neighbouring months are ignored; they do not
                // change the page.
                if (day.getMonthOfYear() == firstDay.getMonthOfYear()) {
                    selected = day;
                    redraw();
                    if (dateClickListener != null) {
                        dateClickListener.onDateClick(day);
                    }
                }
            }
            // Returning true for DOWN is what lets this view receive the later UP.
            return true;
        }
    }
}
