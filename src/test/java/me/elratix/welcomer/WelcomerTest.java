/*
 * Drives the plug-in end to end: each test builds a StandInServer over a fresh temporary plugins
 * folder, enables the plug-in, feeds it console lines and compares the printed lines with the
 * expected messages. All output goes into one shared buffer. run clears that buffer first, but
 * start does not, so the enable notices stay in it until the next reset. Calling start again in
 * the same test builds a new server over the same folder, which is how a restart is tested. Player
 * records are checked by reading accounts.yml straight from disk.
 */
package me.elratix.welcomer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Loads the plug-in through the stand-in server, as its console start does, and runs console lines.
 */
class WelcomerTest {

    /**
     * Only the shape of each recorded time is checked, since its value depends on the clock.
     */
    private static final String TIME = "\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d";

    /**
     * Each test gets its own empty folder, so no files carry over between tests; the plug-in's
     * files are expected under its Welcomer subfolder.
     */
    @TempDir
    File plugins;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    private StandInServer start(boolean placeholderApi) throws Exception {
        // Autoflush makes every println reach the buffer at once, and UTF-8 on both the writing
        // and reading side keeps the two-byte section sign intact.
        StandInServer server = new StandInServer(new PrintStream(output, true, UTF_8), placeholderApi);
        server.enable(plugins);
        return server;
    }

    private List<String> run(StandInServer server, String... lines) {
        // The reset means only the lines printed by this call's lines are returned, not earlier
        // joins or enable notices.
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(UTF_8).lines().toList();
    }

    /** The expected lines, with & written for the colour codes' section sign. */
    private static List<String> colour(String... lines) {
        return Arrays.stream(lines).map(line -> line.replace('&', '\u00A7')).toList();
    }

    private ConfigurationSection account(String name) {
        // This is the same name-based derivation that StandInServer's players use, so it finds the
        // section keyed by that player's id.
        String uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8)).toString();
        // The file is re-read on every call, so it shows what the plug-in last saved; an absent
        // section gives null, and the following getString then throws.
        return YamlConfiguration.loadConfiguration(new File(plugins, "Welcomer/accounts.yml")).getConfigurationSection("players." + uuid + ".account");
    }

    private void edit(String file, String from, String to) throws IOException {
        Path path = new File(plugins, "Welcomer/" + file).toPath();
        // Every occurrence is replaced, and absent text leaves the file unchanged, so a wrong from
        // string shows up later as a failed message assertion.
        Files.writeString(path, Files.readString(path).replace(from, to));
    }

    @Test
    void enableWritesTheFilesAndWarnsOnlyWithoutPlaceholderApi() throws Exception {
        start(false);
        List<String> notices = output.toString(UTF_8).lines().toList();
        assertEquals(2, notices.size());
        assertTrue(notices.get(0).startsWith(colour("&9[Welcomer-Alert]").get(0)));
        assertTrue(notices.get(1).startsWith(colour("&9[Welcomer-Info]").get(0)));
        for (String file : List.of("accounts.yml", "lang.yml", "settings.yml")) {
            assertTrue(new File(plugins, "Welcomer/" + file).isFile(), file);
        }

        output.reset();
        // The files now already exist and PlaceholderAPI is listed, and enable must print nothing
        // at all.
        start(true);
        assertEquals("", output.toString(UTF_8));
    }

    @Test
    void firstJoinWinsOverJoinAndIsRecordedAcrossRestarts() throws Exception {
        StandInServer server = start(false);
        // Steve is an operator, yet the first-join line replaces the operator join line.
        assertEquals(colour("&dSteve &ejoined the server for the first time, welcome!"), run(server, "join Steve op"));

        // The second server reads what the first one saved; status is still Online because no quit
        // was run.
        start(false);
        ConfigurationSection account = account("Steve");
        assertTrue(account.getString("firstjoin-time").matches(TIME));
        assertTrue(account.getString("join-time").matches(TIME));
        assertEquals("Online", account.getString("status"));
    }

    @Test
    void joinTakesOperatorThenLastMatchingPermissionElseDefault() throws Exception {
        StandInServer server = start(false);
        // These joins make every name known, so the compared joins below are not first joins;
        // their output is dropped.
        run(server, "join Steve", "join Alex", "join Bob", "join Carl");
        // Alex is an operator and also holds vip, and gets Operator; Bob holds vip and staff, and
        // gets Staff; Carl gets VIP. Without PlaceholderAPI, %player_name% stays literal, while
        // the default line's <player> is filled in.
        assertEquals(colour("&a+ &7Steve", "&a+ &c[Operator] &7%player_name%", "&a+ &b[Staff] &7%player_name%", "&a+ &6[VIP] &7%player_name%"),
                run(server, "join Steve", "join Alex op welcomer.join.vip", "join Bob welcomer.join.vip welcomer.join.staff", "join Carl welcomer.join.vip"));
    }

    @Test
    void quitTakesOperatorThenLastMatchingPermissionElseDefaultAndIsRecorded() throws Exception {
        StandInServer server = start(false);
        // The quit line is chosen from the permissions given at join, since the server keeps each
        // player from join until quit.
        run(server, "join Steve", "join Alex op welcomer.quit.vip", "join Bob welcomer.quit.vip welcomer.quit.staff", "join Carl welcomer.quit.vip");
        assertEquals(colour("&c- &7Steve", "&c- &c[Operator] &7%player_name%", "&c- &b[Staff] &7%player_name%", "&c- &6[VIP] &7%player_name%"),
                run(server, "quit Steve", "quit Alex", "quit Bob", "quit Carl"));
        assertEquals("Offline", account("Steve").getString("status"));
        assertTrue(account("Steve").getString("quit-time").matches(TIME));

        // Joining again sets the stored status back to Online.
        run(server, "join Steve");
        assertEquals("Online", account("Steve").getString("status"));
    }

    @Test
    void placeholderApiExpandsEveryMessage() throws Exception {
        StandInServer server = start(true);
        // Alex and Bob are joined in advance, so inside the compared run only Steve's first join
        // gives the first-join line, and his second gives the plain one.
        run(server, "join Alex", "join Bob");
        assertEquals(colour("&dSteve &ejoined the server for the first time, welcome!", "&a+ &7Steve", "&a+ &c[Operator] &7Alex", "&a+ &6[VIP] &7Bob",
                "&c- &7Steve", "&c- &c[Operator] &7Alex", "&c- &6[VIP] &7Bob"),
                run(server, "join Steve", "join Steve", "join Alex op", "join Bob welcomer.join.vip welcomer.quit.vip", "quit Steve", "quit Alex", "quit Bob"));
        assertTrue(account("Steve").getString("firstjoin-time").matches(TIME));
    }

    @Test
    void commandShowsHelpAndReloadsBothFilesFromDisk() throws Exception {
        StandInServer server = start(false);
        // Console replies are printed bare, while replies to a player carry a [Name] prefix.
        assertEquals(colour("&aList of available orders :", "&e/w reload &8- &7Refresh the plugin."), run(server, "w"));

        edit("lang.yml", "&a+ &7<player>", "&aHello <player>");
        edit("settings.yml", "Welcomer has been reloaded.", "Reloaded from disk.");
        // The changed reload reply proves that settings.yml was re-read; the join below proves the
        // same for lang.yml.
        assertEquals(colour("&aReloaded from disk."), run(server, "w reload"));
        run(server, "join Steve");
        assertEquals(colour("&aHello Steve"), run(server, "join Steve"));
    }

    @Test
    void playerWithoutThePermissionReloadsNothing() throws Exception {
        StandInServer server = start(false);
        run(server, "join Steve", "join Alex welcomer.reload");
        edit("lang.yml", "&a+ &7<player>", "&aHello <player>");

        // The refusal goes to Steve himself, and the next join still shows the old line from
        // memory.
        assertEquals(colour("[Steve] &cYou do not have permission to do this."), run(server, "Steve: w reload"));
        assertEquals(colour("&a+ &7Steve"), run(server, "join Steve"));

        assertEquals(colour("[Alex] &aWelcomer has been reloaded."), run(server, "Alex: w reload"));
        assertEquals(colour("&aHello Steve"), run(server, "join Steve"));
    }
}
