package g.g.a.a;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/**
 * Stand-in for the EasyPhotos album library (not served by a registry): collects the album's
 * settings, then opens the album. This album lists the device's videos only.
 */
public class a {
    /**
     * The builder of the album on screen; the album reads its settings from here.
     */
    public static a current;

    public final Activity activity;
    public final g.g.a.d.a imageEngine;
    public String fileProviderAuthority;
    public int count = 1;
    public boolean showVideo;
    public boolean onlyVideo;
    public int maxVideoSeconds = Integer.MAX_VALUE;
    public View headerView;
    public boolean showHeader;
    public View footerView;
    public boolean showFooter;
    public boolean showOriginal;
    public boolean showGif;
    public g.g.a.c.b callback;

    public a(Activity activity, g.g.a.d.a imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    public void a(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
    }

    /**
     * How many files a pick may return; this stand-in's album returns one per pick.
     */
    public void b(int count) {
        this.count = count;
    }

    public void d(boolean showVideo) {
        this.showVideo = showVideo;
    }

    /**
     * Lists videos and nothing else.
     */
    public void a() {
        onlyVideo = true;
    }

    /**
     * Videos longer than this are left out.
     */
    public void c(int seconds) {
        maxVideoSeconds = seconds;
    }

    public void a(View headerView, boolean showHeader, View footerView, boolean showFooter) {
        this.headerView = headerView;
        this.showHeader = showHeader;
        this.footerView = footerView;
        this.showFooter = showFooter;
    }

    /**
     * The "original" option is not part of this stand-in; picks always report false.
     */
    public void b(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    /**
     * Images, animated or not, are not part of this stand-in's album.
     */
    public void a(boolean showGif) {
        this.showGif = showGif;
    }

    /**
     * Opens the album; the pick or the cancel goes to callback.
     */
    public void a(g.g.a.c.b callback) {
        this.callback = callback;
        current = this;
        activity.startActivity(new Intent(activity, EasyPhotosActivity.class));
    }
}
