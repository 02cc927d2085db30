/*
 * Helpers for the tuner screen: matching a detected frequency to the nearest note of the current
 * tuning, showing modal tip and permission dialogs, sizing a view to the status bar, and opening
 * the microphone. createRecorder returns an AudioDispatcher over an AudioRecord that is already
 * recording. startRecordingIfPermitted checks the record-audio permission and, before API 26,
 * probes the microphone through the static RecorderState slots, releasing any probe it opened
 * before returning.
 */
package app.tuner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.tuner.tuner.PitchDifference;
import com.raldator.tuner.ui.R;

import app.notch.NotchHelper;

import java.util.Arrays;

import per.goweii.anylayer.AnyLayer;

public class TunerHelper {
    /**
     * Sorting ascending means that, of two notes equally far away, the lower one wins, because
     * only a strictly smaller distance replaces closest. At least one note is needed, since
     * allTunings[0] is read first.
     */
    public static PitchDifference findPitchDifference(float frequency) {
        NoteInfo[] allTunings = TunerFragment.createTuning().allTunings();
        Arrays.sort(allTunings, (first, second) -> Float.compare(first.getFrequency(), second.getFrequency()));
        NoteInfo closest = allTunings[0];
        double closestCents = Double.POSITIVE_INFINITY;
        for (NoteInfo candidate : allTunings) {
            // Distance to the candidate note in cents
            double cents = ((Math.log(frequency / candidate.getFrequency()) / Math.log(2.0d)) * 1200.0d);
            if (Math.abs(cents) < Math.abs(closestCents)) {
                closest = candidate;
                closestCents = cents;
            }
        }
        return new PitchDifference(closest, closestCents);
    }

    /**
     * A tip dialog that only its tvOpen button closes, because outside touches and the back key
     * are disabled.
     */
    public static void showTunerTips(Context context) {
        AnyLayer.with(context).contentView(R.layout.dialog_tuner_tips).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).backgroundColorInt(ContextCompat.getColor(context, R.color.color_4d000000_tuner)).bindData(anyLayer -> attachConsumeTouch(anyLayer.getView(R.id.tvOpen))).onClickToDismiss(R.id.tvOpen).show();
    }

    /**
     * Neither the back key nor an outside touch closes this dialog, so the user must choose
     * tvKnow, handled by PermissionRequestClickListener, or tvRefuse, handled by
     * PermissionRefuseListener.
     */
    public static void showPermissionDialog(Context context, TuningMarker tuningMarker) {
        AnyLayer.with(context).contentView(R.layout.dialog_audio_permission_tuner).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000_tuner)).onClick(R.id.tvKnow, new PermissionRequestClickListener(tuningMarker)).onClick(R.id.tvRefuse, new PermissionRefuseListener(tuningMarker)).bindData(anyLayer -> {
            TextView textView = anyLayer.getView(R.id.tvKnow);
            attachConsumeTouch(anyLayer.getView(R.id.tvRefuse));
            attachConsumeTouch(textView);
        }).show();
    }

    public static void fitHeightToStatusBar(Activity activity, View view) {
        NotchHelper.getInstance().init(activity);
        NotchHelper.getInstance().getNotchInfo(activity, info -> {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // With a notch, the view becomes as tall as the bottom edge of the first notch
            // rectangle.
            if (info.hasNotch && info.notchRects.size() > 0) {
                layoutParams.height = info.notchRects.get(0).bottom;
            } else {
                // Otherwise the height is 20 dp in pixels, rounded by the + 0.5: density 2.625
                // gives 52.5 + 0.5 = 53.
                layoutParams.height = (int) ((Resources.getSystem().getDisplayMetrics().density * 20.0f) + 0.5f);
            }
            view.setLayoutParams(layoutParams);
        });
    }

    public static AudioDispatcher createRecorder(int sampleRate, int bufferSize, int overlap) {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize is in bytes and each 16-bit mono sample takes two bytes, so bufferSize,
        // counted in samples, must be at least half of it; a 4096-byte minimum would reject
        // anything under 2048.
        if (minBufferSize / 2 > bufferSize) {
            throw new IllegalArgumentException("Buffer size too small should be at least " + (minBufferSize * 2));
        }
        // The platform buffer is bufferSize × 2 bytes, which holds bufferSize 16-bit samples.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        AudioInput audioInput = new AudioInput(audioRecord, new AudioConfig(sampleRate, 16, 1, true, false));
        // Recording starts before the dispatcher is built, so the dispatcher receives a live
        // input.
        audioRecord.startRecording();
        return new AudioDispatcher(audioInput, bufferSize, overlap);
    }

    public static void attachConsumeTouch(View view) {
        view.setOnTouchListener(new ConsumeTouchListener());
    }

    public static boolean startRecordingIfPermitted(Context context) {
        boolean available = true;
        if (!(ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        // Before API 26, check that the microphone can actually be opened
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            RecorderState.bufferSize = 0;
            RecorderState.bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            try {
                // A recorder already held in RecorderState is reused instead of being created
                // again.
                if (RecorderState.recorder == null) {
                    RecorderState.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO,
                            AudioFormat.ENCODING_PCM_16BIT, RecorderState.bufferSize);
                }
                RecorderState.recorder.startRecording();
            } catch (Exception e) {
                // Failures from creation or start are only printed; the recording-state check
                // below decides the result.
                e.printStackTrace();
            }
            AudioRecord audioRecord = RecorderState.recorder;
            // Only a probe that reached recording is stopped; every probe that was created is
            // released and cleared.
            if (audioRecord == null || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                available = false;
                if (audioRecord != null) {
                    audioRecord.release();
                    RecorderState.recorder = null;
                }
            } else {
                RecorderState.recorder.stop();
                RecorderState.recorder.release();
                RecorderState.recorder = null;
            }
        }
        // From API 26 on, the permission alone makes the result true.
        return available;
    }
}
