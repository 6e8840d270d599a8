/*
 * Makes a mob holding a shield raise it against a target it can see within range, for a limited
 * number of ticks. Cooldown, range, sight and a random chance gate the start. Starting stops
 * navigation and calls m_6672_ with the shield's hand. Each tick looks at the target and slowly
 * closes in, and ending stops navigation and sets the next game time the goal may start.
 */
package com.quaderia.sinister_illagers.entity.goals;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.Items;

public class ShieldBlockGoal extends Goal {

    private final Mob mob;

    private double slowSpeed = 0.2;
    private int blockTicks = 40;
    private float chance = 0.05F;
    private int cooldownTicks = 100;
    private double minRange = 2.0;
    private double maxRange = 8.0;

    private LivingEntity target;
    /**
     * Overwritten with the detected hand at every successful start check.
     */
    private InteractionHand hand = InteractionHand.OFF_HAND;
    private int ticks;
    private long nextUse;

    public ShieldBlockGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public ShieldBlockGoal withSpeed(double speed) {
        this.slowSpeed = speed;
        return this;
    }

    public ShieldBlockGoal withBlockTicks(int ticks) {
        this.blockTicks = ticks;
        return this;
    }

    public ShieldBlockGoal withChance(float chance) {
        this.chance = chance;
        return this;
    }

    public ShieldBlockGoal withCooldown(int ticks) {
        this.cooldownTicks = ticks;
        return this;
    }

    public ShieldBlockGoal withRange(double min, double max) {
        this.minRange = min;
        this.maxRange = max;
        return this;
    }

    @Nullable
    private InteractionHand shieldHand() {
        // The off hand is checked first, so a mob with shields in both hands uses the off hand; no
        // shield returns null and blocks the start.
        if (mob.m_21206_().m_150930_(Items.f_42740_)) return InteractionHand.OFF_HAND;
        if (mob.m_21205_().m_150930_(Items.f_42740_)) return InteractionHand.MAIN_HAND;
        return null;
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().m_46467_() < nextUse) return false;
        // Refuses while m_6117_ is true, yet the continue check requires it to be true, so the run
        // lasts only as long as the use begun at start.
        if (mob.m_6117_()) return false;

        LivingEntity living = mob.m_5448_();
        if (living == null || !living.m_6084_()) return false;

        InteractionHand shield = shieldHand();
        if (shield == null) return false;

        double distance = mob.m_20270_(living);
        if (distance < minRange || distance > maxRange) return false;
        if (!mob.m_142582_(living)) return false;
        if (mob.m_217043_().m_188501_() >= chance) return false;

        this.target = living;
        this.hand = shield;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Ends after blockTicks ticks (default 40), or sooner if the mob switches targets or the
        // target dies.
        return ticks < blockTicks
                && mob.m_6117_()
                && target != null
                && target.m_6084_()
                && mob.m_5448_() == target;
    }

    @Override
    public void m_8056_() {
        ticks = 0;
        mob.m_21573_().m_26573_();
        mob.m_6672_(hand);
    }

    @Override
    public void m_8037_() {
        ticks++;
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // Re-path every 5 ticks, closing in slowly until within 2 blocks.
        if (ticks % 5 == 1) {
            double distanceSqr = mob.m_20280_(target);
            if (distanceSqr > 4.0) {
                mob.m_21573_().m_5624_(target, slowSpeed);
            } else {
                mob.m_21573_().m_26573_();
            }
        }
    }

    @Override
    public void m_8041_() {
        if (mob.m_6117_()) {
            // Called only when m_6117_ is still true, so a use that already ended is not stopped
            // twice.
            mob.m_5810_();
        }
        mob.m_21573_().m_26573_();
        // At game time 500 with the default cooldown of 100, the next start is allowed from 600
        // plus a random amount bounded by 40.
        nextUse = mob.m_9236_().m_46467_() + cooldownTicks + mob.m_217043_().m_188503_(40);
        target = null;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }
}
