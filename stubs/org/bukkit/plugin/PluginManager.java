// Stand-in for the Bukkit server API, not the real one: only the members that the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;

public interface PluginManager {

    /** The loaded plug-in of that name, or null. */
    Plugin getPlugin(String name);

    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(PlayerEvent event);
}
