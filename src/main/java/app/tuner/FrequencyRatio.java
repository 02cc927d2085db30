/*
 * Expresses a frequency as a ratio to 440, so 880 gives 2.0 and 220 gives 0.5.
 */
package app.tuner;

public class FrequencyRatio {
    public final float ratio;

    public FrequencyRatio(float frequency) {
        this.ratio = frequency / 440.0f;
    }
}
