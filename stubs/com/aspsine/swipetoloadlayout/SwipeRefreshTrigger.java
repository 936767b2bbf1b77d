/* Stand-in for SwipeToLoadLayout's SwipeRefreshTrigger (com.aspsine.swipetoloadlayout), which the registry does not serve. */
package com.aspsine.swipetoloadlayout;

/** Told by SwipeToLoadLayout when refreshing starts. */
public interface SwipeRefreshTrigger {
    void onRefresh();
}
