/*
 * Sets the mod up when Forge constructs it: adds a common-setup listener to the mod event bus,
 * which registers ModNetwork's packets; registers the client config spec under the file name
 * "crewviewer-client.toml"; and registers this instance on the game-wide Forge event bus, which is
 * a separate bus from the mod bus.
 */
package me.ixtaren.crewviewer;

import me.ixtaren.crewviewer.config.ClientConfig;
import me.ixtaren.crewviewer.init.ModNetwork;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Main.MOD_ID)
public class Main {
    public static final String MOD_ID = "crewviewer";

    public Main(FMLJavaModLoadingContext ctx) {
        IEventBus eventBus = ctx.getModEventBus();
        eventBus.addListener(this::onFMLCommonSetup);
        ctx.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "crewviewer-client.toml");
        MinecraftForge.EVENT_BUS.register(this);
    }

    public void onFMLCommonSetup(FMLCommonSetupEvent event) {
        ModNetwork.register();
    }
}
