/*
 * Construction runs ConfigValidator.validate on the given config. The samples field starts as
 * null.
 */
package app.tuner;

public class SampleBuffer {

    public float[] samples;

    public SampleBuffer(AudioConfig audioConfig) {
        ConfigValidator.validate(audioConfig);
    }

    public void setPosition(long position) {}

    public void setSize(int actualSize) {}
}
