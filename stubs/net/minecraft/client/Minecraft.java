// Stand-in for Minecraft's client.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    private final Window window;

    public Minecraft(Window window) {
        this.window = window;
    }

    public Window getWindow() {
        return window;
    }
}
