/*
 * Base RecyclerView view holder for the action rows: it wires each item view's key and focus
 * listeners, plays a focus effect chosen by the client configuration's serviceAnimation value, and
 * turns digit key presses into a channel number. Focus changes go to animateSelectionChange, then
 * to the subclass's selected() and, off mobile, to the row handler for centering. Key presses go
 * to onKeyEvent, which passes vertical navigation to the row handler, fires notifications for
 * guide and maximize keys, and collects up to four digits. A delayed runnable then looks the
 * number up in the DataStore and fires a focus notification.
 */
package com.soldatec.android.streaming.activity.actions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.IDiffUtilItem;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.FocusServiceChannelData;
import com.soldatec.android.streaming.notifications.datatypes.UpdateChangeChannelTextData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

/**
 * This ViewHolder is the base class for all views that are cached by {@link AbstractActionAdapter}.
 */
public abstract class AbstractViewHolder<X extends AbstractActionAdapter> extends RecyclerView.ViewHolder
{
	/**
	 * Static, so every holder posts to this one handler, while each holder cancels and reschedules
	 * only its own runnable. Created with the no-argument constructor, it uses the looper of the
	 * thread that first initializes the class.
	 */
	private final static Handler changeServiceChannelHandler = new Handler();
	/**
	 * Runs after super() has set itemView, so reading its context here works; centering on focus
	 * is done only on non-mobile devices.
	 */
	private final boolean                    scrollToCenter   = !MainApplication.isMobile( this.itemView.getContext() );
	protected final boolean                  isMobile;
	final         X                m_adapter;
	private final CardView                   cardView;
	protected final ActionListFragment       actionListFragment;
	private final AbstractActionRowHandler   rowHandler;

	/**
	 * Used for transition animations
	 */
	protected Animation animationFocused;
	protected Animation animationNotFocused;

	/**
	 * Index of the next digit, from 0 to 3; it wraps back to 0 after the fourth digit.
	 */
	private int      numberPressedPosition = 0;
	/**
	 * Channel number built from the digits so far, for example 1, 2, 3 give 123.
	 */
	private int      channelInput  = 0;
	/**
	 * Digits typed so far, shown through UpdateChangeChannelText notifications; reset to empty on
	 * the first digit of each entry.
	 */
	private String   channelText;
	/**
	 * Runs after the typing pause. It looks up the typed number with getStreamOrServiceByLcn,
	 * falls back to the radio lookup, and asks for focus on the match by its unique id.
	 */
	private final Runnable changeServiceChannelRunnable = new Runnable()
	{
		@Override
		public final void run()
		{
			Log.i( "AbViewHolder", "changeServiceChannel called" );
			IDiffUtilItem service;
			service = DataStore.getInst().getStreamOrServiceByLcn( channelInput );

			if ( service != null )
				NotificationCenter.fire( NotificationType.FocusServiceChannel, AbstractViewHolder.this, new FocusServiceChannelData( service.getUniqueId() ) );
			else
			{
				service = DataStore.getInst().getRadioStreamOrServiceByLcn( channelInput );

				if ( service != null )
					NotificationCenter.fire( NotificationType.FocusServiceChannel, AbstractViewHolder.this, new FocusServiceChannelData( service.getUniqueId() ) );
			}
			// The reset runs whether or not a service was found, so the next digit starts a new
			// entry and the shown text is cleared.
			numberPressedPosition = 0;
			channelInput = 0;
			NotificationCenter.fire( NotificationType.UpdateChangeChannelText, AbstractViewHolder.this, new UpdateChangeChannelTextData( "" ) );
		}
	};

	/**
	 * The row handler passed here serves up and down key navigation, while centering on focus goes
	 * through the adapter's rowHandler.
	 */
	public AbstractViewHolder( final X in_adapter, final ActionListFragment in_actionListFragment, final AbstractActionRowHandler in_handler, final View in_itemView )
	{
		super( in_itemView );
		m_adapter = in_adapter;
		Context context = in_itemView.getContext();
		cardView = in_itemView.findViewById( R.id.cardView );
		actionListFragment = in_actionListFragment;
		rowHandler = in_handler;
		isMobile = MainApplication.isMobile( context );
		in_itemView.setOnKeyListener( new View.OnKeyListener()
		{
			@Override
			public final boolean onKey( final View in_view, final int in_keyCode, final KeyEvent in_event )
			{
				// The onKeyEvent result is returned as is: true consumes the key, false lets the
				// view system handle it.
				return AbstractViewHolder.this.onKeyEvent( in_event );
			}
		} );
		in_itemView.setOnFocusChangeListener( new View.OnFocusChangeListener()
		{
			@Override
			public final void onFocusChange( final View in_view, final boolean in_hasFocus )
			{
				// The animation runs both on gaining and on losing focus, but selected() and
				// centering run only on gaining it.
				animateSelectionChange( in_view, in_hasFocus );
				if ( in_hasFocus )
				{
					selected();
					if ( scrollToCenter )
						m_adapter.rowHandler.scrollToCenter( in_itemView );
				}
				else
				{
					// On focus loss, the selected state is cleared only if it is set.
					if ( in_view.isSelected() )
						in_view.setSelected( false );
				}
			}
		} );
	}

	/**
	 * Implement this method to adjust the focused and not focused item. Especially for color scheme.
	 */
	protected abstract void selected();

	/**
	 * Animates the focus change of the given view according to the configured service animation.
	 */
	@SuppressLint( "ObsoleteSdkInt" )
	protected void animateSelectionChange( final View in_view, final boolean in_hasFocus )
	{
		// Mode 4 is an instant scale plus a rounded border on the card and MotionLayout progress.
		// The mode values are tested in separate checks, and at most one matches.
		if ( ClientConfigSettings.getInstance().serviceAnimation == 4 )
		{
			// Animations are loaded once per holder and then reused, whatever mode first loaded
			// them.
			if ( this.animationFocused == null || this.animationNotFocused == null )
			{
				Context context = in_view.getContext();

				// Mobile and leanback devices get the _110 animation resources, others the _120
				// ones.
				if ( MainApplication.isMobile( context ) || MainApplication.doesDeviceHaveLeanbackSoftware( context ) )
				{
					animationFocused = AnimationUtils.loadAnimation( context, R.anim.scale_up_110_instantly );
					animationNotFocused = AnimationUtils.loadAnimation( context, R.anim.scale_down_110_instantly );
				}
				else
				{
					animationFocused = AnimationUtils.loadAnimation( context, R.anim.scale_up_120_instantly );
					animationNotFocused = AnimationUtils.loadAnimation( context, R.anim.scale_down_120_instantly );
				}
				// Fill-after keeps a focused item at the animation's end state, while the
				// not-focused animation does not hold its end, so the view returns to its normal
				// transform.
				this.animationFocused.setFillAfter( true );
				this.animationNotFocused.setFillAfter( false );
			}
			// Posting runs the change on the UI thread after the current focus pass. isShown is
			// checked at run time because the view may be hidden by then.
			in_view.post( new Runnable()
			{
				@Override
				public final void run()
				{

					if ( in_view.isShown() == true )
					{
						if ( in_hasFocus )
						{
							if ( cardView != null )
							{
								Resources resources = in_view.getResources();
								int backgroundResource;

								if ( isMobile )
									backgroundResource = R.drawable.service_border_rounded_mobile;
								else
									backgroundResource = R.drawable.service_border_rounded;
								// The card foreground shows the border only while focused; it is
								// removed on focus loss and when the view is no longer shown.
								cardView.setForeground( resources.getDrawable( backgroundResource, null ) );
							}
							// MotionLayout items jump straight to the end or start of their
							// transition instead of running a view animation.
							if ( in_view instanceof MotionLayout )
							{
								( ( MotionLayout ) in_view ).setProgress( 1 );
							}
							else
							{
								in_view.startAnimation( animationFocused );
							}
						}
						else
						{
							if ( in_view instanceof MotionLayout )
							{
								( ( MotionLayout ) in_view ).setProgress( 0 );
							}
							else
							{
								in_view.startAnimation( animationNotFocused );
							}
							if ( cardView != null )
							{
								cardView.setForeground( null );
							}
						}
					}
					else
					{
						// Hidden views are reset to the unfocused state with no animation.
						if ( in_view instanceof MotionLayout )
						{
							( ( MotionLayout ) in_view ).setProgress( 0 );
						}
						else
						{
							in_view.clearAnimation();
						}
						if ( cardView != null )
						{
							cardView.setForeground( null );
						}
					}
				}
			} );
		}
		// Mode 1 is an animated scale only, with no card border or MotionLayout handling.
		if ( ClientConfigSettings.getInstance().serviceAnimation == 1 )
		{
			if ( this.animationFocused == null || this.animationNotFocused == null )
			{
				Context context = in_view.getContext();

				if ( MainApplication.isMobile( context ) || MainApplication.doesDeviceHaveLeanbackSoftware( context ) )
				{
					animationFocused = AnimationUtils.loadAnimation( context, R.anim.scale_up_110 );
					animationNotFocused = AnimationUtils.loadAnimation( context, R.anim.scale_down_110 );
				}
				else
				{
					animationFocused = AnimationUtils.loadAnimation( context, R.anim.scale_up_120 );
					animationNotFocused = AnimationUtils.loadAnimation( context, R.anim.scale_down_120 );
				}
				this.animationFocused.setFillAfter( true );
				this.animationNotFocused.setFillAfter( false );
			}
			in_view.post( new Runnable()
			{
				@Override
				public final void run()
				{

					if ( in_view.isShown() == true )
					{
						if ( in_hasFocus )
						{
							in_view.startAnimation( animationFocused );
						}
						else
						{
							in_view.startAnimation( animationNotFocused );
						}
					}
					else
					{
						in_view.clearAnimation();
					}
				}
			} );
		}
		// Mode 3 sets a border foreground on the item view itself. Mode 2 paints a focus
		// background color and clears it to 0 (transparent) on focus loss.
		if ( ClientConfigSettings.getInstance().serviceAnimation == 3 )
		{
			in_view.post( new AbstractViewHolderRunnable( in_view, in_hasFocus ) );
		}
		else if ( ClientConfigSettings.getInstance().serviceAnimation == 2 )
		{
			in_view.post( new Runnable()
			{
				@Override
				public final void run()
				{

					if ( in_hasFocus )
						in_view.setBackgroundColor( in_view.getResources().getColor( R.color.focused_other_mainmenu_item, null ) );
					else
						in_view.setBackgroundColor( 0 );
				}
			} );
		}
	}

	/**
	 * Called by the {@link #onKeyEvent(KeyEvent in_event)} method. Sends a
	 * NotificationType.MaximizeVideo.
	 */
	protected boolean keyMaximizeMinimizePressed()
	{
		// Returning true marks the key as consumed.
		NotificationCenter.fire( NotificationType.MaximizeVideo, this, null );
		return true;
	}

	/**
	 * Key event for this viewholder and it's set up with Android features.
	 *
	 * @param in_event The event for a key on Android format
	 */
	protected boolean onKeyEvent( final KeyEvent in_event )
	{
		// Only key-down events are handled, so each press acts once; every other action returns
		// false.
		if ( in_event.getAction() != KeyEvent.ACTION_DOWN )
			return false;
		int keyCode = in_event.getKeyCode();
		final AbstractActionRowHandler rowHandler = this.rowHandler;
		switch ( keyCode )
		{
			case KeyEvent.KEYCODE_F9:
			case KeyEvent.KEYCODE_GUIDE:
				NotificationCenter.fire( NotificationType.KeyEpgPressed, this, null );
				return true;
			// The row handler decides whether a vertical move is consumed.
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return rowHandler.onKeyDownPressed();
			case KeyEvent.KEYCODE_DPAD_UP:
				return rowHandler.onKeyUpPressed();
			case KeyEvent.KEYCODE_NOTIFICATION:
			case KeyEvent.KEYCODE_F2:
			case 1007:
				return keyMaximizeMinimizePressed();
			case KeyEvent.KEYCODE_1:
			case KeyEvent.KEYCODE_2:
			case KeyEvent.KEYCODE_3:
			case KeyEvent.KEYCODE_4:
			case KeyEvent.KEYCODE_5:
			case KeyEvent.KEYCODE_6:
			case KeyEvent.KEYCODE_7:
			case KeyEvent.KEYCODE_8:
			case KeyEvent.KEYCODE_9:
			case KeyEvent.KEYCODE_0:
				if ( in_event.getAction() != KeyEvent.ACTION_DOWN )
					return false;

				Log.i( "AbViewHolder", "keyNumberPressed" );
				// KEYCODE_0 to KEYCODE_9 are 7 to 16, so subtracting 7 gives the digit; for
				// example, KEYCODE_5 (12) gives 5.
				int channelToAdd = in_event.getKeyCode() - 7;

				// Each digit restarts the timer: 2000 ms after any of the first three digits and
				// 100 ms after the fourth. Typing 1, 2 and pausing looks up 12, while typing 1, 2,
				// 3, 4 looks up 1234 almost at once.
				if ( numberPressedPosition == 0 )
				{
					channelInput = channelToAdd;
					channelText = "";

					// in the case that the timer is already running, we clear it
					changeServiceChannelHandler.removeCallbacks( changeServiceChannelRunnable );

					// We also start the runnable to change the channel
					changeServiceChannelHandler.postDelayed( changeServiceChannelRunnable, 2000 );

				}
				else if ( numberPressedPosition == 1 )
				{
					channelInput = ( channelInput * 10 ) + channelToAdd;

					// in the case that the timer is already running, we clear it
					changeServiceChannelHandler.removeCallbacks( changeServiceChannelRunnable );

					// We also start the runnable to change the channel
					changeServiceChannelHandler.postDelayed( changeServiceChannelRunnable, 2000 );
				}
				else if ( numberPressedPosition == 2 )
				{
					channelInput = ( channelInput * 10 ) + channelToAdd;

					// in the case that the timer is already running, we clear it
					changeServiceChannelHandler.removeCallbacks( changeServiceChannelRunnable );

					// We also start the runnable to change the channel
					changeServiceChannelHandler.postDelayed( changeServiceChannelRunnable, 2000 );
				}
				else if ( numberPressedPosition == 3 )
				{
					channelInput = ( channelInput * 10 ) + channelToAdd;

					// in the case that the timer is already running, we clear it
					changeServiceChannelHandler.removeCallbacks( changeServiceChannelRunnable );

					// We also start the runnable to change the channel
					changeServiceChannelHandler.postDelayed( changeServiceChannelRunnable, 100 );
				}

				// After the fourth digit the position wraps to 0, so a fifth digit starts a new
				// number.
				numberPressedPosition++;
				numberPressedPosition %= 4;

				// display the channelinput
				channelText = channelText.concat( String.valueOf( channelToAdd ) );
				NotificationCenter.fire( NotificationType.UpdateChangeChannelText, this, new UpdateChangeChannelTextData( channelText ) );

				return true;
			default:
				return false;
		}

	}
}
