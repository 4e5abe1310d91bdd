// Stand-in for the Bukkit server API, not the real one: only the members that the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    String getName();

    UUID getUniqueId();

    boolean hasPlayedBefore();

    boolean isOp();

    /** True for an operator, or when the node is granted to this player. */
    boolean hasPermission(String name);
}
