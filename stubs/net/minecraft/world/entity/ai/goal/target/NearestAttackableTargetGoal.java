// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal: targets the nearest live entity of its class in follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    @Nullable
    private LivingEntity target;

    /**
     * mustSee is ignored; Minecraft's then needs line of sight to pick a target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    /** Sight is never lost in the empty world, so there is nothing to remember. */
    public NearestAttackableTargetGoal<T> m_26146_(int unseenMemoryTicks) {
        return this;
    }

    private boolean canTarget(LivingEntity entity) {
        double range = this.mob.m_21133_(Attributes.f_22277_);
        return entity != this.mob && entity.m_6084_() && EntitySelector.f_20406_.test(entity) && this.mob.m_20280_(entity) <= range * range;
    }

    @Override
    public boolean m_8036_() {
        // Searches on every call; Minecraft's by default searches only on a random one in ten.
        double range = this.mob.m_21133_(Attributes.f_22277_);
        this.target = this.mob.m_9236_().m_6443_(this.targetType, this.mob.m_20191_().m_82377_(range, 4.0D, range), this::canTarget)
                .stream().min(Comparator.comparingDouble(this.mob::m_20280_)).orElse(null);
        return this.target != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity current = this.mob.m_5448_();
        return current != null && this.canTarget(current);
    }

    @Override
    public void m_8056_() {
        this.mob.m_6710_(this.target);
    }

    @Override
    public void m_8041_() {
        this.mob.m_6710_(null);
        this.target = null;
    }
}
