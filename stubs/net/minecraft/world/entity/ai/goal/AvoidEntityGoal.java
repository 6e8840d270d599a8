// Stand-in for Minecraft 1.20.1's AvoidEntityGoal: a plain goal that never starts here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    public AvoidEntityGoal(Mob mob, Class<T> avoidClass, float maxDistance, double walkSpeedModifier, double sprintSpeedModifier) {
    }

    @Override
    public boolean m_8036_() {
        // Minecraft's starts near an avoided entity.
        return false;
    }
}
