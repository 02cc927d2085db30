/*
 * Immutable holder of the recording format; ConfigValidator accepts only a positive rate, 16 bits,
 * one channel and signed samples.
 */
package app.tuner;

/**
 * PCM format of the recorded audio.
 */
public class AudioConfig {
    public final float sampleRate;
    public final int bits;
    public final int channels;
    public final boolean signed;
    /**
     * ConfigValidator does not check bigEndian.
     */
    public final boolean bigEndian;

    public AudioConfig(float sampleRate, int bits, int channels, boolean signed, boolean bigEndian) {
        this.sampleRate = sampleRate;
        this.bits = bits;
        this.channels = channels;
        this.signed = signed;
        this.bigEndian = bigEndian;
    }
}
