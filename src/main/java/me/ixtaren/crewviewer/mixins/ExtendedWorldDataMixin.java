/*
 * Hooks the mod's world data so that each change to crew membership calls CrewSync.syncCrew with
 * the affected crew. Adding a member syncs after the call finishes. Removing a member syncs both
 * on entry and on exit. Removing a whole crew syncs only on entry, while the crew object is still
 * passed in.
 */
package me.ixtaren.crewviewer.mixins;

import java.util.UUID;

import me.ixtaren.crewviewer.api.crew.CrewSync;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.data.world.ExtendedWorldData;

/**
 * remap is false because the target names belong to the crew mod, so they are matched exactly as
 * written.
 */
@Mixin(value = ExtendedWorldData.class, remap = false)
public abstract class ExtendedWorldDataMixin {

    /**
     * The full descriptor selects the overload that takes a Crew, a LivingEntity and a boolean.
     * RETURN runs the sync after that method's body has completed.
     */
    @Inject(
            method = "addCrewMember(Lxyz/pixelatedw/mineminenomi/api/crew/Crew;Lnet/minecraft/entity/LivingEntity;Z)V",
            at = @At("RETURN")
    )
    private void crewviewer$addCrewMember(Crew crew, LivingEntity entity, boolean saveMember, CallbackInfo ci) {
        CrewSync.syncCrew(crew);
    }

    // Synced both before and after removal
    @Inject(
            method = "removeCrewMember",
            at = @At("HEAD")
    )
    private void crewviewer$removeCrewMember(World world, Crew crew, UUID uuid, CallbackInfo ci) {
        CrewSync.syncCrew(crew);
    }

    /**
     * RETURN runs after the removal body has completed, so this sync follows the HEAD sync for the
     * same crew.
     */
    @Inject(
            method = "removeCrewMember",
            at = @At("RETURN")
    )
    private void crewviewer$removeCrewMemberComplete(World world, Crew crew, UUID uuid, CallbackInfo ci) {
        CrewSync.syncCrew(crew);
    }

    /**
     * There is no matching RETURN hook, so the crew is synced once, before removeCrew runs its
     * body.
     */
    @Inject(
            method = "removeCrew",
            at = @At("HEAD")
    )
    private void crewviewer$removeCrew(Crew crew, CallbackInfo ci) {
        CrewSync.syncCrew(crew);
    }
}
