/*
 * Reports whether the device's development-settings switch is on. It reads the switch from the
 * global settings table on Android 10 and later, and from the secure table on earlier versions; a
 * missing setting counts as off.
 */
package com.nordero.amsnagar;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

class DeveloperOptionsDetector {
    public static boolean areDeveloperOptionsEnabled(Context context) {
        boolean devOptionsEnabled;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            devOptionsEnabled = Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        } else {
            devOptionsEnabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        }

        if (devOptionsEnabled){
            return true;
        }else {
            return false;
        }
    }
}
