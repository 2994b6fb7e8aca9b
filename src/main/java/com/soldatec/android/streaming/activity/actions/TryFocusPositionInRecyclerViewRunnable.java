package com.soldatec.android.streaming.activity.actions;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.jobs.ThreadCenter;

/**
 * Tries to focus the view at a given adapter position of a RecyclerView.
 */
public final class TryFocusPositionInRecyclerViewRunnable implements Runnable
{
	private final RecyclerView recyclerView;
	private final int     position;
	/**
	 * Written on the UI thread in run() and read by the background job.
	 */
	private volatile boolean success = false;

	TryFocusPositionInRecyclerViewRunnable( RecyclerView in_recyclerView, int in_position )
	{
		recyclerView = in_recyclerView;
		position = in_position;
	}

	/**
	 * Focuses the view at the given position. If it is not laid out yet, scrolls to it and
	 * retries the focus from a background job.
	 */
	public static void scrollToElementAndFocus( final int in_position, final RecyclerView in_recyclerView )
	{
		final RecyclerView.ViewHolder viewHolderForAdapterPosition = in_recyclerView.findViewHolderForAdapterPosition( in_position );
		if ( viewHolderForAdapterPosition != null )
		{
			try
			{
				// The holder is already laid out, so focus is set directly.
				MainActivity.tryToFocusView( viewHolderForAdapterPosition.itemView );
			}
			catch ( IllegalArgumentException e )
			{
				Log.e( "TryFocusPosInRVRunnable", "IllegalArgumentException ", e );
			}
		}
		else
		{
			// Scroll immediately
			in_recyclerView.scrollToPosition( in_position );

			// retry the focus up to 50 times until the view is laid out
			ThreadCenter.queueJob( new Job( Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream" )
			{
				@Override
				protected void exec()
				{
					// Up to 50 attempts, each waiting at most 100 ms for run() and then sleeping
					// 100 ms, so about 10 s at most.
					int nStep = 50;
					do
					{
						try
						{
							final TryFocusPositionInRecyclerViewRunnable focus = new TryFocusPositionInRecyclerViewRunnable( in_recyclerView, in_position );
							// The lock is held before post, so run() blocks until wait releases it
							// and its notify cannot be missed.
							synchronized ( focus )
							{
								in_recyclerView.post( focus );
								focus.wait( 100 );
							}
							// If wait timed out first, success is still false and a new runnable
							// is tried. The old one may still run later.
							if ( focus.success )
								return;

							// sleep for the next try
							Thread.sleep( 100 );
						}
						catch ( InterruptedException e )
						{
							// Restores the interrupt flag and stops retrying.
							Thread.currentThread().interrupt();
							return;
						}
					}
					while ( --nStep > 0 );
				}
			} );
		}
	}

	@Override
	public void run()
	{
		synchronized ( this )
		{
			final RecyclerView.ViewHolder viewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition( position );
			if ( viewHolderForAdapterPosition != null )
			{
				success = MainActivity.tryToFocusView( viewHolderForAdapterPosition.itemView );
			}
			// Wakes the waiting job even when no holder is found, so it goes on to the next try.
			notify();
		}
	}
}
