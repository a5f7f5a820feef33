/*
 * Carries one crew, or no crew, from server to client and stores it with CrewData.setCrew. encode
 * writes a presence flag and then the crew's serialized tag only when a crew exists, and decode
 * reads that flag first, so the two must keep the same order. handle applies the crew only for
 * server-to-client packets but marks every packet handled.
 */
package me.ixtaren.crewviewer.packets.server;

import java.util.function.Supplier;

import me.ixtaren.crewviewer.api.crew.CrewData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;

public class SSyncCrewPacket {
    private final Crew crew;

    public SSyncCrewPacket(Crew crew) {
        this.crew = crew;
    }

    public void encode(FriendlyByteBuf buffer) {
        // The flag lets a null crew travel, and decode turns it back into a null crew.
        buffer.writeBoolean(this.crew != null);
        if (this.crew != null) {
            buffer.m_130079_(this.crew.write());
        }
    }

    public static SSyncCrewPacket decode(FriendlyByteBuf buffer) {
        if (!buffer.readBoolean()) {
            return new SSyncCrewPacket(null);
        }

        CompoundTag nbt = buffer.m_130260_();
        // A tag that reads back as null also gives a null crew and never reaches Crew.from.
        return new SSyncCrewPacket(nbt == null ? null : Crew.from(nbt));
    }

    public static void handle(SSyncCrewPacket message, Supplier<NetworkEvent.Context> ctx) {
        if (ctx.get().getDirection() == NetworkDirection.PLAY_TO_CLIENT) {
            // enqueueWork runs the update on the main game thread rather than the network thread.
            ctx.get().enqueueWork(() -> {
                CrewData.setCrew(message.crew);
            });
        }
        ctx.get().setPacketHandled(true);
    }
}
