// Stands in for the Minecraft server's API, which is not rebuilt here.
package org.bukkit.entity;

public interface Entity {
}
