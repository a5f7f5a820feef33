/*
 * Shared setup for the host tests, which all run on the one static Minecraft client; stop puts
 * that client, CrewData and the window back to their starting values, because these objects
 * outlive each test.
 */
package me.ixtaren.crewviewer;

import me.ixtaren.crewviewer.api.crew.CrewData;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.data.world.FactionsWorldData;

/**
 * The mod loaded as Forge loads it, a new server with the mod for each test, and the client
 * disconnected after it.
 */
abstract class HostTest {
    final Minecraft minecraft = Minecraft.m_91087_();
    MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        ModLoader.load();
        server = new MinecraftServer(true);
    }

    @AfterEach
    void stop() {
        // The tick after the disconnect is what lets the client clear its crew and server-support
        // state.
        minecraft.disconnect();
        minecraft.tick();
        CrewData.reset();
        // 427 by 240 is the Window's starting size, which tests rely on unless they set their own.
        minecraft.m_91268_().setGuiScaledSize(427, 240);
        minecraft.f_91066_.f_92062_ = false;
    }

    /**
     * A crew of players who are not online yet.
     */
    Crew crew(String name, String... members) {
        // members[0] becomes the leader; these players get no connection, and an empty members
        // array throws here.
        Crew crew = FactionsWorldData.get().createCrew(name, new ServerPlayer(server, members[0], null));
        for (int i = 1; i < members.length; i++) {
            FactionsWorldData.get().addCrewMember(crew, new ServerPlayer(server, members[i], null), true);
        }
        return crew;
    }

    static void setHaki(ServerPlayer player, int max, int overuse) {
        IHakiData haki = HakiCapability.get(player).orElse(null);
        haki.setMaxOveruse(max);
        haki.setHakiOveruse(overuse);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            minecraft.tick();
        }
    }
}
