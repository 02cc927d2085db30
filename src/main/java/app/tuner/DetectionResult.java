/*
 * MpmDetector refills a single instance of this on every detect call.
 */
package app.tuner;

/**
 * One pitch estimate. A new result is unpitched, at -1 Hz.
 */
public class DetectionResult {
    public float pitchInHertz = -1;
    public float probability;
    public boolean pitched;
}
