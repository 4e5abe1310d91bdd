package me.elratix.welcomer.Files;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import me.elratix.welcomer.Welcomer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the plugin's data folder, loaded when the holder is built.
 */
public class ConfigFile {

    private final File file;
    private FileConfiguration config;

    ConfigFile(Welcomer plugin, String name, boolean copyDefault) {
        file = new File(plugin.getDataFolder(), name);

        // The jar's default is copied only once, so a server owner's edits are kept.
        if (copyDefault && !file.exists()) {
            plugin.saveResource(name, false);
        }

        // Loaded after the copy, so a first start reads the jar's defaults instead of an empty
        // file.
        reloadConfig();
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Re-reads the file from disk.
     */
    public void reloadConfig() {
        // This replaces the whole object, so a FileConfiguration fetched before a reload keeps the
        // old values.
        config = YamlConfiguration.loadConfiguration(file);
    }

}
