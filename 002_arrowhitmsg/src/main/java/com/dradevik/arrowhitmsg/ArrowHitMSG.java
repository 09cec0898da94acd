package com.dradevik.arrowhitmsg;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ArrowHitMSG extends JavaPlugin implements Listener {

    private String hitMessage;
    private boolean enableSound;
    private String soundEffect;
    private boolean enableTitle;
    private boolean enableActionBar;
    private boolean showDamage;
    private boolean showVictimHealth;
    private ChatColor messageColor;

    @Override
    public void onEnable() {
        // Save default config if it doesn't exist
        saveDefaultConfig();

        // Load configuration
        loadConfiguration();

        // Register events
        getServer().getPluginManager().registerEvents(this, this);

        // Register command
        getCommand("arrowhitmsg").setExecutor(this);

        getLogger().info("ArrowHitMSG has been enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("ArrowHitMSG has been disabled!");
    }

    private void loadConfiguration() {
        // Reload config to get latest values
        reloadConfig();

        // Load settings from config
        hitMessage = getConfig().getString("messages.hit-message", "&aYou hit &e{player} &afor &c{damage} &adamage!");
        enableSound = getConfig().getBoolean("features.enable-sound", true);
        soundEffect = getConfig().getString("features.sound-effect", "ENTITY_EXPERIENCE_ORB_PICKUP");
        enableTitle = getConfig().getBoolean("features.enable-title", false);
        enableActionBar = getConfig().getBoolean("features.enable-action-bar", true);
        showDamage = getConfig().getBoolean("features.show-damage", true);
        showVictimHealth = getConfig().getBoolean("features.show-victim-health", true);
        // The value must match a ChatColor constant name exactly, or GREEN is used as fallback.
        try {
            messageColor = ChatColor.valueOf(getConfig().getString("appearance.message-color", "GREEN"));
        } catch (IllegalArgumentException e) {
            getLogger().warning("Invalid message color in config, using GREEN as fallback");
            messageColor = ChatColor.GREEN;
        }
    }

    @EventHandler
    public void onArrowHit(EntityDamageByEntityEvent event) {
        // Check if damager is an arrow
        if (!(event.getDamager() instanceof Arrow)) return;

        Arrow arrow = (Arrow) event.getDamager();

        // Check if arrow was shot by a player
        if (!(arrow.getShooter() instanceof Player)) return;

        // Check if entity damaged is a player
        if (!(event.getEntity() instanceof Player)) return;

        Player shooter = (Player) arrow.getShooter();
        Player victim = (Player) event.getEntity();
        // Final damage is the amount after the game's reductions, not the raw arrow damage.
        double damage = event.getFinalDamage();
        // Health is read before the damage is applied, so this can go negative. For example, 6.0
        // health and 8.5 damage gives -2.5.
        double victimHealth = victim.getHealth() - damage;

        // Don't send message if shooter hit themselves
        if (shooter == victim) return;

        // Format the message
        String message = ChatColor.translateAlternateColorCodes('&', hitMessage)
                .replace("{player}", victim.getName())
                .replace("{damage}", showDamage ? String.format("%.1f", damage) : "");

        if (showVictimHealth) {
            // Negative health is clamped and shown as 0.0. The suffix is translated on its own
            // because it is appended after the placeholders are filled.
            message += ChatColor.translateAlternateColorCodes('&',
                    " &7(Health: &c" + String.format("%.1f", (victimHealth > 0 ? victimHealth : 0)) + "&7)");
        }

        // Send message to shooter
        if (enableActionBar) {
            // Send as action bar message
            try {
                // fromLegacyText turns the translated colour codes into components. messageColor
                // is only prefixed on the chat paths.
                shooter.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                        TextComponent.fromLegacyText(message));
            } catch (Exception e) {
                // Fallback to normal chat if action bar fails
                shooter.sendMessage(messageColor + message);
            }
        } else {
            // Send as normal chat message
            shooter.sendMessage(messageColor + message);
        }

        // Send title if enabled
        if (enableTitle) {
            try {
                // The timings are in ticks: 0.5 seconds fade-in, 1.5 seconds stay and 0.5 seconds
                // fade-out at 20 ticks per second.
                shooter.sendTitle(ChatColor.GREEN + "Arrow Hit!", message, 10, 30, 10);
            } catch (Exception e) {
                getLogger().warning("Error showing title: " + e.getMessage());
                // Fallback to normal message
                shooter.sendMessage(ChatColor.GREEN + "Arrow Hit!");
            }
        }

        // Play sound effect if enabled
        if (enableSound) {
            try {
                // The name is resolved on every hit, so an unknown name logs a warning on each hit
                // rather than once at load.
                Sound sound = Sound.valueOf(soundEffect);
                shooter.playSound(shooter.getLocation(), sound, 1.0f, 1.0f);
            } catch (IllegalArgumentException e) {
                // Unknown sound name: only log a warning
                getLogger().warning("Invalid sound effect in config: " + soundEffect);
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("arrowhitmsg")) {
            if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("arrowhitmsg.reload")) {
                    // This re-reads the file from disk, so edits apply without a restart.
                    loadConfiguration();
                    sender.sendMessage(ChatColor.GREEN + "ArrowHitMSG configuration reloaded!");
                } else {
                    sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
                }
                // True is returned even when permission is denied, so Bukkit does not print the
                // usage text.
                return true;
            }

            sender.sendMessage(ChatColor.GOLD + "ArrowHitMSG v" + getDescription().getVersion());
            sender.sendMessage(ChatColor.YELLOW + "Use /arrowhitmsg reload to reload the configuration");
            return true;
        }
        // False makes Bukkit show the usage from plugin.yml.
        return false;
    }
}
