// Stand-in for Forge's SimpleChannel: messages by index, encoded to bytes and decoded and handled on the client's end.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final ResourceLocation name;
    public final Predicate<String> clientAcceptedVersions;
    public final Predicate<String> serverAcceptedVersions;
    public final Map<Integer, Codec<?>> messages = new LinkedHashMap<>();

    public record Codec<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public SimpleChannel(ResourceLocation name, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(index, new Codec<>(type, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (Map.Entry<Integer, Codec<?>> entry : messages.entrySet()) {
            if (entry.getValue().type() == message.getClass()) {
                FriendlyByteBuf buffer = new FriendlyByteBuf();
                buffer.writeByte(entry.getKey());
                ((Codec<M>) entry.getValue()).encoder().accept(message, buffer);
                // The bytes go straight to the peer connection's receive on this thread, where
                // Forge sends a packet through the network.
                target.player().f_8906_.f_9742_.peer.receive(name, buffer);
                return;
            }
        }
        throw new IllegalArgumentException("Unregistered message " + message.getClass());
    }

    public boolean isRemotePresent(Connection connection) {
        return connection.channels.contains(name);
    }

    @SuppressWarnings("unchecked")
    public void dispatch(FriendlyByteBuf buffer) {
        Codec<Object> codec = (Codec<Object>) messages.get((int) buffer.readByte());
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT);
        // Decoding and the handler run at once on the caller's thread, with no network thread
        // between them.
        codec.handler().accept(codec.decoder().apply(buffer), () -> context);
    }
}
