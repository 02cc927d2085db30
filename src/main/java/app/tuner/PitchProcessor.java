/*
 * Turns the chosen algorithm into a detector once, at construction. For each sample buffer it then
 * runs detection and hands the result, with the buffer, to the callback.
 */
package app.tuner;

public class PitchProcessor {
    public final PitchDetector detector;
    public final AudioCallback handler;

    public enum PitchAlgorithm {
        YIN,
        MPM,
        FFT_YIN,
        DYNAMIC_WAVELET,
        FFT_PITCH,
        AMDF;

        /**
         * Each constant picks its detector class. YIN, and any constant not named in the chain,
         * falls through to YinPitchDetector, and every detector except FFT_PITCH's gets the same
         * rate and size.
         */
        public PitchDetector createDetector(float sampleRate, int bufferSize) {
            PitchDetector detector;
            if (this == MPM) {
                detector = new MpmDetector(sampleRate, bufferSize);
            } else if (this == DYNAMIC_WAVELET) {
                detector = new HistogramPitchDetector(sampleRate, bufferSize);
            } else if (this == FFT_YIN) {
                detector = new YinPitchDetector2(sampleRate, bufferSize);
            } else if (this == AMDF) {
                detector = new AmdfPitchDetector(sampleRate, bufferSize);
            } else if (this == FFT_PITCH) {
                detector = new IdlePitchDetector();
            } else {
                detector = new YinPitchDetector(sampleRate, bufferSize);
            }
            return detector;
        }
    }

    public PitchProcessor(PitchAlgorithm alg, float sampleRate, int bufferSize, AudioCallback handler) {
        this.detector = alg.createDetector(sampleRate, bufferSize);
        this.handler = handler;
    }

    /**
     * Detection runs on the caller's thread before the callback, and the method returns true
     * whatever was detected.
     */
    public boolean process(SampleBuffer sampleBuffer) {
        DetectionResult pitch = detector.detect(sampleBuffer.samples);
        handler.handlePitch(pitch, sampleBuffer);
        return true;
    }

    public void reset() {
    }
}
