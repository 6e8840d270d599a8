// Stand-in for Minecraft 1.20.1's ServerLevel: a flat, empty world with its ground at y = 0; particles counted by kind.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private static final BlockState GROUND = new BlockState("minecraft:grass_block");
    private static final BlockState AIR = new BlockState("minecraft:air");
    private final Map<String, Integer> particleCounts = new TreeMap<>();

    public ServerLevel(long seed) {
        super(seed);
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // This is built from the level's difficulty alone here, while Minecraft also weighs day
        // time, the chunk's inhabited time and moon phase.
        return new DifficultyInstance(this.m_46791_());
    }

    public BlockState m_8055_(BlockPos pos) {
        return pos.m_123342_() < 0 ? GROUND : AIR;
    }

    /** Nothing but the ground is solid, and bodies stand on it. */
    public boolean m_45786_(Entity entity) {
        return entity.m_20191_().f_82289_ >= 0.0D;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        this.particleCounts.merge(particle.m_6012_().toString(), 1, Integer::sum);
        // This gives back the requested count here, while Minecraft returns how many players the
        // particles were sent to.
        return count;
    }

    public Map<String, Integer> getParticleCounts() {
        return this.particleCounts;
    }

    /** One tick: game time advances, each entity ticks (riders after their mount), the removed are dropped. */
    public void tick() {
        this.gameTime++;
        for (Entity entity : List.copyOf(this.entities)) {
            if (entity.m_213877_() || entity.m_20159_()) continue;
            entity.m_8119_();
            for (Entity passenger : List.copyOf(entity.m_20197_())) {
                passenger.m_8119_();
            }
        }
        this.entities.removeIf(Entity::m_213877_);
    }
}
