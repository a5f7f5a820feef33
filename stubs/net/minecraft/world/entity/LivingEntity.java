// Stand-in for Minecraft's LivingEntity, with the Entity members the mod calls: identity, size and health.
package net.minecraft.world.entity;

import java.util.UUID;

public class LivingEntity {
    public final UUID uuid;
    public final String name;
    public float width = 0.6F;
    public float height = 1.8F;
    public float health = 20.0F;
    public float maxHealth = 20.0F;

    public LivingEntity(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public float m_20205_() {
        return width;
    }

    public float m_20206_() {
        return height;
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return maxHealth;
    }
}
