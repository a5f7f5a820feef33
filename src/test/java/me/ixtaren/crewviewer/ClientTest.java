/*
 * Drives the client side through the shared host: each test builds a crew, connects as Luffy,
 * renders a frame and checks what the mod drew, either batches named crewmate_indicator or sidebar
 * strings and fills. Key tests go through titleAfter, which presses, ticks so the click is
 * consumed, renders and returns the first sidebar string.
 */
package me.ixtaren.crewviewer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import me.ixtaren.crewviewer.config.ClientConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Batch;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientTest extends HostTest {
    @Test
    void aFrameDrawsAGreenDiamondOverEachOtherCrewmateAgainstTheDepthBeforeThePlayer() {
        crew("Straw Hats", "Luffy", "Zoro");
        minecraft.connect(server, "Luffy");
        server.m_6846_().join("Zoro", true);
        server.m_6846_().join("Nami", true);
        float depth = minecraft.m_91385_().depth;
        minecraft.renderFrame();
        // One indicator below, for Zoro, shows that neither the local player nor Nami, who is
        // outside the crew, gets a diamond.
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(minecraft.f_91074_, null, 1.0F, new PoseStack(), minecraft.buffers, 0));
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(minecraft.f_91074_, null, 1.0F, new PoseStack(), minecraft.buffers, 0));

        List<Batch> indicators = indicators();
        assertEquals(1, indicators.size());
        // The batch keeps the depth the main target had before the frame, while the target itself
        // ends two higher after the frame drew Zoro and Nami.
        assertEquals(depth, indicators.get(0).depth());
        assertEquals(depth + 2, minecraft.m_91385_().depth);
        // Top, right, bottom and left points around a centre at 2.9 with half-width 0.25, each
        // vertex opaque green.
        float[][] diamond = {{0, 3.15F, 0}, {0.25F, 2.9F, 0}, {0, 2.65F, 0}, {-0.25F, 2.9F, 0}};
        for (int i = 0; i < 4; i++) {
            float[] vertex = indicators.get(0).vertices().get(i);
            assertArrayEquals(diamond[i], new float[]{vertex[0], vertex[1], vertex[2]}, 1.0E-5F);
            assertArrayEquals(new float[]{0, 255, 0, 255}, new float[]{vertex[3], vertex[4], vertex[5], vertex[6]});
        }
    }

    @Test
    void theDiamondGrowsWithTheEntityButNeverBelowAQuarter() {
        crew("Straw Hats", "Luffy", "Zoro", "Chopper");
        minecraft.connect(server, "Luffy");
        server.m_6846_().join("Zoro", true).width = 1.2F;
        ServerPlayer chopper = server.m_6846_().join("Chopper", true);
        chopper.width = 0.3F;
        chopper.height = 0.9F;
        minecraft.renderFrame();

        List<Batch> indicators = indicators();
        // Vertex 1 is the right-hand point, so its x is the half-width: 0.5 for Zoro's width 1.2,
        // and 0.25 for Chopper's 0.3, held at the quarter floor.
        assertEquals(List.of(0.5F, 0.25F), indicators.stream().map(batch -> batch.vertices().get(1)[0]).toList());
        // Zoro's top minus twice his half-width, 3.65 − 1.0, gives 2.65, the same bottom as the
        // default diamond in the first test.
        assertEquals(3.65F, indicators.get(0).vertices().get(0)[1], 1.0E-5F);
        // Chopper's bottom point is 2.25 − 2 × 0.25 = 1.75, which sits 0.85 above his height of
        // 0.9.
        assertEquals(2.25F, indicators.get(1).vertices().get(0)[1], 1.0E-5F);
    }

    @Test
    void morphedCrewmatesGetTheDiamondAndACancelledPreCancelsTheMorphRender() {
        // Only Franky's Pre is cancelled, so Zoro's unknown model still gets a diamond, and the
        // depth rising by one counts Zoro's morph render alone.
        MinecraftForge.EVENT_BUS.addListener((RenderPlayerEvent.Pre event) -> event.setCanceled(event.getEntity().name.equals("Franky")));
        crew("Straw Hats", "Luffy", "Zoro", "Franky");
        minecraft.connect(server, "Luffy");
        ServerPlayer zoro = server.m_6846_().join("Zoro", true);
        zoro.morphed = true;
        zoro.model = "unknown";
        server.m_6846_().join("Franky", true).morphed = true;
        float depth = minecraft.m_91385_().depth;
        minecraft.renderFrame();

        assertEquals(1, indicators().size());
        assertEquals(depth + 1, minecraft.m_91385_().depth);
    }

    @Test
    void theSidebarShowsEachMemberWithBarsAndValuesAndCutsNamesThatDoNotFit() {
        crew("Straw Hats", "Luffy", "Zoro", "Usopp");
        minecraft.connect(server, "Luffy");
        ServerPlayer zoro = server.m_6846_().join("Zoro", true);
        zoro.health = 15.0F;
        setHaki(zoro, 100, 40);
        tick(5);
        minecraft.m_91268_().setGuiScaledSize(100, 240);
        minecraft.renderFrame();

        List<GuiGraphics.Text> strings = minecraft.gui.strings;
        assertEquals(List.of("Straw Hats@8,24", "Luffy@8,41", "20 / 20@44,50", "0 / 0@44,59", "Zoro@8,76", "15 / 20@44,85", "60 / 100@44,94", "Usopp - Off...@8,111"),
                strings.stream().map(text -> text.text() + "@" + text.x() + "," + text.y()).toList());
        assertEquals(0xFF808080, strings.get(7).color());
        assertEquals(7, minecraft.gui.fills.size());
        // Full bars span 32 from x 8: health 15/20 fills 24 and ends at 32, and haki 60/100 fills
        // 19.2, cut to 19, ending at 27.
        assertTrue(minecraft.gui.fills.containsAll(List.of(new GuiGraphics.Fill(8, 87, 32, 92, 0xFF30C850), new GuiGraphics.Fill(8, 96, 27, 101, 0xFF8C5CFF))));
    }

    @Test
    void keysToggleIndicatorsAndSidebarAndTurnPagesThatWrapAndClamp() {
        crew("Straw Hats", "Luffy", "Zoro", "Usopp");
        minecraft.connect(server, "Luffy");
        server.m_6846_().join("Zoro", true);
        tick(5);
        minecraft.m_91268_().setGuiScaledSize(427, 100);

        // At height 100 one member fits per page, giving three pages; K goes forward, and J from
        // page 1 wraps to page 3.
        assertEquals(List.of("Straw Hats 2/3", "Straw Hats 1/3", "Straw Hats 3/3"), List.of(titleAfter(GLFW.GLFW_KEY_K), titleAfter(GLFW.GLFW_KEY_J), titleAfter(GLFW.GLFW_KEY_J)));
        minecraft.m_91268_().setGuiScaledSize(427, 130);
        // At height 130 only two pages remain, so the stored page 3 clamps to 2.
        assertEquals("Straw Hats 2/2", titleAfter(GLFW.GLFW_KEY_UNKNOWN));
        assertEquals(List.of("", "Straw Hats 2/2"), List.of(titleAfter(GLFW.GLFW_KEY_H), titleAfter(GLFW.GLFW_KEY_H)));
        minecraft.f_91066_.f_92062_ = true;
        assertEquals("", titleAfter(GLFW.GLFW_KEY_UNKNOWN));

        assertEquals(1, indicators().size());
        titleAfter(GLFW.GLFW_KEY_G);
        assertTrue(indicators().isEmpty() && !ClientConfig.INSTANCE.areIndicatorsEnabled());
        titleAfter(GLFW.GLFW_KEY_G);
        assertEquals(1, indicators().size());
    }

    private String titleAfter(int key) {
        minecraft.press(key);
        minecraft.tick();
        minecraft.renderFrame();
        return minecraft.gui.strings.isEmpty() ? "" : minecraft.gui.strings.get(0).text();
    }

    private List<Batch> indicators() {
        return minecraft.buffers.drawn.stream().filter(batch -> batch.type().name.equals("crewmate_indicator")).toList();
    }
}
