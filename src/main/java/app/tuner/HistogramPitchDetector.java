/*
 * Estimates pitch by finding strong local minima of the mean-centred signal, building a histogram
 * of distances between nearby minima, and taking the best-supported distance as the period. The
 * signal is halved by pair-averaging up to five times. A period is accepted once two successive
 * levels agree, the second about half the first, and the pitch comes from the earlier, finer
 * level. The three index arrays are reused between calls and reallocated when the sample count
 * changes, and the one DetectionResult is refilled on each call.
 */
package app.tuner;

import java.util.Arrays;

public class HistogramPitchDetector implements PitchDetector {
    public final DetectionResult result;
    public int[] fallingCrossings;
    public int[] intervalCounts;
    public int[] risingCrossings;
    public final float sampleRate;

    public HistogramPitchDetector(float sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.intervalCounts = new int[bufferSize];
        this.fallingCrossings = new int[bufferSize];
        this.risingCrossings = new int[bufferSize];
        this.result = new DetectionResult();
    }

    @Override
    public DetectionResult detect(float[] samples) {
        float[] current = samples;
        int length = samples.length;
        int[] counts = this.intervalCounts;
        // The arrays always match samples.length, so every sample index and every distance between
        // two indices fits in them.
        if (counts.length == samples.length) {
            Arrays.fill(counts, 0);
            Arrays.fill(this.fallingCrossings, 0);
            Arrays.fill(this.risingCrossings, 0);
        } else {
            this.intervalCounts = new int[samples.length];
            this.fallingCrossings = new int[samples.length];
            this.risingCrossings = new int[samples.length];
        }
        // min and max start at 0, so max is never negative and min never positive.
        double min = 0.0d;
        double sum = 0.0d;
        double max = 0.0d;
        for (int k = 0; k < samples.length; k++) {
            double value = samples[k];
            sum += value;
            max = Math.max(max, value);
            min = Math.min(min, value);
        }
        double mean = sum / samples.length;
        double aboveMean = max - mean;
        double belowMean = min - mean;
        // aboveMean becomes the larger deviation: samples from -0.4 to 0.8 with mean 0.1 give 0.7
        // and 0.5, so 0.7 is kept and the threshold is 0.525.
        if (!(aboveMean > (-belowMean))) {
            aboveMean = -belowMean;
        }
        double amplitudeThreshold = aboveMean * 0.75d;
        int level = 0;
        double previousPeriod = -1.0d;
        float pitch;
        while (true) {
            // The minimum gap between accepted extrema shrinks as the signal is halved: at 44100
            // Hz it is 14 samples at level 0, then 7, 3, 1, and 0 from level 4 on.
            int minDistance = (int) (this.sampleRate / (Math.pow(2.0d, level) * 3000.0d));
            if (length >= 2) {
                int lastFalling = -1000000;
                // -1000 marks that no slope exists yet, so the extremum test is skipped for the
                // first index examined.
                double previousSlope = -1000.0d;
                int fallingCount = 0;
                int index = 2;
                int lastRising = -1000000;
                int risingCount = 0;
                boolean falling = false;
                boolean rising = false;
                // Collect local extrema that follow a zero crossing
                while (index < length) {
                    double value = current[index] - mean;
                    double previous = current[index - 1] - mean;
                    if (previous <= 0.0d && value > 0.0d) {
                        rising = true;
                    }
                    if (previous >= 0.0d && value < 0.0d) {
                        falling = true;
                    }
                    double slope = value - previous;
                    if (previousSlope > -1000.0d) {
                        // A slope turning from negative to non-negative after a downward crossing
                        // marks a local minimum; it is stored in fallingCrossings only if its
                        // magnitude reaches the threshold and it lies more than minDistance past
                        // the last one kept.
                        if (falling && previousSlope < 0.0d && slope >= 0.0d && Math.abs(value) >= amplitudeThreshold && index > lastFalling + minDistance) {
                            this.fallingCrossings[fallingCount] = index;
                            lastFalling = index;
                            fallingCount++;
                            falling = false;
                        }
                        // The mirror case records local maxima in risingCrossings; afterwards only
                        // their count is used, to decide whether a histogram is built.
                        if (rising && previousSlope > 0.0d && slope <= 0.0d && Math.abs(value) >= amplitudeThreshold && index > lastRising + minDistance) {
                            this.risingCrossings[risingCount] = index;
                            risingCount++;
                            lastRising = index;
                            rising = false;
                        }
                    }
                    index++;
                    previousSlope = slope;
                }
                if (fallingCount != 0 || risingCount != 0) {
                    // Histogram of distances between nearby minima
                    Arrays.fill(this.intervalCounts, 0);
                    // Each minimum is paired with the next two, so minima at 10, 110 and 210 add
                    // 100 twice and 200 once.
                    for (int first = 0; first < fallingCount; first++) {
                        for (int step = 1; step < 3; step++) {
                            int second = first + step;
                            if (second < fallingCount) {
                                int distance = Math.abs(this.fallingCrossings[first] - this.fallingCrossings[second]);
                                this.intervalCounts[distance]++;
                            }
                        }
                    }
                    int bestInterval = -1;
                    int bestScore = -1;
                    // Each interval is scored by summing counts within ±minDistance of it, so
                    // nearby distances such as 99, 100 and 101 support one another.
                    for (int interval = 0; interval < length; interval++) {
                        int score = 0;
                        for (int offset = -minDistance; offset <= minDistance; offset++) {
                            int neighbour = interval + offset;
                            if (neighbour >= 0 && neighbour < length) {
                                score += this.intervalCounts[neighbour];
                            }
                        }
                        // On a tie the best moves only to an interval exactly twice the current
                        // one; otherwise the earliest highest score stays.
                        if (score == bestScore) {
                            if (interval == bestInterval * 2) {
                                bestInterval = interval;
                            }
                        } else if (score > bestScore) {
                            bestInterval = interval;
                            bestScore = score;
                        }
                    }
                    double weightedSum = 0.0d;
                    double totalWeight = 0.0d;
                    for (int offset = -minDistance; offset <= minDistance; offset++) {
                        int neighbour = bestInterval + offset;
                        if (neighbour >= 0 && neighbour < current.length) {
                            int count = this.intervalCounts[neighbour];
                            if (count > 0) {
                                totalWeight += (double) count;
                                weightedSum += (double) (neighbour * count);
                            }
                        }
                    }
                    // Count-weighted mean of the distances around bestInterval: counts of 2 at 100
                    // and 1 at 103 give 303 / 3 = 101. With no counts in that window the quotient
                    // is NaN, which fails the agreement test, so the search moves on to the next
                    // level.
                    double period = weightedSum / totalWeight;
                    // After one halving the period should halve too: previous 100 and current 50.2
                    // give |100.4 - 100| = 0.4, within 2 × 7 at level 1, so pitch = 44100 / (2^0 ×
                    // 100) = 441 Hz.
                    if (previousPeriod > -1.0d && Math.abs(period * 2.0d - previousPeriod) <= minDistance * 2) {
                        pitch = (float) (this.sampleRate / (Math.pow(2.0d, level - 1) * previousPeriod));
                        break;
                    }
                    if (++level < 6 && length >= 2) {
                        // Halve the signal and try again on the next level
                        float[] downsampled;
                        // At level 0, current is the caller's array and has the same length as
                        // intervalCounts, so a new array is made and the caller's samples are
                        // never modified. Later levels average in place, which works because slot
                        // k is written only after slots 2k and 2k+1 are read.
                        if (length == this.intervalCounts.length) {
                            downsampled = new float[length / 2];
                        } else {
                            downsampled = current;
                        }
                        int k = 0;
                        int half;
                        while (true) {
                            // Samples are averaged in pairs, so an odd length drops its last
                            // sample; 5 samples become 2.
                            half = length / 2;
                            if (k >= half) {
                                break;
                            }
                            int pair = k * 2;
                            downsampled[k] = (current[pair] + current[pair + 1]) / 2.0f;
                            k++;
                        }
                        current = downsampled;
                        length = half;
                        previousPeriod = period;
                        continue;
                    }
                }
            }
            // Reached when fewer than two samples remain, no extremum was found, or six levels
            // passed without agreement.
            pitch = -1.0f;
            break;
        }
        this.result.pitchInHertz = pitch;
        this.result.pitched = -1.0f != pitch;
        this.result.probability = -1.0f;
        return this.result;
    }
}
