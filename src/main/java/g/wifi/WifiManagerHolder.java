/*
 * Each construction overwrites the static wifiManager with the WifiManager fetched through the
 * application context, so all callers share the latest one.
 */
package g.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiManagerHolder {
    public static WifiManager wifiManager;

    public WifiManagerHolder(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

}
