package app.extract.util;

import com.huantansheng.easyphotos.models.album.entity.Photo;

public class ExtractConfig {
    public static String sourcePath;
    public static Photo selectedPhoto;

    public static String[] buildExtractArgs(String outPath, String destPath) {
        // Each path is one argument as it is, spaces included: "-i", "/My Videos/a.mp4", "a.mp3".
        return new String[]{"-i", outPath, destPath};

    }
}
