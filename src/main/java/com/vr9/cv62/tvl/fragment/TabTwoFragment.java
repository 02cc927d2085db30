/*
 * Offers two tool tiles that start separate modules. Each launch passes the same string constant
 * and a callback through which the module asks this fragment for runtime permissions. The callback
 * forwards the module's title, text and permission list to PermissionHelper. A granted result
 * continues the module via its listener, and a denial shows a toast naming the permission to
 * enable.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.softclean.ui.SoftCleanActivity;
import com.raldator.wifi_phishing_websites.ui.WIFIPhishingWebsitesGuideActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import ext.host.app.core.util.PermissionHelper;
import ext.host.app.core.util.ToastHelper;

@SuppressLint("NonConstantResourceId")
public class TabTwoFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_tab_one)
    public ImageView iv_tab_one;
    @BindView(R.id.iv_tab_two)
    public ImageView iv_tab_two;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_two;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        addScaleTouch(iv_tab_one);
        addScaleTouch(iv_tab_two);
    }

    @OnClick({R.id.iv_tab_one, R.id.iv_tab_two})
    public void onViewClicked(View view) {
        // Returns before either launch when isFastClick() reports true.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_tab_one:
                // Uses 1085 and, on denial, asks the user to enable storage permission in the
                // system settings.
                SoftCleanActivity.startActivity(requireContext(), "YOUR_APP_SECRET", (activity, permissionTitle, permissionContent, permissions, listener) -> PermissionHelper.request(activity, permissionTitle, 1085, permissionContent, permissions, result -> {
                    if (result) {
                        listener.onSuccess();
                    } else {
                        ToastHelper.show(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                    }
                }));
                break;
            case R.id.iv_tab_two:
                // Same pattern with 130; the denial toast asks for location permission, and the
                // module is started with requireActivity() rather than requireContext().
                WIFIPhishingWebsitesGuideActivity.startActivity(requireActivity(), "YOUR_APP_SECRET", (activity, permissionTitle, permissionContent, permissions, listener) -> PermissionHelper.request(activity, permissionTitle, 130, permissionContent, permissions, result -> {
                    if (result) {
                        listener.onSuccess();
                    } else {
                        ToastHelper.show(requireContext(), "请到设置-应用-权限管理中开启定位权限");
                    }
                }));
                break;
        }
    }
}
