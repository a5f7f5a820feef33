// Stand-in for Minecraft's AbstractClientPlayer: the client's view of a player on the server.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(Player player) {
        super(player.uuid, player.name);
        width = player.width;
        height = player.height;
        health = player.health;
        maxHealth = player.maxHealth;
        model = player.model;
        morphed = player.morphed;
    }

    public String m_108564_() {
        return model;
    }
}
