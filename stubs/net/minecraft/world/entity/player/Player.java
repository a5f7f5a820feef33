// Stand-in for Minecraft's Player: a living entity with a skin model, which Mine Mine no Mi may morph.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    public String model = "default";
    public boolean morphed;

    public Player(UUID uuid, String name) {
        super(uuid, name);
    }
}
