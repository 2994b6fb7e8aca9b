/*
 * Holds the localized title and descriptions of one EPG event and fetches them on demand through
 * the getEpgEventDetails CAS function, keyed by the EPG stream id and event id of whichever event
 * object it was built with. The requester-based loadData runs the fetch in a ThreadCenter job and
 * shares its progress through the volatile loaded, loading, loadingError and loadingTimeout flags,
 * so a request made while another is running waits for it instead of starting a second call. The
 * listener-based loadData calls the CAS function directly and ignores those flags. Both paths fill
 * the fields through load, and toJson writes them back out.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.SimpleDelayedAsyncRequester;
import com.soldatec.android.streaming.SimplePhpUiThreadCallBack;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public final class EpgEventDetails extends AbstractData {
	
	/**
	 * Thrown by load when the answer object passed to it is null.
	 */
	public final class JsonIsNullException extends Exception { };
	
	/**
	 * Callback for the listener variant of loadData; each branch of that method ends in one of
	 * these two calls, with the text of the requested field on success.
	 */
	public interface EpgDetailsLoaded {
		void onLoadedData(EpgEventDetails epgEventDetails, String data);
		void onFailedLoadData(Exception exception);
	}
	
	/**
	 * The event-based constructors set one of these two sources; the no-argument constructor
	 * leaves both null, and then the listener variant of loadData fails at once.
	 */
	public final EpgEvents epgEvents;
	public final EpgEvent epgEvent;
	
	public String title = null;
	public volatile String shortDesc = null;
	public volatile String longDesc = null;
	public String language;
	
	/**
	 * Progress flags shared by the calling thread, the job threads and the CAS callbacks: loading
	 * makes a second loadData wait for the running fetch, and loaded lets later calls answer from
	 * the fields without a request.
	 */
	public volatile boolean loaded = false;
	public volatile boolean loading = false;
	public volatile CasError loadingError = null;
	public volatile boolean loadingTimeout = false;
	
	public EpgEventDetails(final EpgEvent epgEvent) {
		super();
		this.epgEvent = epgEvent;
		this.epgEvents = null;
	}
	
	public EpgEventDetails(final EpgEvents epgEvents) {
		super();
		this.epgEvents = epgEvents;
		this.epgEvent = null;
	}
	
	/**
	 * Constructor for restoring object from JSON.
	 */
	public EpgEventDetails() {
		super();
		this.epgEvent = null;
		this.epgEvents = null;
	}
	
	/**
	 * Picks one entry of answer.languages and copies its texts into the fields. The entry keyed by
	 * the device's ISO 639-2 code wins, otherwise the first key the iterator yields; with a German
	 * default locale the code is "deu", so a "deu" entry is used if present.
	 */
	public void load(final JSONObject answer) throws Exception {
		if (answer == null) { throw new JsonIsNullException(); }
		
		final JSONObject languages = answer.getJSONObject("languages");
		JSONObject bestlang = null;
		final String stdLang = Locale.getDefault().getISO3Language();
		
		if (languages != null) {
			final Iterator<String> langIterator = languages.keys();

			if (languages.has(stdLang)) {
				bestlang = languages.getJSONObject(stdLang);
			} else if (langIterator != null && langIterator.hasNext()) {
				bestlang = languages.getJSONObject(langIterator.next());
			}
		}
		
		if (bestlang != null) {
			// Missing keys in the chosen entry give optString's empty string, except lang, which
			// falls back to the device language code.
			this.language = bestlang.optString("lang", stdLang);	
			this.title = bestlang.optString("title");
			this.shortDesc = bestlang.optString("shortDesc");
			this.longDesc = bestlang.optString("extendedDesc");
		}
		
		// When no entry was picked, the texts keep their earlier values and the language is set to
		// the device code only if it had none.
		if (this.language == null) {
			this.language = stdLang;
		}
	}
	
	/**
	 * Delivers the requested field (shortDesc or extendedDesc; anything else yields an empty
	 * string) to the requester, fetching it first if needed. The method is synchronized so that
	 * two callers cannot both read loading as false and both start a fetch.
	 */
	public synchronized void loadData(final SimpleDelayedAsyncRequester requester, final String field) {
		if (loaded) {
			String requestedDetail = "";
			
			switch (field) {
			case "shortDesc": 
				requestedDetail = shortDesc;
				break;
			case "extendedDesc": 
				requestedDetail = longDesc;
				break;
			default:
				requestedDetail = "";
			}

			requester.onRequestFinished(requestedDetail);
			return;
		}
		
		// Shows the loading indicator only if the fetch is still running after
		// loadingInformationDelay, so fast answers never show it; an interrupt skips it and an
		// IllegalStateException from the requester is ignored.
		final Thread infoDelayThread = new Thread (new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(requester.loadingInformationDelay);
				} catch (InterruptedException e) {
					return;
				}
				
				if (EpgEventDetails.this.loading) {
					try {
						requester.onShowLoadingInformation();
					} catch (IllegalStateException e) {
						
					}
				}
			}
		});
		
		infoDelayThread.setName("onShowLoadingInformationThread");
		infoDelayThread.start();
		
		// A fetch is already running, so instead of starting another, a job waits for it and
		// replays its outcome to this requester.
		if (loading) {
			ThreadCenter.queueJob(
					new Job(
							Priority.BACKGROUND_SLOW_NORMAL,
							"getEpgStream"
					) {
						public void exec() {
							// wait until the running request has finished or was canceled
							while (loading && ! requester.isRequestCanceled()) {
								try {
									Thread.sleep(50);
								} catch (InterruptedException e) {
									return;
								}
							}
							
							// The error is read once into a local so the null check and the
							// reported value refer to the same object.
							final CasError loadingErrorBackup = loadingError;
							
							if (EpgEventDetails.this.loaded) {
								String requestedDetail = "";
								
								switch (field) {
								case "shortDesc": 
									requestedDetail = shortDesc;
									break;
								case "extendedDesc": 
									requestedDetail = longDesc;
									break;
								default:
									requestedDetail = "";
								}
								
								requester.onRequestFinished(requestedDetail);
							} else if (loadingTimeout) {
								requester.onRequestTimeout();
							} else if (loadingErrorBackup != null) {
								requester.onRequestFailure(loadingErrorBackup);
							} else {
								requester.onRequestFinished("-");
							}
						}
					}
			);
		} else {
			// Claims the fetch and clears any earlier outcome, so waiting jobs only see this
			// attempt's result.
			loading = true;
			loadingError = null;
			loadingTimeout = false;
			
			if (epgEvent != null) {
				ThreadCenter.queueJob(
						new Job(
								Priority.BACKGROUND_SLOW_NORMAL,
								"getEpgStream"
						) {
							public void exec() {
								try {
									// Waits loadStartDelay so a request canceled in the meantime
									// makes no call; returning here still runs the finally block,
									// which clears loading.
									Thread.sleep(requester.loadStartDelay);
									
									if (requester.isRequestCanceled()) {
										return;
									}
									
									requester.setThreadAsCasFunctionCallingThread();
									
									final HashMap<String, String> fktParams = new HashMap<>();
									fktParams.put("epgStreamId", ""+epgEvent.epgStream.epgStreamId);
									fktParams.put("eventId", ""+epgEvent.eventId);

									PriorityCasFunctionCaller.callPriorityCasFunction(new SimplePhpUiThreadCallBack(requester.activity, true) {
										@Override
										public void onSuccessUiThread(final Activity activity, final JSONObject answer) {
											try {
												// An answer without the answer object is reported as
												// "-" and leaves the details unloaded, so the next
												// call fetches again.
												if (answer.has("answer")) {
													final JSONObject answerChild = answer.getJSONObject("answer");
													EpgEventDetails.this.load(answerChild);
													// loaded is set only after load returns, so a
													// failing load leaves the object unloaded.
													EpgEventDetails.this.loaded = true;

													String requestedDetail = "";
													
													switch (field) {
													case "shortDesc": 
														requestedDetail = shortDesc;
														break;
													case "extendedDesc": 
														requestedDetail = longDesc;
														break;
													default:
														requestedDetail = "";
													}

													requester.onRequestFinished(requestedDetail);
												} else {
													requester.onRequestFinished("-");
												}
											} catch (Exception e) {
												Log.e("EpgEventDetails", "Couldn't load EPG event details", e);
												// The placeholder is sent only when the details did
												// not get loaded, so an exception thrown after
												// loaded was set does not produce a second answer.
												if (!EpgEventDetails.this.loaded) {
													requester.onRequestFinished("-");
												}
											} finally {
												// Clearing loading ends the job's wait loop below
												// and releases requests waiting in the other job.
												loading = false;
											}
										}
										
										@Override
										public void onFailureUiThread(final Activity activity, final CasError casError) {
											loadingError = casError;
											loading = false;
											requester.onRequestFailure(casError);
										}
										
										@Override
										public void onTimeoutUiThread(final Activity activity) {
											loadingTimeout = true;
											loading = false;
											requester.onRequestTimeout();
										}
									}, requester.activity, CasFunction.getEpgEventDetails, fktParams, null, -1, 30000);
									
									// wait until the callback has finished
									while (loading) {
										// Polling keeps the job from finishing before one of the
										// callbacks has run.
										Thread.sleep(50);
									}
								} catch (InterruptedException e) {
									// An interrupt abandons the fetch: both flags are reset so the
									// next call starts over, and the interrupt status is restored
									// for the thread's owner.
									loading = false;
									loaded = false;
									
									Thread.currentThread().interrupt();
								} finally {
									loading = false;
								}
							}
						}
				);
			} else if (epgEvents != null) {
				ThreadCenter.queueJob(
						new Job(
								Priority.BACKGROUND_SLOW_NORMAL,
								"getEpgStream"
						) {
							public void exec() {
								try {
									Thread.sleep(requester.loadStartDelay);
									
									if (requester.isRequestCanceled()) {
										return;
									}
									
									requester.setThreadAsCasFunctionCallingThread();
									
									final HashMap<String, String> fktParams = new HashMap<>();
									fktParams.put("epgStreamId", ""+epgEvents.mEpgStreamId);
									fktParams.put("eventId", ""+epgEvents.mEventId);

									PriorityCasFunctionCaller.callPriorityCasFunction(new SimplePhpUiThreadCallBack(requester.activity, true) {
										@Override
										public void onSuccessUiThread(final Activity activity, final JSONObject answer) {
											try {
												// Unlike the single-event branch, a missing answer
												// key throws here and ends in the catch block's "-"
												// placeholder.
												final JSONObject answerChild = answer.getJSONObject("answer");
												EpgEventDetails.this.load(answerChild);
												EpgEventDetails.this.loaded = true;

												String requestedDetail = "";
												
												switch (field) {
												case "shortDesc": 
													requestedDetail = shortDesc;
													break;
												case "extendedDesc": 
													requestedDetail = longDesc;
													break;
												default:
													requestedDetail = "";
												}

												requester.onRequestFinished(requestedDetail);
											} catch (Exception e) {
												Log.e("EpgEventDetails", "Couldn't load EPG event details", e);
												if (!EpgEventDetails.this.loaded) {
													requester.onRequestFinished("-");
												}
											} finally {
												loading = false;
											}
										}
										
										@Override
										public void onFailureUiThread(final Activity activity, final CasError casError) {
											loadingError = casError;
											loading = false;
											requester.onRequestFailure(casError);
										}
										
										@Override
										public void onTimeoutUiThread(final Activity activity) {
											loadingTimeout = true;
											loading = false;
											requester.onRequestTimeout();
										}
									}, requester.activity, CasFunction.getEpgEventDetails, fktParams, null, -1, 30000);
									
									// wait until the callback has finished
									while (loading) {
										Thread.sleep(50);
									}
								} catch (InterruptedException e) {
									loading = false;
									loaded = false;
									
									Thread.currentThread().interrupt();
								} finally {
									loading = false;
								}
							}
						}
				);
			}
		}
	}
	
	/**
	 * Same field mapping as the switch statements in the requester variant.
	 */
	private String getDetail(final String field) {
		if ("shortDesc".equals(field)) {
			return shortDesc;
		} else if ("extendedDesc".equals(field)) {
			return longDesc;
		}
		return "";
	}
	
	// Variant without an activity: the listener is called on a background thread
	public void loadData(final EpgDetailsLoaded listener, final String field) {
		// No progress flags are checked or set here, so a running requester-based fetch is not
		// awaited and this call makes its own request.
		if (loaded) {
			listener.onLoadedData(this, getDetail(field));
			return;
		}
		if (epgEvent == null && epgEvents == null) {
			listener.onFailedLoadData(new IllegalStateException("No EPG event to load details for"));
			return;
		}
		
		final HashMap<String, String> fktParams = new HashMap<>();
		// epgEvent is preferred when both sources exist; its stream id comes from its epgStream,
		// while EpgEvents carries the id itself.
		fktParams.put("epgStreamId", "" + (epgEvent != null ? epgEvent.epgStream.epgStreamId : epgEvents.mEpgStreamId));
		fktParams.put("eventId", "" + (epgEvent != null ? epgEvent.eventId : epgEvents.mEventId));
		
		PriorityCasFunctionCaller.callPriorityCasFunction(new ICasFunctionCaller() {
			@Override
			public void onSuccess(final JSONObject answer) {
				try {
					EpgEventDetails.this.load(answer.getJSONObject("answer"));
					EpgEventDetails.this.loaded = true;
				} catch (final Exception e) {
					Log.e("EpgEventDetails", "Couldn't load EPG event details", e);
					listener.onFailedLoadData(e);
					return;
				}
				// onLoadedData runs outside the try, so an exception thrown by the listener is not
				// turned into a further failure callback.
				listener.onLoadedData(EpgEventDetails.this, getDetail(field));
			}
			
			@Override
			public void onFailure(final CasError casError) {
				// The CAS error is reduced to its message.
				listener.onFailedLoadData(new Exception(casError.getMessage()));
			}
			
			@Override
			public void onTimeout() {
				listener.onFailedLoadData(new TimeoutException("getEpgEventDetails timed out"));
			}
		}, null, CasFunction.getEpgEventDetails, fktParams, null, -1, 30000);
	}
	
	/**
	 * Writes the texts under the keys load reads, with longDesc as extendedDesc; Android's
	 * JSONObject removes a key put with a null value, so unset texts are left out, and language is
	 * not written.
	 */
	@Override public JSONObject toJson() {
		final JSONObject ret = new JSONObject();
		
		try {
			ret.put("title", title);
			ret.put("shortDesc", shortDesc);
			ret.put("extendedDesc", longDesc);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
}
