/*
 * Adapter that builds the list of featured actions once, from client configuration, and binds each
 * one to a cell inflated from the featured layout. The list is filled only in the constructor, so
 * the item count stays fixed for the adapter's lifetime. When showAboutHotel is off, the list is
 * empty and the row handler is told the row has no content. On click, each cell runs the action's
 * protection hooks and then execute.
 */
package com.soldatec.android.streaming.activity.actions.featured;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractActionAdapter;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;

public final class FeaturedActionsAdapter extends AbstractActionAdapter {

    /**
     * Filled only in the constructor; each index matches an adapter position.
     */
    public final ArrayList<AbstractFeaturedAction> actions = new ArrayList<>();

    public FeaturedActionsAdapter(AbstractActionRowHandler rowHandler, ActionListFragment actionListFragment)
    {
        super(rowHandler, actionListFragment);

        if(ClientConfigSettings.getInstance().showAboutHotel)
        {
            actions.add(new AboutHotelAction(actionListFragment.getActivity()));
        }

        // Content state is reported only after the list is final, so the row handler can show or
        // hide the row. For example, showAboutHotel false leaves the list empty and leads to
        // setRowContent(false).
        if(actions.isEmpty())
        {
            rowHandler.setRowContent(false);
        }
        else
        {
            rowHandler.setRowContent(true);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        if(inflater==null)
        {
            throw new AssertionError("Inflater is null");
        }

        // attachToRoot is false because the RecyclerView adds the cell to its parent itself.
        View view = inflater.inflate(R.layout.action_cell_featured, parent, false);

        if(view==null)
        {
            throw new AssertionError("View is null");
        }

        return new FeaturedCellViewHolder(this, actionListFragment, rowHandler, view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        FeaturedCellViewHolder featuredCellViewHolder = (FeaturedCellViewHolder) holder;

        AbstractFeaturedAction action = actions.get(position);

        String actionName = action.getName();

        featuredCellViewHolder.tvActionName.setText(actionName);

        action.getSymbolResource();

        // The icon is set to one fixed drawable for every position.
        featuredCellViewHolder.ivActionSymbol.setImageResource(R.drawable.hotel_about_button_background);

        // Stored so the holder's selected() and its PIN callback can reach the action bound at
        // this position.
        featuredCellViewHolder.action = action;

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.isProtectedWithMasterMenuPassword();
                action.isParentalRatingProtected();
                action.execute();
            }
        };

        featuredCellViewHolder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public final int getItemCount() {
        return actions.size();
    }
}
