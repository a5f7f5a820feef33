/*
 * Keeps clients' crew data current from the server side. It resends crew data on login, respawn
 * and dimension change, and clears it on logout. On every fifth completed server tick it pushes a
 * status update for each online player. Each player handler ignores entities that are not
 * ServerPlayer.
 */
package me.ixtaren.crewviewer.listeners;

import me.ixtaren.crewviewer.api.crew.CrewSync;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "crewviewer")
public final class EntityEventHandler {
    /**
     * Status is pushed on ticks whose counter divides by 5 (for example 0, 5, 10), so each player
     * gets one update per five ticks.
     */
    private static final int STATUS_CHECK_INTERVAL = 5;

    private EntityEventHandler() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) {
            return;
        }
        CrewSync.syncCrew((ServerPlayer) event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) {
            return;
        }
        CrewSync.syncCrew((ServerPlayer) event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) {
            return;
        }
        CrewSync.syncCrew((ServerPlayer) event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) {
            return;
        }
        CrewSync.clear((ServerPlayer) event.getEntity());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // No running server means there are no players to update.
        if (server == null || server.m_129921_() % STATUS_CHECK_INTERVAL != 0) {
            return;
        }

        // Every online player is updated on each interval tick, so cost grows with player count.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            CrewSync.syncStatus(player, false);
        }
    }
}
