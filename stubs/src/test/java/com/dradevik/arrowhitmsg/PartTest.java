package com.dradevik.arrowhitmsg;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What both parts do alike, run in each part against its own classes on the console server. */
public abstract class PartTest {
    protected static final String ON = "[ArrowHitMSG] ArrowHitMSG has been enabled!";
    protected static final String OFF = "[ArrowHitMSG] ArrowHitMSG has been disabled!";
    protected static final String HIT = "§aYou hit §eBob §afor §c7.0 §adamage!";
    protected static final String HEALTH = " §7(Health: §c13.0§7)";
    protected static final String COLOUR = "[ArrowHitMSG] WARNING: Invalid message color in config, using GREEN as fallback";

    /** The sound that the part's default config plays. */
    private final String sound;

    @TempDir
    Path dir;

    protected PartTest(String sound) {
        this.sound = sound;
    }

    @Test
    void startWritesTheBundledConfigKeepsOneThatIsThereAndStopDisables() throws Exception {
        assertEquals(List.of(ON, OFF), run("stop\nshoot Al Bob 7\n"));
        assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(config()));
        write("features: {enable-sound: false}\n");
        run("");
        assertEquals("features: {enable-sound: false}\n", Files.readString(config()));
    }

    @Test
    void tellsTheShooterWhomTheyHit() throws Exception {
        assertEquals(List.of(ON, "[Al action bar] " + HIT + HEALTH, "[Al sound] " + sound,
                "[Al action bar] §aYou hit §eBob §afor §c15.0 §adamage! §7(Health: §c0.0§7)", "[Al sound] " + sound, OFF),
                run("shoot Al Bob 7\nshoot Al Bob 15\nshoot Cy Cy 3\n"));
    }

    @Test
    void sendsOnChatWithTheMessageColourAndATitle() throws Exception {
        write("features: {enable-action-bar: false, enable-title: true, show-victim-health: false, enable-sound: false}\n"
                + "appearance: {message-color: AQUA}\n");
        assertEquals(List.of(ON, "[Al chat] §b" + HIT, "[Al title] §aArrow Hit! | " + HIT, OFF), run("shoot Al Bob 7\n"));
    }

    @Test
    void reloadAppliesTheEditedFile() throws Exception {
        String edit = "messages: {hit-message: '&dHit {player}'}\n"
                + "features: {enable-action-bar: false, show-victim-health: false, enable-sound: false}\n";
        assertEquals(List.of(ON, "§aArrowHitMSG configuration reloaded!", "[Al chat] §a§dHit Bob", OFF),
                run("", edit, "arrowhitmsg reload\nshoot Al Bob 1\n"));
    }

    @Test
    void refusesAReloadFromAPlayerWithoutThePermission() throws Exception {
        write("features: {enable-sound: false}\n");
        assertEquals(List.of(ON, "[Bob chat] §cYou don't have permission to use this command.",
                "[Al action bar] " + HIT + HEALTH, OFF),
                run("", "features: {enable-action-bar: false}\n", "chat Bob /arrowhitmsg reload\nshoot Al Bob 7\n"));
    }

    @Test
    void showsTheVersionAndUsage() throws Exception {
        String version = "§6ArrowHitMSG v1.0";
        String usage = "§eUse /arrowhitmsg reload to reload the configuration";
        assertEquals(List.of(ON, version, usage, version, usage, OFF), run("arrowhitmsg\n/arrowhitmsg help\n"));
    }

    protected List<String> run(String lines) throws Exception {
        return run(lines, null, "");
    }

    /** Starts the part on the console lines; once they are handled, the config is edited and more follow. */
    private List<String> run(String lines, String edit, String more) throws Exception {
        InputStream rest = new InputStream() {
            private InputStream after;

            @Override
            public int read() throws IOException {
                if (after == null) {
                    write(edit);
                    after = new ByteArrayInputStream(more.getBytes(UTF_8));
                }
                return after.read();
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Server(dir.toFile(), new SequenceInputStream(new ByteArrayInputStream(lines.getBytes(UTF_8)), rest),
                new PrintStream(out, true, UTF_8)).run(new File("target/classes"));
        return out.toString(UTF_8).lines().toList();
    }

    private Path config() {
        return dir.resolve("plugins/ArrowHitMSG/config.yml");
    }

    protected void write(String yaml) throws IOException {
        if (yaml != null) {
            Files.createDirectories(config().getParent());
            Files.writeString(config(), yaml);
        }
    }
}
