// Stands in for the Minecraft server's API, which is not rebuilt here.
package org.bukkit;

public class Location {
}
