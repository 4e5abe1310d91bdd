package me.elratix.welcomer.Files;

import me.elratix.welcomer.Welcomer;

/**
 * settings.yml: the permission and messages of /w reload.
 */
public class Settings extends ConfigFile {

    public Settings(Welcomer plugin) {
        // true: the jar's settings.yml is copied in when the data folder lacks it.
        super(plugin, "settings.yml", true);
    }

}
