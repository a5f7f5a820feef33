// Stand-in for Minecraft's VertexFormat: a name and the draw modes.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode {
        QUADS
    }
}
