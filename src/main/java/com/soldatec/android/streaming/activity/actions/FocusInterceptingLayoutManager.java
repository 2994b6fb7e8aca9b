/*
 * Horizontal LinearLayoutManager that keeps focus inside a row. onInterceptFocusSearch returns the
 * focused view when moving right from the last item or left from the first, so focus does not
 * leave the row. onFocusSearchFailed picks the next view by adapter position and stays on the
 * current one when that position is out of range.
 */
package com.soldatec.android.streaming.activity.actions;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FocusInterceptingLayoutManager extends LinearLayoutManager
{
	public FocusInterceptingLayoutManager()
	{
		super( null, LinearLayoutManager.HORIZONTAL, false ); // LinearLayoutManager does not use the context
	}

	@Override
	public View onFocusSearchFailed( View in_focused, int in_direction, RecyclerView.Recycler in_recycler, RecyclerView.State in_state )
	{
		Log.i( "FocusInterceptLM", "onFocusSearchFailed( view, dir: " + in_direction + ", recycler, state: " + in_state + " )" );
		// The superclass result only decides whether a target exists; the view actually returned
		// is chosen by position below.
		View nextFocus = super.onFocusSearchFailed( in_focused, in_direction, in_recycler, in_state );
		if ( nextFocus == null )
		{
			Log.e( "FocusInterceptLM", "nextFocus null" );
			// returning the item that was focused before
			return in_focused;
		}
		final int focusedPos = getPosition( in_focused );

		Log.i( "FocusInterceptLM", "getNextViewPos( from: " + focusedPos + ", dir: " + in_direction + " )" );

		Log.i( "FocusInterceptLM", "calcOffsetToNextView( dir: " + in_direction + " )" );
		// Step per direction is ±1 in horizontal layouts, and ±2 for up and down in vertical ones.
		// Any other direction gives 0, which returns the current view.
		int ret = 0;

		if ( getOrientation() == LinearLayoutManager.VERTICAL )
		{
			if ( in_direction == View.FOCUS_UP )
			{
				ret = -2;
			}
			else if ( in_direction == View.FOCUS_DOWN )
			{
				ret = +2;
			}
			else if ( in_direction == View.FOCUS_RIGHT )
			{
				ret = 1;
			}
			else if ( in_direction == View.FOCUS_LEFT )
			{
				ret = -1;
			}
		}
		else if ( getOrientation() == LinearLayoutManager.HORIZONTAL )
		{
			if ( in_direction == View.FOCUS_UP )
			{
				ret = -1;
			}
			else if ( in_direction == View.FOCUS_DOWN )
			{
				ret = +1;
			}
			else if ( in_direction == View.FOCUS_RIGHT )
			{
				ret = 1;
			}
			else if ( in_direction == View.FOCUS_LEFT )
			{
				ret = -1;
			}
		}
		final int offsetToNextView = ret;
		Log.i( "FocusInterceptLM", "Offset to next view: " + offsetToNextView );

		final int maxItems = getItemCount();
		final boolean hit;

		// Example: focused position 4 of 5 items moving right gives 5, which is out of range, so
		// hit is true and the view at 4 is returned.
		if ( Math.abs( offsetToNextView ) == 1 )
		{
			// in case that it focuses the very next view it has to be checked, whether the current view already is the last/first in the row

			final int nextRowIndex = ( focusedPos % maxItems ) + offsetToNextView;

			hit = !( nextRowIndex >= 0 && nextRowIndex < maxItems ); // don't focus current view

			Log.i( "FocusInterceptLM", "hit1: " + hit );
		}
		else
		{
			final int validPosition = focusedPos + offsetToNextView;

			hit = !( validPosition >= 0 && validPosition < maxItems ); // don't focus current view

			Log.i( "FocusInterceptLM", "hit: " + hit );
		}
		int nextViewPos = focusedPos;
		if ( !hit )
		{
			nextViewPos += offsetToNextView;

			Log.i( "FocusInterceptLM", "next view pos: " + nextViewPos );
		}
		Log.i( "FocusInterceptLM", "findViewByPosition( nextPos: " + nextViewPos + " )" );

		// May be null when the target position is not currently laid out.
		return findViewByPosition( nextViewPos );
	}

	@Override
	public View onInterceptFocusSearch( View in_focusedView, int in_direction )
	{
		final int viewPos = getPosition( in_focusedView );
		Log.i( "FocusInterceptLM", "onInterceptFocusSearch pos: " + viewPos + ", count: " + getItemCount() + ", direction: " + in_direction );

		if ( getOrientation() != LinearLayoutManager.HORIZONTAL )
		{
			Log.i( "FocusInterceptLM", "Only horizontal layouts supported" );
			return null;
		}

		final int count = getItemCount();
		// With an empty adapter there is no item to hold focus on, so the normal search runs.
		if ( count <= 0 )
		{
			Log.i( "FocusInterceptLM", "Not items to focus, let Android do auto-focus" );
			return null; // get new views from Android to try focus
		}
		if ( in_direction == View.FOCUS_RIGHT )
		{
			// Returning the focused view consumes the search so focus stays on the last item; null
			// lets the normal search continue.
			return viewPos >= ( count - 1 ) ? in_focusedView : null;
		}
		else if ( in_direction == View.FOCUS_LEFT )
		{
			return viewPos <= 0 ? in_focusedView : null;
		}
		else
		{
			return null; // not interested on other directions, let Android do its
			// thing
		}
	}

	@Override
	public int scrollHorizontallyBy( int in_dx, RecyclerView.Recycler in_recycler, RecyclerView.State in_state )
	{
		// Other orientations scroll nothing and report 0 pixels consumed.
		if ( getOrientation() != LinearLayoutManager.HORIZONTAL )
		{
			Log.e( "FocusInterceptLM", "Only horizontal supported" );
			return 0;
		}
		return super.scrollHorizontallyBy( in_dx, in_recycler, in_state );
	}

	@Override
	public void scrollToPosition( int in_position )
	{
		// Both scroll overrides only delegate to the superclass.
		super.scrollToPosition( in_position );
	}

	@Override
	public void smoothScrollToPosition( RecyclerView in_recyclerView, RecyclerView.State in_state, int in_position )
	{
		super.smoothScrollToPosition( in_recyclerView, in_state, in_position );
	}
}
