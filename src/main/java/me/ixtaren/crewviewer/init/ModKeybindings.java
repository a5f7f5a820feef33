/*
 * Declares four client key bindings that share one controls category, with default keys G, H, J
 * and K for toggling indicators, toggling the sidebar and paging back and forward. They take
 * effect only after register() hands them to Forge's ClientRegistry.
 */
package me.ixtaren.crewviewer.init;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraftforge.fml.client.registry.ClientRegistry;

import org.lwjgl.glfw.GLFW;

public final class ModKeybindings {

    /**
     * Translation key that groups all four bindings under one heading in the controls screen.
     */
    private static final String CATEGORY = "key.categories.crewviewer";

    public static final KeyBinding TOGGLE_INDICATORS = new KeyBinding("key.crewviewer.toggle_indicators", InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_G, CATEGORY);
    public static final KeyBinding TOGGLE_SIDEBAR = new KeyBinding("key.crewviewer.toggle_sidebar", InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_H, CATEGORY);
    public static final KeyBinding PREVIOUS_PAGE = new KeyBinding("key.crewviewer.previous_page", InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_J, CATEGORY);
    public static final KeyBinding NEXT_PAGE = new KeyBinding("key.crewviewer.next_page", InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_K, CATEGORY);

    /**
     * Private so the class serves only as a holder of constants.
     */
    private ModKeybindings() {
    }

    /**
     * Registers each binding once, in declaration order.
     */
    public static void register() {
        ClientRegistry.registerKeyBinding(TOGGLE_INDICATORS);
        ClientRegistry.registerKeyBinding(TOGGLE_SIDEBAR);
        ClientRegistry.registerKeyBinding(PREVIOUS_PAGE);
        ClientRegistry.registerKeyBinding(NEXT_PAGE);
    }
}
