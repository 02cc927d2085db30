package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Stand-in for the EasyPhotos album library (not served by a registry): the album screen. It lists
 * the device's videos from the media store, newest first, leaves out those longer than the
 * builder allows, draws each thumbnail through the handed-in image engine and returns the tapped
 * video as a pick of one.
 */
public class EasyPhotosActivity extends Activity {

    public final ArrayList<Photo> videos = new ArrayList<>();
    public AlbumBuilder builder;
    public boolean picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = AlbumBuilder.current;
        loadVideos();
        ListView listView = new ListView(this);
        listView.setBackgroundColor(Color.DKGRAY);
        if (builder.headerView != null && builder.showHeader) {
            listView.addHeaderView(builder.headerView, null, false);
        }
        if (builder.footerView != null && builder.showFooter) {
            listView.addFooterView(builder.footerView, null, false);
        }
        listView.setAdapter(new VideoAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> pick((Photo) parent.getItemAtPosition(position)));
        setContentView(listView);
    }

    public final void loadVideos() {
        Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(videosUri, projection,
                MediaStore.Video.Media.DURATION + " <= ?",
                new String[]{String.valueOf(builder.maxVideoSeconds * 1000L)},
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                videos.add(new Photo(cursor.getString(1), ContentUris.withAppendedId(videosUri, cursor.getLong(0)),
                        cursor.getString(2), cursor.getLong(3)));
            }
        }
    }

    public final void pick(Photo photo) {
        ArrayList<Photo> result = new ArrayList<>();
        result.add(photo);
        picked = true;
        finish();
        builder.callback.onResult(result, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!picked && isFinishing()) {
            builder.callback.onCancel();
        }
    }

    public class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Photo getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int size = (int) (64 * getResources().getDisplayMetrics().density);
                row = new LinearLayout(EasyPhotosActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                ImageView thumbnail = new ImageView(EasyPhotosActivity.this);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(EasyPhotosActivity.this);
                name.setTextColor(Color.WHITE);
                name.setPadding(size / 4, 0, size / 4, 0);
                row.addView(name);
            }
            Photo video = getItem(position);
            builder.imageEngine.loadPhoto(EasyPhotosActivity.this, video.uri, (ImageView) row.getChildAt(0));
            ((TextView) row.getChildAt(1)).setText(video.name + "  " + video.duration / 60000 + ":"
                    + String.format("%02d", video.duration / 1000 % 60));
            return row;
        }
    }
}
