// Stand-in for the Bukkit server API, not the real one: only the members that the plug-in calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    /** The keys of this section in the file's order; only deep == false is supported. */
    Set<String> getKeys(boolean deep);

    String getString(String path);

    /** The section at that dotted path, or null when there is none. */
    ConfigurationSection getConfigurationSection(String path);

    /** Sets the value at that dotted path, making the sections on the way. */
    void set(String path, Object value);
}
