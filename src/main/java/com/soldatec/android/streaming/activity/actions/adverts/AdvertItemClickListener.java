/*
 * Callback that receives the position of a tapped advert cell.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

public interface AdvertItemClickListener {
    void onClick(int position);
}
