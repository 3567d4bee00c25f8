// Stand-in for the Airship SDK's PushManager (not served by any registry): the push flags, kept in memory.
package com.urbanairship.push;

public class PushManager {
    private boolean userNotificationsEnabled;
    private boolean pushEnabled;

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }
}
