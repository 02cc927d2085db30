/*
 * A pitch detector that ignores its input and returns, on every call, the same DetectionResult
 * created once in the constructor.
 */
package app.tuner;

public class IdlePitchDetector implements PitchDetector {
    public final DetectionResult result;

    public IdlePitchDetector() {
        result = new DetectionResult();
    }

    @Override
    public DetectionResult detect(float[] audioBuffer) {
        return result;
    }
}
