// Stand-in for Minecraft 1.20.1's WaterAvoidingRandomStrollGoal: a plain goal that never starts here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(Mob mob, double speedModifier) {
        super(mob, speedModifier);
    }
}
