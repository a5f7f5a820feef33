// Stand-in for Mine Mine no Mi's Crew: a name and its members, written to and read back from a CompoundTag.
package xyz.pixelatedw.mineminenomi.api.crew;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class Crew {
    private final String name;
    private final List<Member> members = new ArrayList<>();

    public Crew(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Member> getMembers() {
        return members;
    }

    public CompoundTag write() {
        CompoundTag nbt = new CompoundTag();
        nbt.putString("name", name);
        CompoundTag membersTag = new CompoundTag();
        for (Member member : members) {
            membersTag.putString(member.getUUID().toString(), member.getUsername());
        }
        nbt.put("members", membersTag);
        return nbt;
    }

    public static Crew from(CompoundTag nbt) {
        Crew crew = new Crew(nbt.getString("name"));
        CompoundTag membersTag = nbt.getCompound("members");
        for (String uuid : membersTag.getAllKeys()) {
            crew.members.add(new Member(UUID.fromString(uuid), membersTag.getString(uuid)));
        }
        return crew;
    }

    public static class Member {
        private final UUID uuid;
        private final String username;

        public Member(UUID uuid, String username) {
            this.uuid = uuid;
            this.username = username;
        }

        public UUID getUUID() {
            return uuid;
        }

        public String getUsername() {
            return username;
        }
    }
}
