/* Stand-in for SwipeToLoadLayout's OnRefreshListener (com.aspsine.swipetoloadlayout), which the registry does not serve. */
package com.aspsine.swipetoloadlayout;

/** Called when the user pulls the list down to refresh it, or when refreshing is switched on. */
public interface OnRefreshListener {
    void onRefresh();
}
