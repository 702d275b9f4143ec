// Stand-in for the game's start: Fabric Loader's entrypoints, then a GLFW window, its keys and 20 ticks a second.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Window;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.lwjgl.glfw.GLFW;

public class Main {
    public static void main(String[] args) throws Exception {
        entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        // Datagen here only counts the packs and returns. Fabric API's run writes the generated
        // files to disk.
        if (System.getProperty("fabric-api.datagen") != null) {
            FabricDataGenerator generator = new FabricDataGenerator();
            entrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(e -> e.onInitializeDataGenerator(generator));
            System.out.println("datagen: " + generator.packs.size() + " pack(s)");
            return;
        }
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("no display");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        long handle = GLFW.glfwCreateWindow(320, 240, "Better Movement", 0, 0);
        Minecraft client = new Minecraft(new Window(handle));
        LocalPlayer player = client.player = new LocalPlayer();

        GLFW.glfwSetKeyCallback(handle, (window, key, scancode, action, mods) -> {
            KeyMapping.set(key, action != GLFW.GLFW_RELEASE);
            if (action == GLFW.GLFW_PRESS && key == GLFW.GLFW_KEY_F) {
                System.out.println("flying=" + (player.getAbilities().flying ^= true));
            } else if (action == GLFW.GLFW_PRESS && key == GLFW.GLFW_KEY_G) {
                player.setSwimming(!player.isSwimming());
                System.out.println("swimming=" + player.isSwimming());
            }
        });

        String shown = "";
        while (!GLFW.glfwWindowShouldClose(handle)) {
            GLFW.glfwPollEvents();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            var o = client.options;
            String state = String.format("forward=%s back=%s left=%s right=%s",
                o.keyUp.isDown(), o.keyDown.isDown(), o.keyLeft.isDown(), o.keyRight.isDown());
            if (!state.equals(shown)) {
                System.out.println(shown = state);
            }
            Thread.sleep(50);
        }
    }

    public static <T> List<T> entrypoints(String key, Class<T> type) throws Exception {
        List<T> entrypoints = new ArrayList<>();
        // Only this mod's fabric.mod.json is read, entries must be plain class names, and a
        // missing key throws. Fabric Loader gathers entrypoints from every mod, also accepts
        // objects with an adapter, and gives an empty list for a missing key.
        for (JsonElement name : JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return entrypoints;
    }
}
