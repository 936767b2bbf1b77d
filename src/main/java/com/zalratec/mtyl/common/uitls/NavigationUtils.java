/*
 * Opens a route to the given coordinates in an installed map app, falls back to a plain geo: view,
 * and shows a toast when neither can be opened.
 */
package com.zalratec.mtyl.common.uitls;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalratec.publicutils.DisplayUtils;

/**
 * 用手机上的地图应用规划到医院的路线。
 */
public class NavigationUtils {

    private NavigationUtils() {
    }

    /**
     * 在高德地图里规划从 (fromLat, fromLng) 到 (toLat, toLng) 的路线，起点为 null 时从“我的位置”出发；
     * 没装高德时交给任一能显示坐标（geo:）的地图应用，都没有时提示。
     */
    public static void openMap(Context context, String fromLat, String fromLng, String toLat, String toLng) {
        String route = "amapuri://route/plan/?dlat=" + toLat + "&dlon=" + toLng + "&dev=0&t=0";
        // If either start coordinate is null, the start is left out entirely.
        if (fromLat != null && fromLng != null) {
            route += "&slat=" + fromLat + "&slon=" + fromLng;
        }
        // The geo: attempt runs only when the first start returned false; for a destination of
        // 30.1, 120.2 it is "geo:30.1,120.2?q=30.1,120.2".
        if (!start(context, route) && !start(context, "geo:" + toLat + "," + toLng + "?q=" + toLat + "," + toLng)) {
            DisplayUtils.showCenteredShortToast(context, "没有可用的地图应用");
        }
    }

    private static boolean start(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // This flag is needed when context is not an activity, because such a context may not
        // start an activity outside a task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
