/*
 * detect fills nsdf with one normalised square difference per lag and collects the highest point
 * of every positive lobe. It picks the first such peak close to the tallest, sharpens it with a
 * parabola and writes pitch and clarity into result. Only the first bufferSize samples of the
 * input are read.
 */
package app.tuner;

/**
 * McLeod pitch method detector. Each call takes O(n²) time and returns the same mutable result,
 * which the next call overwrites.
 */
public class MpmDetector implements PitchDetector {
    public final float[] nsdf;
    public final DetectionResult result;
    public final float sampleRate;
    public final double threshold;

    /**
     * nsdf holds one lag per sample, so each frame needs at least bufferSize samples.
     */
    public MpmDetector(float sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.threshold = 0.97d;
        this.nsdf = new float[bufferSize];
        this.result = new DetectionResult();
    }

    @Override
    public DetectionResult detect(float[] audioBuffer) {
        final int size = this.nsdf.length;
        // Normalised square difference: 2·r(τ) / m(τ), where r is the autocorrelation and m the
        // energy of both overlapping parts, so every value lies in [-1, 1].
        for (int tau = 0; tau < size; tau++) {
            float acf = 0.0f;
            float energy = 0.0f;
            // Lag tau sums only size - tau products, so long lags rest on few samples.
            for (int j = 0; j < size - tau; j++) {
                acf += audioBuffer[j] * audioBuffer[j + tau];
                energy += audioBuffer[j] * audioBuffer[j] + audioBuffer[j + tau] * audioBuffer[j + tau];
            }
            // Silence has no energy, and its curve stays at 0.
            this.nsdf[tau] = energy > 0.0f ? 2.0f * acf / energy : 0.0f;
        }

        // Key maxima: the lag of the highest value in each positive lobe after the first negative
        // one.
        final int[] keyMaxima = new int[size / 2 + 1];
        int count = 0;
        // Starts at negative infinity so the first lobe always sets it.
        float highest = Float.NEGATIVE_INFINITY;
        int tau = 0;
        // The lobe around lag 0 is skipped.
        while (tau < size && this.nsdf[tau] > 0.0f) {
            tau++;
        }
        while (tau < size) {
            while (tau < size && this.nsdf[tau] <= 0.0f) {
                tau++;
            }
            if (tau == size) {
                break;
            }
            // A lobe that runs to the last lag is still recorded.
            int best = tau;
            while (tau < size && this.nsdf[tau] > 0.0f) {
                if (this.nsdf[tau] > this.nsdf[best]) {
                    best = tau;
                }
                tau++;
            }
            keyMaxima[count++] = best;
            if (this.nsdf[best] > highest) {
                highest = this.nsdf[best];
            }
        }

        // First key maximum within 97% of the highest, so octave errors favour the shorter period.
        int chosen = -1;
        for (int i = 0; i < count; i++) {
            if (this.nsdf[keyMaxima[i]] >= this.threshold * highest) {
                chosen = keyMaxima[i];
                break;
            }
        }

        if (chosen == -1) {
            // No positive lobe: unpitched, probability 0 and pitch -1 Hz.
            this.result.probability = 0.0f;
            this.result.pitched = false;
            this.result.pitchInHertz = -1.0f;
            return this.result;
        }

        // Parabolic interpolation gives the period below one sample and the clarity at the vertex.
        float period = chosen;
        float clarity = this.nsdf[chosen];
        // chosen is at least 1: nsdf[0] is 1 for any non-silent buffer and the skip loop steps
        // past it, so chosen - 1 is valid. A peak at the last lag keeps its whole-sample period.
        if (chosen + 1 < size) {
            float s0 = this.nsdf[chosen - 1];
            float s1 = this.nsdf[chosen];
            float s2 = this.nsdf[chosen + 1];
            float curvature = s0 - 2.0f * s1 + s2;
            // A zero curvature would divide by zero, so the plain lag stays.
            if (curvature != 0.0f) {
                // Example: s0 = 0.8, s1 = 0.9 and s2 = 0.85 give a shift of 0.167.
                float shift = (s0 - s2) / (2.0f * curvature);
                period = chosen + shift;
                // With the example values, clarity rises from 0.9 to about 0.902.
                clarity = s1 - 0.25f * (s0 - s2) * shift;
            }
        }
        // The interpolated clarity can exceed the sampled peak value.
        this.result.probability = clarity;
        this.result.pitched = true;
        // Example: 44100 Hz at a period of 100.2 samples gives about 440.1 Hz.
        this.result.pitchInHertz = this.sampleRate / period;
        return this.result;
    }
}
