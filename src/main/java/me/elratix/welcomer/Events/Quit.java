/*
 * Sets each player's quit message and stamps their account entry with quit-time and status
 * Offline, mirroring Join with the quit keys. The default comes from quit-message-default with
 * placeholders expanded when PlaceholderAPI is loaded. When it is not, the default comes from
 * quit-message-not-placeholder with only <player> replaced. Operators then get
 * quit-message-operator. Other players get the message of each quit section entry whose permission
 * they hold, with later matches overwriting earlier ones. Each branch that sets a message rewrites
 * the stamp and saves the accounts file, so a single quit may save it more than once.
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
import org.bukkit.event.player.PlayerQuitEvent;

public class Quit implements Listener {

    @EventHandler
    public void QuitServer(PlayerQuitEvent event) {

        Player player = event.getPlayer();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // One timestamp is made per quit and shared by every write below. The pattern matches the
        // join times, so both fields read alike.
        String time = simpleDateFormat.format(new Date());

        // Only one of this check and the next can pass, so exactly one default is set before the
        // overrides.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") == null) {

            event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', Welcomer.lang.getConfig().getString("quit-message-not-placeholder")).replace("<player>", player.getName()));

            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.quit-time", time);
            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Offline");
            Welcomer.accounts.saveConfig();

        }

        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {

            String message = ChatColor.translateAlternateColorCodes('&', Welcomer.lang.getConfig().getString("quit-message-default"));
            // Placeholders resolve against the player who is leaving.
            message = PlaceholderAPI.setPlaceholders(event.getPlayer(), message);

            event.setQuitMessage(message);

            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.quit-time", time);
            Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Offline");
            Welcomer.accounts.saveConfig();

        }

        // operator and permission-based messages override the default one set above
        if (player.isOp()) {

            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {

                String message = ChatColor.translateAlternateColorCodes('&', Welcomer.lang.getConfig().getString("quit-message-operator"));
                message = PlaceholderAPI.setPlaceholders(event.getPlayer(), message);

                event.setQuitMessage(message);

                // Operators skip the permission entries entirely, even ones they would match.
                Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.quit-time", time);
                Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Offline");
                Welcomer.accounts.saveConfig();

            } else {

                String message = ChatColor.translateAlternateColorCodes('&', Welcomer.lang.getConfig().getString("quit-message-operator"));

                event.setQuitMessage(message);

                Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.quit-time", time);
                Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Offline");
                Welcomer.accounts.saveConfig();

            }

        } else {

            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {

                // Only the direct children of quit are walked, such as quit.vip and quit.staff.
                // Each must name a permission and a message.
                for (String key : Welcomer.lang.getConfig().getConfigurationSection("quit").getKeys(false)) {

                    // There is no break. A player granted both vip and staff ends with staff's
                    // message if it comes later in the section. A player granted neither keeps the
                    // default.
                    if (player.hasPermission(Welcomer.lang.getConfig().getString("quit." + key + ".permission"))) {

                        String value = Welcomer.lang.getConfig().getString("quit." + key + ".message");
                        String message = ChatColor.translateAlternateColorCodes('&', value);
                        message = PlaceholderAPI.setPlaceholders(event.getPlayer(), message);

                        event.setQuitMessage(message);

                        // Status is set to Offline in every branch, so the account entry reflects
                        // the quit whichever message won.
                        Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.quit-time", time);
                        Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Offline");
                        Welcomer.accounts.saveConfig();
                    }
                }
            } else {

                // This is the same walk without PlaceholderAPI, so messages only have colour codes
                // translated.
                for (String key : Welcomer.lang.getConfig().getConfigurationSection("quit").getKeys(false)) {

                    if (player.hasPermission(Welcomer.lang.getConfig().getString("quit." + key + ".permission"))) {

                        String value = Welcomer.lang.getConfig().getString("quit." + key + ".message");
                        String message = ChatColor.translateAlternateColorCodes('&', value);

                        event.setQuitMessage(message);

                        Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.quit-time", time);
                        Welcomer.accounts.getConfig().set("players." + player.getUniqueId().toString() + ".account.status", "Offline");
                        Welcomer.accounts.saveConfig();
                    }
                }
            }
        }
    }

}
