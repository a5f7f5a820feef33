// Stand-in for Minecraft's Level: only passed through.
package net.minecraft.world.level;

public class Level {
}
