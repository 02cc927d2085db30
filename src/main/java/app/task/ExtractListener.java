/*
 * ExtractTask calls onProgress any number of times, then onFinished or onError once.
 */
package app.task;

/**
 * Hears how an ExtractTask goes, on the UI thread.
 */
public interface ExtractListener {
    void onProgress(Integer percent);

    void onFinished(String outputPath);

    void onError(String message);
}
