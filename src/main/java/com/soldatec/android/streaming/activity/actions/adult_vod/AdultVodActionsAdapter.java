/*
 * Supplies the adult VOD row's recycler view with its action cells, one per entry in a public
 * action list that starts with a single OpenAdultVodAction. Each cell is inflated from the shared
 * "other" action layout and wrapped in an OtherCellViewHolder, which the bind step then fills with
 * the action at that position.
 */
package com.soldatec.android.streaming.activity.actions.adult_vod;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractActionAdapter;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.other.AbstractAction;
import com.soldatec.android.streaming.activity.actions.other.OtherCellViewHolder;

import java.util.ArrayList;

/**
 * Adapter holding the actions of the adult VOD action row.
 */
public final class AdultVodActionsAdapter extends AbstractActionAdapter
{
    
    /* ###################################################### Member Variables ##################################################################### */
    
    public final ArrayList<AbstractAction> actions = new ArrayList<>();
    
    /* ###################################################### Constructors ##################################################################### */

    public AdultVodActionsAdapter(final AbstractActionRowHandler fragment, final ActionListFragment actionListFragment)
    {
        super(fragment, actionListFragment);
        // The list holds one entry unless outside code changes this public list, so getItemCount
        // is normally 1.
        this.actions.add(new OpenAdultVodAction());
    }
    
    @Override
    public int getItemCount()
    {
        return actions.size();
    }
    
    /**
     * The cast holds because onCreateViewHolder builds only OtherCellViewHolder instances,
     * whatever the view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((OtherCellViewHolder) holder).bind(actions.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // A null inflater or view makes this throw an AssertionError instead of handing null
            // to the recycler view.
            if(inflater == null)
            {
                throw new AssertionError("Inflater is null");
            }

            View view = inflater.inflate(R.layout.action_cell_other, parent, false);
            if(view == null)
            {
                throw new AssertionError("View is null");
            }
            // actionListFragment and rowHandler are not declared here, so the holder gets the
            // fragment and row handler that the constructor passed to the base class.
            return new OtherCellViewHolder(this, actionListFragment, rowHandler, view);
    }
}
