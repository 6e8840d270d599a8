// Stand-in for Minecraft 1.20.1's BlockPos: integer block coordinates.
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    public static BlockPos m_274446_(Vec3 pos) {
        return new BlockPos(Mth.m_14107_(pos.f_82479_), Mth.m_14107_(pos.f_82480_), Mth.m_14107_(pos.f_82481_));
    }

    public BlockPos m_7495_() {
        return new BlockPos(this.m_123341_, this.m_123342_ - 1, this.m_123343_);
    }
}
