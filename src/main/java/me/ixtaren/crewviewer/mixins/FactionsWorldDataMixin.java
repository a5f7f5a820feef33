/*
 * Hooks the crew storage methods of another mod's faction world data so that each membership
 * change triggers a crew resync. remap is false, so the method names stay as written and are not
 * remapped.
 */
package me.ixtaren.crewviewer.mixins;

import java.util.UUID;

import me.ixtaren.crewviewer.api.crew.CrewSync;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.data.world.FactionsWorldData;

@Mixin(value = FactionsWorldData.class, remap = false)
public abstract class FactionsWorldDataMixin {
    /**
     * Syncs at RETURN so the new member is already part of the crew being sent.
     */
    @Inject(method = "addCrewMember(Lxyz/pixelatedw/mineminenomi/api/crew/Crew;Lnet/minecraft/world/entity/LivingEntity;Z)V", at = @At("RETURN"))
    private void crewviewer$addCrewMember(Crew crew, LivingEntity entity, boolean saveMember, CallbackInfo ci) {
        CrewSync.syncCrew(crew);
    }

    /**
     * Syncs at HEAD while the leaving member is still in the crew, so the sync still covers that
     * member.
     */
    @Inject(method = "removeCrewMember", at = @At("HEAD"))
    private void crewviewer$removeCrewMember(Level level, Crew crew, UUID uuid, CallbackInfo ci) {
        CrewSync.syncCrew(crew);
    }

    /**
     * A second sync after removal sends the crew without the member.
     */
    @Inject(method = "removeCrewMember", at = @At("RETURN"))
    private void crewviewer$removeCrewMemberComplete(Level level, Crew crew, UUID uuid, CallbackInfo ci) {
        CrewSync.syncCrew(crew);
    }

    /**
     * Syncs at HEAD, before the crew is removed, while its data can still be read.
     */
    @Inject(method = "removeCrew", at = @At("HEAD"))
    private void crewviewer$removeCrew(Crew crew, CallbackInfo ci) {
        CrewSync.syncCrew(crew);
    }
}
