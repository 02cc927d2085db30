/*
 * Rejects an AudioConfig by throwing IllegalArgumentException and returns quietly when it fits.
 */
package app.tuner;

public class ConfigValidator {
    /**
     * AudioDispatcher reads signed 16-bit mono samples, so any other format is refused.
     */
    public static void validate(AudioConfig config) {
        // Byte order is not checked, and a rate of 0 fails.
        if (config.sampleRate <= 0 || config.bits != 16 || config.channels != 1 || !config.signed) {
            throw new IllegalArgumentException("Only signed 16-bit mono PCM is supported");
        }
    }
}
