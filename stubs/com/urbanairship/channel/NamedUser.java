// Stand-in for the Airship SDK's NamedUser (not served by any registry): the alias the page sets, kept in memory.
package com.urbanairship.channel;

public class NamedUser {
    private String id;

    public String getId() {
        return id;
    }

    /**
     * Kept only here; the SDK also links the channel to this id on Airship's servers.
     */
    public void setId(String id) {
        this.id = id;
    }
}
