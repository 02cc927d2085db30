/*
 * Replaces AudioRecord's native calls in the tuner tests with plain Java, so the tuner can size
 * its buffer, start recording and read samples without hardware. Each read continues one sine wave
 * from where the previous read stopped.
 */
package app.tuner;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's microphone for the tuner tests: it reports a phone-sized minimum buffer (Robolectric's
 * own AudioRecord shadow asks for a quarter second, which the tuner's 4096-sample buffer is below)
 * and records a steady sine tone of toneHz.
 */
@Implements(AudioRecord.class)
public class DeviceMicrophone {
    /**
     * Volatile because a test thread changes the tone while the tuner's detection thread keeps
     * reading.
     */
    public static volatile double toneHz = 110;
    private long sample;

    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
        // About 40 ms of 16-bit samples.
        return sampleRate / 25 * channelCount * 2;
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        return AudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_read_in_short_array(short[] data, int offset, int size, boolean isBlocking) {
        for (int i = 0; i < size; i++) {
            // The sample counter keeps running across reads, so consecutive buffers join without a
            // phase jump. The rate is fixed at 44100 Hz, so 110 Hz repeats about every 401
            // samples.
            data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * toneHz * sample++ / 44100));
        }
        return size;
    }
}
