/*
 * Adapter that fills a RecyclerView row with video cells taken from the DataStore, in one of two
 * modes. Mode 1 lists the videos of a category found by group and category name, or of a list of
 * category ids, and mode 2 puts a header cell at position 0 followed by the videos of every
 * category in groups of type 6. Both modes can leave out one video by id. update() rebuilds the
 * list, diffs it against the current one, sends the changes to the RecyclerView shifted past the
 * header, and then posts a refocus. getItemCount, getItemViewType and onBindViewHolder apply the
 * same header offset, so in mode 2 adapter position p maps to video p - 1.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.StandardDiffUtilsCallback;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractActionAdapter;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.Category;
import com.soldatec.android.streaming.data.CategoryGroup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;

public final class VodsActionsAdapter extends AbstractActionAdapter<RecyclerView.ViewHolder> implements INotificationListener {
    /**
     * Handed out through getRetainer as part of the INotificationListener contract.
     */
    public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();
    @NonNull
    public volatile ArrayList<Video> videos = new ArrayList<>();
    public final String fixedCategoryGroupString;
    public final String fixedCategoryString;
    /**
     * Filled the first time update finds a group and category matching the two names, then reused
     * on later calls.
     */
    public Category fixedCategory = null;
    /**
     * 1 means a plain list of videos, and 2 means a header cell at position 0 followed by the
     * videos.
     */
    public final int mode;
    /**
     * -1 means no video is left out.
     */
    public int hideVideoId = -1;
    /**
     * Filled only by the constructor that takes category ids.
     */
    public ArrayList<Category> fixedCategories = new ArrayList<>();

    public VodsActionsAdapter(@NonNull final ActionListFragment actionListFragment,
                         @NonNull final AbstractActionRowHandler rowHandler,
                         final String fixedCategoryGroupString,
                         final String fixedCategoryString) {
        super(rowHandler, actionListFragment);
        this.fixedCategoryGroupString = fixedCategoryGroupString;
        this.fixedCategoryString = fixedCategoryString;

        // Mode 1 needs both names; for example a group name with a null category name gives mode
        // 2.
        if(fixedCategoryGroupString != null && fixedCategoryString != null) {
            this.mode = 1;
        } else {
            this.mode = 2;
        }
    }

    @Override
    public NotificationCallbackRetainer getRetainer() {
        return this.retainer;
    }

    /**
     * Rebuilds the video list for the current mode, tells the row handler whether the row has
     * content, and notifies only the positions that changed.
     */
    public void update(@NonNull final RecyclerView recyclerView) {
        LogHelper.m();
        final ArrayList<Category> selection = new ArrayList<>();

        if(this.fixedCategoryGroupString != null && this.fixedCategoryString != null) {
            // While no match has been found, fixedCategory stays null and the search runs again on
            // the next call.
            if(this.fixedCategory == null) {
                for (final CategoryGroup cg : DataStore.getInst().getCategoryGroups()) {
                    if(cg.name.equals(this.fixedCategoryGroupString)) {
                        for (final Category c : cg.categories) {
                            if(c.name.equals(this.fixedCategoryString)) {
                                this.fixedCategory = c;
                                break;
                            }
                        }

                        // Stops at the first group whose name matches, whether or not one of its
                        // categories matched.
                        break;
                    }
                }
            }
            LogHelper.m();
            selection.add(this.fixedCategory);
        }
        LogHelper.m(this.fixedCategories.toString());
        // Adds the id-based categories and skips any already present, as judged by contains
        // (equals).
        for (final Category fc : this.fixedCategories) {
            if(!selection.contains(fc)) selection.add(fc);
        }

        final ArrayList<Video> newList;
        switch (this.mode) {
            case 1: {
                // The first constructor sets mode 1 only when both names are non-null, so this
                // branch is reached only through the id constructor with no resolvable ids. For
                // example, if every id is unknown, all videos from getVideos(null) are shown.
                if((this.fixedCategoryGroupString == null) && (this.fixedCategoryString == null) && (selection.size() == 0)) {
                    LogHelper.m();
                    newList = DataStore.getInst().getVideos(null);
                } else {
                    LogHelper.m(selection.toString());
                    newList = DataStore.getInst().getVideosFilteredByCategories(selection);
                }
                if(this.hideVideoId != -1) {
                    // Walks backwards so a removal does not shift indices that are still to be
                    // checked, and removes every match, not only the first.
                    for (int i = newList.size() - 1; i >= 0; i--) {
                        if(newList.get(i).videoId == this.hideVideoId) newList.remove(i);
                    }
                }
                // In mode 1 the row has content only if the filtered list, after the hidden video
                // is removed, is not empty.
                this.rowHandler.setRowContent(!newList.isEmpty());
                break;
            }

            case 2: {
                LogHelper.m();

                final ArrayList<Category> categories = new ArrayList<>();

                final ArrayList<CategoryGroup> cg = DataStore.getInst().getCategoryGroups();
                for (CategoryGroup categoryGroup : cg) {
                    // Only categories from groups of type 6 feed the mode 2 list.
                    if(categoryGroup.type == 6) {
                        categories.addAll(categoryGroup.categories);
                    }
                }

                newList = DataStore.getInst().getVideosFilteredByCategories(categories);

                if(this.hideVideoId != -1) {
                    for (int i = newList.size() - 1; i >= 0; i--) {
                        if(newList.get(i).videoId == this.hideVideoId) newList.remove(i);
                    }
                }

                // The row is shown as long as the store holds any video at all
                final DataStore store = DataStore.getInst();
                final boolean hasVideos;
                // Reads store.videos while holding the store's monitor.
                synchronized (store) {
                    hasVideos = !store.videos.isEmpty();
                }
                this.rowHandler.setRowContent(hasVideos);

                break;
            }

            default: {
                throw new AssertionError("Unhandled Enum case: " + this.mode);
            }
        }

        // Diffs the old list against the new one before the field is replaced, because the
        // dispatched positions refer to the old contents.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new StandardDiffUtilsCallback<>(this.videos, newList));
        LogHelper.m(newList.toString());
        this.videos = newList;
        // In mode 2 the header takes adapter position 0, so list index i is position i + 1. For
        // example, a diff insert at 0 of count 2 becomes notifyItemRangeInserted(1, 2).
        final int offset = (this.mode == 2) ? 1 : 0;
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                VodsActionsAdapter.this.notifyItemRangeInserted(position + offset, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                VodsActionsAdapter.this.notifyItemRangeRemoved(position + offset, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                VodsActionsAdapter.this.notifyItemMoved(fromPosition + offset, toPosition + offset);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                VodsActionsAdapter.this.notifyItemRangeChanged(position + offset, count, payload);
            }
        });

        // Refocuses only if focus was inside this RecyclerView. The Runnable is posted 100 ms
        // later, so it runs after this call returns and the notified changes have had time to be
        // laid out.
        if(recyclerView.hasFocus()) {
            recyclerView.postDelayed(new VodsActionsAdapter$$ExternalSyntheticLambda0(recyclerView), 100);
        }
    }

    @Override
    public int getItemCount() {
        // Mode 2 counts one extra item for the header; for example 3 videos give 4 items.
        switch (this.mode) {
            case 1: {
                return this.videos.size();
            }

            case 2: {
                return this.videos.size() + 1;
            }

            default: {
                throw new AssertionError("Unhandled Enum case: " + this.mode);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets view type 2 (the header) only in mode 2. Every other position, and
        // position 0 in mode 1, gets view type 1 (a video cell).
        if(position == 0) {
            switch (this.mode) {
                case 1: {
                    return 1;
                }

                case 2: {
                    return 2;
                }

                default: {
                    throw new AssertionError("Unhandled Enum case: " + this.mode);
                }
            }
        }

        switch (this.mode) {
            case 1:
            case 2: {
                return 1;
            }

            default: {
                throw new AssertionError("Unhandled Enum case: " + this.mode);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof VodCellViewHolder) {
            // In mode 2 position 0 belongs to the header, so a video holder there is logged and
            // left unbound.
            if(position == 0 && this.mode != 1) {
                Log.e("VodAA", "Position is 0 on VodCellViewHolder: " + position);
                return;
            }

            switch (this.mode) {
                case 2: {
                    // The first row is taken by the header cell
                    final int index = position - 1;
                    // Maps the adapter position back to a list index; for example position 1 binds
                    // videos.get(0). An index outside the list is logged and left unbound.
                    if(index < 0 || this.videos.size() <= index) {
                        Log.e("VodAA", "Position out of bound:" + position);
                        break;
                    }

                    ((VodCellViewHolder) holder).bind(this.videos.get(index));
                    break;
                }

                case 1: {
                    // In mode 1 the position is the list index, because there is no header.
                    if(position < 0 || this.videos.size() <= position) {
                        Log.e("VodAA", "Position out of bound:" + position);
                        break;
                    }

                    ((VodCellViewHolder) holder).bind(this.videos.get(position));
                    break;
                }

                default: {
                    throw new AssertionError("Unhandled Enum case: " + this.mode);
                }
            }
        } else if(holder instanceof VodFullHeaderCellViewHolder) {
            // The header is valid only at position 0; any other position is logged and the holder
            // is left unbound.
            if(position != 0) {
                Log.e("VodAA", "Position is not 0 on FilterHeaderCell: " + position);
                return;
            }

            VodFullHeaderCellViewHolder f = (VodFullHeaderCellViewHolder)holder;
            final Context context = f.itemView.getContext();
            // Header and info texts come from string resources of the item view's context, so they
            // follow that context's locale.
            final String headerText = context.getResources().getString(R.string.vodFilterHeaderCellViewHolder_FULL_VOD_text);
            final String infoText = context.getResources().getString(R.string.vodFilterHeaderCellViewHolder_FULL_VOD_infoBoxText);
            f.setText(headerText);
            f.setInfoBoxText(infoText);
            f.setIcon(R.drawable.ic_movies, 0.0f);

            // A new click listener is attached on each bind, replacing the previous one.
            f.itemView.setOnClickListener(new VodFullHeaderCellViewHolder$1());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 inflates a video cell and view type 2 inflates the full header cell; any
        // other type throws.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (inflater == null) {
            throw new AssertionError("Inflater is null");
        }

        final AbstractActionRowHandler rowHandler = this.rowHandler;
        final ActionListFragment actionListFragment = this.actionListFragment;

        switch (viewType) {
            case 1: {
                View cell;
                // The layout is chosen by device class: mobile first, then devices with leanback
                // software, and otherwise the default cell.
                if (MainApplication.isMobile(inflater.getContext())) {
                    cell = inflater.inflate(R.layout.action_cell_vod_mobile, parent, false);
                } else if(MainApplication.doesDeviceHaveLeanbackSoftware(inflater.getContext())) {
                    cell = inflater.inflate(R.layout.action_cell_vod_android_tv, parent, false);
                } else {
                    cell = inflater.inflate(R.layout.action_cell_vod, parent, false);
                }

                if (cell == null) {
                    throw new AssertionError("action_cell_vod not found");
                }

                // When rounded services are enabled, the card gets a 5 dp corner radius, converted
                // to pixels. This applies only if the view with id cardView is a CardView.
                if (ClientConfigSettings.getInstance().roundedServices) {
                    final View cardView = cell.findViewById(R.id.cardView);
                    if (cardView instanceof CardView) {
                        final CardView cv = (CardView)cardView;

                        cv.setRadius(Utils.dpToPx(inflater.getContext(), 5));
                    }
                }

                // The holder gets this adapter, the fragment and the row handler, so a cell can
                // reach the row it belongs to.
                return new VodCellViewHolder(this, actionListFragment, rowHandler, cell);
            }

            case 2: {
                final View cell = inflater.inflate(R.layout.action_cell_vod_full_header, parent, false);

                if (cell == null) {
                    throw new AssertionError("action_cell_vod_full_header not found");
                }

                return new VodFullHeaderCellViewHolder(this, actionListFragment, rowHandler, cell);
            }

            default: {
                throw new AssertionError("Unknown view type: " + viewType);
            }
        }

    }

    /**
     * Always uses mode 1 with no names, filtering by the given category ids. Ids are resolved
     * against the DataStore right away, and any id without a category is skipped.
     */
    public VodsActionsAdapter(@NonNull final AbstractActionRowHandler rowHandler,
                       final int[] actionCategoryIds,
                       final int actionHideVideoId) {
        super(rowHandler);
        this.fixedCategoryGroupString = null;
        this.fixedCategoryString = null;
        this.mode = 1;

        this.fixedCategories = new ArrayList<>();
        for (final int actionCategoryId : actionCategoryIds) {
            final Category category = DataStore.getInst().getCategoryFromId(actionCategoryId);
            if(category != null) this.fixedCategories.add(category);
        }

        // The hidden id is passed straight through, so -1 hides nothing.
        this.hideVideoId = actionHideVideoId;
    }
}
