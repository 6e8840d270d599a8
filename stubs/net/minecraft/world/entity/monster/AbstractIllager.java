// Stand-in for Minecraft 1.20.1's AbstractIllager: its arm poses and the door goal.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public abstract class AbstractIllager extends Raider {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) {
        super(type, level);
    }

    public IllagerArmPose m_6768_() {
        // Minecraft's default is CROSSED, not NEUTRAL.
        return IllagerArmPose.NEUTRAL;
    }

    public enum IllagerArmPose {
        CROSSED,
        ATTACKING,
        SPELLCASTING,
        BOW_AND_ARROW,
        CROSSBOW_HOLD,
        CROSSBOW_CHARGE,
        CELEBRATING,
        NEUTRAL
    }

    /** A plain goal that never starts here: the empty world has no doors. */
    public class RaiderOpenDoorGoal extends Goal {
        public RaiderOpenDoorGoal(Raider raider) {
        }

        @Override
        public boolean m_8036_() {
            // Minecraft's starts at a door during an active raid.
            return false;
        }
    }
}
