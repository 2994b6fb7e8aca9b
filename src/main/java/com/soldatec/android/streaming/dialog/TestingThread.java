/*
 * Runs the connection test as a step-by-step loop on its own thread and reports each step's start,
 * result or error to the owning TestConnectionDialog through its static update methods. Each pass
 * reads the dialog's m_testingState, makes one attempt at that step, then sleeps one second. A
 * step that keeps failing is given up after a retry limit and its error is reported. The steps are
 * network, system time, cableview connection, cableview ping (which does no check), each TMS port,
 * then TMS ping. The loop ends when m_keepRunning is cleared or the thread is interrupted, and
 * TestComplete is then posted.
 */
package com.soldatec.android.streaming.dialog;

import android.util.Log;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

final class TestingThread implements Runnable {
    /**
     * Dialog whose fields (URLs, ports, flags, current state) drive the test and which receives
     * every progress update.
     */
    final TestConnectionDialog dialog;

    TestingThread(final TestConnectionDialog tcd) {
        dialog = tcd;
    }

    @Override
    public final void run() {
        final TestConnectionDialog context = this.dialog;
        // The first step is posted before the loop because each pass picks its branch from
        // context.m_testingState. This local only tags the updates sent for the current step.
        TestingState testingState = TestingState.CheckingNetwork;
        TestConnectionDialog.updateTestingState(context, testingState);
        // Per-step failure counters, kept across passes and reset to 0 when their step moves on,
        // whether by success or by giving up.
        int checksNetwork = 0;
        int checksSystime = 0;
        int checksCableview = 0;
        int checksTmsPort = 0;
        // Walks context.tmsPorts one port at a time and is never reset, so each port is tried in
        // only one stretch per run.
        int tmsPortIndex = 0;
        int checksTmsPing = 0;
        // Thread.interrupted() also clears the interrupt flag. One pass is one attempt plus a
        // one-second sleep.
        for (int state = 0; context.m_keepRunning && !Thread.interrupted(); state++) {
            Log.i("TestConnectionDialog", "testingThread (" + state + "), state: " + context.m_testingState);
            switch (context.m_testingState) {
                case CheckingNetwork:
                    testingState = TestingState.CheckingNetwork;
                    // The step gives up after 31 failed attempts. The counter reaches 31 on the
                    // 31st miss, and the next pass reports the error and still moves on to the
                    // system-time check.
                    if (checksNetwork > 30) {
                        Log.e("TestConnectionDialog", "Error checking network");
                        TestConnectionDialog.updateError(context, testingState, context.getString(R.string.testing_error_network_not_available));
                        TestConnectionDialog.updateTestingState(context, TestingState.CheckingSystemTime);
                        checksNetwork = 0;
                    } else {
                        // Started is posted on every attempt, not only the first.
                        TestConnectionDialog.updateTestingStarted(context, testingState);
                        if (Utils.hasConnectivity(context.in_context)) {
                            Log.i("TestConnectionDialog", "Network available");
                            TestConnectionDialog.updateTestingResult(context, testingState, context.getString(R.string.testing_has_network_connection));
                            TestConnectionDialog.updateTestingState(context, TestingState.CheckingSystemTime);
                            checksNetwork = 0;
                        } else {
                            checksNetwork = checksNetwork + 1;
                        }
                    }
                    break;
                case CheckingSystemTime:
                    testingState = TestingState.CheckingSystemTime;
                    if (checksSystime > 30) {
                        Log.e("TestConnectionDialog", "Error checking systime");
                        TestConnectionDialog.updateError(context, testingState, context.getString(R.string.testing_error_systime_missing));
                        TestConnectionDialog.updateTestingState(context, TestingState.CheckingCableviewConnection);
                        checksSystime = 0;
                    } else {
                        TestConnectionDialog.updateTestingStarted(context, testingState);
                        // Field 1 is Calendar.YEAR. A year before 2022 counts as a failed attempt
                        // and gets the same 31-attempt limit as the network step.
                        if (Calendar.getInstance().get(1) < 2022) {
                            checksSystime = checksSystime + 1;
                        } else {
                            Log.i("TestConnectionDialog", "System time correct");
                            checksSystime = 0;
                            TestConnectionDialog.updateTestingResult(context, testingState, context.getString(R.string.testing_has_valid_system_time));
                            TestConnectionDialog.updateTestingState(context, TestingState.CheckingCableviewConnection);
                        }
                    }
                    break;
                case CheckingCableviewConnection:
                    testingState = TestingState.CheckingCableviewConnection;
                    Log.i("TestConnectionDialog", "testing cableview connection. responsible server: " + context.cableviewUrl);
                    if (checksCableview > 30) {
                        Log.e("TestConnectionDialog", "Error checking cableview connection");
                        TestConnectionDialog.updateError(context, testingState, context.getString(R.string.testing_error_cableview_connection));
                        TestConnectionDialog.updateTestingState(context, TestingState.CheckingCableviewPingTime);
                        checksCableview = 0;
                    } else {
                        TestConnectionDialog.updateTestingStarted(context, testingState);
                        // Each attempt calls Utils.canConnect with 10000 and cableviewUrl. A miss
                        // only bumps the counter, and the step is retried on the next pass.
                        if (Utils.canConnect(10000, context.cableviewUrl)) {
                            Log.i("TestConnectionDialog", "has connection with cableview");
                            checksCableview = 0;
                            TestConnectionDialog.updateTestingResult(context, testingState, context.getString(R.string.testing_has_connection_with_cableview));
                            TestConnectionDialog.updateTestingState(context, TestingState.CheckingCableviewPingTime);
                        } else {
                            checksCableview += 1;
                        }
                    }
                    break;
                case CheckingCableviewPingTime:
                    // No check runs for this step; it only moves the test on to the TMS ports.
                    TestConnectionDialog.updateTestingState(context, TestingState.CheckingTmsPortConnection);
                    break;
                case CheckingTmsPortConnection:
                    // With TMS checks off, the run ends here. Clearing m_keepRunning stops the
                    // loop after this pass's sleep, so TMS ping is never reached.
                    if (context.checkTms) {
                        testingState = TestingState.CheckingTmsPortConnection;
                        // Each port gets three failed attempts. On the fourth pass the port is
                        // added to failedPorts and the index moves on, so the remaining ports are
                        // still tried.
                        if (checksTmsPort > 2) {
                            Log.e("TestConnectionDialog", "Error checking tms connection for port " + context.tmsPorts[tmsPortIndex]);
                            context.failedPorts.add(context.tmsPorts[tmsPortIndex]);
                            tmsPortIndex++;
                            // True once the index has passed the last port. For example, with
                            // three ports, index 3 gives 2 < 3. Only then is the whole step
                            // reported and left.
                            if (context.tmsPorts.length - 1 < tmsPortIndex) {
                                TestConnectionDialog.updateError(context, testingState, TestConnectionDialog.getTmsErrorMessage(context));
                                TestConnectionDialog.updateTestingState(context, TestingState.CheckingTmsPingTime);
                            }
                            checksTmsPort = 0;
                        } else {
                            TestConnectionDialog.updateTestingStarted(context, testingState);
                            // The port is appended to baseTmsUrl as host:port, with 5000 as
                            // canConnect's first argument.
                            if (Utils.canConnect(5000, context.baseTmsUrl + ":" + context.tmsPorts[tmsPortIndex])) {
                                Log.i("TestConnectionDialog", "has connection with port " + context.tmsPorts[tmsPortIndex]);
                                tmsPortIndex++;
                                if (context.tmsPorts.length - 1 < tmsPortIndex) {
                                    // A later port succeeding does not hide an earlier failure:
                                    // any entry in failedPorts turns the whole step into an error.
                                    if (context.failedPorts.size() > 0) {
                                        TestConnectionDialog.updateError(context, testingState, TestConnectionDialog.getTmsErrorMessage(context));
                                    } else {
                                        TestConnectionDialog.updateTestingResult(context, testingState, context.getString(R.string.testing_has_connection_with_tms));
                                    }
                                    TestConnectionDialog.updateTestingState(context, TestingState.CheckingTmsPingTime);
                                }
                                checksTmsPort = 0;
                            } else {
                                checksTmsPort++;
                            }
                        }
                    } else {
                        Log.i("TestConnectionDialog", "TMS check disabled");
                        context.m_keepRunning = false;
                    }
                    break;
                case CheckingTmsPingTime:
                    if (context.checkTms) {
                        testingState = TestingState.CheckingTmsPingTime;
                        // Four failed pings end the whole run with an error. As this is the last
                        // step, m_keepRunning is cleared instead of moving on.
                        if (checksTmsPing > 3) {
                            Log.e("TestConnectionDialog", "Error checking tms ping");
                            TestConnectionDialog.updateError(context, testingState, context.getString(R.string.testing_error_tms_ping));
                            context.m_keepRunning = false;
                            checksTmsPing = 0;
                        } else {
                            TestConnectionDialog.updateTestingStarted(context, testingState);
                            // Pings tmsUrl rather than baseTmsUrl. A non-null result is the
                            // average round-trip text, which is shown as the step result.
                            final String tmsPingWithServer = pingServer(context.tmsUrl);
                            if (tmsPingWithServer != null) {
                                Log.i("TestConnectionDialog", "has ping with cableview");
                                TestConnectionDialog.updateTestingResult(context, testingState, tmsPingWithServer);
                                context.m_keepRunning = false;
                                checksTmsPing = 0;
                            } else {
                                checksTmsPing += 1;
                            }
                        }
                    } else {
                        // With TMS checks off, reaching this step stops the run.
                        context.m_keepRunning = false;
                    }
                    break;
                // Any m_testingState value without a case here, TestComplete included, stops the
                // loop.
                default:
                    Log.e("TestConnectionDialog", "Error invalid state: " + context.m_testingState);
                    context.m_keepRunning = false;
            }
            // The pause paces retries. An interrupt during the sleep is caught here, which clears
            // the flag, so the loop goes on until m_keepRunning is false or an interrupt arrives
            // outside the sleep.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
        // Posted however the loop ended, including after an error or an interrupt.
        TestConnectionDialog.updateTestingState(context, TestingState.TestComplete);
        Log.i("TestConnectionDialog", "Leave testingThread");
    }

    // Pings the host of the given url three times and returns "<avg> <unit>", or null on failure
    private static String pingServer(final String url) {
        // A null or empty URL, or one that java.net.URL rejects, gives null without running ping.
        if (url == null || url.equals("")) {
            return null;
        }
        try {
            new URL(url);
        } catch (MalformedURLException e) {
            Log.e("Utils", "ping MalformedURLException: ");
            e.printStackTrace();
            return null;
        }
        final String host = url.replace("http://", "").replace("https://", "").split(":")[0].split("/")[0];
        final Runtime runtime = Runtime.getRuntime();
        final StringBuilder output = new StringBuilder();
        String pingTime = null;
        try {
            // Sends three echo requests. Output lines are joined with no separator, and only the
            // text after the summary marker is parsed.
            final Process process = runtime.exec(new String[]{"/system/bin/ping", "-c", "3", host});
            final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line);
            }
            // Output without exactly one summary marker gives null.
            final String[] summary = output.toString().split("min/avg/max/mdev = ");
            if (summary.length != 2) {
                return null;
            }
            // summary reads "min/avg/max/mdev unit"
            final String[] values = summary[1].split("\\s|/");
            if (values.length != 5) {
                return null;
            }
            pingTime = values[1] + " " + values[4];
            // The parsed time is returned only if ping exits with 0.
            if (process.waitFor() == 0) {
                return pingTime;
            }
            return null;
        } catch (IOException e) {
            Log.e("Utils", "Could not ping server ", e);
        } catch (InterruptedException e) {
            Log.w("Utils", "Could not ping server (ignore)", e);
        }
        return pingTime;
    }
}
