// Stands in for the Minecraft server, which is not rebuilt here: a console server that loads one
// plug-in, enables it, runs console lines until "stop" or the end of its input, then disables it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File folder;
    private final BufferedReader input;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private JavaPlugin plugin;

    /** The console holds every permission and is sent its messages as they are. */
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File folder, InputStream input, PrintStream out) {
        this.folder = folder;
        this.input = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        this.out = out;
    }

    /** Takes the plug-in's jar, or a folder of its built classes; works in the current folder. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        new Server(new File("."), System.in, out).run(new File(args[0]));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void run(File pluginFile) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        String name = description.getName();
        plugin.init(this, new File(folder, "plugins/" + name), description, logger(name));
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            report(e);
        }
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            try {
                if (!words[0].isEmpty()) {
                    dispatch(words);
                }
            } catch (Exception e) {
                report(e);
            }
        }
        plugin.onDisable();
    }

    private void dispatch(String[] words) throws ReflectiveOperationException {
        switch (words[0]) {
            case "chat" -> command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
            case "shoot" -> {
                Player victim = player(words[2]);
                double damage = Double.parseDouble(words[3]);
                pluginManager.callEvent(new EntityDamageByEntityEvent(new Arrow(player(words[1])), victim, damage));
                // Damage is applied whatever the listeners did, and this stub's event cannot be
                // cancelled; a real server skips the damage of a cancelled damage event.
                victim.damage(damage);
            }
            default -> command(console, words);
        }
    }

    private void command(CommandSender sender, String[] words) {
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        Command command = plugin.getCommand(label);
        if (command == null) {
            out.println("Unknown command: " + label);
        } else {
            // The boolean that the executor returns is dropped here, whereas a real server sends
            // the command's usage text when onCommand returns false.
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private Player player(String name) {
        // Any name makes a player the first time it is used, and that player is kept for later
        // lines, so health carries over from one shot to the next.
        return players.computeIfAbsent(name, n -> new Player(n, out));
    }

    private void report(Exception e) {
        out.println("Error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
    }

    private Logger logger(String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String level = record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ";
                out.println("[" + name + "] " + level + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }
}
