// Stand-in for Minecraft's RenderType: only its name is kept.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType extends RenderStateShard {
    private static final RenderType M_110502 = m_173215_("m_110502_", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, false, CompositeState.m_110628_().m_110691_(false));

    private RenderType(String name) {
        super(name, () -> {
        }, () -> {
        });
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name);
    }

    public static RenderType m_110502_() {
        return M_110502;
    }

    public static final class CompositeState {
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static final class CompositeStateBuilder {
            /**
             * Each builder setter ignores its shard and the built state is empty; Minecraft's
             * builder keeps them for setting up the render type.
             */
            public CompositeStateBuilder m_173292_(RenderStateShard shader) {
                return this;
            }

            public CompositeStateBuilder m_110661_(RenderStateShard cull) {
                return this;
            }

            public CompositeStateBuilder m_110687_(RenderStateShard writeMask) {
                return this;
            }

            public CompositeState m_110691_(boolean outline) {
                return new CompositeState();
            }
        }
    }
}
