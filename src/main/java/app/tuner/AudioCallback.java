/*
 * A single-method callback, so a lambda can implement it.
 */
package app.tuner;

/**
 * Receives each pitch result together with the buffer it came from.
 */
public interface AudioCallback {
    void handlePitch(DetectionResult result, SampleBuffer buffer);
}
