/*
 * Sends calls into the DRM library one at a time, ordered by priority and then by arrival. Callers
 * build a PriorityCasFunction through createAndQueuePriorityCasFunction or one of its two
 * wrappers, and it is added to the shared casFunctionQueue. A background thread started in the
 * static initialiser takes the single permit of queueSemaphore, takes the head of the queue and
 * calls send(). The permit is given back only from the DRM callback paths inside send(), so the
 * next queued function waits until the previous one has finished, including any login check and
 * retry. Results reach the original caller as ThreadCenter jobs at the function's priority.
 */
package com.soldatec.android.streaming;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;
import com.soldatec.android.drm.ISoldatecDrm;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.data.CasFunction;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public final class PriorityCasFunctionCaller
{
    private static final String TAG = "PriorityCasFunctionCall";

    /**
     * A single fair permit shared by the sender thread and the callback paths in send(). The
     * thread acquires it before each take, and each finished function releases it once. A path
     * that never releases it leaves every later queued function unsent.
     */
    public static final Semaphore queueSemaphore = new Semaphore(1, true);
    /**
     * The head is the element that compares lowest under PriorityCasFunction.compareTo.
     */
    public static final PriorityBlockingQueue<PriorityCasFunction> casFunctionQueue = new PriorityBlockingQueue<>();
    /**
     * Supplies requestId. getAndIncrement gives each PriorityCasFunction a distinct, increasing
     * number starting at 0, which also serves as the arrival-order tie-break.
     */
    public static final AtomicLong sequence = new AtomicLong(0);

    // A priority blocking queue is a thread safe unbounded queue, so no need to wrap access to it.
    static
    {
        // Runs once, when the class is first initialised (by any static call here, or by the first
        // PriorityCasFunction reading sequence), so the sender thread is running before anything
        // can be queued.
        Thread th = new Thread(() ->
        {
            try
            {
                // The loop has no normal exit. Only an interrupt while blocked in acquire or take
                // ends it, and after that nothing in this class sends queued functions.
                while (true)
                {
                    // Acquire to limit to one element per time.
                    // The unlock will happen after the callback is fired.

                    queueSemaphore.acquire();

                    // take blocks while the queue is empty, with the permit already held; nothing
                    // in this class acquires the permit elsewhere, so holding it here delays no
                    // other code.
                    PriorityCasFunction priorityCasFunction = casFunctionQueue.take();

                    if (LogHelper.ENABLE_LOG)
                    {
                        Log.d(TAG, "DRM (" + priorityCasFunction.requestId + "): Sending (from the queue) " + priorityCasFunction.function + ", notInQueue: " + queueSemaphore.getQueueLength());
                    }

                    // After this call the loop goes straight back to acquire, which blocks until a
                    // callback path in send() releases the permit for this function.
                    priorityCasFunction.send();
                }
            }
            catch (InterruptedException e)
            {
                Log.e(TAG, "DRM: sendFunctionsToCasThread was interrupted externally. Ending it.", e);
            }
        });
        th.setName("functionToCasSender");
        th.start();
    }

    /**
     * Queues the call with noLoginRequired = false and no priority override. send() therefore uses
     * the DRM overload that takes the flag, passing the given delay and timeout, and the
     * function's default priority applies.
     */
    public static void callPriorityCasFunction(
            @NonNull ICasFunctionCaller caller,
            @Nullable final Activity activity,
            @NonNull CasFunction function,
            @NonNull HashMap<String, String> params,
            String message,
            int delay,
            int timeOut)
    {
        createAndQueuePriorityCasFunction(caller, activity, function, params, message, delay, timeOut, false, null);
    }

    /**
     * Passes null as noLoginRequired, so send() chooses its overload by delay. Here delay is a
     * primitive int boxed to a non-null Integer, so the delay-and-timeout overload is the one
     * used.
     */
    public static void callPriorityCasFunctionWithoutLoginFlag(
            @NonNull ICasFunctionCaller caller,
            @Nullable final Activity activity,
            @NonNull CasFunction function,
            @NonNull HashMap<String, String> params,
            String message,
            int delay,
            int timeOut)
    {
        createAndQueuePriorityCasFunction(caller, activity, function, params, message, delay, timeOut, null, null);
    }

    /**
     * Builds the request on the calling thread and adds it to the unbounded queue, which does not
     * block; the sender thread may take it at once. Null delay, timeOut and noLoginRequired decide
     * the DRM overload in send(), and a null priority falls back to function.priority. If
     * SoldatecDrm.getInst() returns null, the PriorityCasFunction constructor throws
     * NullPointerException and nothing is queued.
     */
    public static void createAndQueuePriorityCasFunction(
            @NonNull ICasFunctionCaller caller,
            @Nullable final Activity activity,
            @NonNull CasFunction function,
            @NonNull HashMap<String, String> params,
            String message,
            @Nullable Integer delay,
            @Nullable Integer timeOut,
            @Nullable Boolean noLoginRequired,
            @Nullable Priority priority)
    {
        PriorityCasFunction priorityCasFunction = new PriorityCasFunction(
                caller,
                activity,
                function,
                params,
                message,
                delay,
                timeOut,
                noLoginRequired,
                priority
        );

        if (LogHelper.ENABLE_LOG)
        {
            Log.d(TAG, "It will be enqueued a callCasFunction " + priorityCasFunction.function + " with priority " + priorityCasFunction.priority);
        }

        // From here on the object is shared with the sender thread and the callback paths; its
        // only non-final field is secondAttemptAfterRelogin.
        casFunctionQueue.add(priorityCasFunction);
    }

    /**
     * One queued DRM call, holding everything needed to send it again after a relogin. The raw
     * Comparable is what PriorityBlockingQueue uses for ordering. compareTo casts its argument, so
     * comparing with any other type throws ClassCastException.
     */
    public static final class PriorityCasFunction implements Comparable

    {
        public final ICasFunctionCaller caller;

        public final CasFunction function;
        public final HashMap<String, String> params;
        public final String message;
        public final Integer delay;
        public final Integer timeout;
        public final Boolean noLoginRequired;
        public final Priority priority;

        /**
         * Resolved once, at construction. A retry therefore goes to the same DRM instance as the
         * first attempt.
         */
        public final ISoldatecDrm drm;

        public final long requestId;

        /**
         * Set to true just before the single retry after LicenseEnabled. A failure while it is
         * true goes straight to the caller with no new login check, so each request makes at most
         * two DRM calls.
         */
        public boolean secondAttemptAfterRelogin = false;

        public PriorityCasFunction(ICasFunctionCaller caller, Activity activity, CasFunction function, HashMap<String, String> params, String message, Integer delay, Integer timeout, Boolean noLoginRequired, Priority priority)
        {
            // Fails here, on the thread that queues the request, and not later on the sender
            // thread, if the DRM singleton is not available.
            drm = Objects.requireNonNull(SoldatecDrm.getInst());

            // Setting up an unique identifier to track requests.
            requestId = PriorityCasFunctionCaller.sequence.getAndIncrement();

            this.caller = caller;

            this.function = function;
            this.params = params;
            this.message = message;
            this.delay = delay;
            this.timeout = timeout;
            this.noLoginRequired = noLoginRequired;

            // An explicit priority wins; otherwise the function's default is used. compareTo calls
            // this field, so it must not end up null.
            this.priority = priority != null ? priority : function.priority;
        }

        @Override
        public final int compareTo(Object o)
        {
            PriorityCasFunction otherFunction = (PriorityCasFunction) o;
            // The ordering comes from Priority's own compareTo, and the queue takes the smaller
            // element first.
            int priorityCompare = this.priority.compareTo(otherFunction.priority);

            // Equal priorities fall back to arrival order. For requests 5 and 7, compareTo on 5
            // returns -1, so 5 is taken first. Two distinct requests never compare as equal.
            if (priorityCompare == 0)
            {
                // It should come first the one with a lowest number.
                return requestId < otherFunction.requestId ? -1 : 1;
            }

            return priorityCompare;
        }

        /**
         * Issues the DRM call with a callback that releases queueSemaphore when the request has
         * finished, then passes the outcome to caller as a ThreadCenter job at this request's
         * priority. It is also called a second time, from the LicenseEnabled path, while the
         * permit is still held, to retry after a relogin.
         */
        public final void send()
        {
            // Extracted as variable to make the compiler happy.
            ICasFunctionCaller callback = new ICasFunctionCaller()
            {
                @Override
                public void onSuccess(JSONObject result)
                {
                    if (LogHelper.ENABLE_LOG)
                    {
                        Log.d(TAG, "DRM (" + requestId + "): onSuccess, notInQueue: " + queueSemaphore.getQueueLength());
                        Log.d(TAG, "DRM: callCasFunction: " + function + " onSuccess. Queuing work to move on.");
                    }

                    // Unlocking... and only then making the callback, so the queue will continue to proceed no matter what happens with the callback.
                    queueSemaphore.release();

                    // The caller's onSuccess runs later as a separate job rather than inside the
                    // DRM callback, so a slow or throwing handler cannot hold up the queue.
                    ThreadCenter.queueJob(new Job(priority, "Handle onSuccess of " + function)
                    {
                        @Override
                        public void exec()
                        {
                            caller.onSuccess(result);
                        }
                    });
                }

                @Override
                public void onTimeout()
                {
                    if (LogHelper.ENABLE_LOG)
                    {
                        Log.d(TAG, "DRM (" + requestId + "): onTimeout, notInQueue: " + queueSemaphore.getQueueLength());
                        Log.d(TAG, "DRM: callCasFunction: " + function + " onTimeout. Queuing work to move on.");
                    }

                    // Unlocking... and only then making the callback, so the queue will continue to proceed no matter what happens with the callback.
                    queueSemaphore.release();

                    // A DRM timeout goes straight through as onTimeout, with no login check,
                    // unlike onFailure.
                    ThreadCenter.queueJob(new Job(priority, "Handle onTimeout of " + function)
                    {
                        @Override
                        public void exec()
                        {
                            caller.onTimeout();
                        }
                    });
                }

                @Override
                public void onFailure(CasError initialError)
                {
                    // An error with a null or empty message is copied with a generic network
                    // message and every other field kept, so the caller always gets text it can
                    // show.
                    if (Strings.isNullOrEmpty(initialError.message))
                    {
                        initialError = new CasError(initialError.code, initialError.actor, initialError.details, "There was a network issue", initialError.tag, initialError.showMessage, initialError.showTag, initialError.localError);
                    }

                    if (LogHelper.ENABLE_LOG)
                    {
                        Log.d(TAG, "DRM (" + requestId + "): onFailure, notInQueue: " + queueSemaphore.getQueueLength() + ", error: " + initialError.toString());
                    }

                    // There will be no callback (no unlock) until it will be tried a checkIfLoggedIn.
                    // Then, if needed, it will unlock through a relogin.
                    if (initialError.localError == false && secondAttemptAfterRelogin == false
                            && !CasFunction.loggedIn.name().equals(function.name())
                            && !CasFunction.setStreamingLicense.name().equals(function.name()))
                    {
                        // Reached only for a non-local error, on the first attempt, of a function
                        // other than loggedIn or setStreamingLicense. The permit stays held during
                        // the whole login check, so no other queued function is sent until one of
                        // the outcomes below releases it or retries.
                        if (LogHelper.ENABLE_LOG)
                        {
                            Log.d(TAG, "DRM: callCasFunction: " + function + " onFailure, with error. Checking if logged in the meanwhile...");
                        }

                        // Extracted as a variable to make the compiler happy
                        final CasError finalInitialError = initialError;

                        // initialError may be reassigned above, so it is not effectively final and
                        // the anonymous callbacks capture finalInitialError instead. Every outcome
                        // except LicenseEnabled releases the permit and reports to the caller:
                        // onTimeout for the two timeout outcomes, and the original error for all
                        // the others.
                        CasFunctionHelper.checkIfLoggedIn(new CasFunctionHelper.ICheckIfLoggedInCallback()
                        {
                            @Override
                            public void LicenseEnabled()
                            {
                                if (LogHelper.ENABLE_LOG)
                                {
                                    Log.d(TAG, "DRM (" + requestId + "): LicenseEnabled, will send Notification");
                                }

                                // Here `this` is the ICheckIfLoggedInCallback instance, so
                                // listeners receive it as the sender.
                                NotificationCenter.fire(NotificationType.LicenseEnabled, this, null);

                                if (LogHelper.ENABLE_LOG)
                                {
                                    Log.d(TAG, "DRM (" + requestId + "): LicenseEnabled, will try again. NotInQueue: " + queueSemaphore.getQueueLength());
                                }

                                // The flag is set before resending, so if the retry also fails,
                                // its onFailure takes the else branch and reports the error
                                // instead of checking login again. There is no release here; the
                                // retry's own callback releases the permit.
                                secondAttemptAfterRelogin = true;
                                send();
                            }

                            @Override
                            public void failureEnablingLicense()
                            {
                                Log.e(TAG, "Error when setting license");

                                if (LogHelper.ENABLE_LOG)
                                {
                                    Log.d(TAG, "DRM: Calling onFailure for " + function + ". Queuing job so we can go on");
                                }

                                // The permit is released before the job is queued, as in each
                                // outcome below, so the queue moves on whatever caller.onFailure
                                // does.
                                queueSemaphore.release();
                                ThreadCenter.queueJob(new Job(priority, "Handle onFailure of " + function)
                                {
                                    @Override
                                    public void exec()
                                    {
                                        caller.onFailure(finalInitialError);
                                    }
                                });
                            }

                            @Override
                            public void failureCheckingIfLoggedIn()
                            {
                                Log.d(TAG, "DRM: (" + requestId + ") " + function + ": loggedIn check failed due to unknown error. Returning the initial error");

                                if (LogHelper.ENABLE_LOG)
                                {
                                    Log.d(TAG, "(" + function + ") DRM (" + requestId + "): failureCheckingIfLoggedIn, notInQueue: " + queueSemaphore.getQueueLength());
                                }

                                queueSemaphore.release();
                                ThreadCenter.queueJob(new Job(priority, "Handle onFailure of " + function)
                                {
                                    @Override
                                    public void exec()
                                    {
                                        caller.onFailure(finalInitialError);
                                    }
                                });
                            }

                            @Override
                            public void timeoutCheckingIfLoggedIn()
                            {
                                if (LogHelper.ENABLE_LOG)
                                {
                                    Log.d(TAG, "DRM: (" + requestId + ") " + function + ": loggedIn timed out. Returning the initial error");
                                    Log.d(TAG, "(" + function + ") DRM (" + requestId + "): timeoutCheckingIfLoggedIn, notInQueue: " + queueSemaphore.getQueueLength());
                                }

                                queueSemaphore.release();
                                // A timeout of the login check reaches the caller as onTimeout,
                                // not as the original failure.
                                ThreadCenter.queueJob(new Job(priority, "Handle onTimeout of " + function)
                                {
                                    @Override
                                    public void exec()
                                    {
                                        caller.onTimeout();
                                    }
                                });
                            }

                            @Override
                            public void licenseUsedOnOtherDevice()
                            {
                                // Listeners are notified first, then the original error is
                                // reported; no retry is made for this outcome.
                                NotificationCenter.fire(NotificationType.LicenseUsedOnOtherDevice, this, null);

                                if (LogHelper.ENABLE_LOG)
                                {
                                    Log.d(TAG, "DRM (" + requestId + "): licenseUsedOnOtherDevice, notInQueue: " + queueSemaphore.getQueueLength());
                                    Log.d(TAG, "DRM: callCasFunction: " + function + " can't relogin as the same license is already used by other client. Returning the initial error.");
                                }

                                queueSemaphore.release();
                                ThreadCenter.queueJob(new Job(priority, "Handle onFailure of " + function)
                                {
                                    @Override
                                    public void exec()
                                    {
                                        caller.onFailure(finalInitialError);
                                    }
                                });
                            }

                            @Override
                            public void failureTryingToRelogin()
                            {
                                if (LogHelper.ENABLE_LOG)
                                {
                                    Log.d(TAG, "DRM: (" + requestId + ") " + function + ": login had an error. Returning the initial error");
                                    Log.d(TAG, "(" + function + ") DRM (" + requestId + "): failureTryingToRelogin, notInQueue: " + queueSemaphore.getQueueLength());
                                }

                                queueSemaphore.release();
                                ThreadCenter.queueJob(new Job(priority, "Handle onFailure of " + function)
                                {
                                    @Override
                                    public void exec()
                                    {
                                        caller.onFailure(finalInitialError);
                                    }
                                });
                            }

                            @Override
                            public void timeoutTryingToRelogin()
                            {
                                if (LogHelper.ENABLE_LOG)
                                {
                                    Log.d(TAG, "DRM: (" + requestId + ") " + function + ": login timed out. Returning the initial error");
                                    Log.d(TAG, "(" + function + ") DRM (" + requestId + "): timeoutTryingToRelogin, notInQueue: " + queueSemaphore.getQueueLength());
                                }

                                queueSemaphore.release();
                                // A timed-out relogin is likewise reported as onTimeout rather
                                // than as the original failure.
                                ThreadCenter.queueJob(new Job(priority, "Handle onTimeout of " + function)
                                {
                                    @Override
                                    public void exec()
                                    {
                                        caller.onTimeout();
                                    }
                                });
                            }

                            @Override
                            public void noLicenseToReenable()
                            {
                                // logged in again, but no licence to enable: release the queue like stillLoggedIn
                                stillLoggedIn();
                            }

                            @Override
                            public void stillLoggedIn()
                            {
                                if (LogHelper.ENABLE_LOG)
                                {
                                    Log.d(TAG, "DRM: (" + requestId + ") " + function + ": is still logged in, returned the error");
                                    Log.d(TAG, "(" + function + ") DRM (" + requestId + "): stillLoggedIn, notInQueue: " + queueSemaphore.getQueueLength());
                                }

                                // Still being logged in means a relogin would not help, so the
                                // original error is returned and the queue is freed.
                                queueSemaphore.release();
                                ThreadCenter.queueJob(new Job(priority, "Handle onFailure of " + function)
                                {
                                    @Override
                                    public void exec()
                                    {
                                        caller.onFailure(finalInitialError);
                                    }
                                });
                            }
                        });
                    }
                    else
                    {
                        // Covers local errors, a failure of the retry itself, and failures of
                        // loggedIn or setStreamingLicense; all of these are reported to the caller
                        // directly.
                        if (LogHelper.ENABLE_LOG)
                        {
                            Log.d(TAG, "DRM: callCasFunction: " + function + " onFailure. As it has been tried again after a relogin or it is not a function to relogin, it will not try again. Queuing work to move on.");
                            Log.d(TAG, "(" + function + ") DRM (" + requestId + "): notTryingAgain, notInQueue: " + queueSemaphore.getQueueLength());
                        }

                        // A separate final copy lets the anonymous Job capture the error, because
                        // initialError may have been reassigned above.
                        final CasError finalError = initialError;

                        queueSemaphore.release();
                        ThreadCenter.queueJob(new Job(priority, "Handle onFailure of " + function)
                        {
                            @Override
                            public void exec()
                            {
                                caller.onFailure(finalError);
                            }
                        });
                    }
                }
            };

            // Choice of overload: a non-null noLoginRequired comes first, with delay defaulting to
            // 0 and timeout to 30. Otherwise a non-null delay selects the overload without the
            // flag, with timeout again defaulting to 30. Otherwise the three-argument overload is
            // used and timeout is not passed; for example, delay null, timeout 10 and flag null
            // reach that last branch.
            Integer localDelay = delay;
            Integer localTimeout = timeout;

            if (noLoginRequired != null)
            {
                if (LogHelper.ENABLE_LOG)
                {
                    Log.d(TAG, "callCasFunction: " + function + ", message: " + message + ", with ^ noLoginRequired");
                }

                // The DRM layer receives function.name(), so renaming a CasFunction constant
                // changes the function name that is sent.
                drm.callCasFunction(
                        callback,
                        function.name(),
                        params,
                        message,
                        localDelay == null ? 0 : localDelay,
                        localTimeout == null ? 30 : localTimeout,
                        noLoginRequired
                );
            }
            else if (localDelay != null)
            {
                if (LogHelper.ENABLE_LOG)
                {
                    Log.d(TAG, "callCasFunction: " + function + ", message: " + message + ", with ^ localDelay");
                }

                drm.callCasFunction(
                        callback,
                        function.name(),
                        params,
                        message,
                        localDelay,
                        localTimeout == null ? 30 : localTimeout
                );
            }
            else
            {
                if (LogHelper.ENABLE_LOG)
                {
                    Log.d(TAG, "callCasFunction: " + function + ", message: " + message + ", with ^ nothing else. No localDelay");
                }

                // Only the callback, the name and the params are passed, so delay, timeout and the
                // login flag are whatever this overload applies.
                drm.callCasFunction(callback, function.name(), params);
            }
        }
    }
}
