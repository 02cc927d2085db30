/*
 * A Runnable that multiplies samples in the range start inclusive to end exclusive, in place, by
 * scale. YinPitchDetector2 uses it to split the 1/n scaling of its inverse transform across
 * threads, with ranges that never overlap.
 */
package app.tuner;

public strictfp class ScaleTask implements Runnable {

    public final int start;
    public final int end;
    public final float[] samples;

    public final float scale;

    public ScaleTask(FloatFft fft, int start, int end, float[] samples, float scale) {
        this.start = start;
        this.end = end;
        this.samples = samples;
        this.scale = scale;
    }

    public void run() {
        for (int i = start; i < end; ++i) {
            this.samples[i] *= scale;
        }
    }
}
