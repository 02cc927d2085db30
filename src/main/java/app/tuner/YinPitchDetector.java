/*
 * Estimates pitch by summing squared differences for each lag and normalising them by their
 * cumulative mean. It then takes the first lag whose value drops under 0.2, follows it down to its
 * dip and refines that lag with a parabola. cmndf serves as scratch space for every step, and its
 * size, half the buffer, bounds the lags tried. The single DetectionResult is refilled and
 * returned on every call.
 */
package app.tuner;

public final class YinPitchDetector implements PitchDetector {
    public final float[] cmndf;
    public final DetectionResult result;
    public final float sampleRate;
    public final double threshold;

    public YinPitchDetector(float sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.threshold = 0.2d;
        this.cmndf = new float[bufferSize / 2];
        this.result = new DetectionResult();
    }

    @Override
    public DetectionResult detect(float[] samples) {
        // Clearing is needed because the next loop adds into cmndf.
        for (int i = 0; i < this.cmndf.length; i++) {
            this.cmndf[i] = 0.0f;
        }
        // Difference function
        for (int tau = 1; tau < this.cmndf.length; tau++) {
            // Reads up to samples[2 × cmndf.length - 2], so a bufferSize of 1024 needs at least
            // 1023 samples.
            for (int j = 0; j < this.cmndf.length; j++) {
                float delta = samples[j] - samples[j + tau];
                this.cmndf[tau] = (delta * delta) + this.cmndf[tau];
            }
        }
        this.cmndf[0] = 1.0f;
        // Cumulative mean normalisation
        float runningSum = 0.0f;
        for (int tau = 1; tau < this.cmndf.length; tau++) {
            runningSum += this.cmndf[tau];
            // Each value is scaled by tau over the running sum, so tau 1 becomes 1 whenever its
            // difference is nonzero. Silence gives 0 / 0 = NaN, which never falls under the
            // threshold and ends unpitched.
            this.cmndf[tau] = (tau / runningSum) * this.cmndf[tau];
        }
        // First dip below the threshold, followed down to its local minimum
        int tauEstimate = 2;
        while (tauEstimate < this.cmndf.length) {
            if (this.cmndf[tauEstimate] < this.threshold) {
                while (tauEstimate + 1 < this.cmndf.length && this.cmndf[tauEstimate + 1] < this.cmndf[tauEstimate]) {
                    tauEstimate++;
                }
                // Probability is one minus the dip's value, so a dip of 0.05 gives 0.95.
                this.result.probability = 1.0f - this.cmndf[tauEstimate];
                break;
            }
            tauEstimate++;
        }
        float[] values = this.cmndf;
        if (tauEstimate == values.length || values[tauEstimate] >= this.threshold) {
            this.result.probability = 0.0f;
            this.result.pitched = false;
            tauEstimate = -1;
        } else {
            this.result.pitched = true;
        }
        float pitch;
        if (tauEstimate != -1) {
            // Parabolic interpolation around the estimate
            int left = tauEstimate < 1 ? tauEstimate : tauEstimate - 1;
            int right = tauEstimate + 1;
            if (right >= values.length) {
                right = tauEstimate;
            }
            float betterTau;
            if (left == tauEstimate) {
                betterTau = values[tauEstimate] <= values[right] ? tauEstimate : right;
            } else if (right != tauEstimate) {
                float s0 = values[left];
                float s1 = values[tauEstimate];
                float s2 = values[right];
                // The vertex of the parabola through the three points: values 0.3, 0.1 and 0.2
                // shift tau by 0.1 / 0.6 ≈ 0.167, and 44100 / 100.167 ≈ 440.3 Hz.
                betterTau = (s2 - s0) / ((s1 * 2.0f - s2 - s0) * 2.0f) + tauEstimate;
            } else {
                // At the last index there is no right neighbour, so tau is whichever of the two
                // neighbours has the lower value.
                betterTau = values[tauEstimate] <= values[left] ? tauEstimate : left;
            }
            pitch = this.sampleRate / betterTau;
        } else {
            pitch = -1.0f;
        }
        this.result.pitchInHertz = pitch;
        return this.result;
    }
}
