// Stand-in for Minecraft 1.20.1's Level: its entities, game time, difficulty, one seeded random and sounds counted by kind.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final RandomSource f_46441_;
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final Map<String, Integer> soundCounts = new TreeMap<>();
    protected long gameTime;
    private Difficulty difficulty = Difficulty.NORMAL;

    protected Level(long seed) {
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /**
     * Always adds and returns true, while the game's server level can refuse an entity, such as
     * one whose UUID is already in use.
     */
    public boolean m_7967_(Entity entity) {
        this.entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() {
        return this.entities;
    }

    public long m_46467_() {
        return this.gameTime;
    }

    public Difficulty m_46791_() {
        return this.difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public DamageSources m_269111_() {
        return this.damageSources;
    }

    /**
     * Only counts the sound under its name; nothing is played or sent to players.
     */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.soundCounts.merge(sound.toString(), 1, Integer::sum);
    }

    public Map<String, Integer> getSoundCounts() {
        return this.soundCounts;
    }
}
