// Stand-in for Minecraft's EntityRenderDispatcher: the camera's orientation and the player renderers by skin model.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;

import xyz.pixelatedw.mineminenomi.mixins.client.IEntityRenderDispatcherMixin;

public class EntityRenderDispatcher implements IEntityRenderDispatcherMixin {
    /**
     * Stays the identity rotation because nothing here updates it; Minecraft's follows the camera
     * each frame.
     */
    public final Quaternionf cameraOrientation = new Quaternionf();
    private final Map<String, EntityRenderer<? extends Player>> playerRenderers = Map.of("default", new PlayerRenderer(), "slim", new PlayerRenderer());

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    @Override
    public Map<String, EntityRenderer<? extends Player>> getPlayerRenderers() {
        return playerRenderers;
    }
}
