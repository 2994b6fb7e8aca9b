/*
 * Fetches EPG events for every service and stream that DataStore knows by queueing one background
 * job per entry. Each job takes one of two network paths, chosen once per call from the client
 * config: a CAS-function request whose answer is parsed, cached, saved to disk and passed to the
 * callback, or a hand-off to the EPGDownloader queue. Both paths share epgTimestampMap, which lets
 * each epgStreamId be requested at most once per three hours. DVB-C services, and failed CAS
 * requests for them, end in a DVB fallback that reports that no data is available.
 */
package com.soldatec.android.streaming.data.source.remote;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.EPGDownloader;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.SimplePhpUiThreadCallBack;
import com.soldatec.android.streaming.data.CasFunction;
import com.soldatec.android.streaming.data.ClientConfig;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvents;
import com.soldatec.android.streaming.data.EpgStream;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.data.source.EpgEventsDataSource;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.EpgRefreshedData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EpgEventsRemoteDataSource implements EpgEventsDataSource
{
	/**
	 * The singleton keeps a Context, which is what this lint warning is about.
	 */
	@SuppressLint("StaticFieldLeak")
	public static volatile EpgEventsRemoteDataSource INSTANCE;

	public final Context mContext;
	/**
	 * Counts CDN downloads that have been queued and not yet answered; onTaskCompleted fires each
	 * time this falls back to zero.
	 */
	public int pendingEPGDownloads = 0;
	/**
	 * Holds the last request time in milliseconds per epgStreamId; a missing entry reads as 0, so
	 * the first request for an id is never throttled.
	 */
	public final SparseArray<Long> epgTimestampMap = new SparseArray<>();

	public EpgEventsRemoteDataSource(@NonNull Context context) { mContext = context; }

	/**
	 * Uses double-checked locking on the volatile field, so only the first caller's context is
	 * stored and later contexts are ignored.
	 */
	public static EpgEventsRemoteDataSource getInstance(@NonNull Context context) {
		if (INSTANCE == null)
		{
			synchronized (EpgEventsRemoteDataSource.class)
			{
				if (INSTANCE == null)
				{
					INSTANCE = new EpgEventsRemoteDataSource(context);
				}
			}
		}
		return INSTANCE;
	}

	@Override public void deleteOldEpgEvents()
	{
	}

	@Override public void saveEpgEvent(@NonNull final EpgEvents task)
	{
	}

	/**
	 * Returns at once; results reach the callback later from the queued jobs, one callback call
	 * per stream that completes.
	 */
	@Override public void getEpgEvents(@NonNull final LoadEpgEventsCallback callback)
	{
		LogHelper.Log();
		// if true, it needs a valid URL for the epgCDN to work
		final boolean useNewEpgApi = (DataStore.getInst().clientConfig != null && DataStore.getInst().clientConfig.canLoadEpgFromCdn());

		final ArrayList<Service> services = DataStore.getInst().getServices();
		for (final Service service : services)
		{
			final int epgStreamId = service.epgStreamId;
			ThreadCenter.queueJob(new Job(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream")
			{
				@Override public void exec()
				{
					// Ids below -1 mark DVB services; a non-DVB-C service with such an id gets no
					// job work and no callback.
					if (epgStreamId < -1)
					{
						// This is a DVB service -> the EPG has to come from a tuner
						if (service.isDvbcService()) addRefreshDvbEventStream(callback);
					}
					else
					{
						if(useNewEpgApi)
						{
							// The cast requires mContext to be an Activity, otherwise the job
							// throws ClassCastException.
							addRefreshEventStreamJobNewAPI((Activity) mContext, epgStreamId, callback);
						}
						else
						{
							addRefreshEventStreamJob((Activity) mContext, epgStreamId, callback);
						}
					}
				}
			});
		}

		final ArrayList<Stream> streams = DataStore.getInst().getStreams();
		LogHelper.Log();
		// Streams have no DVB branch; every stream goes to one of the network paths.
		for (final Stream stream : streams)
		{
			final int epgStreamId = stream.epgStreamId;
			ThreadCenter.queueJob(new Job(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream")
			{
				@Override public void exec()
				{
					if(useNewEpgApi)
					{
						addRefreshEventStreamJobNewAPI((Activity) mContext, epgStreamId, callback);
					}
					else
					{
						addRefreshEventStreamJob((Activity) mContext, epgStreamId, callback);
					}
				}
			});
		}
	}

	@Override public void getEpgEventsByName(@NonNull final String epgProgramName,
			@NonNull final GetEpgEventsCallback callback)
	{
	}

	private void addRefreshEventStreamJob(final Activity activity, final int epgStreamId, final LoadEpgEventsCallback callback)
	{
		LogHelper.Log();
		final long currentTime = System.currentTimeMillis();
		long epgLastTimeDownloaded;
		try
		{
			// The default covers a missing key, and the null check covers a null stored as a
			// value.
			final Long val = epgTimestampMap.get(epgStreamId, 0L);
			epgLastTimeDownloaded = val == null ? 0 : val;
		}
		catch (ArrayIndexOutOfBoundsException | NullPointerException e)
		{
			epgLastTimeDownloaded = 0;
		}
		// refresh at most every 10800 seconds
		if ((epgLastTimeDownloaded + (10800 * 1000L)) > currentTime)
		{
			LogHelper.Log();
			return;
		}
		final HashMap<String, String> aParams = new HashMap<>();
		// The default 6 is sent as it is, while a configured value is multiplied by 24, so a
		// setting of 2 sends "-48".
		int epgDaysBack = 6;
		if (ClientConfigSettings.getInstance().epgDaysBack > 0)
		{
			epgDaysBack = ClientConfigSettings.getInstance().epgDaysBack * 24;
		}
		// A days-ahead setting of 0 sends "to" as "0".
		final int epgDaysAhead = ClientConfigSettings.getInstance().epgDaysAhead * 24;
		aParams.put("epgStreamId", "" + epgStreamId);
		aParams.put("from", "-" + epgDaysBack);
		aParams.put("to", "" + epgDaysAhead);
		PriorityCasFunctionCaller.callPriorityCasFunction(
				new SimplePhpUiThreadCallBack(activity, true)
				{
					@Override public void onSuccessUiThread(final Activity activity,
							final JSONObject jAnswer)
					{
						try
						{
							// In this path the stamp is written only on success, so after a
							// failure or timeout the next call can try again straight away.
							epgTimestampMap.put(epgStreamId, currentTime);
						}
						catch (ArrayIndexOutOfBoundsException | NullPointerException e)
						{
						}
						// Compares the serialized JSON with a fixed text that means an empty
						// answer; in that case the callback is not called, and only DVB-C services
						// fall back to DVB.
						if (jAnswer.toString().equals("{\"success\":true,\"answer\":[]}"))
						{
							Log.i(TAG, "Got EPG null for streamId " + epgStreamId);
							final Service s = DataStore.getInst().getServiceByEpgStreamId(epgStreamId);
							if (s != null && s.isDvbcService())
							{
								Log.i(TAG, "Loading EPG data from DVB");
								queueDvbRefresh(callback);
							}
							return;
						}
						final ArrayList<EpgEvents> list = new ArrayList<>();
						final JSONArray answers = jAnswer.optJSONArray("answer");
						if (answers != null)
						{
							for (int j = 0; j < answers.length(); j++)
							{
								try
								{
									// An event that fails to parse is skipped, and the others are
									// kept.
									final EpgEvents epg = EpgEvents.load(answers.getJSONObject(j));
									epg.setEpgStreamId(epgStreamId);
									list.add(epg);
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							final DataStore dataStore = DataStore.getInst();
							// The cache stores the raw answer array, not the parsed list.
							dataStore.epgStreamOrServiceCache.put(epgStreamId, new EpgStream(epgStreamId, answers));
							dataStore.saveEpgDataToDisk(activity, epgStreamId);
							NotificationCenter.fire(NotificationType.EpgRefreshed, dataStore, new EpgRefreshedData(epgStreamId));
						}

						// If "answer" is absent, the callback still receives an empty list, but
						// nothing is cached or saved.
						callback.onEpgEventsLoaded(list);
					}

					@Override public void onFailureUiThread(final Activity activity,
							final CasError casError)
					{
						Log.e(TAG,
								"Could not load EPG data for epgStreamId "
										+ epgStreamId
										+ ": "
										+ casError.getMessage());
						// Like the timeout case, this falls back only when a DVB-C service owns
						// this epgStreamId; otherwise the callback is never called.
						final Service s = DataStore.getInst().getServiceByEpgStreamId(epgStreamId);
						if (s != null && s.isDvbcService())
						{
							Log.i(TAG, "Loading EPG data from DVB");
							queueDvbRefresh(callback);
						}
					}

					@Override public void onTimeoutUiThread(final Activity activity)
					{
						Log.e(TAG, "Could not load EPG data: Timeout");
						final Service s = DataStore.getInst().getServiceByEpgStreamId(epgStreamId);
						if (s != null && s.isDvbcService())
						{
							Log.i(TAG, "Loading EPG data from DVB");
							queueDvbRefresh(callback);
						}
					}
				}, activity,
				CasFunction.getEpgStream,
				aParams,
				null,
				-1,
				30000
		);
	}

	// Runs the DVB fallback as a background job
	private void queueDvbRefresh(final LoadEpgEventsCallback callback)
	{
		// The success, failure and timeout handlers run on the UI thread, so the fallback is moved
		// to a background job.
		ThreadCenter.queueJob(new Job(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream")
		{
			@Override public void exec()
			{
				addRefreshDvbEventStream(callback);
			}
		});
	}


	private void addRefreshDvbEventStream(final LoadEpgEventsCallback callback)
	{
		// The DVB fallback always reports onDataNotAvailable.
		Log.e(TAG, "No DVB tuner");
		callback.onDataNotAvailable();
	}

	/**
	 * Kept within the 23-character limit older Android versions place on log tags.
	 */
	private static final String TAG = "EpgEventsRemoteDataSour";



	//New EPG API
	private void addRefreshEventStreamJobNewAPI(final Activity activity, final int epgStreamId,
			@NonNull final LoadEpgEventsCallback callback)
	{
		LogHelper.Log();
		final long currentTime = System.currentTimeMillis();
		long epgLastTimeDownloaded;
		try
		{
			Long val = this.epgTimestampMap.get(epgStreamId, 0L);
			epgLastTimeDownloaded = val == null ? 0 : val;
		}
		catch (ArrayIndexOutOfBoundsException | NullPointerException e)
		{
			epgLastTimeDownloaded = 0;
		}

		// refresh at most every 10800 seconds
		if ((epgLastTimeDownloaded + (10800 * 1000L)) > currentTime)
		{
			Log.i(TAG, "Skipped refresh of epgStreamId "
					+ epgStreamId
					+ " since last refresh was only before 10800 seconds");
			return;
		}
		final ClientConfig conf = DataStore.getInst().clientConfig;
		// Unlike the CAS path, ids below 1 are dropped here, and so is any request when no CDN URL
		// is configured, without calling the callback.
		if (epgStreamId < 1 || conf == null || conf.getEpgCdnUrls().size() <= 0)
			return;

		LogHelper.Log();

		try
		{
			// The stamp is set before the download starts, so within three hours a repeat request
			// is skipped even if this download fails.
			this.epgTimestampMap.put(epgStreamId, currentTime);
		}
		catch (ArrayIndexOutOfBoundsException | NullPointerException e)
		{
		}

		// Only the first configured CDN URL is used.
		final String baseUrlString = conf.getEpgCdnUrls().get(0);
		final String operator = conf.subscriber.operator;
		// Incremented once per download handed off; onSuccess and onError each decrement it.
		pendingEPGDownloads++;

		final EPGDownloader.IEPGDownloaderCaller iEPGCaller = new EPGDownloader.IEPGDownloaderCaller()
		{
			@Override public void onSuccess(final int epgStreamId,
					final JSONObject jAnswer)
			{
				// Writes the stamp again with the completion time, which starts the three-hour
				// window from the finished download.
				EpgEventsRemoteDataSource.this.epgTimestampMap.put(epgStreamId, System.currentTimeMillis());
				//update NotificationCenter since an update is done
				NotificationCenter.fire(NotificationType.EpgRefreshed,
						EpgEventsRemoteDataSource.this,
						new EpgRefreshedData(epgStreamId));
				pendingEPGDownloads--;
				// No events are parsed in this path; the callback gets an empty list, and new data
				// is announced only by the EpgRefreshed notification.
				callback.onEpgEventsLoaded(new ArrayList<>());
				if (pendingEPGDownloads == 0)
				{
					callback.onTaskCompleted();
				}
			}

			@Override public void onError(final int epgStreamId,
					final String failReason)
			{
				Log.e(TAG, "Failed to get EPG of epgStreamId: " + epgStreamId + ", " + failReason);
				pendingEPGDownloads--;
				if (pendingEPGDownloads == 0)
				{
					callback.onTaskCompleted();
				}
			}
		};

		final EPGDownloader.EpgDownloaderFunction function = new EPGDownloader.EpgDownloaderFunction(
				iEPGCaller,
				activity,
				epgStreamId,
				baseUrlString,
				operator
		);
		final ArrayBlockingQueue<EPGDownloader.EpgDownloaderFunction> queue = EPGDownloader.functionQueue;
		// Relies on the downloader function's equality to find a request already waiting for this
		// id.
		if (queue.contains(function))
		{
			Log.e(EPGDownloader.TAG,
					"functionQueue already has epgStreamId: " + epgStreamId);
			return;
		}
		try
		{
			// put blocks while the bounded queue is full.
			queue.put(function);
		}
		catch (InterruptedException e)
		{
			Log.e(EPGDownloader.TAG,
					"Failed to queue download of EPG of epgStreamId: " + epgStreamId,
					e);
			e.printStackTrace();
		}
	}
}
