/*
 * Shows the settings screen. Once the view exists, it hands one SettingsView the same string
 * constant, the round launcher icon, a colour resource, the app name from AppInfo and the shared
 * SettingsClickHandler instance.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.raldator.settings.ui.SettingsView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import ext.base.app.info.AppInfo;
import ext.host.app.core.SettingsClickHandler;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {

    @BindView(R.id.settingView)
    public SettingsView settingView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void finishCreateView(Bundle state) {
        settingView.init("YOUR_APP_SECRET", R.mipmap.ic_launcher_round, R.color.color_74ABFE_100, AppInfo.getAppName(), SettingsClickHandler.INSTANCE);
    }

}
