/*
 * Not an Activity itself but a static launcher. It hands the permission prompt to a
 * PermissionCallback supplied by the caller. It starts WIFIPhishingWebsitesActivity, with the
 * "security" extra, only when the GrantListener's onSuccess is called. Only onSuccess is defined,
 * so a refusal leads to no launch from this code.
 */
package com.raldator.wifi_phishing_websites.ui;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Entry of the Wi-Fi phishing check: asks for location through the host, which reading Wi-Fi
 * scan results needs, then opens the check screen.
 */
public class WIFIPhishingWebsitesGuideActivity {

    public interface PermissionCallback {
        void request(FragmentActivity activity, String permissionTitle, String permissionContent, String[] permissions,
                     GrantListener listener);
    }

    public interface GrantListener {
        void onSuccess();
    }

    public static void startActivity(FragmentActivity activity, String securityCode, PermissionCallback callback) {
        // The title and explanation strings are passed as they are for the host to show, and fine
        // and coarse location are requested together.
        callback.request(activity, "定位权限", "定位权限：用于读取附近的Wi-Fi网络，检测当前网络是否安全",
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                () -> activity.startActivity(new Intent(activity, WIFIPhishingWebsitesActivity.class)
                        .putExtra("security", securityCode)));
    }
}
