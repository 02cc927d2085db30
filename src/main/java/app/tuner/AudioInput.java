/*
 * Pairs an AudioRecord with an AudioConfig. skip always throws an IOException, passed through a
 * generic helper so no throws clause is needed.
 */
package app.tuner;

import android.media.AudioRecord;

import java.io.IOException;

public class AudioInput {
    public final AudioRecord recorder;
    public final AudioConfig sink;

    public AudioInput(AudioRecord recorder, AudioConfig sink) {
        this.recorder = recorder;
        this.sink = sink;
    }

    public long skip() {
        // The leading throw lets the compiler accept a method with no return, since sneakyThrow
        // itself never returns.
        throw sneakyThrow(new IOException("Can not skip in audio stream"));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
