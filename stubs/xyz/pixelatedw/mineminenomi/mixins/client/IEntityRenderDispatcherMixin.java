// Stand-in for Mine Mine no Mi's accessor of the entity render dispatcher's player renderers.
package xyz.pixelatedw.mineminenomi.mixins.client;

import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.player.Player;

public interface IEntityRenderDispatcherMixin {
    Map<String, EntityRenderer<? extends Player>> getPlayerRenderers();
}
