/*
 * Starts audio extraction. It first checks the package against the given code. It then asks,
 * through the supplied PermissionRequester, for storage read and write permissions. Once they are
 * granted it opens an EasyPhotos picker limited to one video of at most 30 minutes. The picked
 * Photo is stored in the static ExtractConfig.selectedPhoto before ExtractActivity starts, so the
 * two hand over through shared static state. A banner TextView built up front is given to the
 * picker as its ad view.
 */
package app.extract;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldator.audio_extract.ExtractActivity;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import lib.util.screen.metrics.DensityUtil;
import app.extract.util.ExtractConfig;
import app.extract.util.GlideImageLoader;

import java.util.ArrayList;

public class ExtractLauncher {

    @SuppressLint("SetTextI18n")
    public static void checkAndPick(BFYBaseActivity activity, String activityCode, PermissionRequester permissionRequester) {
        // On a failed check, a short toast is shown and no permission is requested.
        if (!SecurityVerify.securityPackageName(activity.getPackageName(), activityCode)) {
            ToastUtils.showShort("模块校验失败，请检查校验码");
            return;
        }
        TextView textView = new TextView(activity);
        textView.setText("已自动过滤大于30分钟视频");
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // -1 is MATCH_PARENT, so the banner spans the full width at 40dp tall.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtil.dpToPx(40)));
        // The picker opens only from the success listener; "audio_extract_rw" goes to the
        // requester as the request code.
        permissionRequester.request(activity, "audio_extract_rw", "存储权限:用于获取相册中的视频以及音频保存", new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, () -> {
            AlbumBuilder albumBuilder = EasyPhotos.createAlbum(activity, false, false, GlideImageLoader.getInstance());
            // This must match a FileProvider authority declared as the package name plus
            // ".fileprovider".
            albumBuilder.setFileProviderAuthority(activity.getPackageName() + ".fileprovider");
            albumBuilder.setCount(1);
            albumBuilder.setVideo(true);
            albumBuilder.onlyVideo();
            // 30 * 60 = 1800 seconds, the same limit the banner states.
            albumBuilder.setVideoMaxSecond(30 * 60);
            albumBuilder.setAdView(textView, true, null, false);
            albumBuilder.setPuzzleMenu(false);
            albumBuilder.setGif(false);
            albumBuilder.start(new SelectCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                    // With the count set to 1, the first entry is the only selection.
                    ExtractConfig.selectedPhoto = resultPhotos.get(0);
                    activity.startActivity(new Intent(activity, ExtractActivity.class));
                }
            });
        });
    }
}
