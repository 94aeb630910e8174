/*
 * Maps battery, Wi-Fi and cellular signal readings to drawable resource ids. Also finds an
 * installed app's icon by package name, falling back to the launcher icon.
 */
package com.zalvabex.mainactivity.main.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.caldano.lockscreentemplate.settings.SdkVersion;
import com.lock.screen.ip.R;

import java.util.List;

public class IconResolver {
    public static int getBatteryIcon(float level, boolean charging) {
        if (!charging) {
            // Level is a fraction and the bounds are exclusive: 0.85 gives the 80 icon, exactly
            // 0.5 gives the 30 icon, and anything from 0.15 down to 0 gives the alert icon.
            if (level > 0.9) {
                return R.drawable.icon_lock_battery_90;
            } else if (level > 0.8f) {
                return R.drawable.icon_lock_battery_80;
            } else if (level > 0.6f) {
                return R.drawable.icon_lock_battery_60;
            } else if (level > 0.5f) {
                return R.drawable.icon_lock_battery_50;
            } else if (level > 0.3f) {
                return R.drawable.icon_lock_battery_30;
            } else if (level > 0.15f) {
                return R.drawable.icon_lock_battery_20;
            } else if (level >= 0) {
                return R.drawable.icon_lock_battery_alert;
            }
        } else {
            // While charging, only a level above 0.99 shows the full icon; any other level shows
            // the charging icon.
            if (level > 0.99f) {
                return R.drawable.icon_lock_battery_100;
            } else {
                return R.drawable.icon_lock_battery_charging;
            }
        }

        // Reached when the level is negative or not a number.
        return R.drawable.icon_lock_battery_50;
    }

    public static int getWifiIcon(int level) {
        // Level 2, and any value other than 0, 1 and 3, shows the 75 icon.
        switch (level) {
            case 0:
                return R.drawable.icon_wifi_25;
            case 1:
                return R.drawable.icon_wifi_50;
            case 3:
                return R.drawable.icon_wifi_100;
            default:
                return R.drawable.icon_wifi_75;
        }
    }

    public static Drawable getAppIcon(String app, Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed application and returns the icon of the exact package name match.
        List<ApplicationInfo> appList = packageManager.getInstalledApplications(0);

        for (ApplicationInfo appInfo : appList) {
            if (appInfo.packageName.equals(app)) {
                return appInfo.loadIcon(packageManager);
            }

        }
        // From Lollipop on, the two-argument getDrawable is used, with a null theme.
        return SdkVersion.isLollipopOrHigher() ? context.getResources().getDrawable(R.drawable.ic_launcher, null) : context.getResources().getDrawable(R.drawable.ic_launcher);
    }

    public static int getSignalIcon(int level) {
        // Level 2, and any level outside 0 to 4, falls to signal3.
        switch (level) {
            case 0:
                return R.drawable.signal1;
            case 1:
                return R.drawable.signal2;
            case 3:
                return R.drawable.signal4;
            case 4:
                return R.drawable.signal5;
            default:
                return R.drawable.signal3;
        }
    }
}
