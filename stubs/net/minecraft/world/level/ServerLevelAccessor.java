// Stand-in for Minecraft 1.20.1's ServerLevelAccessor.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;

/**
 * Only these two methods, where the game's interface also extends its level accessors.
 */
public interface ServerLevelAccessor {
    ServerLevel m_6018_();

    DifficultyInstance m_6436_(BlockPos pos);
}
