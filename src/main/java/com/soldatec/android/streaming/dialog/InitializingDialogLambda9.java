/*
 * A Runnable whose action depends on id. Id 0 syncs an InitializingDialog's "use without internet"
 * button with its stored flag. Any other id treats target as an EpgGridEventViewHolder and
 * resolves the typed channel number to the closest logical channel number. It looks up that
 * channel's current EPG event position and hands it to the UI thread.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.soldatec.android.streaming.IDiffUtilItem;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridEventViewHolder;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridEventViewHolderLambda0;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.UpdateChangeChannelTextData;

public final class InitializingDialogLambda9 implements Runnable
{
    public final Object target;
    public final int id;

    public InitializingDialogLambda9(Object target,int id)
    {
        this.id = id;
        this.target=target;
    }

    @Override
    public final void run()
    {
        switch (id)
        {
            case 0:
            {
                ((InitializingDialog) target).m_useWithoutInternetButton.setVisibility(((InitializingDialog) target).m_showUseWithoutInternet ? View.VISIBLE : View.GONE);
            }
            break;
            default:
            {
                EpgGridEventViewHolder dialog = ((EpgGridEventViewHolder) target);

                final Handler requestHandler = EpgGridEventViewHolder.changeEpgChannelHandler;

                final DataStore dataStore = DataStore.getInst();

                // The channel list is loaded when it is still null, before the lookup below reads
                // it.
                if (dataStore.streamsAndServicesLcn == null) {
                    dataStore.getStreamsAndServices(-1);
                }
                // The typed number does not have to match a channel exactly; Utils.getClosestValue
                // picks the nearest known logical channel number.
                final IDiffUtilItem item = DataStore.getInst().getStreamOrServiceByLcn(Utils.getClosestValue(dialog.channelInput, dataStore.streamsAndServicesLcn));
                ILiveVideo video = null;
                if (item != null) {
                    video = DataStore.getInst().getStreamOrService(item.getUniqueId());
                }

                // The position stays -1 when no channel or no video is found, and -1 is still
                // passed on.
                int position = -1;
                if (video != null) {
                    position = video.getCurrentEventEpgPosition();
                }

                // A final copy is needed because the position is captured by the Runnable below.
                final int posGoto=position;
                final Activity activity = (Activity) dialog.itemView.getContext();
                if (activity != null)
                {
                    // The grid is touched only from the UI thread, because this Runnable may run
                    // elsewhere.
                    activity.runOnUiThread(new EpgGridEventViewHolderLambda0(dialog, posGoto));
                }
                // Clearing the input means the next digit pressed starts a new channel number.
                dialog.numberPressedPosition = 0;
                dialog.channelInput = 0;
                // The empty string clears the channel number text shown while typing.
                NotificationCenter.fire(NotificationType.UpdateChangeChannelText, dialog, new UpdateChangeChannelTextData(""));

            }
            break;
        }
    }
}
