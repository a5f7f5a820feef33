// Stand-in for Minecraft's MultiBufferSource: a BufferSource keeps vertices per render type, and a batch it ends is kept as drawn at the main target's depth.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        public record Batch(RenderType type, List<float[]> vertices, float depth) {
        }

        public final List<Batch> drawn = new ArrayList<>();
        private final Map<RenderType, VertexConsumer> pending = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return pending.computeIfAbsent(type, key -> new VertexConsumer());
        }

        public void m_109912_(RenderType type) {
            VertexConsumer consumer = pending.remove(type);
            if (consumer != null) {
                drawn.add(new Batch(type, consumer.vertices, Minecraft.m_91087_().m_91385_().depth));
            }
        }
    }
}
