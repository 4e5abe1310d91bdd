package me.elratix.welcomer.Files;

import me.elratix.welcomer.Welcomer;

/**
 * accounts.yml: each player's join, first-join and quit times and status, kept across restarts.
 */
public class Accounts extends ConfigFile {

    public Accounts(Welcomer plugin) {
        // false: nothing comes from the jar; a new file loads empty.
        super(plugin, "accounts.yml", false);
    }

}
