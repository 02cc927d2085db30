package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Stand-in for the EasyPhotos album library (not served by a registry): the result callback.
 */
public abstract class SelectCallback {
    /**
     * The album was left without a pick.
     */
    public abstract void onCancel();

    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);
}
