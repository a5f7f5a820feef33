// Stand-in for Forge's mod loading: finds the mod beside META-INF/mods.toml and starts it as Forge does, once per JVM.
package net.minecraftforge.fml;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoader {
    private static FMLJavaModLoadingContext context;

    private ModLoader() {
    }

    /**
     * The stand-in is a client with an integrated server, so subscribers of the client side are
     * registered.
     */
    public static synchronized FMLJavaModLoadingContext load() throws Exception {
        if (context != null) {
            return context;
        }
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        String modId;
        try (InputStream in = toml.openStream()) {
            // Only the first modId in mods.toml is used, while Forge loads every mod that the file
            // lists.
            Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            matcher.find();
            modId = matcher.group(1);
        }

        Path root = Path.of(toml.toURI()).getParent().getParent();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (mod != null && mod.value().equals(modId)) {
                    modClass = type;
                }
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    subscribers.add(type);
                }
            }
        }

        FMLJavaModLoadingContext created = new FMLJavaModLoadingContext();
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(created);
        for (Class<?> type : subscribers) {
            boolean modBus = type.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBus ? created.modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        // Unlike Forge, which dispatches FMLCommonSetupEvent to mods in parallel away from the
        // main thread, these setup events are posted one after the other on the calling thread.
        created.modBus.post(new FMLCommonSetupEvent());
        created.modBus.post(new RegisterKeyMappingsEvent());
        context = created;
        return context;
    }
}
