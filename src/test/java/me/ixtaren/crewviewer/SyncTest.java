/*
 * Tests the crew and status sync from server to client. A client with the mod gets two buffers,
 * crew then statuses, on login, respawn and dimension change; statuses are then checked every five
 * ticks and resent only when they differ from the cached list, which logout drops. The last two
 * tests work on the client's CrewData directly.
 */
package me.ixtaren.crewviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import me.ixtaren.crewviewer.api.crew.CrewData;
import me.ixtaren.crewviewer.api.crew.CrewMemberStatus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;

class SyncTest extends HostTest {
    @Test
    void loginRespawnAndDimensionChangeSendCrewThenStatusesToClientsWithTheMod() {
        crew("Straw Hats", "Luffy");
        ServerPlayer luffy = minecraft.connect(server, "Luffy");
        List<FriendlyByteBuf> received = luffy.f_8906_.f_9742_.peer.received;

        assertEquals("Straw Hats", CrewData.getCrew().getName());
        assertEquals(List.of("Luffy"), CrewData.getStatuses().stream().map(CrewMemberStatus::getName).toList());
        // Login alone gives the crew plus statuses pair; respawn and dimension change each add the
        // pair again, for six buffers.
        assertEquals(2, received.size());
        server.m_6846_().respawn(luffy);
        server.m_6846_().changeDimension(luffy);
        assertEquals(6, received.size());

        ServerPlayer vanilla = server.m_6846_().join("Nami", false);
        // Nami joins without the mod, so nothing is sent to her.
        assertTrue(vanilla.f_8906_.f_9742_.peer.received.isEmpty());
    }

    @Test
    void aPlayerWithoutACrewGetsNoCrewAndOneEmptyListThenNothing() {
        // The crew left from earlier must be cleared by the login sync, which for a crewless
        // player sends no crew and an empty status list, still two buffers.
        CrewData.setCrew(new Crew("Stale"));
        ServerPlayer nami = minecraft.connect(server, "Nami");
        List<FriendlyByteBuf> received = nami.f_8906_.f_9742_.peer.received;

        assertNull(CrewData.getCrew());
        assertEquals(2, received.size());
        tick(10);
        // The empty list is cached, so ten ticks of unchanged statuses send nothing.
        assertEquals(2, received.size());
    }

    @Test
    void statusesGoOutEveryFiveTicksOnlyWhenChanged() {
        crew("Straw Hats", "Luffy", "Zoro");
        ServerPlayer luffy = minecraft.connect(server, "Luffy");
        ServerPlayer zoro = server.m_6846_().join("Zoro", true);
        setHaki(luffy, 100, 30);
        setHaki(zoro, 100, 130);
        zoro.health = 7.5F;
        List<FriendlyByteBuf> received = luffy.f_8906_.f_9742_.peer.received;
        int sent = received.size();

        tick(4);
        assertEquals(sent, received.size());
        tick(1);
        assertEquals(sent + 1, received.size());
        assertStatus(CrewData.getStatuses().get(0), "Luffy", 20.0F, 70, 100, true);
        // Haki is max less overuse: Luffy 100 − 30 = 70, while Zoro's 130 exceeds the max and
        // shows 0 instead of −30.
        assertStatus(CrewData.getStatuses().get(1), "Zoro", 7.5F, 0, 100, true);

        tick(5);
        assertEquals(sent + 1, received.size());

        server.m_6846_().leave(zoro);
        tick(5);
        assertEquals(sent + 2, received.size());
        // Leaving turns Zoro's entry offline with zero health, max health and haki, and that
        // change causes one send.
        assertStatus(CrewData.getStatuses().get(1), "Zoro", 0.0F, 0, 0, false);
    }

    @Test
    void logoutDropsTheCachedListSoTheNextSyncSendsAgain() {
        crew("Straw Hats", "Luffy", "Zoro");
        minecraft.connect(server, "Luffy");
        ServerPlayer zoro = server.m_6846_().join("Zoro", true);
        List<FriendlyByteBuf> received = zoro.f_8906_.f_9742_.peer.received;
        tick(5);
        int sent = received.size();

        // Only the logout event is posted and Zoro stays online, so the resend within five ticks
        // comes from the dropped cached list alone.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(zoro));
        tick(5);
        assertEquals(sent + 1, received.size());
    }

    @Test
    void theClientRecordsServerSupportOnItsFirstTickAndResetsWhenTheConnectionIsLost() {
        crew("Straw Hats", "Luffy");
        minecraft.connect(server, "Luffy");
        // Support is unknown until the first client tick checks the channel.
        assertFalse(CrewData.isServerSupported());
        minecraft.tick();
        assertTrue(CrewData.isServerSupported());

        minecraft.disconnect();
        // Disconnecting keeps the crew until the next tick, which clears both the crew and
        // support.
        assertEquals("Straw Hats", CrewData.getCrew().getName());
        minecraft.tick();
        assertNull(CrewData.getCrew());
        assertFalse(CrewData.isServerSupported());
    }

    @Test
    void settingTheCrewDropsStatusesOfNonMembersAndStatusesFollowCrewOrder() {
        UUID luffy = UUID.randomUUID();
        UUID zoro = UUID.randomUUID();
        Crew both = new Crew("Straw Hats");
        both.getMembers().add(new Crew.Member(luffy, "Luffy"));
        both.getMembers().add(new Crew.Member(zoro, "Zoro"));
        Crew alone = new Crew("Straw Hats");
        alone.getMembers().add(new Crew.Member(luffy, "Luffy"));

        CrewData.setCrew(both);
        CrewData.setStatuses(List.of(status(zoro, "Zoro"), status(luffy, "Luffy")));
        // Statuses are reordered to follow the crew's member order, not the order they were given
        // in.
        assertEquals(List.of("Luffy", "Zoro"), CrewData.getStatuses().stream().map(CrewMemberStatus::getName).toList());
        CrewData.setCrew(alone);
        CrewData.setCrew(both);
        // Zoro's status, dropped when the crew shrank, does not come back when the larger crew is
        // restored.
        assertEquals(List.of("Luffy"), CrewData.getStatuses().stream().map(CrewMemberStatus::getName).toList());
        CrewData.setCrew(null);
        CrewData.setCrew(both);
        assertTrue(CrewData.getStatuses().isEmpty());
    }

    private static CrewMemberStatus status(UUID uuid, String name) {
        return new CrewMemberStatus(uuid, name, 20.0F, 20.0F, 0, 0, true);
    }

    private static void assertStatus(CrewMemberStatus status, String name, float health, int haki, int maxHaki, boolean online) {
        // An online member is expected to have max health 20, an offline one 0.
        assertEquals(List.of(name, health, online ? 20.0F : 0.0F, haki, maxHaki, online),
                List.of(status.getName(), status.getHealth(), status.getMaxHealth(), status.getHaki(), status.getMaxHaki(), status.isOnline()));
    }
}
