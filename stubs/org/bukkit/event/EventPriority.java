// Stand-in for the Bukkit server API, not the real one: only the members that the plug-in calls.
package org.bukkit.event;

/** In the order that handlers run: LOWEST first, MONITOR last. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
