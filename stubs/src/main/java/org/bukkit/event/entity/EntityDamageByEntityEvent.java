// Stands in for the Minecraft server's API, which is not rebuilt here.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Unlike Bukkit's event, this one cannot be cancelled and its damage cannot be changed.
 */
public class EntityDamageByEntityEvent {
    private final Entity damager;
    private final Entity entity;
    private final double finalDamage;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, double finalDamage) {
        this.damager = damager;
        this.entity = entity;
        this.finalDamage = finalDamage;
    }

    public Entity getDamager() {
        return damager;
    }

    public Entity getEntity() {
        return entity;
    }

    public double getFinalDamage() {
        return finalDamage;
    }
}
