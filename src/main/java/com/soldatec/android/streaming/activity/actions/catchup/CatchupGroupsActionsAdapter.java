/*
 * Drives one RecyclerView row through three modes: a list of catchup groups, the days of one
 * selected group, and the catchups of one selected day. In Days mode position 0 shows the selected
 * group and days start at 1; in Catchups mode position 0 is the group, 1 is the day, and catchups
 * start at 2. setMode records the mode and selection, then calls catchupGroupsUpdated and
 * catchupsUpdated, and each of these acts only in its own modes. The first update after a mode
 * change rebuilds the whole list and can move focus. Later updates diff the old and new lists and
 * send item-level notifications shifted past the header cells.
 */
package com.soldatec.android.streaming.activity.actions.catchup;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.StandardDiffUtilsCallback;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.AbstractActionAdapter;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.Objects;

public final class CatchupGroupsActionsAdapter
  extends AbstractActionAdapter<RecyclerView.ViewHolder>
{
  /**
   * Set by the constructor and by setMode whenever the mode changes. The next update that handles
   * the current mode rebinds everything with notifyDataSetChanged, then clears it so later updates
   * diff instead.
   */
  public volatile boolean firstModeUpdate;
  /**
   * The catchups shown in Catchups mode. catchupsUpdated replaces the reference instead of editing
   * it, and adapter position p binds element p - 2.
   */
  public ArrayList<Catchup> catchups = new ArrayList<>();
  /**
   * A copy of the selected group's day pointers. It is cleared and refilled so the final list
   * keeps its identity, and the Days diff callback reads it as the old list.
   */
  public final ArrayList<Integer> dayPointers;
  /**
   * Chooses the layout variant for group and day cells in onCreateViewHolder: 2 is the mobile
   * layout, 3 the big one, and any other value the normal one.
   */
  public final int serviceCellType;
  /**
   * Points at DataStore's group list as assigned in catchupGroupsUpdated; it is not a copy.
   */
  public ArrayList<CatchupGroup> catchupGroups;
  /**
   * The group shown as the header in Days and Catchups modes. setMode compares it by reference,
   * not with equals.
   */
  public CatchupGroup selectedCatchupGroup;
  /**
   * Index of the chosen day within the selected group; null means no day is chosen. Its cell sits
   * at adapter position index + 1.
   */
  public Integer selectedDayPointerIndex;
  /**
   * Holds one of the CatchupGroupsActionsAdapterModes constants. getItemCount, getItemViewType and
   * onBindViewHolder all switch on it, so it must change together with the list it describes.
   */
  public volatile int mode;
  
  
  /**
   * Starts in CatchupGroups mode with firstModeUpdate set, so the first group update does a full
   * rebind instead of a diff.
   */
  public CatchupGroupsActionsAdapter(ActionListFragment actionListFragment, AbstractActionRowHandler abstractActionRowHandler, int serviceCellType)
  {
    super(abstractActionRowHandler, actionListFragment);
    
    mode = CatchupGroupsActionsAdapterModes.CatchupGroups;
    firstModeUpdate = true;
    dayPointers = new ArrayList<>();
    catchupGroups = new ArrayList<>();
    this.serviceCellType = serviceCellType;
  }
  
  /**
   * Reloads the group list from DataStore, but only in CatchupGroups mode. A first update replaces
   * the list, rebinds it, and optionally focuses the selected group (or position 0). A later
   * update diffs the lists instead. Both paths then report to the row handler whether the row has
   * content.
   */
  public void catchupGroupsUpdated(final RecyclerView rvElements, boolean focusElements)
  {
    // mode is volatile, so it is read once into a local and one value is used for the whole check.
    int currentMode = mode;
    if (currentMode == CatchupGroupsActionsAdapterModes.Days
      || currentMode == CatchupGroupsActionsAdapterModes.Catchups)
    {
      return; //catchup groups are not listed in these modes
    }
    
    ArrayList<CatchupGroup> newCatchupGroups = DataStore.getInst().catchupGroups;
    if (firstModeUpdate)
    {
      mode = CatchupGroupsActionsAdapterModes.CatchupGroups;
      this.catchupGroups = newCatchupGroups;
      
      notifyDataSetChanged();
      if (focusElements)
      {
        int focusFirstIndex = 0;
        CatchupGroup selectedCatchupGroup = this.selectedCatchupGroup;
        if (selectedCatchupGroup != null)
        {
          // indexOf uses the groups' equals; a selected group missing from the new list falls back
          // to the first cell.
          focusFirstIndex = this.catchupGroups.indexOf(selectedCatchupGroup);
          if (focusFirstIndex < 0)
          {
            focusFirstIndex = 0;
          }
        }
        
        // Focus moves only if the list already holds focus. It is posted so it runs after the
        // rebind has been laid out.
        if (rvElements.hasFocus())
        {
          final int groupFocusIndex = focusFirstIndex;
          rvElements.post(new Runnable()
          {
            @Override
            public void run()
            {
              TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(groupFocusIndex, rvElements);
            }
          });
        }
      }
    }
    else
    {
      // The diff is computed against the old list before the field is replaced. It is dispatched
      // to the adapter directly because group mode has no header cells to offset.
      DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StandardDiffUtilsCallback<>(catchupGroups, newCatchupGroups));
      this.catchupGroups = newCatchupGroups;
      diffResult.dispatchUpdatesTo(this);
    }
    
    // An empty group list marks the row as having no content.
    if (catchupGroups.isEmpty())
    {
      rowHandler.setRowContent(false);
    }
    else
    {
      rowHandler.setRowContent(true);
    }
    firstModeUpdate = false;
  }
  
  public void setMode(RecyclerView rvElements, int setMode, CatchupGroup setSelectedCatchupGroup, Integer setSelectedDay, boolean focusFlag, long uniqueIdToFocus)
  {
    // Any mode change forces the next update into the full-rebind path. Changing only the group or
    // day within the same mode leaves the flag clear, so the new data is diffed against the old.
    if (mode != setMode)
    {
      firstModeUpdate = true;
    }
    else if (focusFlag && uniqueIdToFocus != -1 && mode == setMode && selectedCatchupGroup == setSelectedCatchupGroup && Objects.equals(selectedDayPointerIndex, setSelectedDay))
    {
      // if we are already on current mode with those settings and there was change for focus - just refocus
      int focusFirstIndex;
      // Refocus-only path: the mode, the group (same reference) and the day are unchanged, and a
      // focus target was given, so no data is reloaded.
      switch (setMode)
      {
        case CatchupGroupsActionsAdapterModes.CatchupGroups:
          focusFirstIndex = 0;
          if (selectedCatchupGroup != null)
          {
            focusFirstIndex = catchupGroups.indexOf(selectedCatchupGroup);
            if (focusFirstIndex < 0)
            {
              focusFirstIndex = 0;
            }
          }
          rowHandler.scrollToRow();
          TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(focusFirstIndex, rvElements);
          break;
        case CatchupGroupsActionsAdapterModes.Days:
          // Days sit one past their index because position 0 is the group header. With no day
          // chosen, focus goes to position 1, the first day.
          focusFirstIndex = 1;
          if (selectedDayPointerIndex != null)
          {
            focusFirstIndex = selectedDayPointerIndex + 1;
          }
          
          rowHandler.scrollToRow();
          TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(focusFirstIndex, rvElements);
          break;
        case CatchupGroupsActionsAdapterModes.Catchups:
          focusFirstIndex = 1;
          if (uniqueIdToFocus > 0)
          {
            // The loop keeps the last match. For example, if the catchup with id 42 is at index 3,
            // focus goes to 2 + 3 = 5. With no match, focus stays on position 1, the day header.
            for (int i = 0; i < catchups.size(); i++)
            {
              if (catchups.get(i).catchupId == uniqueIdToFocus)
              {
                focusFirstIndex = 2 + i; //we add 2 - against the underlying adapter of catchups (catchups only)
              }
            }
          }
          
          rowHandler.scrollToRow();
          TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(focusFirstIndex, rvElements);
          break;
      }
      return;
    }
    
    // The selection is stored before both updates run, because they read these fields rather than
    // parameters.
    mode = setMode;
    selectedCatchupGroup = setSelectedCatchupGroup;
    selectedDayPointerIndex = setSelectedDay;
    catchupGroupsUpdated(rvElements, focusFlag);
    // Both updates run every time; each ignores modes it does not handle. Passing -1 means
    // catchupsUpdated does not filter by group id.
    catchupsUpdated(rvElements, -1 /* not limited to one catchup group */, focusFlag, uniqueIdToFocus);
  }
  
  /**
   * A focus id of -1 never takes the refocus-only path. Staying in group mode therefore reloads
   * and diffs the groups.
   */
  public void setCatchupGroupsMode(RecyclerView rvElements, CatchupGroup setSelectedCatchupGroup)
  {
    setMode(rvElements, CatchupGroupsActionsAdapterModes.CatchupGroups, setSelectedCatchupGroup, null, true, -1);
  }
  
  public void setDaysMode(RecyclerView rvElements, CatchupGroup setSelectedCatchupGroup)
  {
    // A null group keeps the currently selected group rather than clearing it.
    if (setSelectedCatchupGroup == null)
    {
      setMode(rvElements, CatchupGroupsActionsAdapterModes.Days, selectedCatchupGroup, null, true, -1);
    }
    else
    {
      setMode(rvElements, CatchupGroupsActionsAdapterModes.Days, setSelectedCatchupGroup, null, true, -1);
    }
  }
  
  /**
   * Rebuilds the day or catchup list for the selected group, depending on mode; in CatchupGroups
   * mode it does nothing. A positive catchupGroupIdUpdated limits the update to that group, while
   * -1 or 0 applies it to whichever group is selected.
   */
  public void catchupsUpdated(final RecyclerView rvElements, int catchupGroupIdUpdated, boolean focusElements, long uniqueIdToFocus)
  {
    // Fields are copied to locals so the checks and the list build below see one consistent
    // selection.
    CatchupGroup selectedCatchupGroup = this.selectedCatchupGroup;
    Integer selectedDayPointerIndex = this.selectedDayPointerIndex;
    
    int currentMode = mode;
    switch (currentMode)
    {
      case CatchupGroupsActionsAdapterModes.Days:
        if (selectedCatchupGroup == null)
        {
          // With no selected group this falls back to group mode. The mode change sets
          // firstModeUpdate, so catchupGroupsUpdated rebinds, and the nested catchupsUpdated call
          // returns at once in that mode.
          setCatchupGroupsMode(rvElements, null);
          return;
        }
        else if (catchupGroupIdUpdated > 0 && selectedCatchupGroup.catchupGroupId != catchupGroupIdUpdated)
        {
          //we are getting catchups for one of groups - and these are with different id than we are on right now
          return;
        }
        
        ArrayList<Integer> newDayPointers = selectedCatchupGroup.dayPointers;
        
        if (firstModeUpdate)
        {
          // The group's own list is copied in, so later changes to it show up only on the next
          // update and its diff.
          this.dayPointers.clear();
          this.dayPointers.addAll(newDayPointers);
          mode = CatchupGroupsActionsAdapterModes.Days;
          
          notifyDataSetChanged();
          if (focusElements)
          {
            int focusFirstIndex = 1;
            if (this.selectedDayPointerIndex != null)
            {
              focusFirstIndex = 1 + this.selectedDayPointerIndex;
            }
            
            if (rvElements.hasFocus())
            {
              final int dayFocusIndex = focusFirstIndex;
              rvElements.post(new Runnable()
              {
                @Override
                public void run()
                {
                  // focus the nearest bound cell at or before the wanted position
                  RecyclerView.ViewHolder holder = null;
                  // Steps back from the wanted position to 0 until a laid-out holder is found. For
                  // example, if position 5 is wanted but only positions 0 to 3 are bound, position
                  // 3 gets focus.
                  for (int i = dayFocusIndex; holder == null && i >= 0; i--)
                  {
                    holder = rvElements.findViewHolderForLayoutPosition(i);
                  }
                  if (holder != null)
                  {
                    MainActivity.tryToFocusView(holder.itemView);
                  }
                }
              });
            }
          }
        }
        else
        {
          // Day pointers are compared by Integer value for both identity and content. The old size
          // and items come from dayPointers, so the diff must be calculated before the clear
          // below.
          DiffUtil.Callback catchupsDiffCallback = new DiffUtil.Callback()
          {
            @Override
            public int getOldListSize()
            {
              return dayPointers.size();
            }
            
            @Override
            public int getNewListSize()
            {
              return newDayPointers.size();
            }
            
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
            {
              return newDayPointers.get(newItemPosition).equals(dayPointers.get(oldItemPosition));
            }
            
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
            {
              return newDayPointers.get(newItemPosition).equals(dayPointers.get(oldItemPosition));
            }
          };
          DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(catchupsDiffCallback);
          this.dayPointers.clear();
          this.dayPointers.addAll(newDayPointers);
          // Shifted by 1 past the group header, so a day inserted at list index 0 is announced at
          // adapter position 1.
          diffResult.dispatchUpdatesTo(offsetUpdateCallback(1));
        }
        firstModeUpdate = false;
        return;
      case CatchupGroupsActionsAdapterModes.Catchups:
        if (selectedCatchupGroup == null)
        {
          setCatchupGroupsMode(rvElements, null);
          return;
        }
        else if (catchupGroupIdUpdated > 0 && selectedCatchupGroup.catchupGroupId != catchupGroupIdUpdated)
        {
          //we are getting catchups for one of groups - and these are with different id than we are on right now
          return;
        }
        else if (selectedDayPointerIndex == null)
        {
          // In Catchups mode with no chosen day, this steps back to Days mode for the same group,
          // which rebinds the day list.
          setDaysMode(rvElements, selectedCatchupGroup);
          return;
        }
        ArrayList<Catchup> newCatchups = selectedCatchupGroup.getCatchupsForDay(selectedDayPointerIndex);
        
        if (firstModeUpdate)
        {
          // The list from getCatchupsForDay is stored by reference.
          catchups = newCatchups;
          mode = CatchupGroupsActionsAdapterModes.Catchups;
          
          notifyDataSetChanged();
          if (focusElements)
          {
            int focusFirstIndex = 1;
            if (uniqueIdToFocus > 0)
            {
              for (int i = 0; i < newCatchups.size(); i++)
              {
                if (newCatchups.get(i).catchupId == uniqueIdToFocus)
                {
                  focusFirstIndex = 2 + i; //we add 2 - against the underlying adapter of catchups (catchups only)
                }
              }
            }
            
            // Unlike the other two modes, this scrolls to and focuses the cell without waiting for
            // a post or checking that the list has focus.
            rowHandler.scrollToRow();
            TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(focusFirstIndex, rvElements);
          }
        }
        else
        {
          // The diff runs against the old catchups before the field is replaced, and is shifted by
          // 2 past the group and day headers.
          DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StandardDiffUtilsCallback<>(this.catchups, newCatchups));
          catchups = newCatchups;
          diffResult.dispatchUpdatesTo(offsetUpdateCallback(2));
        }
        firstModeUpdate = false;
        return;
    }
  }
  
  /**
   * Wraps the adapter so the positions DiffUtil reports, which count from the first data item, are
   * shifted by the number of header cells. For example, with offset 2, a removal at index 1
   * becomes notifyItemRangeRemoved(3, count).
   */
  private ListUpdateCallback offsetUpdateCallback(final int offset)
  {
    return new ListUpdateCallback()
    {
      @Override
      public void onInserted(int position, int count)
      {
        CatchupGroupsActionsAdapter.this.notifyItemRangeInserted(position + offset, count);
      }
      
      @Override
      public void onRemoved(int position, int count)
      {
        CatchupGroupsActionsAdapter.this.notifyItemRangeRemoved(position + offset, count);
      }
      
      @Override
      public void onMoved(int fromPosition, int toPosition)
      {
        CatchupGroupsActionsAdapter.this.notifyItemMoved(fromPosition + offset, toPosition + offset);
      }
      
      @Override
      public void onChanged(int position, int count, Object payload)
      {
        CatchupGroupsActionsAdapter.this.notifyItemRangeChanged(position + offset, count, payload);
      }
    };
  }
  
  @Override
  public int getItemCount()
  {
    // Counts include the header cells. For example, Catchups mode with 4 catchups reports 2 + 4 =
    // 6, and Days mode with 7 days reports 8.
    switch (mode)
    {
      case CatchupGroupsActionsAdapterModes.CatchupGroups:
        return catchupGroups.size();
      case CatchupGroupsActionsAdapterModes.Days:
        return 1 + dayPointers.size();
      case CatchupGroupsActionsAdapterModes.Catchups:
        return 2 + catchups.size();
      default:
        return 0;
    }
  }
  
  // 0 = catchup group cell, 1 = day cell, 2 = catchup cell (see onCreateViewHolder)
  @Override
  public int getItemViewType(int position)
  {
    // These positions match getItemCount and the offsets used in catchupsUpdated: the group header
    // is first, then the day header in Catchups mode, then the data items.
    switch (mode)
    {
      case CatchupGroupsActionsAdapterModes.CatchupGroups:
        return 0;
      case CatchupGroupsActionsAdapterModes.Days:
        if (position == 0)
        {
          return 0;
        }
        else
        {
          return 1;
        }
      case CatchupGroupsActionsAdapterModes.Catchups:
        if (position == 0)
        {
          return 0;
        }
        else if (position == 1)
        {
          return 1;
        }
        else
        {
          return 2;
        }
    }
    // An unrecognised mode falls back to the group cell type.
    return 0;
  }
  
  @SuppressWarnings("UnnecessaryReturnStatement")
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
  {
    // Binding branches on the holder's class, and the view type from getItemViewType decides which
    // class was created.
    if (holder instanceof CatchupGroupCellViewHolder)
    {
      CatchupGroup catchupGroup;
      CatchupGroupCellViewHolder catchupGroupCellViewHolder = (CatchupGroupCellViewHolder) holder;
      switch (mode)
      {
        case CatchupGroupsActionsAdapterModes.Days:
        case CatchupGroupsActionsAdapterModes.Catchups:
          if (position != 0)
          {
            Log.e("CatchupGroupsAA", "Requested Catchup Group in different position than 0 in Days mode. Position = " + position);
          }
          // In Days and Catchups modes the group cell is the header, so it shows the selected
          // group whatever its position.
          catchupGroup = selectedCatchupGroup;
          break;
        default:
          catchupGroup = catchupGroups.get(position);
          break;
      }
      
      // With no group, the method returns without setting the cell's text, image or click
      // listener.
      if (catchupGroup == null)
      {
        Log.e("CatchupGroupsAA", "Catchup Group passed to bindView is null");
        return;
      }
      catchupGroupCellViewHolder.catchupGroup = catchupGroup;
      catchupGroupCellViewHolder.tvServiceName.setText(catchupGroup.name);
      View itemView = catchupGroupCellViewHolder.itemView;
      Utils.loadImageIntoImageView(itemView.getContext(), catchupGroupCellViewHolder.ivLogo, catchupGroup.imgUrl, null,
        R.drawable.default_logo_services, 2);
      catchupGroupCellViewHolder.ivLogo.setBackgroundColor(Color.parseColor(catchupGroup.backgroundColorString));
      // Each bind attaches a new listener that captures this group, so a recycled cell never acts
      // on its previous group.
      itemView.setOnClickListener(new CatchupGroupCellViewHolderClosure(catchupGroup));
    }
    else if (holder instanceof CatchupGroupDayCellViewHolder)
    {
      CatchupGroup catchupGroup;
      Integer day;
      CatchupGroupDayCellViewHolder catchupGroupCellViewHolder = (CatchupGroupDayCellViewHolder) holder;
      catchupGroup = selectedCatchupGroup;
      // Without a selected group there is nothing to show for a day cell, so binding stops here.
      if (catchupGroup == null)
      {
        return;
      }
      
      switch (mode)
      {
        case CatchupGroupsActionsAdapterModes.CatchupGroups:
          Log.e("CatchupGroupsAA", "Requested Day in CatchupGroup mode. Position = " + position);
          day = null;
          break;
        case CatchupGroupsActionsAdapterModes.Days:
          // In Days mode the day index is position - 1; for example, position 3 shows day index 2.
          day = position - 1;
          break;
        default:
          if (position != 1)
          {
            Log.e("CatchupGroupsAA", "Requested Day in different position than 1 in Catchups mode. Position = " + position);
          }
          // In Catchups mode the day header always shows the selected day.
          day = selectedDayPointerIndex;
      }
      
      if (day == null)
      {
        Log.e("CatchupGroupsAA", "Day passed to bindView is null");
        return;
      }
      catchupGroupCellViewHolder.catchupGroup = catchupGroup;
      catchupGroupCellViewHolder.dayPointer = day;
      // The day label is formatted from the start time of the first catchup on that day. A day
      // with no catchups is left without a label or click listener.
      Catchup firstCatchup = catchupGroup.getCatchup(day, 0);
      if (firstCatchup == null)
      {
        Log.e("CGDayCVH", "Not a single catchup on this day");
        return;
      }
      View itemView = catchupGroupCellViewHolder.itemView;
      catchupGroupCellViewHolder.tvDayName.setText(Utils.getDayFormatted(itemView.getContext(), firstCatchup.start));
      itemView.setOnClickListener(new CatchupGroupDayCellViewHolderClosure(catchupGroupCellViewHolder, day));
    }
    else if (holder instanceof CatchupCellViewHolder)
    {
      CatchupCellViewHolder catchupCellViewHolder = (CatchupCellViewHolder) holder;
      // Catchup cells start after two headers, so position 2 binds catchups.get(0).
      Catchup catchup = catchups.get(position - 2);
      if (catchup == null)
      {
        Log.e("CatchupGroupsAA", "Catchup passed to bindView is null");
        return;
      }
      catchupCellViewHolder.catchup = catchup;
      catchupCellViewHolder.tvCatchupName.setText(catchup.name);
      View itemView = catchupCellViewHolder.itemView;
      catchupCellViewHolder.tvTimeInterval.setText(catchup.getTimeFrame(itemView.getContext()));
      ImageView ivLogo = catchupCellViewHolder.ivLogo;
      // Some catchup layouts may have no logo view, so the image is set only when the holder found
      // one. The group's image is passed as a second URL alongside the catchup's own image.
      if (ivLogo != null)
      {
        CatchupGroup catchupGroup = catchup.catchupGroup;
        Utils.loadImageIntoImageView(itemView.getContext(), ivLogo, catchup.imageUrl, catchupGroup.imgUrl,
          R.drawable.default_logo_services, 1);
        ivLogo.setBackgroundColor(Color.parseColor(catchupGroup.backgroundColorString));
      }
      itemView.setOnClickListener(new CatchupCellViewHolderClosure(catchupCellViewHolder));
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
  {
    View view;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    if (inflater == null)
    {
      throw new AssertionError("Inflater is null");
    }
    
    // Fields are copied to locals that are then passed into each new holder.
    int serviceCellType = this.serviceCellType;
    AbstractActionRowHandler rowHandler = this.rowHandler;
    ActionListFragment actionListFragment = this.actionListFragment;
    
    switch (viewType)
    {
      case 0:
        switch (serviceCellType)
        {
          case 2:
            view = inflater.inflate(R.layout.action_cell_service_normal_mobile, parent, false);
            break;
            
          case 3:
            view = inflater.inflate(R.layout.action_cell_service_big, parent, false);
            break;
            
          default:
            view = inflater.inflate(R.layout.action_cell_service_normal, parent, false);
            break;
        }
        return new CatchupGroupCellViewHolder(this, actionListFragment, rowHandler, view);
      case 1:
        switch (serviceCellType)
        {
          case 2:
            view = inflater.inflate(R.layout.action_cell_catchup_group_day_mobile, parent, false);
            break;
            
          case 3:
            view = inflater.inflate(R.layout.action_cell_catchup_group_day_big, parent, false);
            break;
            
          default:
            view = inflater.inflate(R.layout.action_cell_catchup_group_day, parent, false);
            break;
        }
        return new CatchupGroupDayCellViewHolder(this, actionListFragment, rowHandler, view);
      case 2:
        // Catchup cells ignore serviceCellType. Their layout depends on the configured catchup
        // layout (event style or not) and on whether the device counts as mobile.
        if (ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.EVENT_NORMAL
          || ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG)
        {
          if (MainApplication.isMobile(inflater.getContext()))
          {
            view = inflater.inflate(R.layout.action_cell_catchup_event_mobile, parent, false);
          }
          else
          {
            view = inflater.inflate(R.layout.action_cell_catchup_event, parent, false);
          }
        }
        else
        {
          if (MainApplication.isMobile(inflater.getContext()))
          {
            view = inflater.inflate(R.layout.action_cell_catchup_mobile, parent, false);
          }
          else
          {
            view = inflater.inflate(R.layout.action_cell_catchup, parent, false);
          }
        }
        if (view == null)
        {
          throw new AssertionError("action_cell_catchup not found");
        }
        return new CatchupCellViewHolder(this, actionListFragment, rowHandler, view);
      default:
        // getItemViewType returns only 0, 1 or 2, so any other type throws.
        throw new AssertionError("Unknown view type: " + viewType);
    }
  }
}
