/*
 * doInBackground records the output path and runs ffmpeg with publishProgress as its progress
 * callback. onPostExecute turns the null-or-message result into one listener call.
 */
package app.task;

import android.os.AsyncTask;

import ffmpeg.FFmpeg;

/**
 * Runs ffmpeg with the given arguments off the UI thread. The last argument is the output file,
 * which onFinished reports; a failed run reports ffmpeg's message to onError.
 */
public class ExtractTask extends AsyncTask<String, Integer, String> {

    /**
     * With no listener set, progress and results are dropped.
     */
    public ExtractListener listener;
    public String outputPath;

    public void setListener(ExtractListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null on success, else the error message.
     */
    @Override
    protected String doInBackground(String... args) {
        // Read before running so onPostExecute can report it; there must be at least one argument.
        outputPath = args[args.length - 1];
        try {
            FFmpeg.run(args, this::publishProgress);
            return null;
        } catch (Exception e) {
            // String.valueOf turns a null message into "null", so a failure never looks like
            // success.
            return String.valueOf(e.getMessage());
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String error) {
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onFinished(outputPath);
        } else {
            listener.onError(error);
        }
    }
}
