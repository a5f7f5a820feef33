/*
 * Fires Forge's RenderPlayerEvent Pre and Post around MorphRenderer.render for client players, so
 * player-render listeners such as the crew indicator also run for morphed players. Both hooks look
 * up a PlayerRenderer for the player and post nothing if none is found. Canceling Pre cancels the
 * morph render; that early return never reaches the RETURN hook, so no Post is posted for a
 * canceled render.
 */
package me.ixtaren.crewviewer.mixins.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.mixins.client.IEntityRenderDispatcherMixin;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

@Mixin(value = MorphRenderer.class, remap = false)
public abstract class MorphRendererMixin {
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void crewviewer$preRender(LivingEntity entity, float rotationYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
        if (!(entity instanceof AbstractClientPlayer player)) {
            return;
        }

        PlayerRenderer playerRenderer = crewviewer$getPlayerRenderer(player);
        if (playerRenderer == null) {
            return;
        }

        // A listener that cancels the event skips the whole morph render.
        RenderPlayerEvent.Pre event = new RenderPlayerEvent.Pre(player, playerRenderer, partialTicks, poseStack, buffer, packedLight);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            ci.cancel();
        }
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void crewviewer$postRender(LivingEntity entity, float rotationYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
        if (!(entity instanceof AbstractClientPlayer player)) {
            return;
        }

        PlayerRenderer playerRenderer = crewviewer$getPlayerRenderer(player);
        if (playerRenderer == null) {
            return;
        }

        // Posted after rendering so listeners draw on top of the morphed model with the same pose
        // stack and buffers.
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, playerRenderer, partialTicks, poseStack, buffer, packedLight));
    }

    /**
     * Looks up the renderer by the player's key in the dispatcher's player renderer map and falls
     * back to the "default" entry. It returns null when the result is not a PlayerRenderer,
     * because both events require one.
     */
    private static PlayerRenderer crewviewer$getPlayerRenderer(AbstractClientPlayer player) {
        EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
        EntityRenderer<? extends Player> renderer = ((IEntityRenderDispatcherMixin) dispatcher).getPlayerRenderers().get(player.m_108564_());
        if (renderer == null) {
            renderer = ((IEntityRenderDispatcherMixin) dispatcher).getPlayerRenderers().get("default");
        }

        return renderer instanceof PlayerRenderer ? (PlayerRenderer) renderer : null;
    }
}
