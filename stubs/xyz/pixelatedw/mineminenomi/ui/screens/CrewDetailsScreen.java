// Stand-in for Mine Mine no Mi's crew details screen: a Screen holding its crew in a private field.
package xyz.pixelatedw.mineminenomi.ui.screens;

import net.minecraft.client.gui.screens.Screen;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;

public class CrewDetailsScreen extends Screen {
    private final Crew crew;

    public CrewDetailsScreen(Crew crew) {
        this.crew = crew;
    }
}
