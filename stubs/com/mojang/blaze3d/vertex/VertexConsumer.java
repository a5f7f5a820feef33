// Stand-in for Minecraft's VertexConsumer: records each vertex transformed by its pose, with its colour (x, y, z, r, g, b, a).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();
    private float[] current;

    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f position = pose.transform(new Vector4f(x, y, z, 1.0F));
        current = new float[]{position.x, position.y, position.z, 0, 0, 0, 0};
        return this;
    }

    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        current[3] = red;
        current[4] = green;
        current[5] = blue;
        current[6] = alpha;
        return this;
    }

    public void m_5752_() {
        vertices.add(current);
    }
}
