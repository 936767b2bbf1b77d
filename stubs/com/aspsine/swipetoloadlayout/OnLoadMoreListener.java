/* Stand-in for SwipeToLoadLayout's OnLoadMoreListener (com.aspsine.swipetoloadlayout), which the registry does not serve. */
package com.aspsine.swipetoloadlayout;

/** Called when the user pulls the list's end up to load more, or when loading more is switched on. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
