// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (not served by any registry): one parameter's value.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    public boolean asBoolean() {
        // Only "true" in any case gives true here; Firebase also accepts 1, yes or on and throws
        // on unknown text.
        return Boolean.parseBoolean(value.trim());
    }
}
