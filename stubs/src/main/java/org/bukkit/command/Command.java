// Stands in for the Minecraft server's API, which is not rebuilt here.
package org.bukkit.command;

/** A command that plugin.yml declares; the real API's Command and PluginCommand in one. */
public class Command {
    private final String name;
    private CommandExecutor executor;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
