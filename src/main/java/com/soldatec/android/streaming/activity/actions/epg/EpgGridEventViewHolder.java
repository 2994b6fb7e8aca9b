/*
 * Holds the views of one EPG grid cell and reacts to focus on it. When the cell's focus layout
 * gains focus, the holder highlights the label, marks the cell's event as selected in the adapter,
 * and fires notifications carrying the focused view and the event's info. The key listener in this
 * package reads and writes its numeric channel-entry fields. Its single toast slot makes each new
 * message replace the previous one.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.dialog.InitializingDialogLambda9;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.FocusEpgEventChangedData;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;

public final class EpgGridEventViewHolder extends RecyclerView.ViewHolder {
  public final View itemView;
  public final RecyclerView recyclerView;
  public final TextView tvLabel;
  public final ImageView ivCatchupIndicator;
  /**
   * Linear layout containing the content of item to draw the borders if focused.
   */
  public final LinearLayout epgEventFocusLayout;
  /**
   * Cell related event data
   */
  public volatile EpgGridEvent event;
  /**
   * Layout data for the cell; the key listener passes its rowIndex and position to the adapter
   * when moving focus.
   */
  public volatile EpgGridAdapter.ElementData data;

  public final EpgGridAdapter adapter;

  /** Toast currently shown by this holder. */
  public Toast toastMessage;
  /**
   * Static, so one handler serves every holder; each holder posts and cancels only its own
   * changeEpgChannelRunnable on it.
   */
  public static final Handler changeEpgChannelHandler = new Handler();
  /**
   * Digits typed so far in the current channel entry, cycling 0 to 3; 0 means the next digit
   * starts a new number.
   */
  public int numberPressedPosition = 0;
  public int channelInput = 0;
  public String channelText;
  public final InitializingDialogLambda9 changeEpgChannelRunnable = new InitializingDialogLambda9(this, 2);

  public EpgGridEventViewHolder(final EpgGridAdapter adapter,
                                final RecyclerView recyclerView,
                                final View itemView,
                                boolean useEpgFontSizeV2) {
    super(itemView);
    this.adapter = adapter;
    this.itemView = itemView;
    tvLabel = itemView.findViewById(R.id.tvEpgGridCellLabel);
    ivCatchupIndicator = itemView.findViewById(R.id.ivCatchupIndicator);
    // getDimension already returns pixels, so the size is applied in PX units to avoid scaling it
    // a second time.
    if (useEpgFontSizeV2)
      tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimension(R.dimen.epg_grid_event_name_font_size_v2));

    epgEventFocusLayout = itemView.findViewById(R.id.epgEventFocusLayout);
    epgEventFocusLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(final View v, final boolean hasFocus) {
        // event and data must be bound before the cell can take focus, since both are dereferenced
        // on this path.
        if (hasFocus) {
          tvLabel.setTextColor(itemView.getResources().getColor(R.color.epg_grid_event_text_color_focused, null));
          final int position = data.position;

          adapter.setSelectedEvent(event);

          NotificationCenter.fire(NotificationType.FocusEpgEventChanged, this, new FocusEpgEventChangedData(v));
          final ShowInfoData showInfoData = new ShowInfoData(7);
          showInfoData.eventId = event.eventId;
          showInfoData.streamOrService = event.streamOrService;
          NotificationCenter.fire(NotificationType.ShowInfo, this, showInfoData);
        } else {
          tvLabel.setTextColor(itemView.getResources().getColor(R.color.epg_grid_event_text_color_normal, null));
        }
      }
    });

    this.recyclerView = recyclerView;
  }

  public final void showToast(final int length, final Context context, final CharSequence text) {
    // Cancelling the previous toast lets a new message replace it at once instead of queuing
    // behind it.
    if (toastMessage != null) {
      toastMessage.cancel();
    }
    toastMessage = Toast.makeText(context, text, length);
    toastMessage.show();
  }
}
