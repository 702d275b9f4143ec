/*
 * Reads and writes the mod's settings as pretty-printed JSON in a file named after the mod id
 * inside the loader's config folder. load gives a fresh ModConfig when the file is absent or
 * cannot be read or parsed. save only logs an IOException, so the settings in memory stay as they
 * are.
 */
package org.norvirel.bettermovement.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.norvirel.bettermovement.client.BettermovementClient;

public class ConfigManager {
    
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve(BettermovementClient.MOD_ID + ".json");
    
    public static ModConfig load() {
        // With no file yet, the defaults are returned but not written, so the file only appears
        // after the first save.
        if (!Files.exists(CONFIG_FILE)) {
            return new ModConfig();
        }
        
        try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
            // An empty file makes Gson return null, and the next line then throws into the
            // RuntimeException branch, which gives the defaults.
            ModConfig config = GSON.fromJson(reader, ModConfig.class);
            // Gson fills fields without calling setters, so passing the delay back through its own
            // setter applies whatever limits the setter keeps.
            config.setReactionDelayMs(config.getReactionDelayMs());
            return config;
        } catch (IOException | RuntimeException e) {
            System.err.println("Could not read " + CONFIG_FILE + ", using the defaults: " + e);
            return new ModConfig();
        }
    }
    
    public static void save(ModConfig config) {
        try {
            // Files.writeString fails if the folder is missing, so the folder is made first.
            Files.createDirectories(CONFIG_FILE.getParent());
            Files.writeString(CONFIG_FILE, GSON.toJson(config));
        } catch (IOException e) {
            System.err.println("Could not save " + CONFIG_FILE + ": " + e);
        }
    }
}
