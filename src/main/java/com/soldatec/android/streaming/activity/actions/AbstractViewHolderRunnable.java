/*
 * When run, sets or clears a service_border foreground on a view; AbstractViewHolder posts it for
 * focus mode 3.
 */
package com.soldatec.android.streaming.activity.actions;

import android.view.View;

import com.bromteck.intv_vmax_digital.android.streaming.R;

class AbstractViewHolderRunnable implements Runnable
{

	private final boolean flag;
	private final Object  target;
	private final int     kind;

	AbstractViewHolderRunnable( View in_view, boolean in_hasFocus )
	{
		// kind is always 0 here, so run always takes the first case.
		kind = 0x0;
		this.flag = in_hasFocus;
		this.target = in_view;
	}

	@Override
	public final void run()
	{

		switch ( kind )
		{
			case 0x0:
			{
				View view;
				view = ( View ) target;
				if ( this.flag )
					view.setForeground( view.getResources().getDrawable( R.drawable.service_border, null ) );
				else
					view.setForeground( null );
				break;
			}
			default:
				break;
		}
	}
}
