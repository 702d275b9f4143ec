// Stand-in for Cloth Config's ConfigEntryBuilder; Field is builder and entry, less the drawing.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public Field<Boolean> startBooleanToggle(Component label, boolean value) {
        return new Field<>(label, value);
    }

    /**
     * min and max are ignored here, unlike Cloth Config, whose slider keeps the value between
     * them.
     */
    public Field<Integer> startIntSlider(Component label, int value, int min, int max) {
        return new Field<>(label, value);
    }

    public static class Field<T> {
        public final Component label;
        public T value;
        public T defaultValue;
        private Consumer<T> saveConsumer;

        private Field(Component label, T value) {
            this.label = label;
            this.value = value;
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

        void save() {
            saveConsumer.accept(value);
        }
    }
}
