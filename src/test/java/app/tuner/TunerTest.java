/*
 * Drives the tuner screens end to end. A home tile opens the guide, the guide opens the tuner, and
 * allowing the microphone starts a detection task fed by DeviceMicrophone's sine tone. Every
 * activity opened through open() is kept in controllers, so closeScreens can tear it down and
 * reset the shared tone after each test. Readings are awaited by alternately running the main
 * looper and sleeping, because detection runs on its own thread. Later tests skip the screens and
 * feed made-up frequencies to the detection callback, the note lookup and the pitch algorithms.
 */
package app.tuner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.tuner.tuner.PitchDifference;
import com.raldator.tuner.ui.R;
import com.raldator.tuner.ui.TunerActivity;
import com.raldator.tuner.ui.TunerGuideActivity;
import com.raldator.tuner.widget.DashBoardBottomLayout;
import com.raldator.tuner.widget.DashBoardBottomSingleLayout;
import com.raldator.tuner.widget.DashboardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.vr9.cv62.tvl.TestSupport.answerPermissions;
import static com.vr9.cv62.tvl.TestSupport.findText;
import static com.vr9.cv62.tvl.TestSupport.idle;
import static com.vr9.cv62.tvl.TestSupport.latestToast;
import static com.vr9.cv62.tvl.TestSupport.nextStarted;
import static com.vr9.cv62.tvl.TestSupport.startMain;
import static com.vr9.cv62.tvl.TestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceMicrophone.class)
public class TunerTest {

    /**
     * Every controller built by open(), in opening order, so each screen is torn down even when a
     * test fails midway.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void closeScreens() {
        // Pausing stops the detection thread, which would otherwise run on into the next test.
        for (ActivityController<?> controller : controllers) {
            // Walks the full lifecycle in order; destroying without pausing first would leave the
            // recording loop running.
            controller.pause().stop().destroy();
        }
        // The tone is static and outlives the test, so a test that detuned it must not leak into
        // the next one.
        DeviceMicrophone.toneHz = 110;
    }

    <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Fails at the navigation step when the started intent targets another screen, rather than
        // later in a confusing way.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and fragment
        // exist on return.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        // Runs whatever the new screen posted while starting, such as dialog layers or permission
        // checks.
        idle();
        return controller.get();
    }

    TunerGuideActivity openGuideFromHome() {
        tap(startMain().findViewById(com.vr9.cv62.tvl.R.id.iv_tab_one));
        return open(nextStarted(), TunerGuideActivity.class);
    }

    TunerActivity openTunerThroughGuide() {
        tap(openGuideFromHome().openButton);
        return open(nextStarted(), TunerActivity.class);
    }

    /**
     * The first visit: the microphone is allowed through the tuner's own dialog.
     */
    TunerActivity openRecordingTuner() {
        TunerActivity tuner = openTunerThroughGuide();
        tap(layerView(tuner, R.id.tvKnow));
        answerPermissions(tuner, Manifest.permission.RECORD_AUDIO);
        return tuner;
    }

    static View layerView(Activity activity, int id) {
        // Searches from the window's decor view rather than the content view, so views attached
        // above the activity's layout are found too. It returns null once such a view is removed,
        // which the tests use to check that a layer closed.
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /**
     * Runs the main looper until the top dashboard shows a reading that matches.
     */
    static PitchDifference awaitReading(TunerActivity tuner, Predicate<PitchDifference> wanted) throws InterruptedException {
        // At most 500 rounds, each advancing the looper clock 20 ms and sleeping 20 ms of real
        // time, so a reading that never comes fails after about ten seconds.
        for (int i = 0; i < 500; i++) {
            // Runs the UI updates the detection thread posted, including delayed ones that fall
            // due within the next 20 ms of the looper clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            PitchDifference reading = tuner.tunerFragment.dashBoardTop.pitchDifference;
            if (reading != null && wanted.test(reading)) {
                return reading;
            }
            // A real sleep, because the detection thread runs on wall-clock time and needs that
            // time to produce its next result.
            Thread.sleep(20);
        }
        throw new AssertionError("no such reading");
    }

    static void touchUp(View view) {
        // Sends only an ACTION_UP at the view's origin with zero times, which is enough for the
        // string sliders to register a pick.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    @Test
    public void guideOpensTheTunerWithThePickedInstrument() {
        TunerGuideActivity guide = openGuideFromHome();
        // The guide's banner holds six instrument pages.
        assertEquals(6, guide.bannerView.getAdapter().getCount());
        TextView guitar = findText(guide.bannerView, "吉他");
        assertEquals(R.mipmap.icon_guitar_tuner,
                shadowOf(((ImageView) ((View) guitar.getParent()).findViewById(R.id.ic_tuning)).getDrawable()).getCreatedFromResId());

        // Moving to the second page must update currentPage and show that page's instrument and
        // icon.
        guide.bannerView.setCurrentItem(1);
        idle();
        assertEquals(1, guide.currentPage);
        TextView bass = findText(guide.bannerView, "贝斯");
        assertEquals(R.mipmap.icon_base_4_tuner,
                shadowOf(((ImageView) ((View) bass.getParent()).findViewById(R.id.ic_tuning)).getDrawable()).getCreatedFromResId());

        tap(guide.openButton);
        assertTrue(guide.isFinishing());
        assertTrue(SpUtils.getBoolean("tunerGuideOver", false));
        // The second banner page is expected to be saved as preset index 2, and the guide is
        // marked as done.
        assertEquals(2, SpUtils.prefs().getInt("selectTunerItem", -1));
        TunerActivity tuner = open(nextStarted(), TunerActivity.class);
        assertEquals("贝斯", tuner.tunerFragment.titleView.getText().toString());

        // With the guide marked as done, the same home tile now goes straight to the tuner.
        tap(startMain().findViewById(com.vr9.cv62.tvl.R.id.iv_tab_one));
        assertEquals(TunerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusedModuleCheckShowsOnBothScreensAndTheTunerStillWorks() throws Exception {
        TunerGuideActivity guide = openGuideFromHome();
        // The refused module check is expected to show its notice on the guide and again on the
        // tuner.
        assertEquals(View.VISIBLE, guide.securityView.getVisibility());
        tap(guide.openButton);
        TunerActivity tuner = open(nextStarted(), TunerActivity.class);
        assertEquals(View.VISIBLE, tuner.securityView.getVisibility());
        tap(layerView(tuner, R.id.tvKnow));
        answerPermissions(tuner, Manifest.permission.RECORD_AUDIO);
        // Despite the notice, allowing the microphone still produces readings.
        assertNotNull(awaitReading(tuner, reading -> true));
    }

    @Test
    public void knowAsksForTheMicrophoneAndRecordsOnceGranted() throws Exception {
        TunerActivity tuner = openTunerThroughGuide();
        // Recording must not start until the microphone is allowed.
        assertNull(tuner.tunerFragment.detectTask);
        tap(layerView(tuner, R.id.tvKnow));
        // Tapping removes the prompt layer from the window before the system permission request
        // appears.
        assertNull(layerView(tuner, R.id.tvKnow));
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(tuner).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(tuner, Manifest.permission.RECORD_AUDIO);
        assertNotNull(tuner.tunerFragment.detectTask);
        assertNotNull(awaitReading(tuner, reading -> true));
    }

    @Test
    public void refuseRecordsTheDenialAndLaterVisitsRecordOnceHeld() {
        TunerActivity tuner = openTunerThroughGuide();
        tap(layerView(tuner, R.id.tvRefuse));
        // Refusing is remembered on the fragment, a toast explains why, and no detection task is
        // created.
        assertTrue(tuner.tunerFragment.permissionDenied);
        assertEquals("调音功能无法使用，需开启录音权限", latestToast());
        assertNull(tuner.tunerFragment.detectTask);

        // The grant goes straight to the application shadow, as if given in the system settings,
        // so the next visit finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(startMain().findViewById(com.vr9.cv62.tvl.R.id.iv_tab_one));
        TunerActivity later = open(nextStarted(), TunerActivity.class);
        // When the permission is already held, the prompt layer is skipped and recording starts on
        // opening.
        assertNull(layerView(later, R.id.tvKnow));
        assertNotNull(later.tunerFragment.detectTask);
    }

    @Test
    public void autoTuningShowsTheNoteAndHowFarOffItIs() throws Exception {
        TunerActivity tuner = openRecordingTuner();
        TunerFragment fragment = tuner.tunerFragment;
        PitchDifference reading = awaitReading(tuner, r -> true);
        // A 110 Hz tone is exactly A2, so the reading should sit within 2 cents of zero.
        assertEquals(NoteName.A, reading.note.getNote());
        assertEquals(2, reading.note.getOctave());
        assertEquals(0, reading.offset, 2);
        assertEquals("A2", fragment.dashBoardTop.arrowValueText.getText().toString());
        assertEquals("准确!", fragment.dashBoardTop.arrowText.getText().toString());
        // In the standard guitar set A2 is the second string, so only the second slider rises.
        assertTrue(fragment.dashBoardBottom.singleLayout2.isUp);
        assertFalse(fragment.dashBoardBottom.singleLayout1.isUp);

        // Detunes the tone 30 cents sharp: 110 × 2^(30/1200) ≈ 111.92 Hz.
        DeviceMicrophone.toneHz = 110 * Math.pow(2, 30 / 1200.0);
        // The predicate skips readings still on the screen from the in-tune tone.
        reading = awaitReading(tuner, r -> r.offset > 20);
        assertEquals(30, reading.offset, 3);
        assertEquals(tuner.getString(R.string.tip_high_tuner), fragment.dashBoardTop.arrowText.getText().toString());
    }

    @Test
    public void manualModeReadsAgainstThePickedString() throws Exception {
        TunerActivity tuner = openRecordingTuner();
        TunerFragment fragment = tuner.tunerFragment;
        // The mode button toggles the static isAuto flag, the tip text and the button image.
        tap(fragment.modeView);
        assertFalse(TunerFragment.isAuto);
        assertEquals("手动模式", fragment.dashBoardTop.modeTipsText.getText().toString());
        assertEquals(R.mipmap.handle_s_tuner, shadowOf(fragment.modeView.getBackground()).getCreatedFromResId());
        assertNotNull(findText(ShadowToast.getLatestToast().getView(), tuner.getString(R.string.toast_manual_tip_tuner)));
        // The toast count is kept so the second switch to manual mode can be shown to add no
        // toast.
        int toasts = ShadowToast.shownToastCount();

        DashBoardBottomSingleLayout lowE = fragment.dashBoardBottom.singleLayout1;
        // Lifting a finger on a slider picks that string as the manual target.
        touchUp(lowE.sliderLayout);
        assertSame(lowE.note, TunerFragment.tunerController.note);
        assertTrue(lowE.isUp);
        // Waits until a reading measured against the picked note arrives, not an auto-mode one.
        PitchDifference reading = awaitReading(tuner, r -> r.note == lowE.note);
        // 110 Hz is about 500 cents above E2's 82.4 Hz.
        assertEquals(500, reading.offset, 5);
        assertEquals(tuner.getString(R.string.tip_high_tuner), fragment.dashBoardTop.arrowText.getText().toString());

        // Switching back to auto mode restores the tip text and the button image.
        tap(fragment.modeView);
        assertTrue(TunerFragment.isAuto);
        assertEquals("自动模式", fragment.dashBoardTop.modeTipsText.getText().toString());
        assertEquals(R.mipmap.handle_n_tuner, shadowOf(fragment.modeView.getBackground()).getCreatedFromResId());
        // The manual tip is shown the first time only.
        tap(fragment.modeView);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void choosingATuningAppliesThePickedPreset() throws Exception {
        TunerActivity tuner = openRecordingTuner();
        TunerFragment fragment = tuner.tunerFragment;
        // The task is kept so the test can show it is cancelled when the dialog opens and replaced
        // after confirming.
        TunerFragment.PitchDetectTask firstTask = fragment.detectTask;
        tap(fragment.titleView);
        assertTrue(fragment.dialogLayer.isShow());
        // Opening the tuning dialog stops detection.
        assertTrue(firstTask.isCancelled());

        tap(layerView(tuner, R.id.tv_choose_bass));
        // Picking a bass preset highlights the title.
        tap((View) findText(findPresetList(fragment), "5弦").getParent());
        assertTrue(fragment.isTitleHighlighted);
        // The title leads back to the instruments; confirming there applies nothing.
        tap(fragment.resultTitleView);
        // The title turns the pager back to its first page, the instrument list, and hides the tip
        // image.
        assertEquals(0, fragment.viewPager.getCurrentItem());
        assertEquals("选择乐器", fragment.resultTitleView.getText().toString());
        assertEquals(View.GONE, fragment.tipImage.getVisibility());
        // Confirming from the instrument page applies nothing and leaves the dialog open.
        tap(fragment.resultSubtitleView);
        assertTrue(fragment.dialogLayer.isShow());

        tap(layerView(tuner, R.id.tv_choose_ukulele));
        // Choosing ukulele moves the pager to its preset page, which lists four presets.
        assertEquals(1, fragment.viewPager.getCurrentItem());
        assertEquals("尤克里里", fragment.resultTitleView.getText().toString());
        RecyclerView presets = findPresetList(fragment);
        assertEquals(4, presets.getAdapter().getItemCount());
        View lowG = findText(presets, "Low G");
        // Showing the preset list clears the earlier highlight until a preset is picked again.
        assertFalse(fragment.isTitleHighlighted);

        tap((View) lowG.getParent());
        assertTrue(fragment.isTitleHighlighted);
        // G3 of the picked set, a little flat (an exact whole-sample period would be an unnaturally clean tone).
        DeviceMicrophone.toneHz = 195;
        tap(fragment.resultSubtitleView);
        assertFalse(fragment.dialogLayer.isShow());
        assertEquals("尤克里里", fragment.titleView.getText().toString());
        // Confirming stores the preset index on the fragment and in preferences, and relabels the
        // sliders.
        assertEquals(9, TunerFragment.currentTuningIndex);
        assertEquals(9, SpUtils.prefs().getInt("selectTunerItem", -1));
        assertEquals("Sol", fragment.dashBoardBottom.singleLayout1.noteText.getText().toString());
        // This preset is expected to hide the third slider.
        assertEquals(View.GONE, fragment.dashBoardBottom.singleLayout3.getVisibility());

        // Compares by identity, so the reading must come from the newly applied set.
        awaitReading(tuner, reading -> reading.note == UkuleleTuningSetB.UkuleleLowGTuning.G3);
        // Confirming starts a fresh detection task rather than reviving the cancelled one.
        assertNotSame(firstTask, fragment.detectTask);
        assertFalse(fragment.detectTask.isCancelled());

        // Open E's third string is A flat 3, and both modes show its flat.
        tap(fragment.titleView);
        tap(layerView(tuner, R.id.tv_choose_guitar));
        // A RecyclerView only creates views for rows near the screen, so the list is scrolled
        // first for the Open E row to exist.
        findPresetList(fragment).scrollToPosition(5);
        idle();
        tap((View) findText(findPresetList(fragment), "Open E").getParent());
        // 207.5 Hz is just under A flat 3 at about 207.65 Hz.
        DeviceMicrophone.toneHz = 207.5;
        tap(fragment.resultSubtitleView);
        awaitReading(tuner, reading -> reading.note == MixedTuningSet.MixedTuningEntry.A3);
        assertEquals("Ab3", fragment.dashBoardTop.arrowValueText.getText().toString());
        // Manual mode on the fourth slider must show the same flat name as auto mode.
        tap(fragment.modeView);
        touchUp(fragment.dashBoardBottom.singleLayout4.sliderLayout);
        assertEquals("Ab3", fragment.dashBoardTop.arrowValueText.getText().toString());
    }

    static RecyclerView findPresetList(TunerFragment fragment) {
        // Returns the first RecyclerView among the pager's current children, or null when no
        // preset list is attached.
        for (int i = 0; i < fragment.viewPager.getChildCount(); i++) {
            if (fragment.viewPager.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) fragment.viewPager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A mono sine at 44100 Hz with amplitude 0.5, in the float form the pitch processors take.
     */
    static float[] sine(double hz, int length) {
        float[] samples = new float[length];
        for (int i = 0; i < length; i++) {
            samples[i] = (float) (0.5 * Math.sin(2 * Math.PI * hz * i / 44100));
        }
        return samples;
    }

    @Test
    public void everyPitchAlgorithmFindsASinesPitch() {
        List<DetectionResult> results = new ArrayList<>();
        // One 4096-sample buffer of 220 Hz is shared by every algorithm.
        SampleBuffer buffer = new SampleBuffer(new AudioConfig(44100, 16, 1, true, false));
        buffer.samples = sine(220, 4096);
        for (PitchProcessor.PitchAlgorithm algorithm : new PitchProcessor.PitchAlgorithm[]{PitchProcessor.PitchAlgorithm.YIN,
                PitchProcessor.PitchAlgorithm.MPM, PitchProcessor.PitchAlgorithm.FFT_YIN,
                PitchProcessor.PitchAlgorithm.DYNAMIC_WAVELET, PitchProcessor.PitchAlgorithm.AMDF}) {
            // Each processor reports through the callback, so the newest entry in results is its
            // answer.
            new PitchProcessor(algorithm, 44100, 4096, (result, source) -> results.add(result)).process(buffer);
            DetectionResult result = results.get(results.size() - 1);
            // A 2.2 Hz tolerance is 1% of 220 Hz.
            assertEquals(algorithm.name(), 220, result.pitchInHertz, 2.2);
            assertTrue(algorithm.name(), result.pitched);
        }
        // This algorithm is expected to report no pitch, as -1, for the same buffer.
        new PitchProcessor(PitchProcessor.PitchAlgorithm.FFT_PITCH, 44100, 4096, (result, source) -> results.add(result)).process(buffer);
        assertEquals(-1, results.get(results.size() - 1).pitchInHertz, 0);

        // The FFT form of YIN gives the same normalised difference curve as the direct sum.
        YinPitchDetector direct = new YinPitchDetector(44100, 4096);
        YinPitchDetector2 fast = new YinPitchDetector2(44100, 4096);
        direct.detect(buffer.samples);
        fast.detect(buffer.samples);
        // Both detectors run on the same samples, and their curves must agree element by element
        // within 1e-4.
        assertArrayEquals(direct.cmndf, fast.difference, 1e-4f);
    }

    /**
     * Hands one batch of detections to the detection task, as the microphone loop would.
     */
    static void detect(TunerFragment fragment, double... hertz) throws Exception {
        // Builds a task without starting it and calls its callback by reflection with access
        // forced. The buffer argument is passed as null, so the callback must not need it.
        TunerFragment.PitchDetectTask task = fragment.new PitchDetectTask();
        Method onAudioEvent = TunerFragment.PitchDetectTask.class.getDeclaredMethod("onAudioEvent", DetectionResult.class, SampleBuffer.class);
        onAudioEvent.setAccessible(true);
        for (double hz : hertz) {
            DetectionResult result = new DetectionResult();
            result.pitchInHertz = (float) hz;
            onAudioEvent.invoke(task, result, null);
        }
        // Runs the display updates the callback posted to the main thread.
        idle();
    }

    static double cents(double hz, double cents) {
        // Shifts a frequency by a number of cents; for example cents(110, 1200) gives 220 Hz, one
        // octave up.
        return hz * Math.pow(2, cents / 1200);
    }

    @Test
    public void aBatchVotesForItsCommonestNoteAndDropsOutliers() throws Exception {
        TunerActivity tuner = openTunerThroughGuide();
        TunerFragment fragment = tuner.tunerFragment;
        double a2 = 110;
        // The D3 frequency used as the competing note.
        double d3 = 146.832;
        // Ten A2 detections (one 140 cents off the first) outvote five D3 ones; no-pitch frames do not count.
        detect(fragment, cents(a2, 10), -1, cents(a2, 12), cents(a2, 150), cents(a2, 8), d3, d3, d3, d3, d3,
                cents(a2, 10), cents(a2, 10), cents(a2, 10), cents(a2, 10), cents(a2, 10), cents(a2, 10));
        PitchDifference reading = fragment.dashBoardTop.pitchDifference;
        assertEquals(NoteName.A, reading.note.getNote());
        assertEquals(10, reading.offset, 0.5);

        // When the first detection is the odd one out, outliers outnumber it and nothing is shown.
        fragment.dashBoardTop.setPitchDifference(null);
        detect(fragment, cents(a2, 150), cents(a2, 0), cents(a2, 0), cents(a2, 0), cents(a2, 0), cents(a2, 0),
                cents(a2, 0), cents(a2, 0), cents(a2, 0), cents(a2, 0), cents(a2, 0), cents(a2, 0), cents(a2, 0),
                cents(a2, 0), cents(a2, 0));
        assertNull(fragment.dashBoardTop.pitchDifference);
    }

    @Test
    public void findPitchDifferenceGivesTheNearestNoteInCents() {
        // These statics are shared by every test, so the note lookup is given a known state: auto
        // mode, no controller, preset 0.
        TunerFragment.isAuto = true;
        TunerFragment.tunerController = null;
        TunerFragment.currentTuningIndex = 0;
        // 1200 × log2(112 / 110) ≈ 31.2 cents sharp of A2.
        PitchDifference sharp = TunerHelper.findPitchDifference(112f);
        assertEquals(StandardGuitarTuningSet.StandardGuitarTuningEntry.A2, sharp.note);
        assertEquals(31.2, sharp.offset, 0.1);
        // 1200 × log2(100 / 110) ≈ −165 cents, still nearer A2 than the strings on either side.
        PitchDifference flat = TunerHelper.findPitchDifference(100f);
        assertEquals(StandardGuitarTuningSet.StandardGuitarTuningEntry.A2, flat.note);
        assertEquals(-165.0, flat.offset, 0.1);
        // A zero frequency is expected to give E2 with an infinite offset rather than an error.
        PitchDifference none = TunerHelper.findPitchDifference(0f);
        assertEquals(StandardGuitarTuningSet.StandardGuitarTuningEntry.E2, none.note);
        assertEquals(Double.POSITIVE_INFINITY, none.offset, 0);

        // The 6-string bass set: 55 Hz is its A1 string.
        TunerFragment.currentTuningIndex = 11;
        PitchDifference bass = TunerHelper.findPitchDifference(55f);
        assertEquals(BassTuning.BassString.A1, bass.note);
        assertEquals(0, bass.offset, 0.1);

        // Manual mode measures against the picked note alone.
        TunerFragment.isAuto = false;
        TunerFragment.tunerController = new TunerController(StandardGuitarTuningSet.StandardGuitarTuningEntry.E4);
        // E4 is 19 semitones above A2, so 110 Hz reads −1900 cents against it.
        PitchDifference manual = TunerHelper.findPitchDifference(110f);
        assertEquals(StandardGuitarTuningSet.StandardGuitarTuningEntry.E4, manual.note);
        assertEquals(-1900.0, manual.offset, 0.1);
        // Restores the shared statics for the tests that follow.
        TunerFragment.isAuto = true;
        TunerFragment.tunerController = null;
        TunerFragment.currentTuningIndex = 0;
    }

    @Test
    public void stringSlidersRiseForTheirNoteByHowFarOffItIs() {
        TunerActivity tuner = openTunerThroughGuide();
        DashBoardBottomLayout strings = tuner.tunerFragment.dashBoardBottom;
        NoteInfo a2 = StandardGuitarTuningSet.StandardGuitarTuningEntry.A2;
        // The first reading for A2 raises only A2's slider.
        strings.setPitchDifference(new PitchDifference(a2, -12));
        assertTrue(strings.singleLayout2.isUp);
        assertFalse(strings.singleLayout3.isUp);
        // Once up, the colour tells the level: more than 10 cents off, or within 10.
        strings.setPitchDifference(new PitchDifference(a2, -12));
        assertEquals(-4583134, strings.singleLayout2.noteText.getCurrentTextColor());
        strings.setPitchDifference(new PitchDifference(a2, 10));
        assertEquals(-16612535, strings.singleLayout2.noteText.getCurrentTextColor());
        // A null reading lowers the slider again.
        strings.setPitchDifference(null);
        assertFalse(strings.singleLayout2.isUp);

        // A dial that wraps its content still takes the width it is offered.
        DashboardView dial = new DashboardView(tuner);
        // With an AT_MOST width the dial is expected to take the full 600 px offered, and its arc
        // radius is half of that.
        dial.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(600, dial.getMeasuredWidth());
        assertEquals(300, dial.arcRadius);
    }
}
