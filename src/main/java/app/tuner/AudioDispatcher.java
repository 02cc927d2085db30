/*
 * Runs on its own thread as a Runnable: run loops reading PCM, converts each frame to floats and
 * passes the same SampleBuffer to every registered processor in list order. stop, called from
 * another thread, sets the volatile flag, stops and releases the recorder and resets the
 * processors. Nothing clears the flag, so a stopped dispatcher cannot run again.
 */
package app.tuner;

import android.media.AudioRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Reads 16-bit PCM from the recorder and hands overlapping buffers to each processor: the first
 * buffer is read whole, every later one keeps the last overlap samples and reads
 * bufferSize - overlap new ones.
 */
public class AudioDispatcher implements Runnable {
    public static final Logger LOG = Logger.getLogger(AudioDispatcher.class.getName());

    public final AudioInput audioInput;
    public final int bufferSize;
    public final int overlap;
    public final List<PitchProcessor> audioProcessors = new ArrayList<>();
    /**
     * Volatile so the reading thread sees a stop() made on another thread.
     */
    public volatile boolean stopped;

    public AudioDispatcher(AudioInput audioInput, int bufferSize, int overlap) {
        this.audioInput = audioInput;
        this.bufferSize = bufferSize;
        this.overlap = overlap;
    }

    /**
     * Blocks until stop() is called or the recorder has no more data.
     */
    @Override
    public void run() {
        // One buffer and one array serve every frame, so processors see them overwritten by the
        // next frame.
        SampleBuffer buffer = new SampleBuffer(audioInput.sink);
        buffer.samples = new float[bufferSize];
        short[] pcm = new short[bufferSize];
        int offset = 0;
        while (!stopped) {
            // Example: bufferSize 1024 and overlap 512 read 1024 samples first, then 512 new ones
            // per frame.
            int read = readFully(pcm, offset, bufferSize - offset);
            if (read < bufferSize - offset) {
                break;
            }
            for (int i = 0; i < bufferSize; i++) {
                // Dividing by 32768 maps -32768..32767 into [-1, 1).
                buffer.samples[i] = pcm[i] / 32768f;
            }
            for (PitchProcessor processor : audioProcessors) {
                processor.process(buffer);
            }
            System.arraycopy(pcm, bufferSize - overlap, pcm, 0, overlap);
            offset = overlap;
        }
    }

    private int readFully(short[] pcm, int offset, int length) {
        int total = 0;
        while (total < length && !stopped) {
            int read = audioInput.recorder.read(pcm, offset + total, length - total);
            // A negative value is an AudioRecord error code; it and 0 both end the read short.
            if (read <= 0) {
                break;
            }
            total += read;
        }
        return total;
    }

    public void stop() {
        stopped = true;
        AudioRecord recorder = audioInput.recorder;
        if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            recorder.stop();
        }
        recorder.release();
        for (PitchProcessor processor : audioProcessors) {
            processor.reset();
        }
    }
}
