/*
 * Handles the w command, the only command name this executor acts on. Players must hold the
 * permission named at commands.reload.permission in the settings file, or they get the configured
 * permission-message instead. Other senders, such as the console, skip that check. With no
 * arguments it prints a two-line help list. With the single argument reload (any case) it reloads
 * the lang and settings files and replies with commands.reload.message. Other argument lists get
 * no reply, and true is returned in every case so Bukkit never shows the usage text.
 */
package me.elratix.welcomer.Commands;

import me.elratix.welcomer.Welcomer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Reload implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("w")) {

            if (sender instanceof Player) {

                Player player = (Player) sender;

                // The permission node is read from settings on each call, so a changed node takes
                // effect after a reload.
                if (player.hasPermission(Welcomer.settings.getConfig().getString("commands.reload.permission"))) {

                    if (args.length == 0) {

                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aList of available orders :"));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/w reload &8- &7Refresh the plugin."));
                    }

                    if ((args.length == 1) && args[0].equalsIgnoreCase("reload")) {

                        Welcomer.lang.reloadConfig();
                        Welcomer.settings.reloadConfig();

                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Welcomer.settings.getConfig().getString("commands.reload.message")));
                    }
                } else {

                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Welcomer.settings.getConfig().getString("commands.reload.permission-message")));
                }

            } else {

                if (args.length == 0) {

                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aList of available orders :"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/w reload &8- &7Refresh the plugin."));
                }

                if ((args.length == 1) && args[0].equalsIgnoreCase("reload")) {

                    Welcomer.lang.reloadConfig();
                    Welcomer.settings.reloadConfig();

                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Welcomer.settings.getConfig().getString("commands.reload.message")));
                }
            }
        }

        return true;
    }

}
