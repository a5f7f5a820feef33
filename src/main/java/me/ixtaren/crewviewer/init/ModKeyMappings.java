/*
 * Registers four client-only key mappings (default keys G, H, J and K) under one shared category,
 * so players can rebind them in the controls screen. Each mapping sits in a Lazy, so it is not
 * built until its first get(). Registration on the mod bus calls get() on each one, and later
 * calls return that same registered instance.
 */
package me.ixtaren.crewviewer.init;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.jarjar.nio.util.Lazy;

import org.lwjgl.glfw.GLFW;

/**
 * Subscribes on the mod bus and only on the client, because key mapping registration is a mod-bus
 * event and the key classes exist only on the client.
 */
@Mod.EventBusSubscriber(modid = "crewviewer", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModKeyMappings {
    private static final String CATEGORY = "key.categories.crewviewer";

    public static final Lazy<KeyMapping> TOGGLE_INDICATORS = Lazy.of(() ->
            new KeyMapping("key.crewviewer.toggleIndicators", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, CATEGORY));
    public static final Lazy<KeyMapping> TOGGLE_SIDEBAR = Lazy.of(() ->
            new KeyMapping("key.crewviewer.toggleSidebar", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, CATEGORY));
    public static final Lazy<KeyMapping> PREVIOUS_PAGE = Lazy.of(() ->
            new KeyMapping("key.crewviewer.previousPage", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_J, CATEGORY));
    public static final Lazy<KeyMapping> NEXT_PAGE = Lazy.of(() ->
            new KeyMapping("key.crewviewer.nextPage", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, CATEGORY));

    private ModKeyMappings() {
    }

    /**
     * The tick handler polls these same instances, so one registered here but missing from the
     * tick handler would show in controls and do nothing.
     */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_INDICATORS.get());
        event.register(TOGGLE_SIDEBAR.get());
        event.register(PREVIOUS_PAGE.get());
        event.register(NEXT_PAGE.get());
    }
}
