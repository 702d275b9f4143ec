/*
 * Builds a Cloth Config screen with one general category holding toggles for the four config flags
 * and a 0 to 200 ms slider for the reaction delay. Each entry starts from the live config held by
 * the client entry point and writes back through the matching setter as its save consumer, and the
 * saving runnable persists that same object through saveConfig. The default values offered for
 * reset match the field defaults in the config class.
 */
package org.norvirel.bettermovement.client.screen;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.norvirel.bettermovement.client.BettermovementClient;
import org.norvirel.bettermovement.client.config.ModConfig;

public class ConfigScreenProvider {
    public static Screen getConfigScreen(Screen parent) {
        // Uses the shared instance, so saved values reach the movement handler on its next tick
        // without reloading.
        ModConfig config = BettermovementClient.getConfig();
        
        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(Component.translatable("screen.bettermovement.settings.title"))
            .setSavingRunnable(BettermovementClient::saveConfig);
        
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        
        ConfigCategory general = builder.getOrCreateCategory(Component.translatable("category.bettermovement.general"));
        
        general.addEntry(entryBuilder.startBooleanToggle(
                Component.translatable("option.bettermovement.enabled"),
                config.isEnabled())
            .setDefaultValue(true)
            .setSaveConsumer(config::setEnabled)
            .build());
        
        general.addEntry(entryBuilder.startBooleanToggle(
                Component.translatable("option.bettermovement.work_in_flight"),
                config.isWorkInFlight())
            .setDefaultValue(true)
            .setSaveConsumer(config::setWorkInFlight)
            .build());

        general.addEntry(entryBuilder.startBooleanToggle(
                        Component.translatable("option.bettermovement.work_in_swimming"),
                        config.isWorkInSwimming())
                .setDefaultValue(true)
                .setSaveConsumer(config::setWorkInSwimming)
                .build());

        general.addEntry(entryBuilder.startBooleanToggle(
                        Component.translatable("option.bettermovement.work_with_space"),
                        config.isWorkWithSpace())
                .setDefaultValue(true)
                .setSaveConsumer(config::setWorkWithSpace)
                .build());

        // Slider bounds match the clamp in setReactionDelayMs; the label shows the value with a
        // unit, for example 40 ms.
        general.addEntry(entryBuilder.startIntSlider(
                        Component.translatable("option.bettermovement.reaction_delay"),
                        config.getReactionDelayMs(), 0, 200)
                .setDefaultValue(0)
                .setSaveConsumer(config::setReactionDelayMs)
                .setTextGetter(integer -> Component.literal(integer + " ms"))
                .build());
        
        // A new screen is built on every call, and parent is the screen returned to when it
        // closes.
        return builder.build();
    }
}
