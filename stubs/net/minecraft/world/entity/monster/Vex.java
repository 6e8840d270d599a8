// Stand-in for Minecraft 1.20.1's Vex: a monster with an owner.
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * No goals or flight here, unlike Minecraft's.
 */
public class Vex extends Monster {
    @Nullable
    private Mob owner;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
    }

    @Nullable
    public Mob m_19749_() {
        return this.owner;
    }

    public void m_19712_(Mob owner) {
        this.owner = owner;
    }
}
