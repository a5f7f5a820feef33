// Stand-in for Minecraft's PlayerList: who is online, and the Forge events of joining, leaving, respawning and changing dimension.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /**
     * A player on a client of its own, which has or lacks this mod.
     */
    public ServerPlayer join(String name, boolean clientHasMod) {
        return join(name, Connection.open(clientHasMod, server.hasMod));
    }

    public ServerPlayer join(String name, Connection connection) {
        ServerPlayer player = new ServerPlayer(server, name, connection);
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
    }

    /**
     * Only posts the event; Minecraft's respawn builds a new ServerPlayer, which the event then
     * carries.
     */
    public void respawn(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public void changeDimension(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }
}
