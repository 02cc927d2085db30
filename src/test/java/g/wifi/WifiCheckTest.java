/*
 * Robolectric tests of the Wi-Fi check flow. From the second tab of MainActivity the check screen
 * opens only once location is granted; WIFIPhishingWebsitesActivity then shows three stage results
 * about two seconds apart, followed by a verdict. connectTo sets the WifiManager state the check
 * screen reads (a scan list and the current connection) before each screen is built. waitSeconds
 * moves the paused main looper forward so the delayed stage tasks run, and the last test shows
 * that closing the screen cancels the stages still due.
 */
package g.wifi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Looper;
import android.view.View;

import com.raldator.wifi_phishing_websites.ui.R;
import com.raldator.wifi_phishing_websites.ui.WIFIPhishingWebsitesActivity;
import com.vr9.cv62.tvl.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static com.vr9.cv62.tvl.TestSupport.answerPermissions;
import static com.vr9.cv62.tvl.TestSupport.confirmPermissionDialog;
import static com.vr9.cv62.tvl.TestSupport.latestToast;
import static com.vr9.cv62.tvl.TestSupport.nextStarted;
import static com.vr9.cv62.tvl.TestSupport.startMain;
import static com.vr9.cv62.tvl.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiCheckTest {

    /**
     * The device is connected to ssid, whose scan result lists capabilities.
     */
    static void connectTo(String ssid, String capabilities) {
        // The scan list puts an open "Neighbour" network ahead of the target, so a check that took
        // the first scan result instead of the one matching the SSID would read [ESS] even for a
        // secured network.
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ScanResult network = new ScanResult();
        network.SSID = ssid;
        network.capabilities = capabilities;
        ScanResult other = new ScanResult();
        other.SSID = "Neighbour";
        other.capabilities = "[ESS]";
        shadowOf(wifiManager).setScanResults(List.of(other, network));
        WifiInfo connection = new WifiInfo.Builder()
                .setSsid(WifiSsid.fromBytes(ssid.getBytes(StandardCharsets.UTF_8)).getBytes()).build();
        shadowOf(wifiManager).setConnectionInfo(connection);
    }

    static String text(WIFIPhishingWebsitesActivity activity, int id) {
        // The cast throws ClassCastException if the view with this id is not a TextView.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitSeconds(int seconds) {
        // idleFor moves the fake clock forward and runs, in order, every task that falls due
        // within the window, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theCheckOpensOnlyWhenLocationIsGranted() {
        MainActivity main = startMain();
        // Switches to the second tab first, so its iv_tab_two entry is the one tapped next.
        tap(main.tabViews[1]);
        tap(main.findViewById(com.vr9.cv62.tvl.R.id.iv_tab_two));
        confirmPermissionDialog();
        // Without granted permissions every requested permission is answered DENIED, so the app
        // shows its location-permission toast and starts nothing.
        answerPermissions(main);
        assertEquals("请到设置-应用-权限管理中开启定位权限", latestToast());
        assertNull(nextStarted());

        // Tapping again brings the explanation dialog back, so a denial does not block a later
        // attempt.
        tap(main.findViewById(com.vr9.cv62.tvl.R.id.iv_tab_two));
        confirmPermissionDialog();
        answerPermissions(main, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent check = nextStarted();
        assertEquals(WIFIPhishingWebsitesActivity.class.getName(), check.getComponent().getClassName());
        // The check screen gets its security code through the "security" extra, and the test pins
        // the exact value passed.
        assertEquals("YOUR_APP_SECRET", check.getStringExtra("security"));
    }

    @Test
    public void threeStagesEndInTheVerdictForTheConnectedNetwork() {
        // An open network, with no WPA or WEP flag in its capabilities.
        connectTo("Cafe", "[ESS]");
        WIFIPhishingWebsitesActivity open = Robolectric.buildActivity(WIFIPhishingWebsitesActivity.class).setup().get();
        // Runs the work posted during setup; after that the first stage already shows its result
        // and the second still shows the waiting text.
        shadowOf(Looper.getMainLooper()).idle();
        // The exception text is what an open network yields at every stage and as the final
        // verdict.
        String exception = open.getString(R.string.wifi_phishing_websites_check_exception);
        assertEquals(exception, text(open, R.id.tv_check_first));
        assertEquals("等待检测", text(open, R.id.tv_check_second));
        waitSeconds(2);
        assertEquals(exception, text(open, R.id.tv_check_second));
        assertEquals("等待检测", text(open, R.id.tv_check_third));
        // The checking view stays up until all three stages have reported.
        assertEquals(View.VISIBLE, open.checkingView.getVisibility());
        waitSeconds(2);
        assertEquals(exception, text(open, R.id.tv_check_third));
        assertEquals(exception, open.resultText.getText().toString());
        // A dangerous verdict uses the red colour and the dangerous icon, then swaps the checking
        // view for the result view.
        assertEquals(open.getColor(R.color.color_e84b4b_100), open.resultText.getCurrentTextColor());
        assertEquals(R.mipmap.ic_wifi_phishing_websites_dangerous, shadowOf(open.resultImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, open.checkingView.getVisibility());
        assertEquals(View.VISIBLE, open.resultView.getVisibility());

        // Reconfigures the same WifiManager; the screen already built is left as it is, and only
        // the new screen reads the WPA2-PSK network, whose flags count as secured.
        connectTo("Home", "[WPA2-PSK-CCMP][ESS]");
        WIFIPhishingWebsitesActivity secured = Robolectric.buildActivity(WIFIPhishingWebsitesActivity.class).setup().get();
        // With no idle() after setup, one four-second wait runs the setup posts and all three
        // stages together.
        waitSeconds(4);
        assertEquals(secured.getString(R.string.wifi_phishing_websites_check_safe), secured.resultText.getText().toString());
        assertEquals(R.mipmap.ic_wifi_phishing_websites_safe, shadowOf(secured.resultImage.getDrawable()).getCreatedFromResId());
        assertTrue(secured.safe);
    }

    @Test
    public void closingTheScreenEarlyStopsTheRemainingStages() {
        connectTo("Home", "[WPA2-PSK-CCMP][ESS]");
        ActivityController<WIFIPhishingWebsitesActivity> controller = Robolectric.buildActivity(WIFIPhishingWebsitesActivity.class).setup();
        WIFIPhishingWebsitesActivity activity = controller.get();
        // After two seconds the second stage has run and the third is still pending when back is
        // tapped.
        waitSeconds(2);
        tap(activity.findViewById(R.id.iv_back));
        // Waiting past the time the third stage would run shows that it was cancelled: its text is
        // still the waiting text and the checking view was never swapped out.
        waitSeconds(4);
        assertEquals("等待检测", text(activity, R.id.tv_check_third));
        assertEquals(View.VISIBLE, activity.checkingView.getVisibility());
    }
}
