// Stand-in for Minecraft 1.20.1's Player: a survival player that stands as a target.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_5833_() {
        // Fixed; Minecraft's reads the game mode.
        return false;
    }

    public boolean m_7500_() {
        return false;
    }
}
