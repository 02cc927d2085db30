/*
 * Shows a modal AnyLayer prompt that explains the overlay permission for type 2 and can send the
 * user to the system overlay settings. A static dialogShowing flag blocks a second prompt while
 * one is open: it is set before the layer is built and cleared by the dismiss listener. For type
 * 2, a stored preference records that the prompt was answered, and later calls only show a toast.
 * Both buttons dismiss the layer, but only tvKnow requests the permission.
 */
package app.borders;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldator.colourful_borders.ui.PermissionCallback;
import com.raldator.colourful_borders.ui.R;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;

import app.borders.util.BaseUtil;
import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class BorderPermissionDialog {

    /**
     * Shared by every call and activity; it is reset when dismissal starts and again when it ends.
     */
    public static boolean dialogShowing;

    @SuppressLint("SetTextI18n")
    public static void showPermissionDialog(Activity activity, int type, PermissionCallback permissionCallback) {
        // Once this preference is true, type 2 never shows the dialog again and only shows a long
        // toast pointing to system settings.
        if (type == 2 && PreferenceUtil.getBoolean("is_Shard_Activity", false)) {
            ToastUtils.showLong("请到系统设置中开启悬浮窗权限！");
            return;
        }
        // A call made while a prompt is open returns without any callback.
        if (dialogShowing) return;
        dialogShowing = true;
        // Touching outside and pressing back are both disabled, so the layer closes only through
        // the two buttons.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_colourful_borders_permission)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_60))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        dialogShowing = false;
                    }

                    @Override
                    public void onDismissing(AnyLayer anyLayer) {
                        dialogShowing = false;
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(anyLayer -> {
                    TextView content = anyLayer.getView(R.id.tvContent);
                    // Only type 2 replaces the text; other types keep the layout's own text.
                    if (type == 2) {
                        content.setText("悬浮窗权限：用于在手机上显示彩框！");
                    }
                })
                .onClick((anyLayer, view) -> {
                    // Quick repeated taps are ignored through BaseUtil.isFastClick.
                    if (BaseUtil.isFastClick()) return;
                    // The callback is the borders view's own handler; act on its view directly
                    PermissionCallback handler = permissionCallback;
                    // Its toggleListener's view is marked inactive before the settings request, so
                    // that enableDazzle turns the border on once the user is back with the
                    // permission. That view's context must be an Activity.
                    handler.toggleListener.colourfulBordersView.dazzleActive = false;
                    BaseUtil.requestOverlayPermission((Activity) handler.toggleListener.colourfulBordersView.context);
                    anyLayer.dismiss();
                    // Either button records the answer for type 2, so declining also stops the
                    // dialog from showing again.
                    if (type == 2) {
                        PreferenceUtil.put("is_Shard_Activity", true);
                    }
                }, R.id.tvKnow)
                .onClick((anyLayer, view) -> {
                    if (BaseUtil.isFastClick()) return;
                    anyLayer.dismiss();
                    if (type == 2) {
                        PreferenceUtil.put("is_Shard_Activity", true);
                    }
                }, R.id.tvNotKnow)
                .show();
    }

}
