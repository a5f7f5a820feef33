/*
 * Checks what loading the mod registers, by reading Forge's registries and buses afterwards: the
 * client config file and its keys in order, the two packet classes on the channel, the class
 * subscribers on the mod and game buses, and four key mappings.
 */
package me.ixtaren.crewviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.ixtaren.crewviewer.config.ClientConfig;
import me.ixtaren.crewviewer.init.ModKeyMappings;
import me.ixtaren.crewviewer.listeners.EntityClientEventHandler;
import me.ixtaren.crewviewer.listeners.EntityEventHandler;
import me.ixtaren.crewviewer.packets.server.SSyncCrewPacket;
import me.ixtaren.crewviewer.packets.server.SSyncCrewStatusPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoadTest {
    @Test
    void loadingRegistersConfigChannelSubscribersAndKeys() throws Exception {
        FMLJavaModLoadingContext context = ModLoader.load();

        assertEquals(ModConfig.Type.CLIENT, context.configType);
        assertEquals("crewviewer-client.toml", context.configFileName);
        assertEquals(ClientConfig.SPEC, context.configSpec);
        // Comparing as a list makes the order of the three keys part of the check.
        assertEquals(List.of("display.indicatorsEnabled", "display.sidebarEnabled", "display.sidebarPage"), List.copyOf(ClientConfig.SPEC.values.keySet()));

        SimpleChannel channel = NetworkRegistry.CHANNELS.get(new ResourceLocation(Main.MOD_ID, "main"));
        // The check expects SSyncCrewPacket before SSyncCrewStatusPacket, the order in which
        // ModNetwork registers them.
        assertEquals(List.of(SSyncCrewPacket.class, SSyncCrewStatusPacket.class), channel.messages.values().stream().map(SimpleChannel.Codec::type).toList());

        // Only Class owners are kept, so instance subscribers are ignored, and ModKeyMappings must
        // be the one class subscriber on the mod bus.
        assertEquals(List.of(ModKeyMappings.class), owners(context.modBus).stream().filter(Class.class::isInstance).toList());
        List<Object> gameBus = owners((EventBus) MinecraftForge.EVENT_BUS);
        assertTrue(gameBus.contains(EntityClientEventHandler.class) && gameBus.contains(EntityEventHandler.class));

        List<KeyMapping> keys = Minecraft.m_91087_().f_91066_.keyMappings;
        assertEquals(List.of(GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_H, GLFW.GLFW_KEY_J, GLFW.GLFW_KEY_K), keys.stream().map(key -> key.key).toList());
        // Beyond the GLFW codes, the registered objects must be the very mappings the
        // ModKeyMappings suppliers return, in G, H, J, K order.
        assertEquals(List.of(ModKeyMappings.TOGGLE_INDICATORS.get(), ModKeyMappings.TOGGLE_SIDEBAR.get(), ModKeyMappings.PREVIOUS_PAGE.get(), ModKeyMappings.NEXT_PAGE.get()), keys);
    }

    private static List<Object> owners(EventBus bus) {
        // distinct collapses the several handlers that one owner registers into a single entry.
        return bus.listeners.stream().map(EventBus.Listener::owner).distinct().toList();
    }
}
