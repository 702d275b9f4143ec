// Stand-in for Cloth Config's ConfigEntryBuilder; its Field serves as builder and entry.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public Field<Boolean> startBooleanToggle(Component label, boolean value) {
        return new Field<>(label, value, v -> v);
    }

    public Field<Integer> startIntSlider(Component label, int value, int min, int max) {
        return new Field<>(label, value, v -> Math.max(min, Math.min(max, v)));
    }

    public static class Field<T> {
        public final Component label;
        private final UnaryOperator<T> bounds;
        public T value;
        public T defaultValue;
        private Consumer<T> saveConsumer;

        private Field(Component label, T value, UnaryOperator<T> bounds) {
            this.label = label;
            this.bounds = bounds;
            setValue(value);
        }

        public Field<T> setDefaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Field<T> setSaveConsumer(Consumer<T> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        public Field<T> setTextGetter(Function<T, Component> textGetter) {
            return this;
        }

        public Field<T> build() {
            return this;
        }

        public void setValue(T value) {
            this.value = bounds.apply(value);
        }

        void save() {
            saveConsumer.accept(value);
        }
    }
}
