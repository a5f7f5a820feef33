/*
 * Stands in on the client when the server lacks this mod. tick counts calls while f_91074_ and
 * m_91403_() are both non-null, and on every 600th call it invokes request. request sends Mine
 * Mine no Mi's COpenCrewScreenPacket and marks CrewData as awaiting a fallback sync. Nothing is
 * sent while an earlier request is still pending or while the server supports the mod.
 */
package me.ixtaren.crewviewer.api.crew;

import net.minecraft.client.Minecraft;

import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.client.ui.COpenCrewScreenPacket;

public final class FallbackCrewSync {
    private static final int SYNC_INTERVAL = 600;
    private static int ticks;

    private FallbackCrewSync() {
    }

    public static void tick(Minecraft minecraft) {
        if (minecraft.f_91074_ == null || minecraft.m_91403_() == null || CrewData.isServerSupported()) {
            return;
        }

        ticks++;
        if (ticks < SYNC_INTERVAL) {
            return;
        }

        ticks = 0;
        request();
    }

    public static void request() {
        if (CrewData.isServerSupported() || CrewData.isAwaitingFallbackSync()) {
            return;
        }

        CrewData.beginFallbackSync();
        ModNetwork.sendToServer(new COpenCrewScreenPacket());
    }

    public static void reset() {
        ticks = 0;
    }
}
