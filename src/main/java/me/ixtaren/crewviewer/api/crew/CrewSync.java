/*
 * Pushes crew data from the server to players whose connection reports this mod as present.
 * syncCrew sends the player's crew and then forces a status send. syncStatus builds a fresh
 * snapshot of every member and sends it only when forced or when it differs from the last list
 * sent to that viewer. clear forgets that list, so the next unforced sync sends again.
 */
package me.ixtaren.crewviewer.api.crew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.ixtaren.crewviewer.init.ModNetwork;
import me.ixtaren.crewviewer.packets.server.SSyncCrewPacket;
import me.ixtaren.crewviewer.packets.server.SSyncCrewStatusPacket;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.data.world.FactionsWorldData;

public final class CrewSync {
    /**
     * Holds the last list sent to each viewer, keyed by the viewer's m_20148_ value. A missing
     * entry never equals a new snapshot, so the next sync sends.
     */
    private static final Map<UUID, List<CrewMemberStatus>> LAST_STATUSES = new HashMap<>();

    private CrewSync() {
    }

    public static void syncCrew(ServerPlayer player) {
        if (!supportsCrewViewer(player)) {
            return;
        }

        Crew crew = FactionsWorldData.get().getCrewWithMember(player.m_20148_());
        ModNetwork.sendTo(new SSyncCrewPacket(crew), player);
        syncStatus(player, true);
    }

    public static void syncCrew(Crew crew) {
        if (crew == null) {
            return;
        }

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        for (Crew.Member member : crew.getMembers()) {
            ServerPlayer player = server.m_6846_().m_11259_(member.getUUID());
            if (player != null) {
                syncCrew(player);
            }
        }
    }

    public static void syncStatus(ServerPlayer viewer, boolean force) {
        if (!supportsCrewViewer(viewer)) {
            // Viewers without the mod get nothing, and their cached list is dropped so a stale
            // list cannot suppress a later send.
            LAST_STATUSES.remove(viewer.m_20148_());
            return;
        }

        Crew crew = FactionsWorldData.get().getCrewWithMember(viewer.m_20148_());

        if (crew == null) {
            List<CrewMemberStatus> previous = LAST_STATUSES.remove(viewer.m_20148_());
            // Without a crew, an empty list is sent only when forced or when a list was cached
            // before, so the client is told once to drop its statuses, not on every call.
            if (force || previous != null) {
                ModNetwork.sendTo(new SSyncCrewStatusPacket(new ArrayList<>()), viewer);
            }
            return;
        }

        List<CrewMemberStatus> statuses = createStatusSnapshot(viewer.m_20194_(), crew);
        List<CrewMemberStatus> previous = LAST_STATUSES.get(viewer.m_20148_());

        // If no member's numbers changed, the lists are equal element by element and nothing is
        // sent. If one member's health drops from 20.0 to 19.0, the lists differ, so the new list
        // is cached and sent.
        if (!force && statuses.equals(previous)) {
            return;
        }

        LAST_STATUSES.put(viewer.m_20148_(), statuses);
        ModNetwork.sendTo(new SSyncCrewStatusPacket(statuses), viewer);
    }

    public static void clear(ServerPlayer player) {
        LAST_STATUSES.remove(player.m_20148_());
    }

    private static List<CrewMemberStatus> createStatusSnapshot(MinecraftServer server, Crew crew) {
        List<CrewMemberStatus> statuses = new ArrayList<>();

        for (Crew.Member member : crew.getMembers()) {
            ServerPlayer player = server.m_6846_().m_11259_(member.getUUID());
            if (player == null) {
                // A member not found in the player list is reported offline, with every number set
                // to 0.
                statuses.add(new CrewMemberStatus(member.getUUID(), member.getUsername(), 0.0F, 0.0F, 0, 0, false));
                continue;
            }

            int[] haki = getHaki(player);
            statuses.add(new CrewMemberStatus(member.getUUID(), member.getUsername(), player.m_21223_(), player.m_21233_(), haki[0], haki[1], true));
        }

        return statuses;
    }

    private static int[] getHaki(ServerPlayer player) {
        IHakiData props = HakiCapability.get(player).orElse(null);
        if (props == null) {
            return new int[]{0, 0};
        }

        int maxHaki = props.getMaxOveruse();
        // Remaining haki is the maximum overuse minus the current overuse, floored at 0. For a
        // maximum of 100, an overuse of 30 gives 70 of 100, and an overuse of 120 gives 0 of 100.
        int remainingHaki = Math.max(0, maxHaki - props.getHakiOveruse());
        return new int[]{remainingHaki, maxHaki};
    }

    private static boolean supportsCrewViewer(ServerPlayer player) {
        return ModNetwork.isRemotePresent(player.f_8906_.f_9742_);
    }
}
