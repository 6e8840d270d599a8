// Stand-in for Minecraft 1.20.1's HurtByTargetGoal: a plain goal that never starts here.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    public HurtByTargetGoal(Mob mob, Class<?>... toIgnoreDamage) {
    }

    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        // Does nothing; Minecraft's enables alerting nearby allies.
        return this;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
