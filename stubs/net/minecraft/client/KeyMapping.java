// Stand-in for Minecraft's KeyMapping and its keyboard handling (set).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    public int key;
    private boolean down;

    public KeyMapping(int key) {
        this.key = key;
        ALL.add(this);
    }

    public static void set(int key, boolean down) {
        ALL.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.setDown(down));
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public boolean isDown() {
        return down;
    }
}
