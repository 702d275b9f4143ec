// Stand-in for Minecraft's Component, in English.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.Map;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /**
     * Always English here. Minecraft uses the player's chosen language.
     */
    public static Component translatable(String key) {
        String file = "/assets/" + key.split("\\.")[1] + "/lang/en_us.json";
        Map<String, String> language = new Gson().fromJson(new InputStreamReader(Component.class.getResourceAsStream(file)), Map.class);
        return new Component(language.getOrDefault(key, key));
    }

    public String getString() {
        return text;
    }
}
