package app.tuner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioRecord;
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

/**
 * Static helpers for the tuner screen: note matching, dialogs, status-bar sizing and microphone
 * setup.
 */
public class TunerHelper {
    /**
     * Returns the catalog note nearest to frequency and the signed distance in cents, positive
     * when sharp. Example: 445 Hz against A 440 gives about +19.6. A zero or negative frequency
     * matches nothing and returns the lowest note with distance +Infinity.
     */
    public static PitchDifference findPitchDifference(float frequency) {
        NoteInfo[] allTunings = TunerFragment.createTuning().allTunings();
        // Ascending order means a tie goes to the lower note, because only a strictly smaller
        // distance replaces the match. The catalogs shown return values(), a fresh array, so the
        // enum order is untouched.
        Arrays.sort(allTunings, (first, second) -> Float.compare(first.getFrequency(), second.getFrequency()));
        // An empty catalog fails here with an index exception.
        NoteInfo noteInfo = allTunings[0];
        double d = Double.POSITIVE_INFINITY;
        for (NoteInfo candidate : allTunings) {
            // Distance to the candidate note in cents
            double cents = ((Math.log(frequency / candidate.getFrequency()) / Math.log(2.0d)) * 1200.0d) / 1.0d;
            if (Math.abs(cents) < Math.abs(d)) {
                noteInfo = candidate;
                d = cents;
            }
        }
        return new PitchDifference(noteInfo, d);
    }

    /**
     * Modal tips dialog: outside touches and Back are ignored, and only tvOpen closes it.
     */
    public static void showTunerTips(Context context) {
        AnyLayer.with(context).contentView(R.layout.dialog_tuner_tips).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).backgroundColorInt(ContextCompat.getColor(context, R.color.color_4d000000_tuner)).bindData(anyLayer -> attachConsumeTouch((TextView) anyLayer.getView(R.id.tvOpen))).onClickToDismiss(R.id.tvOpen).show();
    }

    /**
     * Audio permission dialog that cannot be cancelled; tvKnow and tvRefuse each hand the outcome
     * to tuningMarker.
     */
    public static void showPermissionDialog(Context context, TuningMarker tuningMarker) {
        AnyLayer.with(context).contentView(R.layout.dialog_audio_permission_tuner).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000_tuner)).onClick(R.id.tvKnow, new PermissionRequestClickListener(tuningMarker)).onClick(R.id.tvRefuse, new PermissionRefuseListener(tuningMarker)).bindData(anyLayer -> {
            TextView textView = (TextView) anyLayer.getView(R.id.tvKnow);
            attachConsumeTouch((TextView) anyLayer.getView(R.id.tvRefuse));
            attachConsumeTouch(textView);
        }).show();
    }

    /**
     * Sets the view height to the bottom of the first reported rectangle, or else to 20 dp rounded
     * to pixels (density 2.625 gives 53 px).
     */
    public static void fitHeightToStatusBar(Activity activity, View view) {
        NotchHelper.getInstance().init(activity);
        NotchHelper.getInstance().getNotchInfo(activity, info -> {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (info.hasNotch && info.notchRects.size() > 0) {
                layoutParams.height = info.notchRects.get(0).bottom;
            } else {
                layoutParams.height = (int) ((Resources.getSystem().getDisplayMetrics().density * 20.0f) + 0.5f);
            }
            view.setLayoutParams(layoutParams);
        });
    }

    /**
     * Opens a mono 16-bit PCM recorder and starts it before returning, so the caller owns a
     * running recorder. bufferSize counts samples, so the AudioRecord buffer is twice that in
     * bytes.
     */
    public static AudioDispatcher createRecorder(int sampleRate, int bufferSize, int overlap) {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, 16, 2);
        // Rejects a bufferSize below half of the platform minimum in bytes.
        if (minBufferSize / 2 > bufferSize) {
            throw new IllegalArgumentException("Buffer size too small should be at least " + (minBufferSize * 2));
        }
        AudioRecord audioRecord = new AudioRecord(1, sampleRate, 16, 2, bufferSize * 2);
        AudioInput audioInput = new AudioInput(audioRecord, new AudioConfig(sampleRate, 16, 1, true, false));
        audioRecord.startRecording();
        return new AudioDispatcher(audioInput, bufferSize, overlap);
    }

    /**
     * Replaces any touch listener already set on the view.
     */
    public static void attachConsumeTouch(View view) {
        view.setOnTouchListener(new ConsumeTouchListener());
    }

    /**
     * Returns false without RECORD_AUDIO. From API 26 on, the permission alone decides; earlier
     * versions also probe the microphone.
     */
    public static boolean startRecordingIfPermitted(Context context) {
        boolean available = true;
        // 0 is PERMISSION_GRANTED.
        if (!(ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0)) {
            return false;
        }
        // Before API 26, check that the microphone can actually be opened
        if (Build.VERSION.SDK_INT < 26) {
            RecorderState.bufferSize = 0;
            // Probe format: 44.1 kHz, stereo, 16-bit PCM at the platform minimum buffer size.
            RecorderState.bufferSize = AudioRecord.getMinBufferSize(44100, 12, 2);
            try {
                if (RecorderState.recorder == null) {
                    RecorderState.recorder = new AudioRecord(1, 44100, 12, 2, RecorderState.bufferSize);
                }
                RecorderState.recorder.startRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AudioRecord audioRecord = RecorderState.recorder;
            // 3 is RECORDSTATE_RECORDING. Only a probe that reached recording is stopped; every
            // probe that was created is released and cleared.
            if (audioRecord == null || audioRecord.getRecordingState() != 3) {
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
        return available;
    }
}
