package ffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/**
 * Stand-in for an ffmpeg library for Android: runs the ffmpeg binary that JAVE2 bundles for this
 * machine with the given arguments, and reports progress from ffmpeg's own output.
 */
public final class FFmpeg {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private FFmpeg() {
    }

    public interface ProgressListener {
        void onProgress(int percent);
    }

    /**
     * Blocks until ffmpeg ends. A non-zero exit throws, with ffmpeg's last line as the message.
     */
    public static void run(String[] args, ProgressListener listener) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(new DefaultFFMPEGLocator().getExecutablePath());
        command.add("-nostdin");
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        double total = 0;
        String lastLine = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                Matcher duration = DURATION.matcher(line);
                if (duration.find()) {
                    total = seconds(duration);
                }
                Matcher time = TIME.matcher(line);
                if (time.find() && total > 0) {
                    listener.onProgress((int) Math.min(100, 100 * seconds(time) / total));
                }
                if (!line.trim().isEmpty()) {
                    lastLine = line.trim();
                }
            }
        }
        if (process.waitFor() != 0) {
            throw new IOException(lastLine);
        }
    }

    private static double seconds(Matcher matcher) {
        return Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
                + Double.parseDouble(matcher.group(3));
    }
}
