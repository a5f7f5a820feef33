/*
 * An immutable snapshot of one crew member: health and haki with their maxima, and whether the
 * member is online. Equality compares every field, so CrewSync can compare whole snapshot lists
 * with List.equals to find out whether anything changed.
 */
package me.ixtaren.crewviewer.api.crew;

import java.util.Objects;
import java.util.UUID;

public class CrewMemberStatus {
    private final UUID uuid;
    private final String name;
    private final float health;
    private final float maxHealth;
    private final int haki;
    private final int maxHaki;
    private final boolean online;

    /**
     * CrewSync builds offline members with every number set to 0, so a maximum of 0 is a normal
     * value here.
     */
    public CrewMemberStatus(UUID uuid, String name, float health, float maxHealth, int haki, int maxHaki, boolean online) {
        this.uuid = uuid;
        this.name = name;
        this.health = health;
        this.maxHealth = maxHealth;
        this.haki = haki;
        this.maxHaki = maxHaki;
        this.online = online;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public int getHaki() {
        return haki;
    }

    public int getMaxHaki() {
        return maxHaki;
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CrewMemberStatus other)) {
            return false;
        }

        // Float.compare treats two NaN values as equal and treats 0.0 and -0.0 as different. This
        // matches the hashing of boxed Floats in hashCode.
        return uuid.equals(other.uuid)
                && name.equals(other.name)
                && Float.compare(health, other.health) == 0
                && Float.compare(maxHealth, other.maxHealth) == 0
                && haki == other.haki
                && maxHaki == other.maxHaki
                && online == other.online;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, name, health, maxHealth, haki, maxHaki, online);
    }
}
