/*
 * Sends a list of crew member statuses from server to client, where CrewData.setStatuses receives
 * it. encode writes the member count, then one fixed-order record per member: UUID, name, two
 * health floats, two haki ints and the online flag. decode reads the same fields in the same
 * order, because the buffer has no field markers and any mismatch shifts every later value. handle
 * applies the list on the main thread only for server-to-client packets.
 */
package me.ixtaren.crewviewer.packets.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import me.ixtaren.crewviewer.api.crew.CrewData;
import me.ixtaren.crewviewer.api.crew.CrewMemberStatus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SSyncCrewStatusPacket {
    private final List<CrewMemberStatus> members;

    public SSyncCrewStatusPacket(List<CrewMemberStatus> members) {
        // Copying means later changes to the caller's list do not alter what this packet encodes.
        this.members = new ArrayList<>(members);
    }

    public void encode(FriendlyByteBuf buffer) {
        // The count goes first so decode knows how many records follow; an empty list encodes as a
        // count of zero and nothing else.
        buffer.m_130130_(this.members.size());
        for (CrewMemberStatus member : this.members) {
            buffer.m_130077_(member.getUUID());
            buffer.m_130070_(member.getName());
            buffer.writeFloat(member.getHealth());
            buffer.writeFloat(member.getMaxHealth());
            buffer.writeInt(member.getHaki());
            buffer.writeInt(member.getMaxHaki());
            buffer.writeBoolean(member.isOnline());
        }
    }

    public static SSyncCrewStatusPacket decode(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        // The list is presized to the received count, and each pass of the loop consumes exactly
        // one member record.
        List<CrewMemberStatus> members = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            UUID uuid = buffer.m_130259_();
            String name = buffer.m_130136_(32767);
            float health = buffer.readFloat();
            float maxHealth = buffer.readFloat();
            int haki = buffer.readInt();
            int maxHaki = buffer.readInt();
            boolean online = buffer.readBoolean();
            members.add(new CrewMemberStatus(uuid, name, health, maxHealth, haki, maxHaki, online));
        }
        return new SSyncCrewStatusPacket(members);
    }

    public static void handle(SSyncCrewStatusPacket message, Supplier<NetworkEvent.Context> ctx) {
        // Packets arriving in any other direction are not applied, yet they are still marked
        // handled below.
        if (ctx.get().getDirection() == NetworkDirection.PLAY_TO_CLIENT) {
            ctx.get().enqueueWork(() -> CrewData.setStatuses(message.members));
        }
        ctx.get().setPacketHandled(true);
    }
}
