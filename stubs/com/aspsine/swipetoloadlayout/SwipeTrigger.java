/* Stand-in for SwipeToLoadLayout's SwipeTrigger (com.aspsine.swipetoloadlayout), which the registry does not serve. */
package com.aspsine.swipetoloadlayout;

/** A header or footer of SwipeToLoadLayout, told how far it is pulled and when it is done. */
public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
