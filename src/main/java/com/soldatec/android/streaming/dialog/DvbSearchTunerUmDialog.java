/*
 * Runs a DVB cable channel search inside a dialog that cannot be cancelled, and reports the end of
 * the search through NotificationCenter. onCreateView builds the progress bar and status text and
 * registers a listener on the shared search manager. onStart runs after that, reads the scan mode
 * from the arguments and starts a manual, band or NIT-based auto search. The listener callbacks
 * advance the progress bar, rewrite the status text from the NIT transponder list, and fire
 * DvbSearchFinish when the search stops or finishes. onDestroyView stops the search and clears the
 * listener.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.obroro.dvbstack.DVB;
import com.obroro.dvbstack.ProgManager;
import com.obroro.dvbstack.Search;
import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbRescanInfo;
import com.obroro.dvbstack.data.DvbTpInfo;

import java.util.ArrayList;
import java.util.List;

public class DvbSearchTunerUmDialog extends DialogFragment {
    private static final String TAG = "DvbSearchTunerUmDialog";

    /**
     * Argument keys for the bundle that newInstance builds and onStart reads back; frequency,
     * symbol rate and modulation are read by scan modes 1, 2 and 3.
     */
    private static final String ARGS_SCAN_MODE = "scan_mode";
    private static final String ARGS_FREQUENCY_START = "frequency_start";
    private static final String ARGS_FREQUENCY_END = "frequency_end";
    private static final String ARGS_SYMBOL_RATE = "symbol_rate";
    private static final String ARGS_MODULATION = "modulation";

    /**
     * The constructor takes both managers from the DVB.INSTANCE singleton, so every instance of
     * this dialog drives the same search manager.
     */
    public final Search searchManager;
    public final ProgManager progManager;
    public TextView currentAction;
    public ProgressBar pbProgress;
    /**
     * Transponder list delivered by onNitSearchDone; onSearchLock reads entry mSearchFreqCount
     * from it to label the frequency that just locked.
     */
    public List<DvbTpInfo> nitList;
    /**
     * Size of nitList, or -1 until onNitSearchDone runs; onSearchLock only updates the status text
     * while this is above zero, so an empty NIT list (size 0) also leaves the text unchanged.
     */
    public int mNitFreqNum;
    /**
     * Index of the next nitList entry to display; it is advanced once per lock after the NIT list
     * is known.
     */
    public int mSearchFreqCount;

    /**
     * Creates a new instance of this fragment.
     *
     * @param scanMode The mode of scanning required for this instance of this fragment.
     * @return A new instance of this fragment ready to be shown.
     */
    public static DvbSearchTunerUmDialog newInstance(final int scanMode) {
        // Every numeric argument except the scan mode is stored as 0, and modes 1 to 3 in onStart
        // reject a symbol rate below 1, so those modes start a search only when the arguments
        // carry a positive symbol rate.
        DvbSearchTunerUmDialog fragment = new DvbSearchTunerUmDialog();
        Bundle args = new Bundle();
        args.putInt(ARGS_SCAN_MODE, scanMode);
        args.putInt(ARGS_FREQUENCY_START, 0);
        args.putInt(ARGS_FREQUENCY_END, 0);
        args.putInt(ARGS_SYMBOL_RATE, 0);
        args.putInt(ARGS_MODULATION, 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Default constructor.
     */
    public DvbSearchTunerUmDialog() {
        DVB dvb = DVB.INSTANCE;
        this.searchManager = dvb.getSearchManager();
        this.progManager = dvb.getProgManager();

        // -1 marks that no NIT list has arrived yet.
        this.mNitFreqNum = -1;
        this.nitList = null;
        this.mSearchFreqCount = 0;
    }

    @Nullable
    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.dvb_search_tuner_um_dialog, container, false);
        if (view == null) {
            throw new AssertionError("View is null");
        }

        Dialog dialog = getDialog();
        if (dialog == null) {
            throw new AssertionError("Dialog is null");
        }
        dialog.setTitle(R.string.dvbSearchTunerUmDialog_textView_title);
        // Not cancellable, and touches outside do not close it; the key listener below also
        // swallows BACK, so the dialog stays up while the search runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK: {
                        // Returning true marks BACK as handled, so the dialog never acts on it;
                        // every other key returns false and keeps its usual handling.
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });

        this.pbProgress = (ProgressBar) view.findViewById(R.id.TunerSearchProgressBar);
        // Progress starts at 0; onStart sets the maximum for each mode, and onNitSearchDone can
        // set it again later.
        this.pbProgress.setProgress(0);
        this.currentAction = (TextView) view.findViewById(R.id.TunerSearchCurrentAction);
        this.currentAction.setText(R.string.dvbSearchTunerUmDialog_textView_currentActionScanning);
        this.currentAction.setVisibility(View.VISIBLE);

        // The listener is registered here, so it is in place before onStart starts the search.
        Search.SearchListener listener = new Search.SearchListener() {
            @Override
            public void onSearchStart() {
                Log.d(TAG, "onSearchStart");
            }

            @Override
            public void onSearchLock(int freqValue12) {
                Log.d(TAG, "onSearchLock = " + freqValue12);
                // Each lock adds one step. With a NIT list of 10 entries the maximum is 11, so ten
                // locks bring the bar to 10 of 11, and onSearchFinish fills it.
                pbProgress.setProgress(pbProgress.getProgress() + 1);

                // The text only changes after onNitSearchDone has delivered a non-empty list;
                // before that, locks only move the bar.
                if (mNitFreqNum > 0) {
                    DvbTpInfo dvbTpInfo = nitList.get(mSearchFreqCount);
                    if (dvbTpInfo != null) {
                        int cm = dvbTpInfo.transSysInfo.cmode;
                        StringBuilder actionString = new StringBuilder();
                        actionString.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionScanning));
                        actionString.append(" ");
                        actionString.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionFrequency));
                        actionString.append(" ");
                        // The frequency is divided by 100 before MHz is appended, so 34600 shows
                        // as 346MHz; the symbol rate is divided by 10, so 69000 shows as 6900.
                        actionString.append(freqValue12 / 100);
                        actionString.append("MHz\n");
                        actionString.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionSymbolRate));
                        actionString.append(" ");
                        actionString.append(dvbTpInfo.transSysInfo.sym / 10);
                        actionString.append("\n");
                        actionString.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionModulation));
                        // cmode values 1 to 5 map to QAM16 through QAM256; any other value leaves
                        // the modulation line without a suffix.
                        if (cm == 1) {
                            actionString.append(" QAM16");
                        } else if (cm == 2) {
                            actionString.append(" QAM32");
                        } else if (cm == 3) {
                            actionString.append(" QAM64");
                        } else if (cm == 4) {
                            actionString.append(" QAM128");
                        } else if (cm == 5) {
                            actionString.append(" QAM256");
                        }
                        currentAction.setText(actionString.toString());
                    }
                    // Advanced even when the entry is null, so later locks stay aligned with later
                    // list entries.
                    mSearchFreqCount++;
                }
            }

            @Override
            public void onSearchStop() {
                // Stops the search and fires DvbSearchFinish; the notification source here is the
                // listener object, not the fragment.
                searchManager.stopSearch();
                Log.d(TAG, "onSearchStop");

                NotificationCenter.fire(NotificationType.DvbSearchFinish, this, null);
            }

            @Override
            public void onNitSearchDone(List<DvbTpInfo> list) {
                Log.d(TAG, "onNitSearchDone list.size =  " + list.size());
                nitList = list;
                mNitFreqNum = list.size();
                // The maximum is one above the list size; for example, 10 transponders give a
                // maximum of 11.
                pbProgress.setMax(mNitFreqNum + 1);
            }

            @Override
            public void onSearchFinish() {
                searchManager.stopSearch();
                Log.d(TAG, "onSearchFinish");
                Log.d(TAG, "All Frequencies Scanned");

                Log.d(TAG, "Channel Count = " + progManager.getAllChannelCount());
                // Setting the maximum to the current progress shows the bar as full, however many
                // locks occurred.
                pbProgress.setMax(pbProgress.getProgress());
                searchManager.stopSearch();

                NotificationCenter.fire(NotificationType.DvbSearchFinish, this, null);
            }

            @Override
            public void onGetChannel(DvbChannelInfo dvbChannelInfo) {
                Log.d(TAG, "dvbChannelInfo:" + dvbChannelInfo.toString());
            }
        };
        this.searchManager.setOnSearchListener(listener);

        /* Consume every key pressed on the dialog's view. */
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                return true;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "Called onDestroyView");

        super.onDestroyView();

        // Stopping the search and clearing the listener here ties the search to the lifetime of
        // this view; the callbacks use pbProgress and currentAction from it.
        this.searchManager.stopSearch();
        this.searchManager.setOnSearchListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Without an activity or arguments, no search starts and no DvbSearchFinish is fired.
        if (getActivity() == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }

        // Stays -1 unless a search call returns a value. Any negative status takes the error path
        // at the end, including -1 for mode 4 or invalid parameters and -3 for an unknown mode.
        int status = -1;

        if (getArguments().getInt(ARGS_SCAN_MODE) == 4) {
            // no search is started for this mode, so it is reported as an error below

        } else if (getArguments().getInt(ARGS_SCAN_MODE) == 3) {
            // Band scan: the bar gets one step per 6 units of range, plus one. Start 11300 and end
            // 86300 give 75000 / 6 + 1 = 12501.
            int maxProgress = getArguments().getInt(ARGS_FREQUENCY_END) - getArguments().getInt(ARGS_FREQUENCY_START);
            this.pbProgress.setMax((maxProgress / 6) + 1);
            int bandScanFreq = getArguments().getInt(ARGS_FREQUENCY_START);
            int bandScanFreqEnd = getArguments().getInt(ARGS_FREQUENCY_END);
            int symbolRate = getArguments().getInt(ARGS_SYMBOL_RATE);
            int modulation = getArguments().getInt(ARGS_MODULATION);
            Log.i(TAG, "startBandScan from " + bandScanFreq + " to " + bandScanFreqEnd);
            Log.i(TAG, "symbolRate = " + symbolRate + " modulation = " + modulation);
            // A symbol rate below 1, a negative modulation or a start above the end logs an error
            // and leaves status at -1.
            if (symbolRate < 1 || modulation < 0 || bandScanFreq > bandScanFreqEnd) {
                Log.e(TAG, "startBandScan called with wrong parameters");
            } else {
                // The double-brace initializers create anonymous DvbTpInfo subclasses. The symbol
                // rate is divided by 10 here as in modes 1 and 2, so 69000 becomes 6900.
                DvbTpInfo start = new DvbTpInfo() {{
                    freq = bandScanFreq;
                    sym = symbolRate / 10;
                    cmode = modulation;
                }};
                DvbTpInfo end = new DvbTpInfo() {{
                    freq = bandScanFreqEnd;
                    sym = symbolRate / 10;
                    cmode = modulation;
                }};
                status = searchManager.bandSearch(start, end);
                Log.i(TAG, "DVB_SEARCH_ISSUE_TEST: on startBandScan bandSearch returned " + status);
            }

        } else if (getArguments().getInt(ARGS_SCAN_MODE) == 1) {
            // A single-frequency search gets a two-step bar.
            this.pbProgress.setMax(2);
            int frequency = getArguments().getInt(ARGS_FREQUENCY_START);
            int symbolRate = getArguments().getInt(ARGS_SYMBOL_RATE);
            int modulation = getArguments().getInt(ARGS_MODULATION);
            Log.i(TAG, "on startSingleFrequencyScan frequency = " + frequency + " symbolRate = " + symbolRate + " modulation = " + modulation);
            if (frequency < 0 || symbolRate < 1 || modulation < 0) {
                Log.e(TAG, "startSingleFrequencyScan called with wrong parameters: symbolRate: " + symbolRate + " modulation: " + modulation);
            } else {
                DvbTpInfo tpInfo = new DvbTpInfo() {{
                    freq = frequency;
                    sym = symbolRate / 10;
                    cmode = modulation;
                }};
                status = searchManager.manualSearch(tpInfo);
                Log.i(TAG, "DVB_SEARCH_ISSUE_TEST: on startSingleFrequencyScan manualSearch returned " + status);
            }

        } else if (getArguments().getInt(ARGS_SCAN_MODE) == 2) {
            // NIT search starts with a fixed 40 steps; onNitSearchDone replaces this with the list
            // size plus one.
            this.pbProgress.setMax(40);
            int frequency = getArguments().getInt(ARGS_FREQUENCY_START);
            int symbolRate = getArguments().getInt(ARGS_SYMBOL_RATE);
            int modulation = getArguments().getInt(ARGS_MODULATION);
            // Unlike mode 1, the frequency is not checked here.
            if (symbolRate < 1 || modulation < 0) {
                Log.e(TAG, "startScanByNit called with wrong parameters: symbolRate: " + symbolRate + " modulation: " + modulation);
            } else {
                DvbTpInfo tpInfo = new DvbTpInfo() {{
                    freq = frequency;
                    sym = symbolRate / 10;
                    cmode = modulation;
                }};
                // The transponder is passed to setMainFreq before autoSearch is called; mode 5
                // uses the same order.
                searchManager.setMainFreq(tpInfo);
                status = searchManager.autoSearch();
                Log.i(TAG, "DVB_SEARCH_ISSUE_TEST: on startScanByNit autoSearch returned " + status);
            }

        } else if (getArguments().getInt(ARGS_SCAN_MODE) == 5) {
            // Mode 5 starts from an empty transponder, fills it from the rescan info, then fills
            // any remaining gaps from stored services.
            DvbTpInfo mainFreq = new DvbTpInfo() {};

            DvbRescanInfo rescanInfo = this.searchManager.getRescanInfo();
            if (rescanInfo != null) {
                Log.i(TAG, "Auto Scan rescanInfo frequency = " + rescanInfo.rescanFreq + " Symbol rate = " + rescanInfo.rescanSymbol + "modulation = " + rescanInfo.rescanQam);
                // Rescan values are copied unchanged, while a service's symbol rate below is
                // divided by 10.
                mainFreq.freq = rescanInfo.rescanFreq;
                mainFreq.sym = rescanInfo.rescanSymbol;
                mainFreq.cmode = rescanInfo.rescanQam;
            }

            // fill in missing values from the first DVB-C service with a dvb:// URL
            if (mainFreq.freq == 0 || mainFreq.sym == 0 || mainFreq.cmode == 0) {
                ArrayList<Service> services = DataStore.getInst().getServices();
                for (int i = 0; i < services.size(); i++) {
                    Service service = services.get(i);
                    if (service.isDvbcService() && service.dvbUrl.startsWith("dvb://")) {
                        if (mainFreq.freq == 0) {
                            mainFreq.freq = service.frequency;
                        }
                        if (mainFreq.sym == 0) {
                            mainFreq.sym = service.symbolRate / 10;
                        }
                        if (mainFreq.cmode == 0) {
                            mainFreq.cmode = service.modulation;
                        }
                        break;
                    }
                }
            }

            Log.i(TAG, "Auto Scan frequency = " + mainFreq.freq + " Symbol rate = " + mainFreq.sym + " modulation = " + mainFreq.cmode);

            // Builds the same status text as onSearchLock, from the main transponder, before the
            // search starts. This mode sets no progress maximum, so the bar keeps its earlier
            // maximum until onNitSearchDone sets one.
            int cm = mainFreq.cmode;
            StringBuilder actionString = new StringBuilder();
            actionString.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionScanning));
            actionString.append(" ");
            actionString.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionFrequency));
            actionString.append(" ");
            actionString.append(mainFreq.freq / 100);
            actionString.append("MHz\n");
            actionString.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionSymbolRate));
            actionString.append(" ");
            actionString.append(mainFreq.sym / 10);
            actionString.append("\n");
            actionString.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionModulation));
            if (cm == 1) {
                actionString.append(" QAM16");
            } else if (cm == 2) {
                actionString.append(" QAM32");
            } else if (cm == 3) {
                actionString.append(" QAM64");
            } else if (cm == 4) {
                actionString.append(" QAM128");
            } else if (cm == 5) {
                actionString.append(" QAM256");
            }
            this.currentAction.setText(actionString.toString());

            this.searchManager.setMainFreq(mainFreq);
            status = this.searchManager.autoSearch();
            Log.i(TAG, "DVB_SEARCH_ISSUE_TEST: on startAutoScanByNit autoSearch returned " + status);

        } else {
            status = -3;
        }

        // On a failed start the bar is shown full, the search is stopped, and DvbSearchFinish is
        // fired with the fragment as source, so listeners receive the same notification as for a
        // finished search.
        if (status < 0) {
            Log.e(TAG, "error starting the search (error " + status + ")");
            this.pbProgress.setMax(this.pbProgress.getProgress());
            this.searchManager.stopSearch();

            NotificationCenter.fire(NotificationType.DvbSearchFinish, this, null);
        }
    }

    /**
     * The tag parameter is ignored; the fragment is always added under
     * "dvb_search_tuner_um_dialog". An IllegalStateException from the commit, such as one thrown
     * after the host's state has been saved, is logged and the dialog is not shown.
     */
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().add(this, "dvb_search_tuner_um_dialog").commit();
        } catch (IllegalStateException e) {
            Log.d(TAG, "show Exception", e);
        }
    }

}
