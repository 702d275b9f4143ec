/*
 * Drives the mod end to end through stubs. start writes a config file, runs the mod's entrypoints
 * as fabric.mod.json lists them, checks what was loaded, and mocks GLFW key polls so each tick
 * sees only the keys in held. Each test then sets held, fires the end-of-tick event and reads back
 * which of the forward and back mappings are down. held, config and the GLFW mock are static and
 * shared by all tests, so reset must put every switch and the handler's state back before each
 * one.
 */
package org.norvirel.bettermovement.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mockStatic;

import com.mojang.blaze3d.platform.Window;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder.ConfigScreen;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder.Field;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.norvirel.bettermovement.client.config.ConfigManager;
import org.norvirel.bettermovement.client.config.ModConfig;

class BettermovementClientTest {
    private static final int W = GLFW.GLFW_KEY_W, S = GLFW.GLFW_KEY_S;
    private static final Path FILE = Path.of("config/bettermovement.json");
    private static List<Integer> held = List.of();
    private static ModConfig config;
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh client and key mappings.
     * Handle 1 is no real window, and the mocked key poll ignores it.
     */
    private final Minecraft client = new Minecraft(new Window(1L));

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"enabled\": false, \"reactionDelayMs\": 500}");
        Main.entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        Main.entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        config = BettermovementClient.getConfig();
        // The file's 500 is expected back as 200, and the three switches the file leaves out keep
        // their default of true.
        assertEquals(List.of(false, true, true, true, 200), values(config));
        // Answers GLFW_PRESS when the asked key code, the second argument, is in held and
        // GLFW_RELEASE otherwise. The mock is never closed, so it lasts for every test.
        mockStatic(GLFW.class).when(() -> GLFW.glfwGetKey(anyLong(), anyInt()))
            .thenAnswer(call -> held.contains(call.getArgument(1, Integer.class)) ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE);
    }

    @BeforeEach
    void reset() {
        config.setEnabled(true);
        config.setWorkInFlight(true);
        config.setWorkInSwimming(true);
        config.setWorkWithSpace(true);
        // A zero delay lets a press act on the same tick, which most tests rely on.
        config.setReactionDelayMs(0);
        client.player = new LocalPlayer();
        held = List.of();
        // Runs after the new player and the empty held list, so the handler's memory of earlier
        // presses does not carry into the next test.
        BettermovementClient.getMovementHandler().resetState(client);
    }

    /**
     * Holds exactly the given keys for one end-of-tick event and returns "W", "S", "WS" or "" for
     * the forward and back mappings.
     */
    private String tick(Integer... keys) {
        held = List.of(keys);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        return down();
    }

    private String down() {
        return (client.options.keyUp.isDown() ? "W" : "") + (client.options.keyDown.isDown() ? "S" : "");
    }

    private static List<Object> values(ModConfig c) {
        return List.of(c.isEnabled(), c.isWorkInFlight(), c.isWorkInSwimming(), c.isWorkWithSpace(), c.getReactionDelayMs());
    }

    @Test
    void lastPressedWins() {
        // W alone gives W, and adding S makes S the newer press, so S wins. Letting go of S brings
        // W back, and nothing held gives "".
        assertEquals(List.of("W", "S", "W", ""), List.of(tick(W), tick(W, S), tick(W), tick()));
        client.options.keyUp.key = GLFW.GLFW_KEY_UP;
        // Once forward is rebound to the up arrow, the handler follows the binding: up gives W, up
        // with S gives S, and W alone is no longer forward, so it gives "".
        assertEquals(List.of("W", "S", ""), List.of(tick(GLFW.GLFW_KEY_UP), tick(GLFW.GLFW_KEY_UP, S), tick(W)));
    }

    @Test
    void reactionDelay() throws InterruptedException {
        config.setReactionDelayMs(50);
        // With a 50 ms delay, a fresh press is not applied on its first tick. After 60 ms the same
        // held key goes through.
        assertEquals("", tick(W));
        Thread.sleep(60);
        assertEquals("W", tick(W));
    }

    @Test
    void switchesGiveThePlainKeys() {
        for (Runnable turnOff : List.<Runnable>of(
            () -> config.setEnabled(false),
            () -> { client.player.getAbilities().flying = true; config.setWorkInFlight(false); },
            () -> { client.player.setSwimming(true); config.setWorkInSwimming(false); },
            () -> config.setWorkWithSpace(false))) {
            // These cases run inside one test, so @BeforeEach does not fire between them and reset
            // is called by hand.
            reset();
            tick(W);
            tick(W, S);
            turnOff.run();
            // Before the switch-off, W then W with S leaves only S down. With the handler's case
            // turned off, both plain keys come through as "WS", even with Space held.
            assertEquals("WS", tick(W, S, GLFW.GLFW_KEY_SPACE));
        }
        reset();
        tick(W);
        client.screen = new Screen() {};
        // While a screen is open the mappings stay as the last tick left them, so S is not
        // applied.
        assertEquals("W", tick(W, S));
    }

    @Test
    void resetStateFollowsTheHeldKeys() {
        assertEquals(List.of("W", "S"), List.of(tick(W), tick(W, S)));
        BettermovementClient.getMovementHandler().resetState(client);
        // After W then W with S the handler shows only S, and resetState sets both mappings from
        // the keys actually held, giving "WS".
        assertEquals("WS", down());
    }

    @Test
    void configFile() throws Exception {
        Files.deleteIfExists(FILE);
        assertEquals(values(new ModConfig()), values(ConfigManager.load()));
        Files.writeString(FILE, "{ not json");
        // A missing file and broken JSON both give the defaults.
        assertEquals(values(new ModConfig()), values(ConfigManager.load()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void configScreenFromModMenu() throws Exception {
        config.setWorkInFlight(false);
        // These values differ from the defaults, so each entry below shows its current and default
        // values apart.
        config.setReactionDelayMs(30);
        ConfigScreen screen = (ConfigScreen) Main.entrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null);
        List<Field<?>> entries = screen.categories.get("General").entries;
        assertEquals("[Enabled, Work in flight, Work while swimming, Work while holding Space, Reaction delay]",
            entries.stream().map(e -> e.label.getString()).toList().toString());
        assertEquals("[true/true, false/true, true/true, true/true, 30/0]",
            entries.stream().map(e -> e.value + "/" + e.defaultValue).toList().toString());
        List<Object> changed = List.of(false, true, false, true, 500);
        for (int i = 0; i < changed.size(); i++) {
            ((Field<Object>) entries.get(i)).value = changed.get(i);
        }
        // Runs each entry's save consumer, then the saving runnable. 500 is expected to land as
        // 200, and the next check expects the written file to load the same values.
        screen.save();
        assertEquals(List.of(false, true, false, true, 200), values(config));
        assertEquals(values(config), values(ConfigManager.load()));
    }

    @Test
    void datagenMakesOnePack() throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator();
        Main.entrypoints("fabric-datagen", DataGeneratorEntrypoint.class).get(0).onInitializeDataGenerator(generator);
        // The datagen entrypoint must create exactly one pack.
        assertEquals(1, generator.packs.size());
    }
}
