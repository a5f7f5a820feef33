// Stand-in for Minecraft's ServerPlayer: a player on the server, with its end of the connection.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, String name, Connection connection) {
        // Always the offline-mode UUID of the name; Minecraft takes the game profile's.
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.server = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(connection);
    }

    public MinecraftServer m_20194_() {
        return server;
    }
}
