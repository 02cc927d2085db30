package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

/**
 * Stand-in for the EasyPhotos album library (not served by a registry): one picked media file.
 */
public class Photo {
    public final String name;
    public final Uri uri;
    public final String path;
    /**
     * Milliseconds; 0 for an image.
     */
    public final long duration;

    public Photo(String name, Uri uri, String path, long duration) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.duration = duration;
    }
}
