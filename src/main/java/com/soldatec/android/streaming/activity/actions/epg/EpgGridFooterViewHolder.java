/*
 * Wraps an inflated view as a RecyclerView row holder, passing it to the base class and looking up
 * its cell label TextView.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public final class EpgGridFooterViewHolder extends RecyclerView.ViewHolder {
    public EpgGridFooterViewHolder(View view) {
        super(view);
        TextView textView = (TextView) view.findViewById(R.id.tvEpgGridCellLabel);
    }
}
