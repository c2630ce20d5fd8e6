/*
 * Runs the TotemMessage plugin from target/classes on the text-driven Server harness and checks
 * what it prints and what it writes to its config file. Before each test the config is deleted and
 * two players join: Steve with tm.toggle, tm.reload and tm.help, and Alex with none. run feeds
 * lines to the server, then returns and clears everything printed since the last call, so each
 * assertion sees only its own output.
 */
package tm.gioff;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class TotemMessageTest {
    private static final Path CONFIG = Path.of("plugins/TotemMessage/config.yml");
    private static final String SAVED = "\u00a7eSteve \u00a77was saved by a totem!\n";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server = new Server();

    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(out, true, UTF_8));
        // Deleting the file makes the plugin copy its bundled default config when it loads.
        Files.deleteIfExists(CONFIG);
        server.load("target/classes");
        // Going through run also throws away the startup log that load printed.
        run("join Steve tm.toggle tm.reload tm.help", "join Alex");
    }

    private String run(String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
        String printed = out.toString(UTF_8);
        out.reset();
        return printed;
    }

    @Test
    public void enableKeepsAConfigAndStartAndStopAreLogged() throws Exception {
        Files.writeString(CONFIG, "enable: false\n");
        // A new server takes over Bukkit.server, and since the file already exists, the default
        // config is not copied over it.
        server = new Server();
        server.load("target/classes");
        server.stop();
        assertTrue(run().matches(".* 1\\.0 \u00a7fhas started successfully\\.\n.* 1\\.0 \u00a7fhas been successfully disabled\\.\n"));
        // The file is unchanged, so neither enabling nor disabling rewrote it.
        assertEquals("enable: false\n", Files.readString(CONFIG));
    }

    @Test
    public void offAndOnAreSavedAndSwitchTheBroadcast() throws Exception {
        assertTrue(run("Steve /tm off", "Steve totem").endsWith("Messages disabled.\n"));
        assertTrue(Files.readString(CONFIG).startsWith("enable: false"));
        assertTrue(run("Steve /tm on", "Steve totem").contains("Messages activated.\n[Steve] " + SAVED));
        assertTrue(Files.readString(CONFIG).startsWith("enable: true"));
    }

    @Test
    public void reloadReadsTheConfigOnDisk() throws Exception {
        run("Steve totem");
        Files.writeString(CONFIG, "enable: true\nmessage: '&x&f&f&0&0&0&0%player_name%'\n");
        // (?s) lets .* cross the player lines; the last line is the console copy, with the &x hex
        // codes translated and the name filled in.
        assertTrue(run("Steve /tm reload", "Steve totem").matches("(?s).*Config reloaded\\.\n.*\n\u00a7x\u00a7f\u00a7f(\u00a70){4}Steve\n"));
        Files.writeString(CONFIG, "enable: true\n");
        // With no message key, the totem prints nothing after the reply.
        assertTrue(run("Steve /tm reload", "Steve totem").endsWith("Config reloaded.\n"));
    }

    @Test
    public void commandsNeedTheirPermissionAndAPlayer() throws Exception {
        for (String[] sub : new String[][] {{"on", "toggle"}, {"off", "toggle"}, {"reload", "reload"}}) {
            assertTrue(run("Alex /tm " + sub[0]).matches(".*execute this command\\.\n.*Permission: tm\\." + sub[1] + "\n"));
        }
        String help = run("Steve /tm");
        assertTrue(help.matches("(\\[Steve\\] .*\n){5}") && help.contains("/tm off \u00a78- Disables"));
        assertEquals(help, run("Steve /tm foo"));
        // Alex lacks tm.help, so both the bare command and an unknown subcommand are refused.
        assertTrue(run("Alex /tm", "Alex /tm foo").matches("(.*Unknown command\\.\n){2}"));
        assertTrue(run("console /tm reload").endsWith("only be executed by a player.\n"));
    }

    @Test
    public void tabCompletesTheFirstArgumentOnly() throws Exception {
        assertEquals("[Steve] [off, on]\n[Steve] []\n", run("Steve tab /tm o", "Steve tab /tm on o"));
    }

    @Test
    public void totemBroadcastsToEveryoneOnlyWhenAPlayerIsSaved() throws Exception {
        String everyone = "[Steve] " + SAVED + "[Alex] " + SAVED + SAVED;
        // A non-player entity and a cancelled event (die) broadcast nothing; the third copy of
        // SAVED is the console's.
        assertEquals(everyone, run("Steve totem", "Zombie totem", "Steve die"));
        // With no such path, load only marks PlaceholderAPI enabled, and the placeholder path
        // gives the same text.
        server.load("PlaceholderAPI");
        assertEquals(everyone, run("Steve totem"));
    }
}
