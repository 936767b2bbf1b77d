/* Stand-in for SwipeToLoadLayout's SwipeLoadMoreTrigger (com.aspsine.swipetoloadlayout), which the registry does not serve. */
package com.aspsine.swipetoloadlayout;

/** Told by SwipeToLoadLayout when loading more starts. */
public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
