/*
 * Makes a mounted mob drive its horse into a charge at its target. A cooldown, range, sight and
 * random-chance check picks the horse and target. A windup phase then holds the horse still,
 * facing the target and throwing up particles from the block beneath it, until a launch boosts the
 * horse's speed and makes it leap into the charge phase. The charge keeps the heading fixed at
 * launch, hops over blockers up to twice, and damages and knocks back each non-raider it touches
 * once. Ending removes the speed boost and sets the next game time the goal may start.
 */
package com.quaderia.sinister_illagers.entity.goals;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class HorseChargeGoal extends Goal {

    /**
     * Each run starts in WINDUP via enter, and launch moves it to CHARGE; nothing moves it back
     * within a run.
     */
    private enum State {WINDUP, CHARGE}

    /**
     * A fixed ID lets the speed modifier be found and removed when the goal ends, and lets launch
     * tell whether it is already applied, so it never stacks.
     */
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString("7b0d1b5e-6a51-4c2e-9d8b-3f1c4a5e9a11");

    private final Mob rider;
    /**
     * Entities already struck during the current charge; cleared at each start so each is damaged
     * at most once per charge.
     */
    private final Set<LivingEntity> hit = new HashSet<>();

    /**
     * Distance bounds are inclusive: a target exactly 6.0 or 20.0 away still passes.
     */
    private double minRange = 6.0;
    private double maxRange = 20.0;
    private float chance = 0.04F;
    private int cooldownTicks = 200;
    private int windupTicks = 12;
    private int maxChargeTicks = 40;
    private double speedBoost = 0.9;
    private double jumpPower = 0.6;
    private float damage = 7.0F;
    private double knockback = 1.6;

    private State state = State.WINDUP;
    private AbstractHorse horse;
    private LivingEntity target;
    /**
     * Re-aimed on every windup tick and once more at launch, then frozen for the whole charge.
     */
    private Vec3 direction = Vec3.f_82478_;
    /**
     * Reset to 0 by enter and incremented before the phase logic, so the first tick of a phase
     * sees 1.
     */
    private int stateTicks;
    private int hops;
    private boolean finished;
    /**
     * Game time before which the start check refuses; 0 until the first run ends.
     */
    private long nextUse;

    public HorseChargeGoal(Mob rider) {
        this.rider = rider;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public HorseChargeGoal withRange(double min, double max) {
        this.minRange = min;
        this.maxRange = max;
        return this;
    }

    public HorseChargeGoal withChance(float chance) {
        this.chance = chance;
        return this;
    }

    public HorseChargeGoal withCooldown(int ticks) {
        this.cooldownTicks = ticks;
        return this;
    }

    public HorseChargeGoal withWindup(int ticks) {
        this.windupTicks = ticks;
        return this;
    }

    public HorseChargeGoal withChargeTicks(int ticks) {
        this.maxChargeTicks = ticks;
        return this;
    }

    public HorseChargeGoal withSpeedBoost(double boost) {
        this.speedBoost = boost;
        return this;
    }

    public HorseChargeGoal withJumpPower(double power) {
        this.jumpPower = power;
        return this;
    }

    public HorseChargeGoal withImpact(float damage, double knockback) {
        this.damage = damage;
        this.knockback = knockback;
        return this;
    }

    @Override
    public boolean m_8036_() {
        // Every check must pass, cheapest first, before a random draw that must fall below chance;
        // at 0.04 roughly one check in 25 succeeds.
        if (rider.m_9236_().m_46467_() < nextUse) return false;
        LivingEntity living = rider.m_5448_();
        if (living == null || !living.m_6084_()) return false;
        if (!(rider.m_20202_() instanceof AbstractHorse candidateHorse)) return false;
        if (!candidateHorse.m_6084_() || !candidateHorse.m_30614_() || !candidateHorse.m_6254_()) return false;
        if (!candidateHorse.m_20096_()) return false;

        double distance = rider.m_20270_(living);
        if (distance < minRange || distance > maxRange) return false;
        if (!rider.m_142582_(living)) return false;
        if (rider.m_217043_().m_188501_() >= chance) return false;

        // Horse and target are stored only after all checks pass, so a refused check leaves the
        // previous state untouched.
        this.horse = candidateHorse;
        this.target = living;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // finished is set only by tickCharge; the remaining checks end the run early if the horse
        // dies, the rider dismounts or the target dies.
        return !finished
                && horse != null
                && horse.m_6084_()
                && rider.m_20202_() == horse
                && target != null
                && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        finished = false;
        hops = 0;
        hit.clear();
        // Depends on horse and target already stored by the start check.
        direction = flatToward(target);
        rider.m_21573_().m_26573_();
        horse.m_7564_();
        enter(State.WINDUP);
    }

    @Override
    public void m_8041_() {
        if (horse != null) {
            AttributeInstance speed = horse.m_21051_(Attributes.f_22279_);
            // Removing by ID works whether or not launch ever applied the modifier, for example
            // when the run ends during windup.
            if (speed != null) speed.m_22120_(SPEED_MODIFIER_ID);
        }
        rider.m_21564_(0.0F);
        // At game time 1000 with the default cooldown of 200, the next start is allowed from 1200
        // plus a random amount bounded by 60.
        nextUse = rider.m_9236_().m_46467_() + cooldownTicks + rider.m_217043_().m_188503_(60);
        horse = null;
        target = null;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        stateTicks++;
        if (state == State.WINDUP) {
            tickWindup();
        } else {
            tickCharge();
        }
    }

    private void enter(State next) {
        state = next;
        stateTicks = 0;
    }

    // Horizontal unit vector from the horse toward the entity; falls back to +Z when they overlap.
    private Vec3 flatToward(LivingEntity to) {
        Vec3 delta = new Vec3(to.m_20185_() - horse.m_20185_(), 0.0, to.m_20189_() - horse.m_20189_());
        if (delta.m_82556_() < 0.0001) return new Vec3(0.0, 0.0, 1.0);
        return delta.m_82541_();
    }

    private void face(Vec3 dir) {
        // Multiplying by 57.2957763671875 (180/π) turns the radian angle of the heading into
        // degrees, and the 90° shift aligns it with the entity yaw convention. The same yaw goes
        // to both horse and rider so they stay turned together.
        float yaw = (float) (Mth.m_14136_(dir.f_82481_, dir.f_82479_) * 57.2957763671875) - 90.0F;
        horse.m_146922_(yaw);
        horse.m_5616_(yaw);
        rider.m_146922_(yaw);
        rider.m_5616_(yaw);
    }

    private void tickWindup() {
        rider.m_21564_(0.0F);
        direction = flatToward(target);
        face(direction);

        Vec3 hold = horse.m_20184_();
        // Only the horizontal motion is zeroed, so the horse still falls or settles under gravity
        // while it waits.
        horse.m_20334_(0.0, hold.f_82480_, 0.0);

        // Particles are spawned only on the server and only on even ticks, halving the count.
        if (stateTicks % 2 == 0 && horse.m_9236_() instanceof ServerLevel serverLevel) {
            BlockPos under = horse.m_20183_().m_7495_();
            BlockState dirtState = serverLevel.m_8055_(under);
            serverLevel.m_8767_(
                    new BlockParticleOption(ParticleTypes.f_123794_, dirtState),
                    horse.m_20185_(),
                    horse.m_20186_() + 0.1,
                    horse.m_20189_(),
                    6,
                    0.5, 0.05, 0.5,
                    0.08
            );
        }

        // With the default of 12, launch happens on the 12th windup tick.
        if (stateTicks >= windupTicks) {
            launch();
        }
    }

    private void launch() {
        AttributeInstance speed = horse.m_21051_(Attributes.f_22279_);
        // MULTIPLY_TOTAL with 0.9 multiplies the final speed by 1.9, so a base of 0.2 becomes
        // 0.38.
        if (speed != null && speed.m_22111_(SPEED_MODIFIER_ID) == null) {
            speed.m_22118_(new AttributeModifier(
                    SPEED_MODIFIER_ID,
                    "Horse charge",
                    speedBoost,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }

        // Aimed one last time so the heading accounts for target movement during windup.
        direction = flatToward(target);

        horse.m_30665_(false);
        // Horizontal push is half a unit along the heading; vertical is jumpPower, so the default
        // launch is a leap with 0.6 upward velocity.
        horse.m_20334_(direction.f_82479_ * 0.5, jumpPower, direction.f_82481_ * 0.5);
        horse.f_19812_ = true;
        horse.m_5496_(SoundEvents.f_11979_, 1.4F, 0.9F);

        enter(State.CHARGE);
    }

    private void tickCharge() {
        face(direction);
        rider.m_21564_(1.0F);
        horse.f_19789_ = 0.0F;

        if (stateTicks % 2 == 0 && horse.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123796_,
                    horse.m_20185_(),
                    horse.m_20186_() + 0.1,
                    horse.m_20189_(),
                    3,
                    0.4, 0.05, 0.4,
                    0.02
            );
        }

        // Blocked with both hops already used before this tick, so a second hop is still taken.
        boolean crashed = horse.f_19862_ && horse.m_20096_() && hops >= 2;
        // Hop over obstacles up to twice per charge.
        if (horse.f_19862_ && horse.m_20096_() && hops < 2) {
            // Keeps the current horizontal motion and sets a fixed vertical velocity of 0.6.
            Vec3 motion = horse.m_20184_();
            horse.m_20334_(motion.f_82479_, 0.6, motion.f_82481_);
            horse.m_5496_(SoundEvents.f_11979_, 1.0F, 1.1F);
            hops++;
        }

        // The horse's box is widened by 1 horizontally and 0.5 vertically. Horse, rider, dead
        // entities and raiders are filtered out, so fellow raiders are never struck.
        List<LivingEntity> nearby = horse.m_9236_().m_6443_(
                LivingEntity.class,
                horse.m_20191_().m_82377_(1.0, 0.5, 1.0),
                e -> e != horse
                        && e != rider
                        && e.m_6084_()
                        && !(e instanceof Raider)
                        && !e.m_5833_()
        );

        boolean targetHit = false;
        for (LivingEntity entity : nearby) {
            // The entity is recorded before damage is tried, so one whose damage was refused is
            // not retried later in the same charge.
            if (!hit.add(entity)) continue;

            DamageSource source = rider.m_269291_().m_269333_(rider);
            if (entity.m_6469_(source, damage)) {
                // Knockback follows the charge heading, scaled by knockback, with a fixed upward
                // 0.4.
                entity.m_5997_(direction.f_82479_ * knockback, 0.4, direction.f_82481_ * knockback);
                entity.f_19864_ = true;
                horse.m_5496_(SoundEvents.f_12314_, 1.2F, 0.8F);
                if (entity == target) targetHit = true;
            }
        }

        // With maxChargeTicks 40 the charge ends on tick 41 at the latest.
        if (targetHit || crashed || stateTicks > maxChargeTicks) {
            finished = true;
        }
    }
}
