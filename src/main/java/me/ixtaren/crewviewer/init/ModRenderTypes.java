/*
 * Defines one shared render type for crewmate indicators, built once when the class loads and
 * returned by a static accessor. It draws quads with a 256 buffer size.
 */
package me.ixtaren.crewviewer.init;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

/**
 * Extends RenderStateShard so the protected shard constants used below are reachable; the
 * constructor exists only because the superclass has no no-argument constructor.
 */
public class ModRenderTypes extends RenderStateShard {
    public ModRenderTypes(String name, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }

    private static final RenderType CREWMATE_INDICATOR = RenderType.m_173215_("crewmate_indicator", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, false, RenderType.CompositeState.m_110628_()
            .m_173292_(RenderStateShard.f_173104_)
            .m_110661_(ModRenderTypes.f_110110_)
            .m_110687_(ModRenderTypes.f_110115_)
            .m_110691_(false));

    public static RenderType crewmateIndicator() {
        return CREWMATE_INDICATOR;
    }

}
