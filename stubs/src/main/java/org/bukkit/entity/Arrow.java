// Stands in for the Minecraft server's API, which is not rebuilt here.
package org.bukkit.entity;

public class Arrow implements Entity {
    private final Object shooter;

    public Arrow(Object shooter) {
        this.shooter = shooter;
    }

    public Object getShooter() {
        return shooter;
    }
}
