// Stand-in for Cloth Config's ConfigCategory.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

public class ConfigCategory {
    public final List<ConfigEntryBuilder.Field<?>> entries = new ArrayList<>();

    public void addEntry(ConfigEntryBuilder.Field<?> entry) {
        entries.add(entry);
    }
}
