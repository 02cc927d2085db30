/*
 * Runs a three-stage network risk check for the activity's result screen. Each stage calls
 * hasNetworkRisk and styles its own row text as safe or exception. The first stage runs at once,
 * the second after 2000 ms, and the third after a further 2000 ms delay scheduled from inside the
 * second. All three write the activity's shared safe flag, and only the third shows the overall
 * result views.
 */
package g.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.raldator.wifi_phishing_websites.ui.R;
import com.raldator.wifi_phishing_websites.ui.WIFIPhishingWebsitesActivity;

import java.util.List;

public class WifiCheckTask implements Runnable {
    public final WIFIPhishingWebsitesActivity activity;
    /**
     * May be null; a null or empty list skips the first stage's row update.
     */
    public final List<ScanResult> scanResults;
    /**
     * Read only for its SSID in a log line, once per scan result.
     */
    public final WifiInfo wifiInfo;

    /**
     * scanResults may be null.
     */
    public WifiCheckTask(WIFIPhishingWebsitesActivity activity, List<ScanResult> scanResults, WifiInfo wifiInfo) {
        this.activity = activity;
        this.scanResults = scanResults;
        this.wifiInfo = wifiInfo;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        // Raised here, outside the UI runnable, and never cleared in this class.
        activity.firstCheckRunning = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hasNetworkRisk takes only the activity, not the scan result, so each pass
                // repeats the same check and rewrites the same row. With three results the row is
                // written three times and keeps the last call's outcome.
                if (scanResults != null && scanResults.size() != 0) {
                    for (int i = 0; i < scanResults.size(); i++) {
                        Log.e("zhenxiang", "run:1 " + scanResults.get(i).SSID.replace("\"", ""));
                        Log.e("zhenxiang", "run:2 " + wifiInfo.getSSID().replace("\"", ""));
                        // A risk styles the row with the exception icon, color and text and clears
                        // safe; otherwise the safe icon, color and text are used and safe is set.
                        if (activity.hasNetworkRisk(activity)) {
                            activity.firstCheckText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(activity,
                                    R.mipmap.ic_wifi_phishing_websites_small_exception), null, null, null);
                            activity.firstCheckText.setTextColor(ContextCompat.getColor(activity, R.color.color_eda734_100));
                            activity.firstCheckText.setText(activity.getResources().getString(R.string.wifi_phishing_websites_check_exception));
                            activity.safe = false;
                        } else {
                            activity.firstCheckText.setText(activity.getResources().getString(R.string.wifi_phishing_websites_check_safe));
                            activity.firstCheckText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(activity,
                                    R.mipmap.ic_wifi_phishing_websites_small_safe), null, null, null);
                            activity.firstCheckText.setTextColor(ContextCompat.getColor(activity, R.color.color_60bb3d_100));
                            activity.safe = true;
                        }
                    }
                }
            }
        });
        // new Handler() binds to the Looper of the thread calling run, so run must be called on a
        // thread that has one. The delay counts from here, not from when the first stage's UI
        // update finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returning here stops the later stages too, because the third stage is scheduled
                // only from inside this one.
                if (activity.isFinishing()) {
                    return;
                }
                // Raised before the second stage's UI update is queued, like the first flag.
                activity.secondCheckRunning = true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same styling rule as the first stage, applied to the second row; safe is
                        // overwritten whatever the first stage set.
                        if (activity.hasNetworkRisk(activity)) {
                            activity.secondCheckText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(activity,
                                    R.mipmap.ic_wifi_phishing_websites_small_exception), null, null, null);
                            activity.secondCheckText.setTextColor(ContextCompat.getColor(activity, R.color.color_eda734_100));
                            activity.secondCheckText.setText(activity.getResources().getString(R.string.wifi_phishing_websites_check_exception));
                            activity.safe = false;
                        } else {
                            activity.secondCheckText.setText(activity.getResources().getString(R.string.wifi_phishing_websites_check_safe));
                            activity.secondCheckText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(activity,
                                    R.mipmap.ic_wifi_phishing_websites_small_safe), null, null, null);
                            activity.secondCheckText.setTextColor(ContextCompat.getColor(activity, R.color.color_60bb3d_100));
                            activity.safe = true;
                        }
                    }
                });
                // Scheduled only after the second stage passes its finishing check, so the third
                // stage runs about 4000 ms after run started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (activity.hasNetworkRisk(activity)) {
                                    activity.thirdCheckText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(activity,
                                            R.mipmap.ic_wifi_phishing_websites_small_exception), null, null, null);
                                    activity.thirdCheckText.setTextColor(ContextCompat.getColor(activity, R.color.color_eda734_100));
                                    activity.thirdCheckText.setText(activity.getResources().getString(R.string.wifi_phishing_websites_check_exception));
                                    activity.safe = false;
                                } else {
                                    activity.safe = true;
                                    activity.thirdCheckText.setText(activity.getResources().getString(R.string.wifi_phishing_websites_check_safe));
                                    activity.thirdCheckText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(activity,
                                            R.mipmap.ic_wifi_phishing_websites_small_safe), null, null, null);
                                    activity.thirdCheckText.setTextColor(ContextCompat.getColor(activity, R.color.color_60bb3d_100));
                                }
                                // Reads safe right after the third check sets it, so the overall
                                // verdict follows that last check alone.
                                if (!activity.safe) {
                                    // A risky verdict uses the dangerous image and a color
                                    // distinct from the rows' exception color; a safe verdict uses
                                    // the safe image.
                                    activity.resultImage.setImageResource(R.mipmap.ic_wifi_phishing_websites_dangerous);
                                    activity.resultText.setText(activity.getResources().getString(R.string.wifi_phishing_websites_check_exception));
                                    activity.resultText.setTextColor(ContextCompat.getColor(activity, R.color.color_e84b4b_100));
                                } else {
                                    activity.resultImage.setImageResource(R.mipmap.ic_wifi_phishing_websites_safe);
                                    activity.resultText.setText(activity.getResources().getString(R.string.wifi_phishing_websites_check_safe));
                                    activity.resultText.setTextColor(ContextCompat.getColor(activity, R.color.color_64A0FF_100));
                                }
                                // Swaps the checking view and tip for the result view and tip,
                                // then retitles the screen; only the third stage does this.
                                activity.checkingView.setVisibility(View.GONE);
                                activity.resultView.setVisibility(View.VISIBLE);
                                activity.checkingTip.setVisibility(View.GONE);
                                activity.resultTip.setVisibility(View.VISIBLE);
                                activity.titleText.setText(activity.getString(R.string.wifi_phishing_websites_safe_check));
                            }
                        });
                    }
                }, 2000);
            }
        }, 2000);
    }
}
