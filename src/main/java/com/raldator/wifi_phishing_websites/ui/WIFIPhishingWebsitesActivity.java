/*
 * Builds the Wi-Fi check screen and starts the check at once. initBaseView finds the views and
 * shows the tvSecurity warning when SecurityVerify rejects the package name and the passed code.
 * It then makes a WifiManagerHolder, reads the static WifiManagerHolder.wifiManager for the
 * current scan results and connection info, and runs a WifiCheckTask with this activity. The
 * public view fields and flags are all set up before that task starts. hasNetworkRisk answers on
 * its own from the same manager.
 */
package com.raldator.wifi_phishing_websites.ui;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import g.wifi.StatusBarHelper;
import g.wifi.WifiCheckTask;
import g.wifi.WifiManagerHolder;

import java.util.List;

/**
 * Checks the connected Wi-Fi network in three stages (WifiCheckTask) and shows the verdict.
 */
public class WIFIPhishingWebsitesActivity extends BFYBaseActivity {

    public TextView titleText;
    public TextView firstCheckText;
    public TextView secondCheckText;
    public TextView thirdCheckText;
    public View checkingView;
    public View resultView;
    public View checkingTip;
    public View resultTip;
    public ImageView resultImage;
    public TextView resultText;
    /**
     * The verdict of the latest stage.
     */
    public boolean safe = true;
    public boolean firstCheckRunning;
    public boolean secondCheckRunning;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_wifi_phishing_websites;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        StatusBarHelper.bindInsets(this, findViewById(R.id.iv_screen));
        // If the "security" extra is missing, null is passed to securityPackageName.
        boolean isSafe = SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"));
        findViewById(R.id.tvSecurity).setVisibility(isSafe ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        titleText = findViewById(R.id.tv_title);
        firstCheckText = findViewById(R.id.tv_check_first);
        secondCheckText = findViewById(R.id.tv_check_second);
        thirdCheckText = findViewById(R.id.tv_check_third);
        checkingView = findViewById(R.id.pb_checking);
        resultView = findViewById(R.id.ll_result);
        checkingTip = findViewById(R.id.tv_checking_tip);
        resultTip = findViewById(R.id.tv_result_tip);
        resultImage = findViewById(R.id.iv_result);
        resultText = findViewById(R.id.tv_result);

        // The instance is thrown away; the next line reads the static
        // WifiManagerHolder.wifiManager, so this line must come first.
        new WifiManagerHolder(this);
        // run() is called directly on the UI thread with the scan list as it stands; no new scan
        // is started.
        new WifiCheckTask(this, WifiManagerHolder.wifiManager.getScanResults(),
                WifiManagerHolder.wifiManager.getConnectionInfo()).run();
    }

    /**
     * Risky when the scan result of the connected network shows no WEP, WPA or SAE encryption.
     */
    public boolean hasNetworkRisk(Context context) {
        new WifiManagerHolder(context);
        WifiInfo connection = WifiManagerHolder.wifiManager.getConnectionInfo();
        List<ScanResult> scanResults = WifiManagerHolder.wifiManager.getScanResults();
        // No connection info or no scan list counts as no risk.
        if (connection == null || scanResults == null) {
            return false;
        }
        // getSSID wraps a UTF-8 name in double quotes and ScanResult.SSID does not, so the quotes
        // are stripped before comparing; a name reported as "Home" with quotes becomes Home.
        String ssid = connection.getSSID().replace("\"", "");
        for (ScanResult scanResult : scanResults) {
            // Only the first scan entry with the connected name decides; other access points with
            // the same name are not looked at.
            if (ssid.equals(scanResult.SSID)) {
                // A null capabilities string counts as empty, which means open and so risky. For
                // example, "[WPA2-PSK-CCMP][ESS]" contains WPA and gives false, while "[ESS]"
                // gives true.
                String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities;
                return !(capabilities.contains("WEP") || capabilities.contains("WPA") || capabilities.contains("SAE"));
            }
        }
        // A connected network that is missing from the scan list also counts as no risk.
        return false;
    }
}
