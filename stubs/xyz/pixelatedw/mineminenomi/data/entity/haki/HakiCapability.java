// Stand-in for Mine Mine no Mi's haki capability: one IHakiData per entity.
package xyz.pixelatedw.mineminenomi.data.entity.haki;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;

public class HakiCapability {
    private static final Map<LivingEntity, IHakiData> DATA = new WeakHashMap<>();

    public static LazyOptional<IHakiData> get(LivingEntity entity) {
        // Each entity gets its data on first use, held in a weak map and not in a capability that
        // the entity carries.
        return LazyOptional.of(() -> DATA.computeIfAbsent(entity, key -> new HakiData()));
    }

    private static class HakiData implements IHakiData {
        private int maxOveruse;
        private int hakiOveruse;

        @Override
        public int getMaxOveruse() {
            return maxOveruse;
        }

        @Override
        public int getHakiOveruse() {
            return hakiOveruse;
        }

        @Override
        public void setMaxOveruse(int value) {
            maxOveruse = value;
        }

        @Override
        public void setHakiOveruse(int value) {
            hakiOveruse = value;
        }
    }
}
