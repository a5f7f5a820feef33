// The example: loads the mod as Forge does, plays one crew on the stand-in host and prints what the client drew.
package example;

import me.ixtaren.crewviewer.Main;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.data.world.FactionsWorldData;

public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        System.out.println("Loaded " + Main.MOD_ID);
        MinecraftServer server = new MinecraftServer(true);
        Minecraft minecraft = Minecraft.m_91087_();
        ServerPlayer luffy = minecraft.connect(server, "Luffy");
        FactionsWorldData factions = FactionsWorldData.get();
        Crew crew = factions.createCrew("Straw Hat Pirates", luffy);

        ServerPlayer zoro = server.m_6846_().join("Zoro", true);
        zoro.health = 13.5F;
        HakiCapability.get(zoro).orElse(null).setMaxOveruse(100);
        HakiCapability.get(zoro).orElse(null).setHakiOveruse(30);
        factions.addCrewMember(crew, zoro, true);
        ServerPlayer nami = server.m_6846_().join("Nami", false);
        factions.addCrewMember(crew, nami, true);
        ServerPlayer usopp = server.m_6846_().join("Usopp", true);
        factions.addCrewMember(crew, usopp, true);
        server.m_6846_().leave(usopp);
        server.m_6846_().join("Buggy", true);

        for (int i = 0; i < 5; i++) {
            server.tick();
            minecraft.tick();
        }
        minecraft.renderFrame();

        System.out.println("Sidebar:");
        for (GuiGraphics.Text text : minecraft.gui.strings) {
            System.out.printf("  (%d, %d) %s%n", text.x(), text.y(), text.text());
        }
        System.out.println("Indicators:");
        for (MultiBufferSource.BufferSource.Batch batch : minecraft.buffers.drawn) {
            for (int i = 0; i < batch.vertices().size(); i += 4) {
                float[] top = batch.vertices().get(i);
                System.out.printf("  %s diamond, top at (%.2f, %.2f, %.2f)%n", batch.type().name, top[0], top[1], top[2]);
            }
        }
        minecraft.disconnect();
    }
}
