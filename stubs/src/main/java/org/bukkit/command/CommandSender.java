// Stands in for the Minecraft server's API, which is not rebuilt here.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);
}
