// Stand-in for Mine Mine no Mi's MorphRenderer: draws a morphed entity (which changes the main target's depth), running the mixin stand-in at HEAD and RETURN.
package xyz.pixelatedw.mineminenomi.renderers.morphs;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.transformer.HostTransformer;

public class MorphRenderer {
    public void render(LivingEntity entity, float rotationYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (HostTransformer.inject(this, "HEAD", entity, rotationYaw, partialTicks, poseStack, buffer, packedLight)) {
            return;
        }
        Minecraft.m_91087_().m_91385_().depth++;
        HostTransformer.inject(this, "RETURN", entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
