package me.elratix.welcomer.Files;

import me.elratix.welcomer.Welcomer;

/**
 * lang.yml: the join, first-join and quit messages.
 */
public class Lang extends ConfigFile {

    public Lang(Welcomer plugin) {
        // true: the jar's lang.yml is copied in when the data folder lacks it.
        super(plugin, "lang.yml", true);
    }

}
