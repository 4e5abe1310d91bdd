/*
 * Plugin entry point that builds the accounts, lang and settings file holders into static fields
 * read by the listeners and the command. It saves each holder right after creation, then registers
 * the handlers. Listeners and the w command are registered whether or not PlaceholderAPI is
 * loaded. Its absence only adds two console notices.
 */
package me.elratix.welcomer;

import me.elratix.welcomer.Commands.Reload;
import me.elratix.welcomer.Events.FirstJoin;
import me.elratix.welcomer.Events.Join;
import me.elratix.welcomer.Events.Quit;
import me.elratix.welcomer.Files.Accounts;
import me.elratix.welcomer.Files.Lang;
import me.elratix.welcomer.Files.Settings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Welcomer extends JavaPlugin {

    /**
     * These are shared as statics so listeners can reach them without a plugin reference. They are
     * null until onEnable runs, so the handlers must not be registered earlier.
     */
    public static Accounts accounts;
    public static Lang lang;
    public static Settings settings;

    public void onEnable() {
        accounts = new Accounts(this);
        lang = new Lang(this);
        settings = new Settings(this);

        accounts.saveConfig();
        lang.saveConfig();
        settings.saveConfig();

        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {

            loadEvents();
            loadCommands();

        } else {

            loadEvents();
            loadCommands();

            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[Welcomer-Alert] &cThe PlaceholderAPI plugin dependency has not been found, so %player_name% and other variables are unavailable !"));
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[Welcomer-Info] &aYou can still download the PlaceholderAPI plugin to have access to all available variables !"));
        }

    }

    /**
     * Each listener is a fresh instance registered to this plugin, so Bukkit unregisters them when
     * the plugin is disabled.
     */
    private void loadEvents() {

        Bukkit.getServer().getPluginManager().registerEvents(new FirstJoin(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new Join(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new Quit(), this);
    }

    private void loadCommands() {

        getCommand("w").setExecutor(new Reload());
    }

}
