/*
 * Gives the rest of the app one static call for the application name.
 */
package ext.base.app.info;

import com.blankj.utilcode.util.AppUtils;

public class AppInfo {
    /**
     * The application's label.
     */
    public static String getAppName() {
        return AppUtils.getAppName();
    }
}
