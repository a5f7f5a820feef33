/*
 * Holds the client's view of its crew in static state: the Crew object, a set of member UUIDs
 * taken from it, member statuses keyed by UUID, and two flags for how syncing happens. setCrew and
 * setStatuses may arrive in either order. setCrew prunes statuses for players who are no longer in
 * the crew, and getStatuses returns the statuses in the crew's member order. reset clears every
 * field.
 */
package me.ixtaren.crewviewer.api.crew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;

public final class CrewData {
    private static Crew crew;
    private static final Set<UUID> CREW_MEMBERS = new HashSet<>();
    private static final Map<UUID, CrewMemberStatus> STATUSES = new HashMap<>();
    private static boolean serverSupported;
    private static boolean awaitingFallbackSync;

    private CrewData() {
    }

    public static void setCrew(Crew newCrew) {
        crew = newCrew;
        CREW_MEMBERS.clear();
        if (crew == null) {
            STATUSES.clear();
            return;
        }

        for (Crew.Member member : crew.getMembers()) {
            CREW_MEMBERS.add(member.getUUID());
        }

        // Drops statuses for UUIDs that are not in the new crew, so former members never reappear
        // through getStatuses.
        STATUSES.keySet().removeIf(uuid -> !CREW_MEMBERS.contains(uuid));
    }

    public static Crew getCrew() {
        return crew;
    }

    public static boolean isCrewMember(UUID uuid) {
        return CREW_MEMBERS.contains(uuid);
    }

    public static void setStatuses(List<CrewMemberStatus> statuses) {
        STATUSES.clear();
        for (CrewMemberStatus status : statuses) {
            STATUSES.put(status.getUUID(), status);
        }
    }

    public static List<CrewMemberStatus> getStatuses() {
        if (crew == null) {
            return Collections.emptyList();
        }

        // Iterates crew.getMembers() rather than the map, so the list follows member order. A
        // member that has no status yet is skipped, so the list can be shorter than the crew.
        List<CrewMemberStatus> ordered = new ArrayList<>();
        for (Crew.Member member : crew.getMembers()) {
            CrewMemberStatus status = STATUSES.get(member.getUUID());
            if (status != null) {
                ordered.add(status);
            }
        }

        return ordered;
    }

    public static void setServerSupported(boolean supported) {
        serverSupported = supported;
        // Turning support on cancels any pending fallback request, because FallbackCrewSync only
        // sends while support is off.
        if (supported) {
            awaitingFallbackSync = false;
        }
    }

    public static boolean isServerSupported() {
        return serverSupported;
    }

    public static void beginFallbackSync() {
        awaitingFallbackSync = true;
    }

    public static boolean isAwaitingFallbackSync() {
        return awaitingFallbackSync;
    }

    public static void finishFallbackSync() {
        awaitingFallbackSync = false;
    }

    public static void reset() {
        crew = null;
        CREW_MEMBERS.clear();
        STATUSES.clear();
        serverSupported = false;
        awaitingFallbackSync = false;
    }
}
