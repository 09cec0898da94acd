// Stands in for the Minecraft server's API, which is not rebuilt here.
package org.bukkit.entity;

import java.io.PrintStream;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/** A player on the console server: what it is sent is printed as "[name way] text". Not an operator. */
public class Player implements Entity, CommandSender {
    private final String name;
    private final PrintStream out;
    private final Spigot spigot = new Spigot();
    private double health = 20.0;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public double getHealth() {
        return health;
    }

    public void damage(double amount) {
        health = Math.max(health - amount, 0);
    }

    public Location getLocation() {
        // A new empty Location on each call, unlike a real player's current position.
        return new Location();
    }

    @Override
    public void sendMessage(String message) {
        print("chat", message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Always false, so a player never passes a permission check here; a real player's answer
        // comes from the permissions granted to it and their defaults.
        return false;
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        print("title", title + " | " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("sound", sound.name());
    }

    public Spigot spigot() {
        return spigot;
    }

    private void print(String way, String text) {
        out.println("[" + name + " " + way + "] " + text);
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            print(type == ChatMessageType.ACTION_BAR ? "action bar" : "chat", TextComponent.toLegacyText(components));
        }
    }
}
