/*
 * Keeps one process-wide list of live activities in the order they were added, reached through a
 * single shared instance. Activities add themselves when created and remove themselves when
 * destroyed; the finish methods walk a copy of the list so finishing and removing cannot disturb
 * the iteration.
 */
package com.zalratec.mtyl.common.uitls;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的页面，按打开的先后排列；页面在 onCreate 里加入、onDestroy 里移除，
 * 退出登录、切换身份、退出应用时据此把页面全部关掉。
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    /**
     * 按了一次返回键、再按就退出的状态（首页“再按一次退出”）。
     */
    private boolean exitPending;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice if it is added again.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 最后打开、还没移除的页面；没有时为 null。
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 关掉这个类的所有页面。
     */
    public void finishActivity(Class<? extends Activity> activityClass) {
        // Iterates a copy because the loop removes from the live list. Matching is by exact class,
        // so instances of subclasses stay open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == activityClass) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities already finishing are skipped; the list is cleared afterwards either way,
            // so later removeActivity calls from onDestroy find nothing left to remove.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 只清空记录，不关页面。
     */
    public void clearActivityStack() {
        activities.clear();
    }

    public void markExitPending() {
        exitPending = true;
    }

    /**
     * 退出应用：关掉所有页面。
     */
    public void exitApp() {
        exitPending = false;
        finishAllActivities();
    }
}
