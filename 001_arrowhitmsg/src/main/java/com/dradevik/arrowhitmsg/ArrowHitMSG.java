/*
 * Notifies a player whose arrow damages another player, sending a formatted hit message and
 * optionally a title and a sound. Settings are read from the plugin config into fields by
 * loadConfiguration, once at enable and again on each "/arrowhitmsg reload". onArrowHit reads
 * those fields on every qualifying hit. getSoundByName turns the configured sound name into a
 * Sound constant, falling back through alternative spellings.
 */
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
    
    /**
     * Raw template with & color codes and the {player} and {damage} placeholders; it is translated
     * and filled in fresh on each hit.
     */
    private String hitMessage;
    private boolean enableSound;
    private String soundEffect;
    private boolean enableTitle;
    private boolean enableActionBar;
    private boolean showDamage;
    private boolean showVictimHealth;
    /**
     * Applied only as a prefix on the chat paths, not on the action bar, so with the action bar
     * enabled and working it has no visible effect.
     */
    private ChatColor messageColor;

    @Override
    public void onEnable() {
        // Writes the bundled default config only when no config file exists yet, so edits a server
        // owner made are kept.
        saveDefaultConfig();
        loadConfiguration();
        // Registering this instance as a listener is what routes damage events into onArrowHit.
        getServer().getPluginManager().registerEvents(this, this);
        this.getCommand("arrowhitmsg").setExecutor(this);
        getLogger().info("ArrowHitMSG has been enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("ArrowHitMSG has been disabled!");
    }
    
    private void loadConfiguration() {
        reloadConfig();
        // Missing keys fall back to these defaults; reloadConfig above re-reads the file so
        // the reload command picks up edits made while the server runs.
        hitMessage = getConfig().getString("messages.hit-message", "&aYou hit &e{player} &afor &c{damage} &adamage!");
        enableSound = getConfig().getBoolean("features.enable-sound", true);
        soundEffect = getConfig().getString("features.sound-effect", "ENTITY_PLAYER_LEVELUP");
        enableTitle = getConfig().getBoolean("features.enable-title", false);
        enableActionBar = getConfig().getBoolean("features.enable-action-bar", true);
        showDamage = getConfig().getBoolean("features.show-damage", true);
        showVictimHealth = getConfig().getBoolean("features.show-victim-health", true);
        
        // Get message color from config
        try {
            // Enum valueOf is case-sensitive, so a value such as "green" throws and lands in the
            // GREEN fallback below.
            messageColor = ChatColor.valueOf(getConfig().getString("appearance.message-color", "GREEN"));
        } catch (IllegalArgumentException e) {
            getLogger().warning("Invalid message color in config, using GREEN as fallback");
            messageColor = ChatColor.GREEN;
        }
    }

    @EventHandler
    public void onArrowHit(EntityDamageByEntityEvent event) {
        // Check if the damager is an arrow
        if (!(event.getDamager() instanceof Arrow)) {
            return;
        }

        // Get the arrow
        Arrow arrow = (Arrow) event.getDamager();

        // Check if the arrow was shot by a player
        if (!(arrow.getShooter() instanceof Player)) {
            return;
        }

        // Check if the damaged entity is a player
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        // Get the shooter (player who fired the arrow)
        Player shooter = (Player) arrow.getShooter();
        
        // Get the victim (player who got hit)
        Player victim = (Player) event.getEntity();
        
        // Calculate damage
        double damage = event.getFinalDamage();
        // The event fires before the damage is applied, so subtracting the final damage predicts
        // the health left after the hit; for example, 20.0 health minus 6.5 gives 13.5.
        double victimHealth = victim.getHealth() - damage;
        
        // Skip self-hits
        if (shooter.equals(victim)) {
            return;
        }
        
        // Prepare message with replacements
        String message = ChatColor.translateAlternateColorCodes('&', hitMessage)
            .replace("{player}", victim.getName())
            .replace("{damage}", showDamage ? String.format("%.1f", damage) : "");
        
        if (showVictimHealth) {
            // The suffix is color-translated on its own and appended after the template, so its
            // gray and red codes don't depend on the template. Overkill is clamped, so 25 damage
            // against 20 health shows 0.0.
            message += ChatColor.translateAlternateColorCodes('&', " &7(Health: &c" + String.format("%.1f", Math.max(victimHealth, 0)) + "&7)");
        }
        
        // Send message via action bar or chat
        if (enableActionBar) {
            try {
                // fromLegacyText splits the already translated section-sign codes into components,
                // so the template colors survive on the action bar.
                shooter.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
            } catch (Exception e) {
                // Fallback to chat if action bar fails
                shooter.sendMessage(messageColor + message);
            }
        } else {
            shooter.sendMessage(messageColor + message);
        }
        
        // Show title if enabled
        if (enableTitle) {
            try {
                // The subtitle is the same full message; 10, 30 and 10 are the fade-in, stay and
                // fade-out times in ticks.
                shooter.sendTitle(ChatColor.GREEN + "Arrow Hit!", message, 10, 30, 10);
            } catch (Exception e) {
                getLogger().warning("Error showing title: " + e.getMessage());
                shooter.sendMessage(ChatColor.GREEN + "Arrow Hit!");
            }
        }
        
        // Play sound if enabled
        if (enableSound) {
            try {
                // Compatible across different Minecraft versions
                final Sound sound = getSoundByName(soundEffect);
                if (sound != null) {
                    // Played only at the shooter's own location at volume and pitch 1.0, so only
                    // the shooter hears it as a hit confirmation.
                    shooter.playSound(shooter.getLocation(), sound, 1.0f, 1.0f);
                } else {
                    getLogger().warning("Invalid sound effect in config: " + soundEffect);
                }
            } catch (Exception e) {
                getLogger().warning("Error playing sound: " + e.getMessage());
            }
        }
    }
    
    /**
     * Helper method to get sound by name, compatible with different Minecraft versions
     */
    private Sound getSoundByName(String soundName) {
        try {
            // Upper-casing lets lowercase names in the config match the enum constant names.
            return Sound.valueOf(soundName.toUpperCase());
        } catch (IllegalArgumentException e) {
            // Try to map common sounds between versions
            switch (soundName.toUpperCase()) {
                // Either spelling is accepted; each one tries both enum names in turn, then falls
                // back to the experience orb pickup sound.
                case "ENTITY_PLAYER_LEVEL_UP":
                case "ENTITY_PLAYER_LEVELUP":
                    // Try both variants of the level up sound
                    try {
                        return Sound.valueOf("ENTITY_PLAYER_LEVELUP");
                    } catch (IllegalArgumentException e1) {
                        try {
                            return Sound.valueOf("ENTITY_PLAYER_LEVEL_UP");
                        } catch (IllegalArgumentException e2) {
                            return Sound.valueOf("ENTITY_EXPERIENCE_ORB_PICKUP");
                        }
                    }
                case "BLOCK_NOTE_PLING":
                case "BLOCK_NOTE_BLOCK_PLING":
                    // Try both variants of the pling sound
                    try {
                        return Sound.valueOf("BLOCK_NOTE_BLOCK_PLING");
                    } catch (IllegalArgumentException e1) {
                        try {
                            return Sound.valueOf("BLOCK_NOTE_PLING");
                        } catch (IllegalArgumentException e2) {
                            return Sound.valueOf("ENTITY_EXPERIENCE_ORB_PICKUP");
                        }
                    }
                default:
                    getLogger().warning("Unknown sound: " + soundName + ", using fallback");
                    // If even this fallback name is missing, the IllegalArgumentException
                    // propagates to the catch in onArrowHit, which logs it.
                    return Sound.valueOf("ENTITY_EXPERIENCE_ORB_PICKUP");
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("arrowhitmsg")) {
            // Only a first argument of "reload" is treated as a subcommand; no arguments or any
            // other argument prints the version and usage lines instead.
            if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("arrowhitmsg.reload")) {
                    loadConfiguration();
                    sender.sendMessage(ChatColor.GREEN + "ArrowHitMSG configuration reloaded!");
                } else {
                    sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
                }
                // Returning true in both branches stops Bukkit from also printing the command's
                // usage text.
                return true;
            }
            
            sender.sendMessage(ChatColor.GOLD + "ArrowHitMSG v" + getDescription().getVersion());
            sender.sendMessage(ChatColor.YELLOW + "Use /arrowhitmsg reload to reload the configuration");
            return true;
        }
        // Returning false for any other command name lets Bukkit show that command's usage
        // message.
        return false;
    }
}
