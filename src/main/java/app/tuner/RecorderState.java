/*
 * Static slots that TunerHelper.startRecordingIfPermitted uses for its probe recorder and its
 * buffer size.
 */
package app.tuner;

import android.media.AudioRecord;

public class RecorderState {
    public static int bufferSize;
    public static AudioRecord recorder;
}
