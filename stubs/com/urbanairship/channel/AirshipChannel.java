// Stand-in for the Airship SDK's channel (not served by any registry): the device's tags and tag groups, changed
// through the editors and kept in memory.
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AirshipChannel {
    private final Set<String> tags = new HashSet<>();
    private final Map<String, Set<String>> tagGroups = new HashMap<>();

    /**
     * Edits change only these in-memory collections; the SDK's editors also send tag changes to
     * Airship's servers.
     */
    public TagEditor editTags() {
        return new TagEditor(tags);
    }

    public TagGroupsEditor editTagGroups() {
        return new TagGroupsEditor(tagGroups);
    }

    public Set<String> getTags() {
        return new HashSet<>(tags);
    }

    public Map<String, Set<String>> getTagGroups() {
        Map<String, Set<String>> copy = new HashMap<>();
        for (Map.Entry<String, Set<String>> group : tagGroups.entrySet()) {
            copy.put(group.getKey(), new HashSet<>(group.getValue()));
        }
        return copy;
    }
}
