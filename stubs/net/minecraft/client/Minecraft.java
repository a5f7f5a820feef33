// Stand-in for Minecraft's client: the local player and its connection, ticks, key presses, screens and frames.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

public class Minecraft {
    /**
     * Fixed to false here; in Minecraft this flag is true when running on macOS.
     */
    public static final boolean f_91002_ = false;
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final Window window = new Window();
    public final RenderTarget mainRenderTarget = new TextureTarget(1280, 720, true, f_91002_);
    public final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public final MorphRenderer morphRenderer = new MorphRenderer();
    public ClientPacketListener connection;
    public MinecraftServer server;
    public Screen screen;
    public GuiGraphics gui;
    public MultiBufferSource.BufferSource buffers;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    public Window m_91268_() {
        return window;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /**
     * This client has the mod; the server has its channel or lacks it.
     */
    public ServerPlayer connect(MinecraftServer server, String name) {
        Connection serverEnd = Connection.open(true, server.hasMod);
        this.server = server;
        connection = new ClientPacketListener(serverEnd.peer);
        ServerPlayer player = server.m_6846_().join(name, serverEnd);
        f_91074_ = new LocalPlayer(player);
        return player;
    }

    public void disconnect() {
        if (f_91074_ != null) {
            server.m_6846_().leave(server.m_6846_().m_11259_(f_91074_.m_20148_()));
        }
        f_91074_ = null;
        connection = null;
        screen = null;
    }

    /**
     * Posts only the END phase; Minecraft's client tick also posts START before running the game
     * tick.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void press(int key) {
        for (KeyMapping mapping : f_91066_.keyMappings) {
            if (mapping.key == key) {
                mapping.clicks++;
            }
        }
    }

    public void setScreen(Screen screen) {
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(screen))) {
            this.screen = screen;
        }
    }

    /**
     * Renders every other player on the server, a morphed one through Mine Mine no Mi's
     * MorphRenderer, then the HUD.
     */
    public void renderFrame() {
        buffers = new MultiBufferSource.BufferSource();
        if (f_91074_ != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                if (player.m_20148_().equals(f_91074_.m_20148_())) {
                    continue;
                }
                AbstractClientPlayer entity = new AbstractClientPlayer(player);
                if (entity.morphed) {
                    morphRenderer.render(entity, 0.0F, 1.0F, new PoseStack(), buffers, FULL_BRIGHT);
                } else {
                    ((PlayerRenderer) entityRenderDispatcher.getPlayerRenderers().get(entity.m_108564_())).render(entity, 0.0F, 1.0F, new PoseStack(), buffers, FULL_BRIGHT);
                }
            }
        }
        gui = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
    }
}
