package app.extract.util;

import com.huantansheng.easyphotos.models.album.entity.Photo;

public class ExtractConfig {
    public static String audioPath;
    public static Photo selectedPhoto;

    public static String[] buildExtractArgs(String videoPath, String audioPath) {
        // Each path is one argument as it is, spaces included: "-i", "/My Videos/a.mp4", "a.mp3".
        return new String[]{"-i", videoPath, audioPath};

    }
}
