// Stands in for the Minecraft server's API, which is not rebuilt here.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
