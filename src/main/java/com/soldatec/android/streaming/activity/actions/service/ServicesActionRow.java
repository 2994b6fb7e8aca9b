/*
 * Shows a row of live channels (services, radio, favorites, most viewed or featured) in a
 * RecyclerView and handles focus and key navigation inside it. The constructors pick a column
 * count from the device type and hand off to initServicesActionRow. That method picks an adapter
 * and layout manager from the requested layout and subscribes this row to NotificationCenter
 * events. Each event posts an adapter refresh or focus change onto the RecyclerView's UI thread.
 * Key, header-focus and content-selection handlers then move focus to a position worked out from
 * the adapter's list, the stored last program id or the grid geometry. The listeners are removed
 * again in finalize.
 */
package com.soldatec.android.streaming.activity.actions.service;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.FocusInterceptingLayoutManager;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.FocusServiceChannelData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;
import com.soldatec.android.streaming.settings.ClientConfigSettings.ServiceLayoutEnum;

public final class ServicesActionRow extends AbstractRecyclerViewActionRowHandler<ServicesActionsAdapter> implements NavigationControllerInterface
{
   /**
    * Bouquet this row shows; selectCurrentContent treats -2 and -3 specially, and its sign decides
    * whether the row listens for FocusServiceChannel.
    */
   public int bouquetId;
   /**
    * Span count for the vertical grid: 3 on mobile devices, 9 otherwise; also passed to the
    * vertical grid adapter.
    */
   public final int COLUMNS_COUNT;
   /**
    * Set from the requested layout and checked by the key handlers, which only do grid-aware focus
    * moves when this is true.
    */
   public boolean usingHorizontalGridLayout;
   public boolean usingVerticalGridLayout;

   /**
    * Constructor for a row built from a header view id; COLUMNS_COUNT is assigned before
    * initServicesActionRow because that method reads it for the vertical grid.
    */
   public ServicesActionRow(final ActionListFragment actionListFragment, final View actionListScrollView, final int view_header, final String title, final ServicesType servicesType, final ServiceLayoutEnum serviceLayout, final int bouquetId)
   {
      super(actionListFragment, actionListScrollView, view_header, title);
      LogHelper.w("ServicesActionRow", "ServicesActionRow() constructor, serviceType: " + servicesType + ", serviceLayout: " + serviceLayout + ", mode: " + ServicesActionsAdapter.Mode.ALL_SERVICES);
      // Assigned here rather than in the shared init method because a final field can only be set
      // in a constructor.
      COLUMNS_COUNT = MainApplication.isMobile(actionListScrollView.getContext()) ? 3 : 9;
      initServicesActionRow(actionListFragment, actionListScrollView, servicesType, serviceLayout, bouquetId);
   }

   /**
    * Constructor for a row placed inside a NestedScrollView with an existing child view; it sets
    * the column count and initializes the same way as the other constructor.
    */
   public ServicesActionRow(final ActionListFragment actionListFragment, final NestedScrollView actionListScrollView, final View actionListChild, final String title, final ServicesType servicesType, final ServiceLayoutEnum serviceLayout, final int bouquetId)
   {
      super(actionListFragment, actionListScrollView, actionListChild, title);
      COLUMNS_COUNT = MainApplication.isMobile(actionListScrollView.getContext()) ? 3 : 9;
      initServicesActionRow(actionListFragment, actionListScrollView, servicesType, serviceLayout, bouquetId);
   }

   /**
    * Unregisters this row from every notification type it subscribed to in initServicesActionRow,
    * so the NotificationCenter stops calling back into a collected row.
    */
   public final void finalize()
      throws Throwable
   {
      NotificationType.removeListenerFromAllTypes(this);
      super.finalize();
   }

   @Override
   public final void handleHeaderFocus(final View view) {
      int position = 0;
      if (view != null) {
         final SharedPreferences sharedPreferences = ProgramData.getSharedPreferences(view.getContext());
         long lastProgramId;
         // No preferences or an unparsable stored id both give -1, which then leads to no match
         // and a fallback to position 0.
         if (sharedPreferences == null) {
            lastProgramId = -1L;
         }
         else {
            final String lastProgramIdString = sharedPreferences.getString("com.bromteck.intv_vmax_digital.android.streaminglastProgramId", "-1");
            try {
               lastProgramId = Long.parseLong(lastProgramIdString);
            }
            catch (NumberFormatException ex) {
               lastProgramId = -1L;
            }
         }
         // The stored id is resolved through DataStore and located in this row's adapter; for
         // example, if the stored id belongs to a channel not in this bouquet, the adapter returns
         // -1.
         final int positionOfStreamOrService = ((ServicesActionsAdapter)super.adapter).getPositionOfStreamOrService(DataStore.getInst().getStreamOrService(lastProgramId));
         position = positionOfStreamOrService;
         if (positionOfStreamOrService == -1) {
            Log.e("ServicesActionRow", "No last streamOrService found, trying first");
            position = 0;
         }
      }
      TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(position, super.rvElements);
   }

   /**
    * Sets the layout flags, builds the adapter and layout manager for the requested layout, fills
    * the list and registers the notification listeners. It must run after the base constructor has
    * created rvElements.
    */
   public final void initServicesActionRow(final ActionListFragment actionListFragment, final View actionListScrollView, final ServicesType servicesType, ServiceLayoutEnum serviceLayout, final int bouquetId)
   {
      this.bouquetId = bouquetId;
      this.usingHorizontalGridLayout = (serviceLayout == ServiceLayoutEnum.GRID_HORIZONTAL);
      this.usingVerticalGridLayout = (serviceLayout == ServiceLayoutEnum.GRID_VERTICAL);
      final boolean mobile = MainApplication.isMobile(actionListScrollView.getContext());
      // On non-mobile devices the mobile event-line layout is replaced by the normal logo layout
      // before the cell type is picked, so the switch and adapter below never see it there. The
      // layout flags are set above from the requested value.
      if (!mobile && serviceLayout == ServiceLayoutEnum.EVENT_LINE_MOBILE) {
         serviceLayout = ServiceLayoutEnum.LOGO_NORMAL;
      }
      // cell layout type passed to the adapter, chosen by the layout's position in ServiceLayoutEnum
      int layoutType;
      switch (serviceLayout.ordinal()) {
         case 1:
            layoutType = 2;
            break;
         case 2:
            layoutType = 3;
            break;
         case 3:
            layoutType = 4;
            break;
         case 4:
            layoutType = 7;
            break;
         case 7:
            layoutType = 8;
            break;
         default:
            layoutType = 1;
            break;
      }
      // Only the vertical grid uses the dedicated adapter, which also gets the RecyclerView's
      // measured width and the column count.
      if (serviceLayout == ServiceLayoutEnum.GRID_VERTICAL) {
         adapter = new VerticalGridServicesActionsAdapter(actionListFragment, this, servicesType, bouquetId, layoutType, this.rvElements.getMeasuredWidth(), this, this.COLUMNS_COUNT);
      }
      else {
         this.rvElements.getMeasuredWidth();
         adapter = new ServicesActionsAdapter(actionListFragment, this, servicesType, bouquetId, layoutType, this);
      }
      if (serviceLayout == ServiceLayoutEnum.GRID_HORIZONTAL) {
         // Horizontal grid: spanCount 3 with orientation 0 (HORIZONTAL) gives three rows per
         // column. onKeyDownPressed and onKeyUpPressed rely on this value.
         this.rvElements.setLayoutManager(new GridLayoutManager(this.rvElements.getContext(), 3, 0, false));
      }
      else if (serviceLayout == ServiceLayoutEnum.GRID_VERTICAL) {
         // Vertical grid: orientation 1 (VERTICAL) with COLUMNS_COUNT columns per row.
         this.rvElements.setLayoutManager(new GridLayoutManager(this.rvElements.getContext(), this.COLUMNS_COUNT, 1, false));
      }
      else {
         this.rvElements.setLayoutManager(new FocusInterceptingLayoutManager());
      }
      // Snap scrolling is attached only on non-mobile devices.
      if (!mobile) {
         new LinearSnapHelper().attachToRecyclerView(this.rvElements);
      }
      // The adapter is set before update so the first fill is drawn into this RecyclerView.
      this.rvElements.setAdapter(adapter);
      adapter.update(this.rvElements);
      // Product, service and stream refresh events all re-run adapter.update. The listener can be
      // called off the UI thread, so the update is posted to the RecyclerView.
      NotificationCenter.addListener(NotificationType.ProductsRefreshed, this, new INotificationNoDataCallback() {
            public final void onNotification(final Object o) {
               LogHelper.w("ServicesActionRow", "refreshing services, productsRefreshed - " + System.currentTimeMillis());
               if (ServicesActionRow.this.rvElements != null) {
                  LogHelper.w("ServicesActionRow", "Posting notifyDataSetChanged to UI thread from " + (Object)ServicesActionRow.this.headerButton.getText());
                  ServicesActionRow.this.rvElements.post((Runnable)new Runnable() {
                        @Override
                        public final void run() {
                           ServicesActionRow.this.adapter.update(ServicesActionRow.this.rvElements);
                        }
                     });
               }
            }
         }, false);
      NotificationCenter.addListener(NotificationType.ServicesRefreshed, this, new INotificationNoDataCallback() {
            public final void onNotification(final Object o) {
               LogHelper.w("ServicesActionRow", "refreshing services, servicesRefreshed - " + System.currentTimeMillis());
               if (ServicesActionRow.this.rvElements != null) {
                  LogHelper.w("ServicesActionRow", "Posting notifyDataSetChanged to UI thread from " + (Object)ServicesActionRow.this.headerButton.getText());
                  ServicesActionRow.this.rvElements.post((Runnable)new Runnable() {
                        @Override
                        public final void run() {
                           ServicesActionRow.this.adapter.update(ServicesActionRow.this.rvElements);
                        }
                     });
               }
            }
         }, false);
      NotificationCenter.addListener(NotificationType.StreamsRefreshed, this, new INotificationNoDataCallback() {
            public final void onNotification(final Object o) {
               LogHelper.w("ServicesActionRow", "Streams refreshed for services: " + ServicesActionRow.this.headerButton.getText());
               // Unlike the other refresh listeners, this one also checks that the adapter exists
               // before posting.
               if (ServicesActionRow.this.adapter != null && ServicesActionRow.this.rvElements != null) {
                  ServicesActionRow.this.rvElements.post((Runnable)new Runnable() {
                        @Override
                        public final void run() {
                           LogHelper.w("ServicesActionRow", "After streams were refreshed, need to refresh adapter for " + ServicesActionRow.this.headerButton.getText());
                           ServicesActionRow.this.adapter.update(ServicesActionRow.this.rvElements);
                        }
                     });
               }
            }
         }, false);
      // Favorite rows also listen for favorite changes and apply them through refreshFavorites
      // rather than a full update.
      if (servicesType == ServicesType.FAVORITE) {
         NotificationCenter.addListener(NotificationType.FavoritesStreamsAndServicesRefreshed, this, new INotificationNoDataCallback() {
               public final void onNotification(final Object o) {
                  if (ServicesActionRow.this.rvElements != null) {
                     LogHelper.w("ServicesActionRow", "Posting notifyDataSetChanged to UI thread from " + (Object)ServicesActionRow.this.headerButton.getText());
                     ServicesActionRow.this.rvElements.post((Runnable)new Runnable() {
                        @Override
                        public final void run() {
                           ServicesActionRow.this.adapter.refreshFavorites(ServicesActionRow.this.rvElements);
                        }
                     });
                  }
               }
            }, false);
      }
      // Most-viewed rows likewise refresh through refreshMostViewed when that list changes.
      if (servicesType == ServicesType.MOST_VIEWED) {
         NotificationCenter.addListener(NotificationType.MostViewedServicesRefreshed, this, new INotificationNoDataCallback() {
               public final void onNotification(final Object o) {
                  if (ServicesActionRow.this.rvElements != null) {
                     LogHelper.w("ServicesActionRow", "Posting notifyDataSetChanged to UI thread from " + (Object)ServicesActionRow.this.headerButton.getText());
                     ServicesActionRow.this.rvElements.post((Runnable)new Runnable() {
                        @Override
                        public final void run() {
                           ServicesActionRow.this.adapter.refreshMostViewed(ServicesActionRow.this.rvElements);
                        }
                     });
                  }
               }
            }, false);
      }
      // Only one kind of row reacts to FocusServiceChannel. When allServicesRow is not 3, rows
      // with a negative bouquetId react; when it is 3, rows with bouquetId 0 or above react.
      if ((bouquetId < 0 && ClientConfigSettings.getInstance().allServicesRow != 3) || (bouquetId >= 0 && ClientConfigSettings.getInstance().allServicesRow == 3)) {
         NotificationCenter.addListenerWithData(NotificationType.FocusServiceChannel, FocusServiceChannelData.class, this, new INotificationDataCallback<FocusServiceChannelData>() {
               @Override
               public final void onNotificationWithData(final FocusServiceChannelData focusServiceChannelData) {
                  // Unlike the other listeners, this posts without checking rvElements for null.
                  ServicesActionRow.this.rvElements.post((Runnable)new Runnable() {
                        @Override
                        public final void run() {
                           final ServicesActionsAdapter rowAdapter = ServicesActionRow.this.adapter;
                           // The adapter receives the requested channel and the positions of its
                           // two category entries, and moves focus within this RecyclerView.
                           rowAdapter.focusStreamOrService(focusServiceChannelData, rowAdapter.getPositionOfCategory(true), rowAdapter.getPositionOfCategory(false), ServicesActionRow.this.rvElements);
                        }
                     });
               }
            }, false);
      }
   }

   @Override
   public final void onHeaderButtonClicked(final View view) {
   }

   @Override
   public final boolean onKeyDownPressed() {
      if (this.usingHorizontalGridLayout) {
         final RecyclerView.LayoutManager layoutManager = this.rvElements.getLayoutManager();
         if (layoutManager instanceof GridLayoutManager) {
            final View focusedChild = layoutManager.getFocusedChild();
            // Position p is in the bottom row when (p + 1) % 3 == 0. For example, p = 4 gives 5 %
            // 3 = 2, so focus stays in the grid, while p = 5 gives 0, so the row hands off.
            if (focusedChild != null && (this.rvElements.getChildAdapterPosition(focusedChild) + 1) % 3 != 0) {
               if (MainActivity.tryToFocusViewDirection(focusedChild, View.FOCUS_DOWN)) {
                  return true;
               }
            }
         }
      }
      return super.onKeyDownPressed();
   }

   @Override
   public final boolean onKeyUpPressed() {
      Log.d("ServicesActionRow", "onKeyUpPressed");
      if (this.usingHorizontalGridLayout) {
         Log.d("ServicesActionRow", "usingHorizontalGridLayout");
         final RecyclerView.LayoutManager layoutManager = this.rvElements.getLayoutManager();
         if (layoutManager instanceof GridLayoutManager) {
            Log.d("ServicesActionRow", "layoutManager instanceof GridLayoutManager");
            final View focusedChild = layoutManager.getFocusedChild();
            if (focusedChild != null) {
               final int childAdapterPosition = this.rvElements.getChildAdapterPosition(focusedChild);
               Log.d("ServicesActionRow", "child != null, position = " + childAdapterPosition);
               // Position p is in the top row when p % 3 == 0. For example, p = 4 gives 1 and
               // moves up within the grid, while p = 3 gives 0 and falls through to the base
               // class.
               if (childAdapterPosition % 3 > 0) {
                  if (MainActivity.tryToFocusViewDirection(focusedChild, View.FOCUS_UP)) {
                     return true;
                  }
               }
            }
         }
      }
      return super.onKeyUpPressed();
   }

   @Override
   public final void onRowVisibilityChanged(final int visibility) {
      final RecyclerView rvElements = this.rvElements;
      for (int childCount = rvElements.getChildCount(), i = 0; i < childCount; ++i) {
         final RecyclerView.ViewHolder viewHolder = rvElements.getChildViewHolder(rvElements.getChildAt(i));
         if (viewHolder instanceof ServiceCellViewHolder) {
            final ServiceCellViewHolder serviceCellViewHolder = (ServiceCellViewHolder)viewHolder;
            final StringBuilder sb = new StringBuilder();
            sb.append("Channel ");
            sb.append(serviceCellViewHolder.streamOrService.getName());
            sb.append(" visibility changed to ");
            sb.append(Utils.getVisibilityString(visibility));
            LogHelper.d("ServiceCellViewHolder", sb.toString());
            // A visibility of 0 is View.VISIBLE; any other value marks the cell as not visible.
            final boolean visible = visibility == 0;
            serviceCellViewHolder.visible = visible;
            // A cell whose image could not be loaded retries once the row is visible again. The
            // retry is posted to the cell's own view, not run inside this loop.
            if (serviceCellViewHolder.invalidImage && visible) {
               final StringBuilder sb2 = new StringBuilder();
               sb2.append("Channel's ");
               sb2.append(serviceCellViewHolder.streamOrService.getName());
               sb2.append(" image is not valid and recycler view is visible");
               LogHelper.d("ServiceCellViewHolder", sb2.toString());
               serviceCellViewHolder.itemView.post((Runnable)new Runnable() {
                     @Override
                     public final void run() {
                        serviceCellViewHolder.updateImageEvent();
                     }
                  });
            }
         }
         else if (viewHolder instanceof ServiceEventCellViewHolder) {
            final ServiceEventCellViewHolder serviceEventCellViewHolder = (ServiceEventCellViewHolder)viewHolder;
            final StringBuilder sb = new StringBuilder();
            sb.append("Channel ");
            sb.append(serviceEventCellViewHolder.streamOrService.getName());
            sb.append(" visibility changed to ");
            sb.append(Utils.getVisibilityString(visibility));
            final String tag = "ServiceEventCellViewHolder";
            LogHelper.d(tag, sb.toString());
            boolean visible = true;
            if (visibility != 0) {
               visible = false;
            }
            serviceEventCellViewHolder.visible = visible;
            // An event cell that missed an EPG update refreshes it as soon as the row becomes
            // visible. Here the update runs directly, without posting.
            if (serviceEventCellViewHolder.needsRefresh && visible) {
               final StringBuilder sb2 = new StringBuilder();
               sb2.append("Channel's ");
               sb2.append(serviceEventCellViewHolder.streamOrService.getName());
               sb2.append(" epg needs refresh");
               LogHelper.d(tag, sb2.toString());
               serviceEventCellViewHolder.updateEpgInfo();
            }
         }
      }
   }

   @Override
   public final boolean selectCurrentContent(final long uniqueId) {
      final StringBuilder sb = new StringBuilder();
      sb.append("selectCurrentContent(");
      sb.append(uniqueId);
      sb.append("):");
      LogHelper.d("ServicesActionRow", sb.toString());
      int position = -1;
      if (this.usingHorizontalGridLayout || this.usingVerticalGridLayout) {
         final int bouquetId = this.bouquetId;
         // An id of -1 selects the first cell only in bouquets -2 and -3; any other bouquet keeps
         // -1 and returns false.
         if (uniqueId == -1L) {
            if (bouquetId == -2 || bouquetId == -3) {
               position = 0;
            }
         }
         else {
            final ServicesActionsAdapter adapter = this.adapter;
            // The loop does not stop at a match, so if several items share the id, the position
            // comes from the last matching item's indexOf.
            for (final ILiveVideo item : adapter.streamsAndServices) {
               if (item.getUniqueId() == uniqueId) {
                  position = adapter.streamsAndServices.indexOf(item);
               }
            }
            // When the id is not in the list, bouquets -2 and -3 again fall back to the first
            // cell, while other bouquets report no selection.
            if (position == -1 && (bouquetId == -2 || bouquetId == -3)) {
               Log.e("ServicesActionRow", "No last streamOrService found, trying first");
               position = 0;
            }
         }
      }
      if (position != -1) {
         // The row is scrolled into view before the element inside it is scrolled to and focused.
         this.scrollToRow();
         TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(position, this.rvElements);
         return true;
      }
      return false;
   }

   public final void setLayoutManager(final FragmentActivity fragmentActivity) {
   }

   /**
    * Kind of content the row shows. FAVORITE and MOST_VIEWED rows register one extra refresh
    * listener each; every type gets the product, service and stream listeners.
    */
   public enum ServicesType
   {
      SERVICES,
      RADIO,
      FAVORITE,
      MOST_VIEWED,
      FEATURED
   }
}
