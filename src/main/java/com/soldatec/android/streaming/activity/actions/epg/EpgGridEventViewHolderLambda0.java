/*
 * Runnable that asks the adapter to scroll to and focus the current element of its row; a row
 * index of 0 or less does nothing.
 */
package com.soldatec.android.streaming.activity.actions.epg;

public final class EpgGridEventViewHolderLambda0 implements Runnable {
  public final EpgGridEventViewHolder holder;
  public final int rowIndex;

  public EpgGridEventViewHolderLambda0(EpgGridEventViewHolder holder, int rowIndex) {
    this.holder = holder;
    this.rowIndex = rowIndex;
  }

  @Override
  public void run() {
    if (this.rowIndex > 0)
      holder.adapter.scrollToCurrentElementAndFocus(this.rowIndex, holder.recyclerView);
  }
}
