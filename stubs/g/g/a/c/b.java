package g.g.a.c;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Stand-in for the EasyPhotos album library (not served by a registry): the result callback.
 */
public abstract class b {
    /**
     * The album was left without a pick.
     */
    public abstract void a();

    public abstract void a(ArrayList<Photo> photos, boolean isOriginal);
}
