// Stand-in for Fabric API's KeyBindingHelper.
package net.fabricmc.fabric.api.client.keybinding.v1;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.KeyMapping;

public class KeyBindingHelper {
    public static InputConstants.Key getBoundKeyOf(KeyMapping mapping) {
        return new InputConstants.Key(mapping.key);
    }
}
