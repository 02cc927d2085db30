/*
 * Contract for pitch detection: one buffer of float samples goes in and one DetectionResult comes
 * out.
 */
package app.tuner;

public interface PitchDetector {
    DetectionResult detect(float[] audioFloatBuffer);
}
