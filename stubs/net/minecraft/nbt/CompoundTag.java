// Stand-in for Minecraft's CompoundTag: named strings and nested tags, in order, as bytes on a FriendlyByteBuf.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;

public class CompoundTag {
    private static final byte STRING = 8;
    private static final byte COMPOUND = 10;

    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void putString(String key, String value) {
        entries.put(key, value);
    }

    public String getString(String key) {
        return entries.get(key) instanceof String value ? value : "";
    }

    public void put(String key, CompoundTag tag) {
        entries.put(key, tag);
    }

    public CompoundTag getCompound(String key) {
        return entries.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public Set<String> getAllKeys() {
        return entries.keySet();
    }

    public void write(FriendlyByteBuf buffer) {
        buffer.m_130130_(entries.size());
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            buffer.m_130070_(entry.getKey());
            if (entry.getValue() instanceof CompoundTag tag) {
                buffer.writeByte(COMPOUND);
                tag.write(buffer);
            } else {
                buffer.writeByte(STRING);
                buffer.m_130070_((String) entry.getValue());
            }
        }
    }

    /**
     * Any type byte other than the compound one is read as a string here; Minecraft's reader
     * decodes each tag type on its own.
     */
    public static CompoundTag read(FriendlyByteBuf buffer) {
        CompoundTag tag = new CompoundTag();
        for (int i = buffer.m_130242_(); i > 0; i--) {
            String key = buffer.m_130136_(32767);
            tag.entries.put(key, buffer.readByte() == COMPOUND ? read(buffer) : buffer.m_130136_(32767));
        }
        return tag;
    }
}
