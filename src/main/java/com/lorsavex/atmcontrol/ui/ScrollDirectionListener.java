/*
 * Sums vertical scroll in the direction that would toggle visibility and calls onHide or onShow
 * once that sum passes 20 px.
 */
package com.lorsavex.atmcontrol.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.OnScrollListener class that fires onHide and onShow events when the direction of
 * the scroll changes.
 */

public abstract class ScrollDirectionListener extends RecyclerView.OnScrollListener {

    private boolean isVisible = true;
    private int scrollDistance = 0;
    private final float threshold = 20.0f;

    public ScrollDirectionListener() { }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);

    // The check runs before this event's dy is added, so the callback fires one event late: dy 15
    // then 10 reaches 25, and the next event hides.
    if (isVisible && scrollDistance > threshold) {
      onHide();
      scrollDistance = 0;
      isVisible = false;
    } else if (!isVisible && scrollDistance < -threshold){
      onShow();
      scrollDistance = 0;
      isVisible = true;
    }

    // Movement opposite to the toggle direction is ignored, not subtracted.
    if ((isVisible && dy > 0) || (!isVisible && dy < 0)) {
      scrollDistance += dy;
    }

  }

  public abstract void onHide();

  public abstract void onShow();

}
