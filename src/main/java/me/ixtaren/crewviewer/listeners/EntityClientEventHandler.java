/*
 * Runs on the client and tracks connection changes at the end of each tick through the
 * wasConnected flag. On disconnect it clears crew state once. On connect it records whether the
 * server has this mod's network channel, and if not it starts a fallback sync. Each connected tick
 * it then applies key presses to the client config and advances the fallback sync. Opening the
 * details screen during a fallback sync is intercepted to capture its crew, and render events are
 * passed to the indicator and sidebar renderers.
 */
package me.ixtaren.crewviewer.listeners;

import me.ixtaren.crewviewer.api.crew.CrewData;
import me.ixtaren.crewviewer.api.crew.CrewDetailsAccessor;
import me.ixtaren.crewviewer.api.crew.FallbackCrewSync;
import me.ixtaren.crewviewer.config.ClientConfig;
import me.ixtaren.crewviewer.handlers.CrewIndicatorRenderer;
import me.ixtaren.crewviewer.handlers.CrewSidebarRenderer;
import me.ixtaren.crewviewer.init.ModKeyMappings;
import me.ixtaren.crewviewer.init.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.ui.screens.CrewDetailsScreen;

@Mod.EventBusSubscriber(modid = "crewviewer", value = Dist.CLIENT)
public final class EntityClientEventHandler {
    /**
     * The previous tick's connection state, so reset and setup run only on a change and not every
     * tick.
     */
    private static boolean wasConnected;

    private EntityClientEventHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Both the local player and the connection must exist; either one alone counts as
        // disconnected.
        boolean connected = minecraft.f_91074_ != null && minecraft.m_91403_() != null;
        if (!connected) {
            // Clears crew data only on the first tick after leaving, not again on later
            // disconnected ticks.
            if (wasConnected) {
                CrewData.reset();
                FallbackCrewSync.reset();
            }
            wasConnected = false;
            return;
        }

        // First connected tick: the support check and fallback reset happen once per connection.
        if (!wasConnected) {
            boolean serverSupported = ModNetwork.isRemotePresent(minecraft.m_91403_().m_104910_());
            CrewData.setServerSupported(serverSupported);
            FallbackCrewSync.reset();
            // Only a server without the channel needs the fallback path; a supporting server
            // pushes crew data itself.
            if (!serverSupported) {
                FallbackCrewSync.request();
            }
            wasConnected = true;
        }

        // Each loop repeats while the mapping still reports a press, so several presses within one
        // tick each apply.
        while (ModKeyMappings.TOGGLE_INDICATORS.get().m_90859_()) {
            ClientConfig.INSTANCE.toggleIndicators();
        }
        while (ModKeyMappings.TOGGLE_SIDEBAR.get().m_90859_()) {
            ClientConfig.INSTANCE.toggleSidebar();
        }
        // The current page count is passed in so the config's page step knows the range of valid
        // pages.
        while (ModKeyMappings.NEXT_PAGE.get().m_90859_()) {
            ClientConfig.INSTANCE.nextSidebarPage(CrewSidebarRenderer.getPageCount(minecraft));
        }
        while (ModKeyMappings.PREVIOUS_PAGE.get().m_90859_()) {
            ClientConfig.INSTANCE.previousSidebarPage(CrewSidebarRenderer.getPageCount(minecraft));
        }
        FallbackCrewSync.tick(minecraft);
    }

    @SubscribeEvent
    public static void onGuiOpen(ScreenEvent.Opening event) {
        // Screens are left alone unless a fallback sync is pending and the screen is the crew
        // details screen.
        if (!CrewData.isAwaitingFallbackSync() || !(event.getScreen() instanceof CrewDetailsScreen)) {
            return;
        }

        CrewDetailsScreen screen = (CrewDetailsScreen) event.getScreen();
        Crew crew = CrewDetailsAccessor.getCrew(screen);
        CrewData.setCrew(crew);
        CrewData.finishFallbackSync();
        // Canceling keeps the details screen from appearing; its crew has already been stored and
        // the sync marked finished.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPreRenderPlayer(RenderPlayerEvent.Pre event) {
        CrewIndicatorRenderer.onPreRenderPlayer(event);
    }

    @SubscribeEvent
    public static void onPostRenderPlayer(RenderPlayerEvent.Post event) {
        CrewIndicatorRenderer.onPostRenderPlayer(event);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        CrewSidebarRenderer.onRenderGui(event);
    }
}
