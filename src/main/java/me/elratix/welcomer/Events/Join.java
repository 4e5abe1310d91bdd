/*
 * Sets each player's join message and stamps their account entry with join-time and status Online.
 * A default message is chosen first: join-message-default with placeholders expanded if
 * PlaceholderAPI is loaded, or join-message-not-placeholder with only <player> replaced otherwise.
 * Operators then have it overwritten by join-message-operator. Other players have it overwritten
 * by every entry of the lang file's join section whose permission they hold. Every branch that
 * sets a message also writes the timestamp and saves the accounts file, so one join can save it
 * several times. On a first join FirstJoin runs later and replaces the message.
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
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener {

    @EventHandler
    public void JoinServer(PlayerJoinEvent event) {

        Player player = event.getPlayer();

        // Formatted once, so every account write in this join stores the same timestamp.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String time = simpleDateFormat.format(new Date());

        // This check and the next are opposites, so exactly one default message is set.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") == null) {

            event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', Welcomer.lang.getConfig().getString("join-message-not-placeholder")).replace("<player>", player.getName()));

            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.join-time", time);
            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Online");
            Welcomer.accounts.saveConfig();

        }

        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {

            String message = ChatColor.translateAlternateColorCodes('&', Welcomer.lang.getConfig().getString("join-message-default"));
            // Placeholders are expanded for the joining player.
            message = PlaceholderAPI.setPlaceholders(event.getPlayer(), message);

            event.setJoinMessage(message);

            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.join-time", time);
            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Online");
            Welcomer.accounts.saveConfig();

        }

        // operator and permission-based messages override the default one set above
        if (player.isOp()) {

            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {

                String message = ChatColor.translateAlternateColorCodes('&', Welcomer.lang.getConfig().getString("join-message-operator"));
                message = PlaceholderAPI.setPlaceholders(event.getPlayer(), message);

                event.setJoinMessage(message);

                Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.join-time", time);
                Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Online");
                Welcomer.accounts.saveConfig();

            } else {

                String message = ChatColor.translateAlternateColorCodes('&', Welcomer.lang.getConfig().getString("join-message-operator"));

                event.setJoinMessage(message);

                Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.join-time", time);
                Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Online");
                Welcomer.accounts.saveConfig();
            }

        } else {

            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {

                // getKeys(false) yields only the direct children of join, for example join.vip and
                // join.staff, each expected to hold a permission and a message.
                for (String key : Welcomer.lang.getConfig().getConfigurationSection("join").getKeys(false)) {

                    // A match does not stop the loop. With both vip and staff granted, the later
                    // key's message overwrites the earlier one, so the last matching key wins.
                    // With no match the default message stays.
                    if (player.hasPermission(Welcomer.lang.getConfig().getString("join." + key + ".permission"))) {

                        String value = Welcomer.lang.getConfig().getString("join." + key + ".message");
                        String message = ChatColor.translateAlternateColorCodes('&', value);
                        message = PlaceholderAPI.setPlaceholders(event.getPlayer(), message);

                        event.setJoinMessage(message);

                        // This is written only inside a match, so a player with no matching key
                        // keeps the stamp already written by the default branch.
                        Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.join-time", time);
                        Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Online");
                        Welcomer.accounts.saveConfig();
                    }
                }

            } else {

                // This is the same walk as above, but each message only has its colour codes
                // translated.
                for (String key : Welcomer.lang.getConfig().getConfigurationSection("join").getKeys(false)) {

                    if (player.hasPermission(Welcomer.lang.getConfig().getString("join." + key + ".permission"))) {

                        String value = Welcomer.lang.getConfig().getString("join." + key + ".message");
                        String message = ChatColor.translateAlternateColorCodes('&', value);

                        event.setJoinMessage(message);

                        Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.join-time", time);
                        Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Online");
                        Welcomer.accounts.saveConfig();
                    }
                }

            }

        }

    }

}
