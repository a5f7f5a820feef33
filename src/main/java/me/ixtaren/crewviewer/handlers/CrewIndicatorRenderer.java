/*
 * Draws a flat green diamond above every crewmate except the local player, using two extra depth
 * targets so the marker is depth-tested against the world but not hidden by the player's own body.
 * The pre-render hook saves the world depth and records the player's UUID. The post-render hook
 * acts only for that same UUID: it saves the depth that now includes the player, restores the
 * pre-player depth, draws and flushes the quad, then puts the post-player depth back. The static
 * targets and capturedPlayer are shared between the two hooks, so Pre must run before Post for the
 * same player.
 */
package me.ixtaren.crewviewer.handlers;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.UUID;

import me.ixtaren.crewviewer.api.crew.CrewData;
import me.ixtaren.crewviewer.config.ClientConfig;
import me.ixtaren.crewviewer.init.ModRenderTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderPlayerEvent;

public final class CrewIndicatorRenderer
{
    private static final float MINIMUM_SIZE = 0.25F;
    private static final float BASE_SIZE = 0.25F;
    private static final float VANILLA_PLAYER_WIDTH = 0.6F;
    private static final float VANILLA_PLAYER_HEIGHT = 1.8F;
    private static final float NAME_TAG_CLEARANCE = 0.85F;

    /**
     * Both depth targets match the main target's size; they are created or resized only by
     * ensureDepthBuffers.
     */
    private static RenderTarget prePlayerDepth;
    private static RenderTarget postPlayerDepth;
    /**
     * Set by Pre and cleared by Post, so Post draws only for a player whose world depth was
     * captured just before.
     */
    private static UUID capturedPlayer;

    private CrewIndicatorRenderer()
    {
    }

    public static void onPreRenderPlayer(RenderPlayerEvent.Pre event)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        Player target = event.getEntity();

        System.out.println(target);


        // This is the same filter Post applies, so state is captured only for players that Post
        // will also accept.
        if (!shouldRenderIndicator(minecraft, target))
            return;

        RenderTarget mainRenderTarget = minecraft.m_91385_();

        ensureDepthBuffers(mainRenderTarget);

        // Save the world depth before the player is rendered.
        prePlayerDepth.m_83945_(mainRenderTarget);
        // The main target is rebound for writing after the copy so the player is drawn into it.
        mainRenderTarget.m_83947_(false);

        capturedPlayer = target.m_20148_();
    }

    public static void onPostRenderPlayer(RenderPlayerEvent.Post event)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        Player target = event.getEntity();

        // The UUID check skips a Post whose Pre was filtered out or that belongs to a different
        // player.
        if (!shouldRenderIndicator(minecraft, target) || capturedPlayer == null || !capturedPlayer.equals(target.m_20148_()))
            return;

        MultiBufferSource buffer = event.getMultiBufferSource();

        // Only an immediate buffer source can be flushed here, so any other source abandons the
        // indicator and clears the captured player.
        if (!(buffer instanceof MultiBufferSource.BufferSource immediateBuffer))
        {
            capturedPlayer = null;
            return;
        }

        // Batched geometry of this render type is flushed first, so it lands in the depth buffer
        // before that depth is copied.
        immediateBuffer.m_109912_(RenderType.m_110502_());

        RenderTarget mainRenderTarget = minecraft.m_91385_();
        ensureDepthBuffers(mainRenderTarget);

        // Save the depth including the player, then restore the world depth from before the player was rendered
        postPlayerDepth.m_83945_(mainRenderTarget);
        mainRenderTarget.m_83945_(prePlayerDepth);
        mainRenderTarget.m_83947_(false);

        float widthScale = target.m_20205_() / VANILLA_PLAYER_WIDTH;
        float heightScale = target.m_20206_() / VANILLA_PLAYER_HEIGHT;
        float playerScale = Math.max(widthScale, heightScale);
        // At vanilla size both scales are 1, giving 0.25 * 1 = 0.25; a 3.6-tall entity gives
        // heightScale 2 and a size of 0.5, while smaller entities stay at the 0.25 floor.
        float size = Math.max(MINIMUM_SIZE, BASE_SIZE * playerScale);

        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        // The centre is raised by an extra size so the lower tip sits exactly at height +
        // clearance, for example a centre at 1.8 + 0.85 + 0.25 = 2.9 and a lower tip at 2.65.
        poseStack.m_85837_(0.0D, target.m_20206_() + NAME_TAG_CLEARANCE + size, 0.0D);
        // Applying the dispatcher's camera orientation turns the quad to face the viewer.
        poseStack.m_252781_(minecraft.m_91290_().m_253208_());

        PoseStack.Pose pose = poseStack.m_85850_();
        RenderType renderType = ModRenderTypes.crewmateIndicator();
        VertexConsumer builder = immediateBuffer.m_6299_(renderType);

        // Top, right, bottom and left corners make a diamond whose half-diagonal is size.
        addVertex(builder, pose, 0.0F, size, 0.0F);
        addVertex(builder, pose, size, 0.0F, 0.0F);
        addVertex(builder, pose, 0.0F, -size, 0.0F);
        addVertex(builder, pose, -size, 0.0F, 0.0F);

        poseStack.m_85849_();

        // The indicator is flushed now, while the pre-player depth is bound; deferring it would
        // test it against whatever depth exists later.
        immediateBuffer.m_109912_(renderType);

        // We finished rendering the indicator so we restore the depth saved after the player was rendered
        mainRenderTarget.m_83945_(postPlayerDepth);
        mainRenderTarget.m_83947_(false);

        capturedPlayer = null;
    }

    private static boolean shouldRenderIndicator(Minecraft minecraft, Player target)
    {
        if (!ClientConfig.INSTANCE.areIndicatorsEnabled())
            return false;

        LocalPlayer localPlayer = minecraft.f_91074_;

        if (localPlayer == null || target == localPlayer)
            return false;

        return CrewData.isCrewMember(target.m_20148_());
    }

    /**
     * Both targets are created together with a depth attachment on first use. They are resized
     * together when the window size changes, which is why only prePlayerDepth's size is compared.
     */
    private static void ensureDepthBuffers(RenderTarget mainRenderTarget)
    {
        if (prePlayerDepth != null && postPlayerDepth != null)
        {
            if (prePlayerDepth.f_83915_ != mainRenderTarget.f_83915_ || prePlayerDepth.f_83916_ != mainRenderTarget.f_83916_)
            {
                prePlayerDepth.m_83941_(mainRenderTarget.f_83915_, mainRenderTarget.f_83916_, Minecraft.f_91002_);
                postPlayerDepth.m_83941_(mainRenderTarget.f_83915_, mainRenderTarget.f_83916_, Minecraft.f_91002_);
            }

            return;
        }

        prePlayerDepth = new TextureTarget(mainRenderTarget.f_83915_, mainRenderTarget.f_83916_, true, Minecraft.f_91002_);
        postPlayerDepth = new TextureTarget(mainRenderTarget.f_83915_, mainRenderTarget.f_83916_, true, Minecraft.f_91002_);
    }

    private static void addVertex(VertexConsumer builder, PoseStack.Pose pose, float x, float y, float z)
    {
        // Opaque green
        builder.m_252986_(pose.m_252922_(), x, y, z)
                .m_6122_(0, 255, 0, 255)
                .m_5752_();
    }
}
