/*
 * Tests the hooks into Mine Mine no Mi's faction data and the fallback for servers without the
 * mod. Changes made through FactionsWorldData resend crew data, while direct edits to a crew's
 * member list do not, which lets the fallback tests tell when the crew was read. Each sync arrives
 * as two buffers, crew then statuses.
 */
package me.ixtaren.crewviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import me.ixtaren.crewviewer.api.crew.CrewData;
import me.ixtaren.crewviewer.api.crew.CrewMemberStatus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.data.world.FactionsWorldData;
import xyz.pixelatedw.mineminenomi.ui.screens.CrewDetailsScreen;

class MineMineNoMiTest extends HostTest {
    @Test
    void crewChangesResyncEveryOnlineMemberAtThePointsTheMixinNames() {
        Crew crew = crew("Straw Hats", "Luffy", "Zoro");
        minecraft.connect(server, "Luffy");
        List<FriendlyByteBuf> zoro = server.m_6846_().join("Zoro", true).f_8906_.f_9742_.peer.received;
        ServerPlayer namiPlayer = server.m_6846_().join("Nami", true);
        List<FriendlyByteBuf> nami = namiPlayer.f_8906_.f_9742_.peer.received;
        FactionsWorldData factions = FactionsWorldData.get();

        factions.addCrewMember(crew, namiPlayer, true);
        // Zoro and Nami each had two buffers from their own login, and adding Nami resyncs both
        // with two more.
        assertEquals(List.of(4, 4), List.of(zoro.size(), nami.size()));
        assertEquals(3, CrewData.getCrew().getMembers().size());

        factions.removeCrewMember(null, crew, namiPlayer.m_20148_());
        // Removing Nami sends Zoro four more buffers and Nami two, and the client's copy drops to
        // two members.
        assertEquals(List.of(8, 6), List.of(zoro.size(), nami.size()));
        assertEquals(2, CrewData.getCrew().getMembers().size());

        factions.removeCrew(crew);
        // Disbanding sends Zoro one more pair and nothing to Nami, who already left.
        assertEquals(List.of(10, 6), List.of(zoro.size(), nami.size()));
    }

    @Test
    void onAServerWithoutTheModTheClientTakesItsCrewFromTheCrewScreenItNeverShows() {
        server = new MinecraftServer(false);
        crew("Straw Hats", "Luffy", "Zoro");
        minecraft.connect(server, "Luffy");
        minecraft.tick();

        assertFalse(CrewData.isServerSupported());
        assertEquals(List.of("Luffy", "Zoro"), CrewData.getCrew().getMembers().stream().map(Crew.Member::getUsername).toList());
        assertFalse(CrewData.isAwaitingFallbackSync());
        assertNull(minecraft.screen);
        CrewData.setStatuses(List.of(new CrewMemberStatus(minecraft.f_91074_.m_20148_(), "Luffy", 20.0F, 20.0F, 0, 0, true)));
        minecraft.renderFrame();
        // Without server support the sidebar draws nothing, even with a crew and a status set.
        assertTrue(minecraft.gui.strings.isEmpty());

        CrewDetailsScreen unasked = new CrewDetailsScreen(CrewData.getCrew());
        minecraft.setScreen(unasked);
        // A crew screen the mod did not request is allowed to open.
        assertSame(unasked, minecraft.screen);
    }

    @Test
    void theFallbackAsksEvery600TicksWithOneRequestOutstanding() {
        server = new MinecraftServer(false);
        ServerPlayer luffy = minecraft.connect(server, "Luffy");
        minecraft.tick();
        assertTrue(CrewData.isAwaitingFallbackSync());

        Crew crew = FactionsWorldData.get().createCrew("Straw Hats", luffy);
        // The first request is still outstanding, so no second one goes out and the crew made
        // after it stays unseen.
        tick(599);
        assertNull(CrewData.getCrew());

        CrewData.finishFallbackSync();
        tick(599);
        assertNull(CrewData.getCrew());
        crew.getMembers().add(new Crew.Member(UUID.randomUUID(), "Zoro"));
        // Zoro is added just before the 600th tick after finishFallbackSync, so seeing two members
        // shows that the request went out on that tick and read the crew then.
        tick(1);
        assertEquals(2, CrewData.getCrew().getMembers().size());
    }

    @Test
    void aServerWithTheModGetsNoFallbackRequests() {
        Crew crew = crew("Straw Hats", "Luffy");
        minecraft.connect(server, "Luffy");
        crew.getMembers().add(new Crew.Member(UUID.randomUUID(), "Zoro"));
        // 1200 ticks span two fallback periods, yet the direct member edit stays unseen because no
        // request is made.
        tick(1200);
        assertEquals(1, CrewData.getCrew().getMembers().size());
    }
}
