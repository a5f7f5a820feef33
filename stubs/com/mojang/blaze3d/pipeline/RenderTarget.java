// Stand-in for Minecraft's RenderTarget: a size and a depth buffer, kept as a plain value.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public int f_83915_;
    public int f_83916_;
    public float depth;

    public RenderTarget(int width, int height) {
        f_83915_ = width;
        f_83916_ = height;
    }

    public void m_83945_(RenderTarget other) {
        depth = other.depth;
    }

    public void m_83947_(boolean setViewport) {
    }

    public void m_83941_(int width, int height, boolean onOsx) {
        f_83915_ = width;
        f_83916_ = height;
    }
}
