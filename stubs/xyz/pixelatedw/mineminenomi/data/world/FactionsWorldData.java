// Stand-in for Mine Mine no Mi's FactionsWorldData: the server's crews; its changes run the mixin stand-in at HEAD and RETURN.
package xyz.pixelatedw.mineminenomi.data.world;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.transformer.HostTransformer;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;

public class FactionsWorldData {
    private final List<Crew> crews = new ArrayList<>();

    public static FactionsWorldData get() {
        // The data is held in an in-memory map on the server object and is never written to disk
        // as saved data.
        return (FactionsWorldData) ServerLifecycleHooks.getCurrentServer().savedData.computeIfAbsent("mineminenomi-factions", key -> new FactionsWorldData());
    }

    public Crew createCrew(String name, LivingEntity captain) {
        Crew crew = new Crew(name);
        crews.add(crew);
        addCrewMember(crew, captain, true);
        return crew;
    }

    public Crew getCrewWithMember(UUID uuid) {
        for (Crew crew : crews) {
            for (Crew.Member member : crew.getMembers()) {
                if (member.getUUID().equals(uuid)) {
                    return crew;
                }
            }
        }
        return null;
    }

    public void addCrewMember(Crew crew, LivingEntity entity, boolean saveMember) {
        if (HostTransformer.inject(this, "HEAD", crew, entity, saveMember)) {
            return;
        }
        crew.getMembers().add(new Crew.Member(entity.m_20148_(), entity.name));
        HostTransformer.inject(this, "RETURN", crew, entity, saveMember);
    }

    public void removeCrewMember(Level level, Crew crew, UUID uuid) {
        if (HostTransformer.inject(this, "HEAD", level, crew, uuid)) {
            return;
        }
        crew.getMembers().removeIf(member -> member.getUUID().equals(uuid));
        HostTransformer.inject(this, "RETURN", level, crew, uuid);
    }

    public void removeCrew(Crew crew) {
        if (HostTransformer.inject(this, "HEAD", crew)) {
            return;
        }
        crews.remove(crew);
        HostTransformer.inject(this, "RETURN", crew);
    }
}
