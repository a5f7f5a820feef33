/*
 * Defines the client display config: two boolean toggles and a non-negative sidebar page index,
 * all in the "display" section. The builder creates the instance and its spec together; Main
 * registers SPEC, and callers use INSTANCE. The page methods take the current page count and keep
 * the stored index between 0 and pages minus 1, writing 0 when the count is zero or negative.
 */
package me.ixtaren.crewviewer.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public final class ClientConfig {
    private static final Pair<ClientConfig, ForgeConfigSpec> CONFIG_PAIR = new ForgeConfigSpec.Builder().configure(ClientConfig::new);
    public static final ClientConfig INSTANCE = CONFIG_PAIR.getLeft();
    public static final ForgeConfigSpec SPEC = CONFIG_PAIR.getRight();

    private final ForgeConfigSpec.BooleanValue indicatorsEnabled;
    private final ForgeConfigSpec.BooleanValue sidebarEnabled;
    private final ForgeConfigSpec.IntValue sidebarPage;

    private ClientConfig(ForgeConfigSpec.Builder builder) {
        builder.push("display");
        this.indicatorsEnabled = builder.comment("Whether crew member indicators are enabled.")
                .define("indicatorsEnabled", true);
        this.sidebarEnabled = builder.comment("Whether the crew sidebar is enabled.")
                .define("sidebarEnabled", true);
        this.sidebarPage = builder.comment("The currently selected crew sidebar page.")
                .defineInRange("sidebarPage", 0, 0, Integer.MAX_VALUE);
        builder.pop();
    }

    public boolean areIndicatorsEnabled() {
        return indicatorsEnabled.get();
    }

    public void toggleIndicators() {
        indicatorsEnabled.set(!indicatorsEnabled.get());
    }

    public boolean isSidebarEnabled() {
        return sidebarEnabled.get();
    }

    public void toggleSidebar() {
        sidebarEnabled.set(!sidebarEnabled.get());
    }

    public int getSidebarPage() {
        return sidebarPage.get();
    }

    public void nextSidebarPage(int pages) {
        if (pages <= 0) {
            setSidebarPage(0);
            return;
        }

        // Wraps forward: with 3 pages, page 2 becomes (2+1)%3 = 0.
        setSidebarPage((sidebarPage.get() + 1) % pages);
    }

    public void previousSidebarPage(int pages) {
        if (pages <= 0) {
            setSidebarPage(0);
            return;
        }

        // Adding pages before the modulo keeps the result non-negative: with 3 pages, page 0
        // becomes (0-1+3)%3 = 2.
        setSidebarPage((sidebarPage.get() - 1 + pages) % pages);
    }

    public void clampSidebarPage(int pages) {
        if (pages <= 0) {
            setSidebarPage(0);
            return;
        }

        // Only lowers an index that is too high, so with 3 pages, page 4 becomes 2. A valid index
        // is left unchanged.
        if (sidebarPage.get() >= pages) {
            setSidebarPage(pages - 1);
        }
    }

    private void setSidebarPage(int page) {
        // Skips the set call when the page already holds this value.
        if (sidebarPage.get() == page) {
            return;
        }

        sidebarPage.set(page);
    }
}
