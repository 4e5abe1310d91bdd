/*
 * Sets the join message for a player's very first join and records their account entry. Returning
 * players are ignored here and handled only by Join. When PlaceholderAPI is loaded,
 * firstjoin-message is used with its placeholders expanded. Otherwise
 * firstjoin-message-not-placeholder is used with just the literal <player> token replaced by the
 * name.
 */
package me.elratix.welcomer.Events;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.clip.placeholderapi.PlaceholderAPI;
import me.elratix.welcomer.Welcomer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class FirstJoin implements Listener {

    /**
     * HIGHEST runs after Join's default-priority handler, so on a first join this message replaces
     * whatever Join set.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void FirstJoinServer(PlayerJoinEvent event) {

        Player player = event.getPlayer();
        boolean playedBefore = player.hasPlayedBefore();

        // The timestamp uses day/month/year and a 24-hour clock in the server's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String time = simpleDateFormat.format(new Date());

        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {

            if (playedBefore) {
                return;
            }

            String message = ChatColor.translateAlternateColorCodes('&', Welcomer.lang.getConfig().getString("firstjoin-message"));
            message = PlaceholderAPI.setPlaceholders(event.getPlayer(), message);

            event.setJoinMessage(message);

            // Join-time gets the same value as firstjoin-time, and the accounts file is saved to
            // disk at once.
            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.firstjoin-time", time);
            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.join-time", time);
            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Online");
            Welcomer.accounts.saveConfig();

        } else {

            if (playedBefore) {
                return;
            }

            event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', Welcomer.lang.getConfig().getString("firstjoin-message-not-placeholder")).replace("<player>", player.getName()));

            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.firstjoin-time", time);
            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.join-time", time);
            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Online");
            Welcomer.accounts.saveConfig();

        }

    }

}
