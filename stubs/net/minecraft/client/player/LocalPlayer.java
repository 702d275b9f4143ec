// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Abilities;

public class LocalPlayer {
    private final Abilities abilities = new Abilities();
    private boolean swimming;

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }
}
