// Stand-in for the Airship SDK's UAirship (not served by any registry): the push service of one application, with
// its push manager, channel (tags and tag groups), named user and data-collection flag kept in memory and readable.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.channel.NamedUser;
import com.urbanairship.push.PushManager;

public class UAirship {
    private static UAirship sharedAirship;

    private final Application application;
    private final AirshipConfigOptions airshipConfigOptions;
    private final PushManager pushManager = new PushManager();
    private final AirshipChannel channel = new AirshipChannel();
    private final NamedUser namedUser = new NamedUser();
    /**
     * Kept in memory only and false until set; the SDK stores this setting in its preferences, so
     * it lasts across launches.
     */
    private boolean dataCollectionEnabled;

    private UAirship(Application application, AirshipConfigOptions airshipConfigOptions) {
        this.application = application;
        this.airshipConfigOptions = airshipConfigOptions;
    }

    /**
     * One take-off per application: a second one for the same application is ignored, a new application (a new
     * process, or a new test's application under Robolectric) gets a new UAirship.
     */
    public static synchronized void takeOff(Application application, AirshipConfigOptions options) {
        if (!isFlying(application)) {
            sharedAirship = new UAirship(application, options);
        }
    }

    static synchronized boolean isFlying(Application application) {
        return sharedAirship != null && sharedAirship.application == application;
    }

    public static synchronized UAirship shared() {
        if (sharedAirship == null) {
            throw new IllegalStateException("UAirship.shared() called before takeOff");
        }
        return sharedAirship;
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return airshipConfigOptions;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }

    /** Both getter forms: the app reads the flag both as `dataCollectionEnabled` and `isDataCollectionEnabled`. */
    public boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }

    public boolean getDataCollectionEnabled() {
        return dataCollectionEnabled;
    }

    public void setDataCollectionEnabled(boolean enabled) {
        dataCollectionEnabled = enabled;
    }
}
