// Stand-in for Minecraft's Connection: one end of a client-server link, with the peer end, the channels both sides have, and what this end received.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class Connection {
    public final Set<ResourceLocation> channels = new HashSet<>();
    public final List<FriendlyByteBuf> received = new ArrayList<>();
    public Connection peer;

    /**
     * Returns the server's end. A side that lacks a channel is refused unless the other side's
     * accepted versions take the absent marker.
     */
    public static Connection open(boolean clientHasMod, boolean serverHasMod) {
        Connection server = new Connection();
        Connection client = new Connection();
        server.peer = client;
        client.peer = server;
        for (SimpleChannel channel : NetworkRegistry.CHANNELS.values()) {
            if (clientHasMod && serverHasMod) {
                server.channels.add(channel.name);
                client.channels.add(channel.name);
            } else if (clientHasMod != serverHasMod && !(serverHasMod ? channel.serverAcceptedVersions : channel.clientAcceptedVersions).test(NetworkRegistry.ABSENT)) {
                throw new IllegalStateException("Connection refused: a side lacks channel " + channel.name);
            }
        }
        return server;
    }

    /**
     * Every end keeps what it receives; the local client's end also decodes and handles it.
     */
    public void receive(ResourceLocation channel, FriendlyByteBuf buffer) {
        received.add(buffer);
        ClientPacketListener listener = Minecraft.m_91087_().m_91403_();
        if (listener != null && listener.m_104910_() == this && channels.contains(channel)) {
            NetworkRegistry.CHANNELS.get(channel).dispatch(buffer);
        }
    }
}
