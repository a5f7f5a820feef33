/*
 * Reads the private "crew" field of Mine Mine no Mi's CrewDetailsScreen by reflection, so callers
 * can get the Crew shown on that screen.
 */
package me.ixtaren.crewviewer.api.crew;

import java.lang.reflect.Field;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.ui.screens.CrewDetailsScreen;

public final class CrewDetailsAccessor {
    private static final Field CREW_FIELD;

    static {
        // The field is looked up once, when the class loads. If it is missing, class
        // initialization fails, instead of each later call failing.
        try {
            CREW_FIELD = CrewDetailsScreen.class.getDeclaredField("crew");
            CREW_FIELD.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private CrewDetailsAccessor() {
    }

    public static Crew getCrew(CrewDetailsScreen screen) {
        try {
            return (Crew) CREW_FIELD.get(screen);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unable to access Mine Mine no Mi crew screen data", e);
        }
    }
}
