// Stand-in for a Minecraft server running the Bukkit API, not the real one: it loads the plug-in
// that plugin.yml names, then turns console lines into joins, quits and commands.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Turns console lines into player joins, quits and commands against the plug-in named in
 * plugin.yml, printing each event's final message. hasPlayedBefore rests only on the names this
 * object has seen, so every new StandInServer treats every player as new. A real server keeps that
 * in player data on disk.
 */
public class StandInServer implements Server {

    private record OnlinePlayer(String name, boolean op, Set<String> permissions, boolean playedBefore, PrintStream out) implements Player {

        @Override
        public String getName() {
            return name;
        }

        /** Derived from the name, as an offline-mode server does. */
        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8));
        }

        @Override
        public boolean hasPlayedBefore() {
            return playedBefore;
        }

        @Override
        public boolean isOp() {
            return op;
        }

        @Override
        public boolean hasPermission(String node) {
            return op || permissions.contains(node);
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }
    }

    private final SimplePluginManager pluginManager = new SimplePluginManager();
    private final Map<String, OnlinePlayer> online = new HashMap<>();
    private final Set<String> joinedBefore = new HashSet<>();
    private final PrintStream out;
    private final ConsoleCommandSender console;
    private JavaPlugin plugin;

    /** With placeholderApi, a plug-in named PlaceholderAPI is listed as loaded. */
    public StandInServer(PrintStream out, boolean placeholderApi) {
        this.out = out;
        console = out::println;
        if (placeholderApi) {
            pluginManager.addPlugin("PlaceholderAPI", new Plugin() {
            });
        }
        // Bukkit.setServer here simply replaces any earlier server, so a test can build several;
        // the real Bukkit refuses to set it a second time.
        Bukkit.setServer(this);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Creates the main class that plugin.yml names, with its data folder in pluginsFolder, and enables it. */
    public void enable(File pluginsFolder) throws IOException, ReflectiveOperationException {
        YamlConfiguration description;
        try (Reader reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("plugin.yml"), UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        String name = description.getString("name");
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        ConfigurationSection commands = description.getConfigurationSection("commands");
        plugin.init(new File(pluginsFolder, name), commands == null ? Set.of() : commands.getKeys(false));
        pluginManager.addPlugin(name, plugin);
        plugin.onEnable();
    }

    /**
     * Runs one console line: "join NAME [op] [PERMISSION...]", "quit NAME", "NAME: COMMAND [ARGS...]"
     * for a command run by an online player, or else a console command.
     */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join") && words.length > 1) {
            Set<String> permissions = new HashSet<>(Arrays.asList(words).subList(2, words.length));
            boolean op = permissions.remove("op");
            OnlinePlayer player = new OnlinePlayer(words[1], op, permissions, !joinedBefore.add(words[1]), out);
            online.put(player.name(), player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, player.name() + " joined the game");
            pluginManager.callEvent(event);
            out.println(event.getJoinMessage());
        } else if (words[0].equals("quit") && words.length == 2) {
            OnlinePlayer player = online.remove(words[1]);
            if (player == null) {
                out.println(words[1] + " is not online");
                return;
            }
            PlayerQuitEvent event = new PlayerQuitEvent(player, player.name() + " left the game");
            pluginManager.callEvent(event);
            out.println(event.getQuitMessage());
        } else if (words[0].endsWith(":") && words.length > 1) {
            String name = words[0].substring(0, words[0].length() - 1);
            if (online.containsKey(name)) {
                dispatch(online.get(name), Arrays.copyOfRange(words, 1, words.length));
            } else {
                out.println(name + " is not online");
            }
        } else {
            dispatch(console, words);
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            out.println("Unknown command: " + words[0]);
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Starts the server in the working directory; the argument PlaceholderAPI lists that plug-in. */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        StandInServer server = new StandInServer(System.out, Arrays.asList(args).contains("PlaceholderAPI"));
        server.enable(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                try {
                    server.handle(line);
                } catch (RuntimeException e) {
                    // As a server does, an error in the plug-in is shown and the console goes on.
                    e.printStackTrace();
                }
            }
        }
    }
}
