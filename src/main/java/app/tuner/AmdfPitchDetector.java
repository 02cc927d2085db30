/*
 * Estimates a pitch from one block of samples by summing absolute differences between the signal
 * and a lag-shifted copy of itself, then picking a low-difference lag between minLag and maxLag.
 * detect fills differences for every lag and finds their range over that window. It then takes the
 * first lag near the bottom of the range and refines it to the nearby minimum. One DetectionResult
 * is refilled and returned on every call, so a caller holding it sees it change on the next
 * detect.
 */
package app.tuner;

public class AmdfPitchDetector implements PitchDetector {
    public final double[] differences;
    public final long maxLag;
    public final long minLag;
    public final float sampleRate;
    public final double threshold;
    public final DetectionResult result = new DetectionResult();
    public final double thresholdRatio = 0.1d;

    public AmdfPitchDetector(float sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        // Indexed by lag, so detect needs samples.length to be no larger than bufferSize.
        this.differences = new double[bufferSize];
        this.threshold = 5.0d;
        // At 44100 Hz, 44100 / 82 + 0.5 ≈ 538.3 rounds to 538, and minLag is round(44.1 + 0.5) =
        // 45, so the lag window covers roughly 82 Hz to 980 Hz.
        this.maxLag = Math.round((sampleRate / 82.0d) + 0.5d);
        this.minLag = Math.round((sampleRate / 1000.0d) + 0.5d);
    }

    @Override
    public DetectionResult detect(float[] samples) {
        // Average magnitude difference for every lag
        for (int lag = 0; lag < samples.length; lag++) {
            int length = samples.length - lag;
            int size = length + 1;
            double[] head = new double[size];
            double[] tail = new double[size];
            int headIndex = 0;
            for (int k = 0; k < length; k++) {
                headIndex++;
                head[headIndex] = samples[k];
            }
            int tailIndex = 0;
            for (int k = lag; k < samples.length; k++) {
                tailIndex++;
                tail[tailIndex] = samples[k];
            }
            double[] diff = new double[size];
            for (int k = 0; k < size; k++) {
                diff[k] = head[k] - tail[k];
            }
            double sum = 0.0d;
            for (int k = 0; k < size; k++) {
                sum += Math.abs(diff[k]);
            }
            // The sum is stored as is, not divided by the overlap length; head[0] and tail[0] stay
            // zero and add nothing to it.
            this.differences[lag] = sum;
        }
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (int lag = (int) this.minLag; lag < ((int) this.maxLag); lag++) {
            double[] values = this.differences;
            if (values[lag] < min) {
                min = values[lag];
            }
            if (values[lag] > max) {
                max = values[lag];
            }
        }
        // The cutoff sits 10% of the way from min to max, so min 10 and max 110 give 20.
        int cutoff = (int) Math.round(min + ((max - min) * this.thresholdRatio));
        int start = (int) this.minLag;
        while (start <= ((int) this.maxLag) && this.differences[start] > cutoff) {
            start++;
        }
        // Look for the local minimum shortly after the first lag below the cutoff
        double searchWidth = this.minLag / 2;
        // searchWidth is minLag / 2 in long arithmetic, so a minLag of 45 gives 22 and lags
        // start+1 through start+22 are compared.
        double best = this.differences[start];
        int bestLag = start;
        int lag = start;
        while (lag < start + searchWidth && lag <= this.maxLag) {
            lag++;
            if (this.differences[lag] < best) {
                best = this.differences[lag];
                bestLag = lag;
            }
        }
        float pitch;
        // Pitched only if the chosen dip is under a fifth of max: with max 100, a dip of 15 passes
        // (75 < 100) but 25 fails (125).
        if (Math.round(this.differences[bestLag] * this.threshold) < max) {
            // For example 44100 / 100 = 441 Hz.
            pitch = this.sampleRate / bestLag;
        } else {
            pitch = -1.0f;
        }
        this.result.pitchInHertz = pitch;
        this.result.pitched = -1.0f != pitch;
        this.result.probability = -1.0f;
        return this.result;
    }
}
