// Stand-in for the consent SDK's OTUIDisplayReason (not served by any registry): why a consent view was shown.
package com.onetrust.otpublishers.headless.Public.OTUIDisplayReason;

public class OTUIDisplayReason {
    private final String description;

    public OTUIDisplayReason(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
