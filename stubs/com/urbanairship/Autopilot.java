// Stand-in for the Airship SDK's Autopilot (not served by any registry): the app's subclass, named in the manifest's
// meta-data "com.urbanairship.autopilot", gives the config at take-off and gets the ready UAirship.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public abstract class Autopilot {
    public static final String AUTOPILOT_MANIFEST_KEY = "com.urbanairship.autopilot";

    public abstract AirshipConfigOptions createAirshipConfigOptions(Context context);

    public void onAirshipReady(UAirship airship) {
    }

    /**
     * Takes off with the Autopilot the manifest names, as the SDK does at the app's start (see
     * AirshipTakeOffProvider). Does nothing when this application has already taken off or names no Autopilot.
     */
    public static void automaticTakeOff(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (UAirship.isFlying(application)) {
            return;
        }
        Autopilot autopilot;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData == null ? null : metaData.getString(AUTOPILOT_MANIFEST_KEY);
            if (className == null) {
                Log.e("Airship", "No " + AUTOPILOT_MANIFEST_KEY + " meta-data: no take-off");
                return;
            }
            autopilot = (Autopilot) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the Autopilot", e);
        }
        UAirship.takeOff(application, autopilot.createAirshipConfigOptions(application));
        // This call runs right after a take-off that finishes at once in this stub; the SDK's
        // take-off finishes on a background thread and calls onAirshipReady only when it is ready.
        autopilot.onAirshipReady(UAirship.shared());
    }
}
