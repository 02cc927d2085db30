package app.extract.util;

import com.huantansheng.easyphotos.models.album.entity.Photo;

public class ExtractConfig {
    public static String sourcePath;
    public static Photo selectedPhoto;

    public static String[] buildExtractArgs(String outPath, String destPath) {
        // The string is split on every space, so the paths must contain none. For example, "-i
        // a.mp4 b.mp3" gives three arguments.
        return String.format("-i %s %s", outPath, destPath).split(" ");

    }
}
