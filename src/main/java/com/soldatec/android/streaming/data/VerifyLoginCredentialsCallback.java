/*
 * Receives the outcome of the verifyLoginCredentials middleware call on the UI thread. Each
 * outcome, failure, success or timeout, is handed to its own closure job on ThreadCenter, so the
 * follow-up work leaves the UI thread. Each job gets this callback and the activity, through which
 * it can read the data store and the manual-refresh flag.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimplePhpUiThreadCallBack;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import org.json.JSONObject;

public final class VerifyLoginCredentialsCallback extends SimplePhpUiThreadCallBack
{
	public final DataStore this$0;
	public final boolean val$manualRefresh;
	
	public VerifyLoginCredentialsCallback( DataStore in_dataStore, Activity in_activity, boolean in_manualRefresh)
	{
		super(in_activity, false );
		this$0 = in_dataStore;
		val$manualRefresh = in_manualRefresh;
	}

	@Override
	public final void onFailureUiThread( final Activity in_activity, final CasError in_error ) {
		// Every CasError field is logged on failure, so the log shows which side raised the error.
		Log.e("DataStore", "Error on callCasFunction verifyLoginCredentials error code: " + in_error.code + " message: "
				+ in_error.message + " actor: " + in_error.actor + " tag: " + in_error.tag + " showMessage: " + in_error.showMessage
				+ " showTag: " + in_error.showTag + " localError: " + in_error.localError);
		// details is logged only when present, on a second line.
		if ( in_error.details != null )
			Log.e("DataStore", "Error on callCasFunction verifyLoginCredentials details: " + in_error.details);
		// Failure still queues follow-up work instead of stopping, with its own closure job.
		ThreadCenter.queueJob(new DataStoreClosure7x1(this, in_activity));
	}

	@Override
	public final void onSuccessUiThread( final Activity in_activity, final JSONObject in_result ) {
		// The result JSON is not passed on; the success job gets only this callback and the
		// activity.
		ThreadCenter.queueJob(new DataStoreClosure7x3(this, in_activity));
	}

	@Override
	public final void onTimeoutUiThread( Activity in_activity ) {
		Log.i("DataStore", "timeout on callCasFunction verifyLoginCredentials");
		// A timeout gets a third job, separate from the one for failure.
		ThreadCenter.queueJob(new DataStoreClosure7x2(this, in_activity));
	}
}
