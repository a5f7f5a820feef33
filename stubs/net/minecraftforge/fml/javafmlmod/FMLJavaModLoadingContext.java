// Stand-in for Forge's FMLJavaModLoadingContext: the mod bus and the config the mod registers.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    public final EventBus modBus = new EventBus();
    public ModConfig.Type configType;
    public ForgeConfigSpec configSpec;
    public String configFileName;

    public IEventBus getModEventBus() {
        return modBus;
    }

    /**
     * Keeps only the last config and loads no file, unlike Forge.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configType = type;
        configSpec = spec;
        configFileName = fileName;
    }
}
