/*
 * Estimates the fundamental frequency of one audio block with the YIN method. It builds the
 * squared-difference function from sliding window energies and an FFT-based autocorrelation,
 * normalises it by its cumulative mean, takes the first dip below threshold and refines that lag
 * by parabolic interpolation. Every array and the returned DetectionResult are fields reused on
 * each call, so one instance must not run detect concurrently.
 */
package app.tuner;

import java.util.concurrent.Future;

public final class YinPitchDetector2 implements PitchDetector {

    public final float sampleRate;
    public final double threshold;
    /**
     * Holds W = inputBufferSize/2 lags. detect first stores the raw difference function here, then
     * overwrites it in place with the normalised one.
     */
    public final float[] difference;
    public final float[] fftBuffer;
    public final float[] fftScratch;
    public final float[] correlation;
    public final FloatFft fft;
    public final DetectionResult result;

    public YinPitchDetector2(float sampleRate, int inputBufferSize) {
        this.sampleRate = sampleRate;
        threshold = 0.2;

        this.difference = new float[inputBufferSize / 2];
        this.fftBuffer = new float[2 * inputBufferSize];
        this.fftScratch = new float[2 * inputBufferSize];
        this.correlation = new float[2 * inputBufferSize];

        this.fft = new FloatFft(inputBufferSize);
        this.result = new DetectionResult();
    }

    @Override
    public DetectionResult detect(float[] audioBuffer) {
        // Entry i is the energy of samples i through i+W-1, which is the window shifted by lag i.
        final float[] localSquarePowerWindow = new float[difference.length];

        // localSquarePowerWindow[0] is the energy of the first window; later entries are updated recurrently.
        for (int i = 0; i < difference.length; ++i) {
            localSquarePowerWindow[0] += audioBuffer[i] * audioBuffer[i];
        }
        // Slides the window by one sample. With W = 3, entry 1 = entry 0 - x0² + x3².
        for (int i = 1; i < difference.length; ++i) {
            localSquarePowerWindow[i] = localSquarePowerWindow[i - 1]
                    - audioBuffer[i - 1] * audioBuffer[i - 1]
                    + audioBuffer[difference.length + i - 1] * audioBuffer[difference.length + i - 1];
        }

        // Transform the input buffer
        for (int i = 0; i < audioBuffer.length; ++i) {
            fftBuffer[2 * i] = audioBuffer[i];
            fftBuffer[2 * i + 1] = 0f;
        }
        fft.forward(fftBuffer);

        // Copy the first half reversed, with zero-padding
        for (int i = 0; i < difference.length; ++i) {
            // Convolving x with its reversed first half puts the sum of x[m]*x[m+τ] over the first
            // window at output index W-1+τ. The upper half is zeroed as padding.
            fftScratch[2 * i] = audioBuffer[difference.length - 1 - i];
            fftScratch[2 * i + 1] = 0f;
            fftScratch[audioBuffer.length + 2 * i] = 0f;
            fftScratch[audioBuffer.length + 2 * i + 1] = 0f;
        }
        fft.forward(fftScratch);

        for (int i = 0; i < audioBuffer.length; ++i) {
            correlation[2 * i] = fftBuffer[2 * i] * fftScratch[2 * i] - fftBuffer[2 * i + 1] * fftScratch[2 * i + 1];
            correlation[2 * i + 1] = fftBuffer[2 * i + 1] * fftScratch[2 * i] + fftBuffer[2 * i] * fftScratch[2 * i + 1];
        }

        // Inverse transform of the product, scaled by 1/n
        if (fft.size != 1) {
            int plan = fft.plan.ordinal();
            if (plan == 0) {
                fft.splitRadixBackward(fft.size * 2, correlation, 0, fft.bitReverseTable, fft.twiddleCount, fft.twiddles);
            } else if (plan == 1) {
                fft.mixedRadix(correlation, 0, 1);
            } else if (plan == 2) {
                fft.bluestein(correlation, 0, 1);
            }
            final float norm = (float) (1.0 / (float) fft.size);
            final int length = fft.size * 2;
            // Scaling is split across threads only when more than one thread exists and the array
            // length reaches smallThreshold.
            final int threads = ParallelExecutor.parallelism;
            if (threads > 1 && length >= ParallelExecutor.smallThreshold) {
                final int chunk = length / threads;
                Future[] futures = new Future[threads];
                for (int t = 0; t < threads; ++t) {
                    final int from = t * chunk;
                    // The last chunk takes the remainder, so a length of 2048 over 3 threads gives
                    // chunks of 682, 682 and 684 elements.
                    final int to = (t == threads - 1) ? length : from + chunk;
                    futures[t] = ParallelExecutor.submit(new ScaleTask(fft, from, to, correlation, norm));
                }
                ParallelExecutor.waitForAll(futures);
            } else {
                for (int i = 0; i < length; ++i) {
                    correlation[i] *= norm;
                }
            }
        }

        for (int τ = 0; τ < difference.length; ++τ) {
            // d(τ) = E0 + Eτ - 2r(τ), which equals the sum of (x[m]-x[m+τ])² over the window. r(τ)
            // is the real part at complex index W-1+τ.
            difference[τ] = localSquarePowerWindow[0] + localSquarePowerWindow[τ] - 2 * correlation[2 * (difference.length - 1 + τ)];
        }

        difference[0] = 1f;
        // Cumulative mean normalisation sets d'(τ) = τ·d(τ) / (sum of d(1..τ)), with d'(0) fixed
        // at 1. For example, d(1)=4 and d(2)=2 give 1 and about 0.67. An all-zero block gives NaN,
        // which never passes the threshold.
        float sum = 0f;
        for (int τ = 1; τ < difference.length; ++τ) {
            sum += difference[τ];
            difference[τ] = τ / sum * difference[τ];
        }

        int minimum = -1;
        for (int τ = 2; τ < difference.length; ++τ) {
            if (difference[τ] < threshold) {
                // Continues while the next value is smaller, so τ lands on the bottom of the first
                // dip under the threshold rather than on its edge.
                while (τ + 1 < difference.length && difference[τ + 1] < difference[τ]) {
                    τ += 1;
                }
                result.probability = (float) (1 - difference[τ]);
                minimum = τ;
                break;
            }
        }

        // Any failed check clears probability and pitched and sets minimum to -1, which makes the
        // frequency -1.
        if (minimum == -1 || minimum == difference.length || difference[minimum] >= threshold || result.probability > 1.0) {
            result.probability = 0;
            result.pitched = false;
            minimum = -1;
        } else {
            result.pitched = true;
        }

        final float frequency;
        if (minimum != -1) {
            final int left = (minimum < 1) ? minimum : minimum - 1;
            final int right = (minimum + 1 >= difference.length) ? minimum : minimum + 1;
            float shift;

            if (left == minimum) {
                shift = (difference[minimum] > difference[right]) ? right : minimum;
            } else if (right == minimum) {
                shift = (difference[minimum] > difference[left]) ? left : minimum;
            } else {
                final float d0 = difference[left];
                final float d1 = difference[minimum];
                final float d2 = difference[right];
                // Takes the vertex of the parabola through three points. With d0=0.3, d1=0.1 and
                // d2=0.2 at minimum 50, this gives 50 + (-0.1)/(-0.6) ≈ 50.17.
                shift = minimum + (d2 - d0) / (2 * (2 * d1 - d2 - d0));
            }

            // Converts the lag in samples to hertz. At 44100 Hz, a lag of 50.17 gives about 879
            // Hz.
            frequency = sampleRate / shift;
        } else {
            frequency = -1;
        }

        result.pitchInHertz = frequency;
        return result;
    }
}
