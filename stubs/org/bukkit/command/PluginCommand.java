// Stand-in for the Bukkit server API, not the real one: only the members that the plug-in calls.
package org.bukkit.command;

/** A command that plugin.yml declares; running it hands it to the plug-in's executor. */
public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Calls the executor directly, unlike Bukkit, which first tests the command's permission
        // and sends the usage when it returns false.
        return executor.onCommand(sender, this, commandLabel, args);
    }
}
