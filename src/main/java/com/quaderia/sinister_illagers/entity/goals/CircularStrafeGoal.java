/*
 * Drives a mob toward its target until it is within a set radius and has seen the target long
 * enough, then switches to moving around the target with forward and sideways inputs instead of
 * pathing. Each tick m_8037_ updates a signed sight counter, chooses between approaching with
 * m_5624_ and strafing, and adjusts the strafing directions. m_8056_ and m_8041_ set and clear
 * m_21561_ on the mob, and m_8041_ also resets the sight counter.
 */
package com.quaderia.sinister_illagers.entity.goals;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class CircularStrafeGoal<T extends Mob> extends Goal {
    private final T mob;
    private final double speedModifier;
    /**
     * Squared once here so each tick compares it with a squared distance and needs no square root;
     * a radius of 8 gives 64.
     */
    private final float attackRadiusSqr;
    private int seeTime;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    /**
     * -1 while approaching; from 0 it counts strafing ticks since the last direction roll.
     */
    private int strafingTime = -1;

    public CircularStrafeGoal(T mob, double speedModifier, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public boolean m_8036_() {
        return this.mob.m_5448_() != null && !this.mob.m_5833_();
    }

    public boolean m_8045_() {
        return this.mob.m_5448_() != null && !this.mob.m_5833_() || !this.mob.m_21573_().m_26571_();
    }

    public void m_8056_() {
        super.m_8056_();
        this.mob.m_21561_(true);
    }

    public void m_8041_() {
        super.m_8041_();
        this.mob.m_21561_(false);
        this.seeTime = 0;
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target != null) {
            double distanceSqr = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            boolean canSee = this.mob.m_21574_().m_148306_(target);
            boolean sawTarget = this.seeTime > 0;
            // seeTime is positive while the target is seen and negative while it is not, so a
            // change in sight restarts the count from zero.
            if (canSee != sawTarget) {
                this.seeTime = 0;
            }
            if (canSee) {
                ++this.seeTime;
            } else {
                --this.seeTime;
            }
            if (!(distanceSqr > this.attackRadiusSqr) && this.seeTime >= 20) {
                this.mob.m_21573_().m_26573_();
                ++this.strafingTime;
            } else {
                this.mob.m_21573_().m_5624_(target, this.speedModifier);
                this.strafingTime = -1;
            }
            // Every 20 strafing ticks each flag flips independently on a 30% roll.
            if (this.strafingTime >= 20) {
                if (this.mob.m_217043_().m_188501_() < 0.3) {
                    this.strafingClockwise = !this.strafingClockwise;
                }
                if (this.mob.m_217043_().m_188501_() < 0.3) {
                    this.strafingBackwards = !this.strafingBackwards;
                }
                this.strafingTime = 0;
            }
            if (this.strafingTime > -1) {
                // With radius 8 the squared bounds are 48 and 16, so forward beyond about 6.9
                // blocks, backward inside 4, and the last choice holds in between.
                if (distanceSqr > this.attackRadiusSqr * 0.75F) {
                    this.strafingBackwards = false;
                } else if (distanceSqr < this.attackRadiusSqr * 0.25F) {
                    this.strafingBackwards = true;
                }
                this.mob.m_21566_().m_24988_(this.strafingBackwards ? -((float)this.speedModifier) : (float)this.speedModifier, this.strafingClockwise ? (float)this.speedModifier : -((float)this.speedModifier));
                this.mob.m_21391_(target, 180.0F, 180.0F);
                this.mob.m_21563_().m_24960_(target, 180.0F, 180.0F);
            } else {
                this.mob.m_21563_().m_24960_(target, 180.0F, 180.0F);
            }
        }
    }
}
