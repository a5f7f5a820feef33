// Stand-in for Minecraft's RenderStateShard: a named piece of render state, and the shards the mod's render type uses.
package net.minecraft.client.renderer;

public class RenderStateShard {
    protected static final RenderStateShard f_173104_ = new RenderStateShard("position_color_shader", () -> {
    }, () -> {
    });
    protected static final RenderStateShard f_110110_ = new RenderStateShard("no_cull", () -> {
    }, () -> {
    });
    protected static final RenderStateShard f_110115_ = new RenderStateShard("color_write", () -> {
    }, () -> {
    });

    public final String name;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
    }
}
