/*
 * Unlike the library's AlbumBuilder, whose setters return the builder so calls can be chained,
 * every setter in this stub returns void, so code built against it must call them one statement at
 * a time.
 */
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/**
 * Stand-in for the EasyPhotos album library (not served by a registry): collects the album's
 * settings, then opens the album. This album lists the device's videos only.
 */
public class AlbumBuilder {
    /**
     * The builder of the album on screen; the album reads its settings from here.
     */
    public static AlbumBuilder current;

    public final Activity activity;
    public final ImageEngine imageEngine;
    public String fileProviderAuthority;
    public int count = 1;
    public boolean showVideo;
    public boolean onlyVideo;
    public int maxVideoSeconds = Integer.MAX_VALUE;
    public View headerView;
    public boolean showHeader;
    public View footerView;
    public boolean showFooter;
    public boolean showPuzzleMenu;
    public boolean showGif;
    public SelectCallback callback;

    public AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    public void setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
    }

    /**
     * How many files a pick may return; this stand-in's album returns one per pick.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    /**
     * Lists videos and nothing else.
     */
    public void onlyVideo() {
        onlyVideo = true;
    }

    /**
     * Videos longer than this are left out.
     */
    public void setVideoMaxSecond(int seconds) {
        maxVideoSeconds = seconds;
    }

    public void setAdView(View headerView, boolean showHeader, View footerView, boolean showFooter) {
        this.headerView = headerView;
        this.showHeader = showHeader;
        this.footerView = footerView;
        this.showFooter = showFooter;
    }

    /**
     * The puzzle entry is not part of this stand-in's album.
     */
    public void setPuzzleMenu(boolean showPuzzleMenu) {
        this.showPuzzleMenu = showPuzzleMenu;
    }

    /**
     * Images, animated or not, are not part of this stand-in's album.
     */
    public void setGif(boolean showGif) {
        this.showGif = showGif;
    }

    /**
     * Opens the album; the pick or the cancel goes to callback. Picks always report the "original"
     * option as off.
     */
    public void start(SelectCallback callback) {
        this.callback = callback;
        current = this;
        activity.startActivity(new Intent(activity, EasyPhotosActivity.class));
    }
}
