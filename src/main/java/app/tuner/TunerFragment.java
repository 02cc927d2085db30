/*
 * Runs an instrument tuner. initBaseView builds the tuning presets, restores the saved selection
 * and reference pitch, and starts a PitchDetectTask once recording is permitted. The task's
 * background thread runs an audio dispatcher whose pitch callback turns frequencies into
 * PitchDifference values, batches them in the static pitchDifferences and publishes one smoothed
 * reading per 15. onProgressUpdate then updates both dashboards and restarts the timeout timer,
 * plus the idle timer in auto mode. onPause cancels the task, onResume replaces a cancelled one,
 * and onDestroy resets the static state. createTuning reads that static state to return the
 * preset's catalog or, in manual mode, tunerController.
 */
package app.tuner;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.prefs.PreferenceStore;

import com.raldator.tuner.tuner.PitchDifference;
import com.raldator.tuner.ui.R;
import com.raldator.tuner.widget.DashBoardBottomLayout;
import com.raldator.tuner.widget.DashBoardRelativeLayout;
import com.raldator.tuner.widget.MyViewPager;
import com.raldator.zh.bafenyilib.base.BFYBaseFragment;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import per.goweii.anylayer.AnyLayer;

public class TunerFragment extends BFYBaseFragment {
    public View rootView;
    public TextView titleView;
    public TextView modeView;
    public DashBoardBottomLayout dashBoardBottom;
    public DashBoardRelativeLayout dashBoardTop;
    public List<TuningItem> tunings;
    public AnyLayer dialogLayer;
    /**
     * Static and shared with the detection task: set on the first audio event of a run, cleared
     * when cancelDetection stops a running dispatcher, and reset by initBaseView for each new
     * instance.
     */
    public static boolean isDetecting = false;
    /**
     * The batch that onAudioEvent fills and empties every 15 entries; applyTuningItem and
     * selectManualNote clear it so results for an earlier preset or note are not averaged with new
     * ones.
     */
    public static List<PitchDifference> pitchDifferences;
    /**
     * Static so the static createTuning can read it; true matches against the whole preset, false
     * uses the manual single note. onDestroy sets it back to true.
     */
    public static boolean isAuto = true;
    /**
     * Detected frequencies are divided by its ratio before note lookup; built from the stored
     * reference pitch in initBaseView and nulled in onDestroy.
     */
    public static FrequencyRatio pitchCalibration;
    /**
     * Set in initBaseView and cleared by the first auto-mode reading through hideDashBoardTop.
     */
    public boolean pendingStart = false;
    /**
     * applyAutoMode gates its manual-note highlight and its idle-timer restart on this flag.
     */
    public boolean autoTuneEnabled = true;
    /**
     * Position of the active preset in tunings, equal to that item's index; createTuning switches
     * on this value plus one.
     */
    public static int currentTuningIndex;
    /**
     * Single-note catalog for manual mode, created by the first selectManualNote and nulled in
     * onDestroy; while it is null createTuning uses the preset.
     */
    public static TunerController tunerController;
    public String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Set in onDestroy so progress updates that arrive later are dropped.
     */
    public boolean isDestroyed = false;

    //    主页和结果页切换的两个按钮
    public TextView resultTitleView;
    public TextView resultSubtitleView;
    //    title按钮是否高亮
    public boolean isTitleHighlighted;
    //    滑动区域
    public MyViewPager viewPager;
    public ImageView tipImage;
    //    调音结果
    public TunerSelectAdapter resultAdapter;
    //    上次选择的调音
    public int selectedTuningPosition;
    //    设置闲置时间
    public int idleMillis;
    /**
     * Holds idleResetTask; restartIdleTimer posts it 60 s ahead and applyAutoMode removes it when
     * switching to manual mode.
     */
    public Handler idleHandler = new Handler();
    /**
     * Zeroing idleMillis makes the next restartIdleTimer call post a fresh delay instead of
     * extending one.
     */
    public Runnable idleResetTask = new Runnable() {
        @Override
        public void run() {
            idleMillis = 0;
        }
    };

    /**
     * pitchTimeoutTask is reposted 5 s ahead on every reading, so it runs only after 5 s without
     * one.
     */
    public Handler pitchHandler = new Handler();
    public Runnable pitchTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // The timeout can fire after the fragment is detached, when the dashboards must not be
            // touched.
            if (!isAdded()) {
                return;
            }
            dashBoardTop.showPluckTip();
            dashBoardBottom.resetUpLayouts();
        }
    };

    public Handler hideHandler = new Handler();
    /**
     * Posted 2 s after a mode switch to replace the mode tips that applyAutoMode shows.
     */
    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            dashBoardTop.showTopTips();
        }
    };

    /**
     * Replaced by a new instance on each start or restart, because an AsyncTask can be executed
     * only once.
     */
    public PitchDetectTask detectTask;




    //    选择弹窗
    public void showTuningDialog() {
        // The dismiss listener, animator and binder each receive this fragment; a tap outside the
        // dialog does not close it.
        AnyLayer.with(requireContext())
                .cancelableOnTouchOutside(false)
                .contentView(R.layout.dialog_choose_tuner)
                .backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.color_4d000000_tuner))
                .gravity(Gravity.BOTTOM)
                .onLayerDismissListener(new TunerDismissListener(this))
                .contentAnim(new TunerDialogAnimator(this))
                .bindData(new TunerDialogBinder(this))
                .show();
    }


    /**
     * Lets onResume tell the first resume, right after initBaseView, from a return to the screen.
     */
    public boolean wasResumed = false;
    /**
     * Set when recording is reported unavailable; a later resume with permission granted clears it
     * and starts recording, and applyTuningItem repeats the warning while it is set.
     */
    public boolean permissionDenied = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView must be set before initBaseView runs, since every view is looked up through it.
        this.rootView = view;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts recording when the user returns after a denial and permission is now granted.
        if (wasResumed && TunerHelper.startRecordingIfPermitted(requireContext()) && permissionDenied) {
            permissionDenied = false;
            startRecording();
        }


        // onPause cancels the task, so a resume replaces it. If the block above already stored a
        // fresh task, this check fails and no second task starts.
        if (detectTask != null && detectTask.isCancelled()) {
            detectTask = new PitchDetectTask();
            detectTask.execute();
        }
        Log.e("zz1w1", "3");
        wasResumed = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!isAdded()) {
            return;
        }
        // An empty result array comes from an interrupted request and is ignored.
        if (grantResults.length > 0) {
            Log.e("hhc", "录音权限回调");
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The usage tips show here only when the flag is stored as false; a missing flag
                // reads as true.
                if (!SpUtils.getBoolean("showUseTips", true)) {
                    SpUtils.putBoolean("showUseTips", false);
                    TunerHelper.showTunerTips(requireContext());
                }
                permissionDenied = false;
                startRecording();
            } else {
                showPermissionToast();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detection is cancelled while paused; onResume starts a replacement.
        stopTuning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // These fields are static and would otherwise carry into the next TunerFragment; resetting
        // them makes the next screen start in auto mode without a manual note or calibration.
        tunerController = null;
        pitchCalibration = null;
        isAuto = true;
        stopTuning();

        // Pending runnables are removed so none touch the views after destruction.
        if (hideHandler != null) {
            hideHandler.removeCallbacks(hideTask);
        }
        if (pitchHandler != null) {
            pitchHandler.removeCallbacks(pitchTimeoutTask);
        }
        if (idleHandler != null) {
            idleHandler.removeCallbacks(idleResetTask);
        }
    }

    public final void startRecording() {
        // Retaining the instance keeps the fragment, and the running task that refers to it,
        // across configuration changes.
        setRetainInstance(true);
        detectTask = new PitchDetectTask();
        Log.e("1as3d","111");
        // AsyncTask.execute uses a serial executor, so a new task's doInBackground waits until any
        // earlier task's dispatcher stops and its doInBackground returns.
        detectTask.execute();
    }


    /**
     * Runs the audio dispatcher on the AsyncTask background thread and reports readings through
     * publishProgress, which AsyncTask delivers to onProgressUpdate on the UI thread.
     */
    public class PitchDetectTask extends AsyncTask<Void, PitchDifference, Void> {

        /**
         * Kept so cancelDetection can stop the blocking run loop; null until detectPitch creates
         * it.
         */
        public AudioDispatcher dispatcher;

        @Override
        public Void doInBackground(Void... voids) {
            detectPitch();
            return null;
        }

        public Void detectPitch() {



            // Each analysed buffer reaches onAudioEvent on the thread that runs the dispatcher.
            AudioCallback detectorHandler = (detectionResult, buffer) -> onAudioEvent(detectionResult, buffer);

            try {
                // The processor's 44100 Hz rate and 4096-sample buffer match the first two
                // recorder arguments.
                PitchProcessor pitchProcessor = new PitchProcessor(
                        PitchProcessor.PitchAlgorithm.FFT_YIN, 44100.0f, 4096, detectorHandler);
                dispatcher = TunerHelper.createRecorder(44100, 4096, 3072);
                // The processor is registered before run() starts, so no buffer goes unanalysed.
                dispatcher.audioProcessors.add(pitchProcessor);
                AudioDispatcher.LOG.fine("Added an audioprocessor to the list of processors: " + pitchProcessor.toString());

                // The first detection run with no stored flag shows the usage tips and stores
                // true, so later runs skip them.
                if (!SpUtils.getBoolean("showUseTips", false)) {
                    SpUtils.putBoolean("showUseTips", true);
                    TunerHelper.showTunerTips(requireContext());
                }

                // Blocks this background thread until the dispatcher is stopped; doInBackground
                // returns only then.
                dispatcher.run();
            } catch (Exception e) {
                e.printStackTrace();
                showPermissionToast();
            }
            return null;
        }

        public final void cancelDetection() {
            // Guarded so a repeat call, or one made before detectPitch created the dispatcher,
            // does nothing.
            if (dispatcher != null && !dispatcher.stopped) {
                dispatcher.stop();
                isDetecting = false;
            }
        }

        @Override
        public void onProgressUpdate(PitchDifference... values) {
            // Readings are dropped while the tuning dialog is open or after onDestroy.
            if (dialogLayer != null && dialogLayer.isShow() || isDestroyed) {
                return;
            }

            // The empty call made on the first audio event and the null reading from a rejected
            // batch both return here, leaving timers and dashboards unchanged.
            if (values.length == 0 || values[0] == null) {
                return;
            }

            // Removing and then reposting keeps a single pending timeout, 5 s after the latest
            // reading.
            pitchHandler.removeCallbacks(pitchTimeoutTask);
            pitchHandler.postDelayed(pitchTimeoutTask, 5000);

            if (isAuto) {
                hideDashBoardTop();
                restartIdleTimer();
            }

            // Views are updated only while the fragment is attached.
            if (isAdded()) {
                dashBoardBottom.setPitchDifference(values[0]);
                dashBoardTop.setPitchDifference(values[0]);
            }
        }

        @Override
        public void onCancelled(Void aVoid) {
            cancelDetection();
        }

        private void onAudioEvent(DetectionResult detectionResult, final SampleBuffer buffer) {
            // Checking cancellation on every buffer stops the dispatcher from the audio thread,
            // which ends dispatcher.run() and lets doInBackground return.
            if (isCancelled()) {
                cancelDetection();
            } else {
                // Marks the start of detection once per run.
                if (!isDetecting) {
                    isDetecting = true;
                    publishProgress();
                }

                float frequency = detectionResult.pitchInHertz;
                // -1 marks a buffer with no detected pitch; such buffers add nothing to the batch.
                if (frequency != -1) {
                    // The frequency is divided by the calibration ratio before findPitchDifference
                    // picks the nearest note.
                    PitchDifference pitchDifference = TunerHelper.findPitchDifference(frequency
                            / pitchCalibration.ratio);

                    pitchDifferences.add(pitchDifference);
                    //    每攒够15个结果，取出现最多的音，再对相近的偏差取平均
                    if (pitchDifferences.size() >= 15) {
                        List<PitchDifference> differences = pitchDifferences;
                        // Counts entries per NoteInfo, for example 9 for one note and 6 for
                        // another among the 15.
                        Map<NoteInfo, Integer> noteCounts = new HashMap<>();
                        for (PitchDifference difference : differences) {
                            NoteInfo noteInfo = difference.note;
                            if (noteCounts.containsKey(noteInfo)) {
                                noteCounts.put(noteInfo, noteCounts.get(noteInfo) + 1);
                            } else {
                                noteCounts.put(noteInfo, 1);
                            }
                        }

                        NoteInfo maxNote = null;
                        int maxCount = 0;
                        // Strict > keeps the first key met on a tie, and HashMap iteration order
                        // decides which key that is.
                        for (NoteInfo key : noteCounts.keySet()) {
                            Integer count = noteCounts.get(key);
                            if (count > maxCount) {
                                maxCount = count;
                                maxNote = key;
                            }
                        }
                        double result = 0;

                        List<PitchDifference> maxNoteDifferences = new ArrayList<>();
                        for (PitchDifference difference : differences) {
                            // Reference comparison: only entries holding the very same NoteInfo
                            // object as maxNote are kept.
                            if (difference.note == maxNote) {
                                maxNoteDifferences.add(difference);
                            }
                        }

                        double lastResult = 0;
                        int badCount = 0;
                        int goodCount = 0;
                        // The first offset becomes the reference; later offsets more than 100 away
                        // from it count as bad, the rest are summed. Example: offsets 10, 12, 150
                        // give reference 10, 12 good and 150 bad (140 away), so goodCount 2 and
                        // badCount 1. The reference is set only while lastResult is 0, so a first
                        // offset of exactly 0 makes the next entry the reference.
                        for (PitchDifference difference : maxNoteDifferences) {
                            if (lastResult == 0) {
                                lastResult = difference.offset;
                                result += difference.offset;
                                goodCount++;
                            } else {
                                if (Math.abs(difference.offset - lastResult) > 100) {
                                    badCount++;
                                } else {
                                    result += difference.offset;
                                    goodCount++;
                                }
                            }
                        }

                        // A reading is made only when good entries outnumber bad ones; in the
                        // example it is (10 + 12) / 2 = 11. Otherwise null is published, which
                        // onProgressUpdate ignores.
                        PitchDifference reading = null;
                        if (goodCount > 0) {
                            if (goodCount > badCount) {
                                reading = new PitchDifference(maxNote, result / goodCount);
                            }
                        }

                        publishProgress(reading);
                        // The batch starts empty again after every 15 results, whether or not a
                        // reading was produced.
                        pitchDifferences.clear();
                    }
                }
            }
        }
    }


    public String getCurrentTuningName() {
        // Falls back to a generic instrument label while the list is not built.
        if (tunings == null || tunings.get(currentTuningIndex) == null) {
            return "乐器";
        }
        return tunings.get(currentTuningIndex).title;
    }

    public boolean isAutoEnabled() {
        return isAuto;
    }

    public void setBottomPosition(int position) {
        if (dashBoardBottom != null) {
            dashBoardBottom.updateColors(position);
        }
    }

    public void refreshDashBoardTop() {
        // The wave is scheduled here only in manual mode; in auto mode hideDashBoardTop enables it
        // on each reading.
        if (dashBoardTop != null && !isAuto) {
            dashBoardTop.scheduleWaveEnable();
        }
    }

    /**
     * Manual mode gets the handle_s background and auto mode handle_n, as in applyAutoMode.
     */
    public void refreshTuningUi() {
        dashBoardBottom.refreshColors();
        if (!isAuto) {
            modeView.setBackgroundResource(R.mipmap.handle_s_tuner);
        } else {
            modeView.setBackgroundResource(R.mipmap.handle_n_tuner);
        }
    }



    public void stopTuning() {
        Log.e("sv13v131vg","cancel");
        if (detectTask != null) {
            detectTask.cancel(true);
        }
    }

    public final void selectManualNote(NoteInfo note) {
        // Once created, the controller is reused, so createTuning keeps returning the same object.
        if (tunerController == null) {
            tunerController = new TunerController(note);
        } else {
            tunerController.setNote(note);
        }
        // Clears the batch so results for the previous note do not count toward the new one.
        if (pitchDifferences != null) {
            pitchDifferences.clear();
        }
    }


    public static boolean isAutoMode() {
        return isAuto;
    }

    public void setTitleHighlight(boolean flag) {
        isTitleHighlighted = flag;
        // 0xFFFFFFFF is opaque white and 0x99FFFFFF is white at about 60% opacity.
        if (resultSubtitleView != null) {
            if (flag) {
                resultSubtitleView.setTextColor(0xFFFFFFFF);
            } else {
                resultSubtitleView.setTextColor(0x99FFFFFF);
            }
        }
    }

    public void showTuningResults(String title, int[] positions, int typeIndex) {
        if (resultTitleView == null || viewPager == null) {
            return;
        }
        setTitleHighlight(false);
        // Page 1 of the pager shows the results; positions index into tunings, and the adapter
        // also receives the last selected preset position.
        viewPager.setCurrentItem(1);
        resultTitleView.setText(title);
        ArrayList<TuningItem> list = new ArrayList<>();
        for (int i = 0; i < positions.length; i++) {
            TuningItem tuningItem = tunings.get(positions[i]);
            list.add(tuningItem);
        }
        resultAdapter.setTuningPreset(list, typeIndex, selectedTuningPosition);
    }

    public void setSelectedTuning(TuningItem item) {
        // The item's index equals its position in tunings.
        selectedTuningPosition = item.index;
    }

    public void setBottomColor(int index) {
        if (modeView == null) {
            return;
        }
        // Index 0 colours the bar by instrument title and indexes 1 and 2 set white; any other
        // index leaves the colour as it was.
        switch (index) {
            case 0: {
                TuningItem tuningItem = tunings.get(currentTuningIndex);
                String title = tuningItem.title;
                if (title.equals("贝斯")) {
                    dashBoardBottom.setColor(0xFF679C83);
                } else if (title.equals("小提琴") || title.equals("中提琴")) {
                    dashBoardBottom.setColor(0xFF975242);
                } else {
                    dashBoardBottom.setColor(0xFF98715B);
                }
                break;
            }
            case 1: {
                dashBoardBottom.setColor(0xFFFFFFFF);
                break;
            }
            case 2: {
                dashBoardBottom.setColor(0xFFFFFFFF);
                break;
            }
        }
    }

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_tuner;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {

        // Each new instance starts with an empty batch and a fresh first-detection flag. The UI
        // thread clears the batch while the audio thread reads it, so reads go over a snapshot.
        pitchDifferences = new CopyOnWriteArrayList<>();
        pendingStart = true;

        isDetecting = false;
        // Stores auto mode as the starting mode for this screen.
        SpUtils.putBoolean("isAuto", true);


        TunerHelper.fitHeightToStatusBar(requireActivity(), rootView.findViewById(R.id.iv_screen));

        // The views are looked up before applyTuningItem below, which writes to titleView and both
        // dashboards.
        rootView.findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        titleView = rootView.findViewById(R.id.tv_title);
        modeView = rootView.findViewById(R.id.tv_change_mode);
        dashBoardBottom = rootView.findViewById(R.id.bl_dash_board);

        dashBoardTop = rootView.findViewById(R.id.rl_dash_board);

        TunerHelper.attachConsumeTouch(titleView);
        TunerHelper.attachConsumeTouch(modeView);


//        调音切换按钮
        titleView.setOnClickListener(new ControllerClickListener(this));
//        自动和手动切换
        modeView.setOnClickListener(new PermissionClickListener(this));

//        创建调音数据
        currentTuningIndex = 0;
        // Each item's index must equal its list position: applyTuningItem and createTuning look
        // presets up by it, and createTuning's switch on index + 1 must list the same catalogs in
        // the same order.
        tunings = new ArrayList<>();

        TuningItem tuningItem = new TuningItem();
        tuningItem.title = getString(R.string.guitar_tuner);
        tuningItem.tunings = new StandardGuitarTuningSet();
        tuningItem.index = 0;

        // Each later item comes from ListHelper.addAndCreate called with the one before it; the
        // last item is added explicitly after the chain.
        TuningItem tuningItem2 = ListHelper.addAndCreate(tunings, tuningItem);
        tuningItem2.title = getString(R.string.ukulele_tuner);
        tuningItem2.tunings = new UkuleleStandardTuningSet();
        tuningItem2.index = 1;

        TuningItem tuningItem3 = ListHelper.addAndCreate(tunings, tuningItem2);
        tuningItem3.title = getString(R.string.base_4_tuner);
        tuningItem3.tunings = new BassTuningSet();
        tuningItem3.index = 2;

        TuningItem tuningItem4 = ListHelper.addAndCreate(tunings, tuningItem3);
        tuningItem4.title = getString(R.string.base_5_tuner);
        tuningItem4.tunings = new BassFullTuningSet();
        tuningItem4.index = 3;

        TuningItem tuningItem5 = ListHelper.addAndCreate(tunings, tuningItem4);
        tuningItem5.title = getString(R.string.violin_tuner);
        tuningItem5.tunings = new ViolinTuning();
        tuningItem5.index = 4;

        TuningItem tuningItem6 = ListHelper.addAndCreate(tunings, tuningItem5);
        tuningItem6.title = "吉他";
        tuningItem6.tunings = new TuningTable();
        tuningItem6.index = 5;

        TuningItem tuningItem7 = ListHelper.addAndCreate(tunings, tuningItem6);
        tuningItem7.title = "吉他";
        tuningItem7.tunings = new ChromaticTuningSet();
        tuningItem7.index = 6;

        TuningItem tuningItem8 = ListHelper.addAndCreate(tunings, tuningItem7);
        tuningItem8.title = "吉他";
        tuningItem8.tunings = new DTuningSet();
        tuningItem8.index = 7;

        TuningItem tuningItem9 = ListHelper.addAndCreate(tunings, tuningItem8);
        tuningItem9.title = "尤克里里";
        tuningItem9.tunings = new AltGuitarTunings();
        tuningItem9.index = 8;

        TuningItem tuningItem10 = ListHelper.addAndCreate(tunings, tuningItem9);
        tuningItem10.title = "尤克里里";
        tuningItem10.tunings = new UkuleleTuningSetB();
        tuningItem10.index = 9;

        TuningItem tuningItem11 = ListHelper.addAndCreate(tunings, tuningItem10);
        tuningItem11.title = "尤克里里";
        tuningItem11.tunings = new BassAltTuningSet();
        tuningItem11.index = 10;

        TuningItem tuningItem12 = ListHelper.addAndCreate(tunings, tuningItem11);
        tuningItem12.title = "贝斯";
        tuningItem12.tunings = new BassTuning();
        tuningItem12.index = 11;

        TuningItem tuningItem13 = ListHelper.addAndCreate(tunings, tuningItem12);
        tuningItem13.title = "小提琴";
        tuningItem13.tunings = new HighTuningSet();
        tuningItem13.index = 12;

        TuningItem tuningItem14 = ListHelper.addAndCreate(tunings, tuningItem13);
        tuningItem14.title = "小提琴";
        tuningItem14.tunings = new WideTuningSet();
        tuningItem14.index = 13;

        TuningItem tuningItem15 = ListHelper.addAndCreate(tunings, tuningItem14);
        tuningItem15.title = "大提琴";
        tuningItem15.tunings = new LowTuningSet();
        tuningItem15.index = 14;

        TuningItem tuningItem16 = ListHelper.addAndCreate(tunings, tuningItem15);
        tuningItem16.title = "中提琴";
        tuningItem16.tunings = new UkuleleTuningSet();
        tuningItem16.index = 15;

        TuningItem tuningItem17 = ListHelper.addAndCreate(tunings, tuningItem16);
        tuningItem17.title = "吉他";
        tuningItem17.tunings = new DropDTuningSet();
        tuningItem17.index = 16;

        TuningItem tuningItem18 = ListHelper.addAndCreate(tunings, tuningItem17);
        tuningItem18.title = "吉他";
        tuningItem18.tunings = new MixedTuningSet();
        tuningItem18.index = 17;

        TuningItem tuningItem19 = ListHelper.addAndCreate(tunings, tuningItem18);
        tuningItem19.title = "吉他";
        tuningItem19.tunings = new GuitarTunings();
        tuningItem19.index = 18;

        TuningItem tuningItem20 = ListHelper.addAndCreate(tunings, tuningItem19);
        tuningItem20.title = "吉他";
        tuningItem20.tunings = new OpenTuningSet();
        tuningItem20.index = 19;

        TuningItem tuningItem21 = ListHelper.addAndCreate(tunings, tuningItem20);
        tuningItem21.title = "吉他";
        tuningItem21.tunings = new OpenTuningSetB();
        tuningItem21.index = 20;

        TuningItem tuningItem22 = ListHelper.addAndCreate(tunings, tuningItem21);
        tuningItem22.title = "吉他";
        tuningItem22.tunings = new OpenTuningSetC();
        tuningItem22.index = 21;

        tunings.add(tuningItem22);
        SharedPreferences sharedPreferences = BFYConfig.getApp()
                .getSharedPreferences("preferences_tuner", Context.MODE_PRIVATE);
        // Restores the last selected preset, position 0 when none is stored.
        currentTuningIndex = sharedPreferences.getInt("selectTunerItem", 0);
        applyTuningItem(tunings.get(currentTuningIndex));

        refreshTuningUi();

        dashBoardBottom.setSliderCall(new TuneSelectionHandler(this));

        if (isAdded()) {
            SharedPreferences defaultPref = requireContext().getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
            // Reference pitch in Hz, 440 by default, from which the calibration ratio is built.
            int referencePitch = defaultPref.getInt("reference_pitch", 440);
            pitchCalibration = new FrequencyRatio(referencePitch);
        }

        // On the first visit the permission dialog runs instead of recording; later visits start
        // recording when permitted or show the denial toast.
        if (SpUtils.getBoolean("firstIntoTuner", true)) {
            SpUtils.putBoolean("firstIntoTuner", false);
            TunerHelper.showPermissionDialog(requireContext(), new ControllerHolder(this));
        } else {
            if (!TunerHelper.startRecordingIfPermitted(requireContext())) {
                showPermissionToast();
            } else {
                permissionDenied = false;
                startRecording();
            }
        }

    }


    public final void applyAutoMode(boolean value) {
        Log.e("asfafa","111" + value);
        SpUtils.putBoolean("isAuto", value);
        // Both dashboards are cleared so a reading from the old mode is not left on screen.
        dashBoardTop.setPitchDifference(null);
        dashBoardBottom.setPitchDifference(null);
        isAuto = value;
        // Removing before posting keeps one hideTask pending, 2 s after the latest switch.
        hideHandler.removeCallbacks(hideTask);
        dashBoardTop.updateModeTips();
        hideHandler.postDelayed(hideTask, 2000);
        Log.e("as13z1","4");
        if (autoTuneEnabled && !isAuto) {
            if (tunings != null && tunings.size() > 0 && currentTuningIndex >= 0) {
                // Manual mode starts on the first note of the current catalog, for example G3 for
                // ViolinTuning.
                dashBoardBottom.highlightNote(
                        tunings.get(currentTuningIndex).tunings.allTunings()[0]
                );
            }

            // The manual flag stays empty until the first switch to manual mode, so the tip shows
            // once.
            String manualFlag = SpUtils.getString("manual", "");
            if (TextUtils.isEmpty(manualFlag)) {
                SpUtils.putString("manual", "1");
                ToastUtils.showShort(getString(R.string.toast_manual_tip_tuner));
            }
        }

        if (autoTuneEnabled && isAuto) {
            restartIdleTimer();
        }

        if (!isAuto) {
            // The idle reset is cancelled because the idle timer only runs in auto mode.
            idleHandler.removeCallbacks(idleResetTask);
            modeView.setBackgroundResource(R.mipmap.handle_s_tuner);
        } else {
            modeView.setBackgroundResource(R.mipmap.handle_n_tuner);
        }
    }

    public void selectTuningItem(int position) {
        // Reselecting the current preset does nothing.
        if (position == currentTuningIndex) {
            return;
        }
        if (isAdded()) {
            applyTuningItem(tunings.get(position));
            SpUtils.putInt("selectTunerItem", position);
            refreshTuningUi();
        }
    }

    //    手动模式下优先使用选中的单音
    public static TuningCatalog createTuning() {
        // Auto mode, or manual mode before any note was chosen, uses the full preset; otherwise
        // the single-note controller.
        if (isAuto || tunerController == null) {
            // The switch value is position + 1, so case 12 is position 11, BassTuning, as in
            // initBaseView. Case 0 and default both give the first guitar preset, default also
            // logging a warning.
            switch (currentTuningIndex + 1) {
                case 0:
                    return new StandardGuitarTuningSet();

                case 1:
                    return new StandardGuitarTuningSet();

                case 2:
                    return new UkuleleStandardTuningSet();

                case 3:
                    return new BassTuningSet();

                case 4:
                    return new BassFullTuningSet();

                case 5:
                    return new ViolinTuning();

                case 6:
                    return new TuningTable();
                case 7:
                    return new ChromaticTuningSet();
                case 8:
                    return new DTuningSet();
                case 9:
                    return new AltGuitarTunings();
                case 10:
                    return new UkuleleTuningSetB();
                case 11:
                    return new BassAltTuningSet();
                case 12:
                    return new BassTuning();
                case 13:
                    return new HighTuningSet();
                case 14:
                    return new WideTuningSet();
                case 15:
                    return new LowTuningSet();
                case 16:
                    return new UkuleleTuningSet();
                case 17:
                    return new DropDTuningSet();
                case 18:
                    return new MixedTuningSet();
                case 19:
                    return new GuitarTunings();
                case 20:
                    return new OpenTuningSet();
                case 21:
                    return new OpenTuningSetB();
                case 22:
                    return new OpenTuningSetC();

                default:
                    Log.w("com.zqez.h07y.hhiu", "Unknown position for tuning dropdown list");
                    return new StandardGuitarTuningSet();
            }
        } else {
            return tunerController;
        }
    }

    public void startTuning() {
        Log.e("sv13v131vg","start");
        // No restart while the tuning dialog is open.
        if (dialogLayer != null && dialogLayer.isShow()) {
            return;
        }

        // Only a cancelled task is replaced; a running task is left alone and none is created
        // while detectTask is null.
        if(detectTask != null && detectTask.isCancelled()) {
            detectTask = new PitchDetectTask();
            detectTask.execute();
        }



    }

    /**
     * idleMillis is 60000 (60 s) while a reset is pending. When it is already set, the pending
     * reset is pushed back another 60 s. After the reset has run it is 0, so a new delay is posted.
     */
    public final void restartIdleTimer() {
        if (idleMillis == 60000) {
            idleHandler.removeCallbacks(idleResetTask);
            idleHandler.postDelayed(idleResetTask, idleMillis);
        } else {
            idleMillis = 60000;
            idleHandler.postDelayed(idleResetTask, idleMillis);
        }
    }

    public final void applyTuningItem(TuningItem item) {
        if (item == null) {
            return;
        }

        // Clears results gathered for the previous preset before the new one takes over.
        if (pitchDifferences != null) {
            pitchDifferences.clear();
        }

        currentTuningIndex = item.index;
        // The index is also stored under current_tuning in prefs_file.
        PreferenceStore.getInstance("prefs_file").put("current_tuning", currentTuningIndex);
        dashBoardTop.setPitchDifference(null);
        dashBoardBottom.setTuning(item.tunings);
        titleView.setText(item.title);

        SharedPreferences tunerPrefs = BFYConfig.getApp().getSharedPreferences("preferences_tuner", Context.MODE_PRIVATE);
        String source = tunerPrefs.getString("tunerName", "");

        // Only a title that differs from the stored one is saved and sets initTunerT; switching
        // between presets that share a title does neither.
        if (!source.equals(item.title)) {
            SpUtils.putString("tunerName", item.title);
            SpUtils.putBoolean("initTunerT", true);
        }

        if (!isAuto) {
            // Looks the catalog up by currentTuningIndex, which relies on index and position being
            // equal.
            dashBoardBottom.highlightNote(tunings.get(currentTuningIndex).tunings.allTunings()[0]);
        }

        // Repeats the denial warning while recording is unavailable.
        if (permissionDenied) {
            Toast.makeText(requireContext(), "调音功能无法使用，需开启录音权限", Toast.LENGTH_SHORT).show();
        }
    }


    private void onBackClick(View v) {
        requireActivity().finish();
    }

    public final void showPermissionToast() {
        if (!isAdded()) {
            return;
        }
        // Setting permissionDenied lets onResume start recording once permission is granted.
        permissionDenied = true;
        // Posted to the UI thread because detectPitch calls this from the background thread.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(requireContext(), "调音功能无法使用，需开启录音权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void hideDashBoardTop() {
        if(dashBoardTop != null) {
            dashBoardTop.enableWave();
        }

        // The first auto-mode reading clears pendingStart; the wave is enabled on every reading.
        if(pendingStart) {
            pendingStart = false;
        }
    }

    /**
     * Hands the fragment to the audio permission dialog's buttons.
     */
    public static class ControllerHolder implements TuningMarker {
        public final TunerFragment tunerFragment;

        public ControllerHolder(TunerFragment tunerFragment) {
            this.tunerFragment = tunerFragment;
        }
    }
}
