/*
 * Creates the mod's single channel and sends through it: register builds the channel and binds the
 * two sync packets to fixed ids, and sendTo and isRemotePresent then use that same static field.
 * register must therefore run before either of them, because the field stays null until then.
 */
package me.ixtaren.crewviewer.init;

import me.ixtaren.crewviewer.Main;
import me.ixtaren.crewviewer.packets.server.SSyncCrewPacket;
import me.ixtaren.crewviewer.packets.server.SSyncCrewStatusPacket;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod is optional on either side: a missing channel is accepted, clients without it are
 * skipped, and a server without it is served by the fallback.
 */
public final class ModNetwork {
    private static final String VERSION = "1";
    private static SimpleChannel channel;

    private ModNetwork() {
    }

    public static void register() {
        // Each side reports VERSION, and acceptMissingOr lets a peer connect when it lacks the
        // channel or reports that same version.
        channel = NetworkRegistry.newSimpleChannel(new ResourceLocation(Main.MOD_ID, "main"), () -> VERSION, NetworkRegistry.acceptMissingOr(VERSION), NetworkRegistry.acceptMissingOr(VERSION));
        // The ids are the wire discriminators, so a peer must map 0 and 1 to the same classes.
        channel.registerMessage(0, SSyncCrewPacket.class, SSyncCrewPacket::encode, SSyncCrewPacket::decode, SSyncCrewPacket::handle);
        channel.registerMessage(1, SSyncCrewStatusPacket.class, SSyncCrewStatusPacket::encode, SSyncCrewStatusPacket::decode, SSyncCrewStatusPacket::handle);
    }

    public static <MSG> void sendTo(MSG message, ServerPlayer player) {
        channel.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static boolean isRemotePresent(Connection connection) {
        return channel.isRemotePresent(connection);
    }
}
