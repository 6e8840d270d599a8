// Stand-in for Minecraft 1.20.1's RandomStrollGoal: a plain goal that never starts here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomStrollGoal extends Goal {
    public RandomStrollGoal(Mob mob, double speedModifier) {
    }

    @Override
    public boolean m_8036_() {
        // Minecraft's starts at random intervals.
        return false;
    }
}
