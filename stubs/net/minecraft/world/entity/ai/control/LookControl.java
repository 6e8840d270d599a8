// Stand-in for Minecraft 1.20.1's LookControl: turns the mob to face.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Minecraft's stores it, turning on its tick.
     */
    public void m_24960_(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
        this.mob.m_21391_(entity, maxYRotIncrease, maxXRotIncrease);
    }
}
