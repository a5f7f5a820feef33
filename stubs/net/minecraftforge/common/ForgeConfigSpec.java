// Stand-in for Forge's ForgeConfigSpec: values defined under dotted paths and held in memory.
package net.minecraftforge.common;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    public final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final Deque<String> path = new ArrayDeque<>();

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T instance = consumer.apply(this);
            return Pair.of(instance, new ForgeConfigSpec(values));
        }

        public Builder push(String name) {
            path.addLast(name);
            return this;
        }

        public Builder pop() {
            path.removeLast();
            return this;
        }

        /**
         * The comment is dropped; Forge writes it into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        /**
         * Min and max are dropped here; Forge keeps the range and corrects values outside it when
         * the config is loaded.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue));
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            values.put(String.join(".", path) + "." + name, value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean value) {
            super(value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int value) {
            super(value);
        }
    }
}
