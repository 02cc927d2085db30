/*
 * Plays one audio file at a time through a single static MediaPlayer shared across the app. play
 * toggles pause and resume when given the current path, and otherwise resets the player onto the
 * new file. currentPath and paused hold that state, and an empty currentPath means nothing is
 * loaded. stop notifies the completion listener, releases the player and clears the state, so the
 * next play builds a new player.
 */
package app.extract.util;

import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer {
    public static MediaPlayer player;
    public static String currentPath = "";
    public static boolean paused = false;

    public static void play(String path) {
        if (player == null) player = new MediaPlayer();
        // Same path: a paused file resumes, a playing one pauses, and in any other state nothing
        // happens.
        if (currentPath.equals(path)) {
            if (paused) {
                player.start();
                paused = false;
            } else if (player != null && player.isPlaying()) {
                player.pause();
                paused = true;
            }
        } else {
            currentPath = path;
            try {
                // Playback is stopped before reset so the new source starts from a clean state.
                if (player.isPlaying()) player.stop();
                paused = false;
                player.reset();
                player.setDataSource(currentPath);
                // prepare is synchronous and blocks until the file is ready.
                player.prepare();
                player.start();
                // Clearing currentPath on completion makes the same path load and play from the
                // start next time.
                player.setOnCompletionListener(mp -> {
                    if (completionListener != null) completionListener.onCompleted(currentPath);
                    currentPath = "";
                });
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
                // A file that failed to load is not kept, so playing it again loads it anew.
                currentPath = "";
            }
        }

    }

    public static void stop() {
        if (player != null) {
            // The listener is told even when nothing is playing, possibly with an empty path.
            if (completionListener != null) completionListener.onCompleted(currentPath);
            if (player.isPlaying()) player.stop();
            paused = false;
            currentPath = "";
            player.release();
            player = null;
        }
    }

    public static OnPlayCompletedListener completionListener;

    public interface OnPlayCompletedListener {
        void onCompleted(String audioPath);
    }
}
