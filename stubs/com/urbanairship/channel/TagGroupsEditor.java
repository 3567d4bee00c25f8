// Stand-in for the Airship SDK's TagGroupsEditor (not served by any registry): setTag(group, tag) makes that tag the
// group's only tag, on apply().
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TagGroupsEditor {
    private final Map<String, Set<String>> tagGroups;
    private final Map<String, Set<String>> toSet = new HashMap<>();

    TagGroupsEditor(Map<String, Set<String>> tagGroups) {
        this.tagGroups = tagGroups;
    }

    public TagGroupsEditor setTag(String group, String tag) {
        Set<String> tags = new HashSet<>();
        tags.add(tag);
        toSet.put(group, tags);
        return this;
    }

    public void apply() {
        tagGroups.putAll(toSet);
    }
}
