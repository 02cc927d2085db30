/*
 * Answers the settings view's share and about actions through one shared instance. Share sends the
 * app name as plain text through a system chooser, and about shows the name and version in a short
 * toast.
 */
package ext.host.app.core;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.raldator.settings.ui.SettingsView;

import ext.base.app.info.AppInfo;
import ext.host.app.core.util.ToastHelper;

/**
 * The settings module's share and about rows.
 */
public class SettingsClickHandler implements SettingsView.OnSettingClickListener {

    public static final SettingsClickHandler INSTANCE = new SettingsClickHandler();

    @Override
    public void onShare(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, AppInfo.getAppName());
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public void onAbout(Context context) {
        // With app name N and version name 1.2, the toast reads "N v1.2".
        ToastHelper.show(context, AppInfo.getAppName() + " v" + AppUtils.getAppVersionName());
    }
}
