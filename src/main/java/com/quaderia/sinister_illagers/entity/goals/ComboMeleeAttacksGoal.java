/*
 * Runs melee combat for a mob as a four-state machine: it chases and swings at its target, and can
 * also jump at it, follow a hit with a delayed second hit, or land a knockback hit and then flee
 * for a while. m_8037_ increments stateTicks and passes the tick to the handler for the current
 * state. tickChase can move to any other state, and those three return to CHASE through enter,
 * which resets stateTicks. Jump, knockback and start-check timers are absolute game times from
 * m_46467_, while attack and repath delays count down once per tick.
 */
package com.quaderia.sinister_illagers.entity.goals;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class ComboMeleeAttacksGoal extends Goal {
    private enum State {
        CHASE,
        JUMP,
        SECOND_HIT,
        RETREAT
    }

    private final Mob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;

    /**
     * Distance window in blocks in which a jump may start, then its cooldown in ticks and its
     * chance per attempt.
     */
    private double jumpMinRange = 2.5D;
    private double jumpMaxRange = 5.0D;
    private int jumpCooldownTicks = 80;
    private float jumpChance = 1.0F;

    private float doubleHitChance = 0.25F;
    /**
     * Ticks between the first hit and the second; withDoubleHit raises anything below 11 to 11.
     */
    private int doubleHitDelay = 12;

    private float knockbackChance = 0.20F;
    private int knockbackCooldownTicks = 200;
    private double knockbackStrength = 1.8D;
    private int retreatTicks = 45;

    private State state = State.CHASE;
    private int stateTicks;

    private Path path;
    /**
     * Target position at the last path rebuild; all three at 0 counts as never set and forces a
     * rebuild.
     */
    private double pathedTargetX;
    private double pathedTargetY;
    private double pathedTargetZ;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;
    private long lastCanUseCheck;
    private long nextJump;
    private long nextKnockback;
    private boolean jumpHit;

    public ComboMeleeAttacksGoal(Mob pMob, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
        this.mob = pMob;
        this.speedModifier = pSpeedModifier;
        this.followingTargetEvenIfNotSeen = pFollowingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public ComboMeleeAttacksGoal withJumpAttack(double min, double max, int cooldown, float chance) {
        this.jumpMinRange = min;
        this.jumpMaxRange = max;
        this.jumpCooldownTicks = cooldown;
        this.jumpChance = chance;
        return this;
    }

    public ComboMeleeAttacksGoal withDoubleHit(float chance, int delayTicks) {
        this.doubleHitChance = chance;
        this.doubleHitDelay = Math.max(11, delayTicks);
        return this;
    }

    public ComboMeleeAttacksGoal withKnockbackAttack(float chance, int cooldown, double strength, int retreatTicks) {
        this.knockbackChance = chance;
        this.knockbackCooldownTicks = cooldown;
        this.knockbackStrength = strength;
        this.retreatTicks = retreatTicks;
        return this;
    }

    public boolean m_8036_() {
        long gameTime = this.mob.m_9236_().m_46467_();
        // Checks at most once every 20 game ticks; calls in between return false without looking
        // at the target.
        if (gameTime - this.lastCanUseCheck < 20L) {
            return false;
        }

        this.lastCanUseCheck = gameTime;
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }

        // The path is kept so m_8056_ can hand it to navigation without searching again; with no
        // path the goal may still start if the target is already in reach.
        this.path = this.mob.m_21573_().m_6570_(target, 0);
        if (this.path != null) {
            return true;
        }

        return this.getAttackReachSqr(target) >= this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
    }

    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }

        // JUMP, SECOND_HIT and RETREAT skip the navigation and range checks, so each runs until
        // its own handler moves back to CHASE or the target is gone.
        if (this.state != State.CHASE) {
            return true;
        }

        if (!this.followingTargetEvenIfNotSeen) {
            return !this.mob.m_21573_().m_26571_();
        }

        // When following unseen targets it continues while m_21444_ accepts the target's block
        // position, and for players only while neither m_5833_ nor m_7500_ holds.
        if (!this.mob.m_21444_(target.m_20183_())) {
            return false;
        }

        return !(target instanceof Player player) || !target.m_5833_() && !player.m_7500_();
    }

    public void m_8056_() {
        // Zeroing both countdowns lets the first chase tick repath and swing at once.
        this.mob.m_21573_().m_26536_(this.path, this.speedModifier);
        this.mob.m_21561_(true);
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
        this.enter(State.CHASE);
    }

    public void m_8041_() {
        LivingEntity target = this.mob.m_5448_();
        // The target is cleared only when it fails EntitySelector.f_20406_; resetting to CHASE
        // means a goal stopped mid-jump or mid-retreat starts over in CHASE next time.
        if (!EntitySelector.f_20406_.test(target)) {
            this.mob.m_6710_(null);
        }

        this.mob.m_21561_(false);
        this.mob.m_21573_().m_26573_();
        this.enter(State.CHASE);
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }

        // Incremented before dispatch, so a handler sees 1 on its first tick after enter.
        this.stateTicks++;
        switch (this.state) {
            case CHASE -> this.tickChase(target);
            case JUMP -> this.tickJump(target);
            case SECOND_HIT -> this.tickSecondHit(target);
            case RETREAT -> this.tickRetreat(target);
        }
    }

    private void enter(State state) {
        this.state = state;
        this.stateTicks = 0;
    }

    private long now() {
        return this.mob.m_9236_().m_46467_();
    }

    private double getAttackReachSqr(LivingEntity target) {
        // Four times the mob's squared width plus the target's unsquared width; for two entities
        // 0.6 wide that is 1.44 + 0.6 = 2.04.
        return this.mob.m_20205_() * 2.0F * this.mob.m_20205_() * 2.0F + target.m_20205_();
    }

    private void resetAttackCooldown() {
        this.ticksUntilNextAttack = this.m_183277_(20);
    }

    private void hit(LivingEntity target) {
        this.mob.m_6674_(InteractionHand.MAIN_HAND);
        this.mob.m_7327_(target);
    }

    private Vec3 flatToward(LivingEntity target) {
        Vec3 direction = new Vec3(target.m_20185_() - this.mob.m_20185_(), 0.0D, target.m_20189_() - this.mob.m_20189_());
        // When the two are within 0.01 blocks horizontally, +X is used instead of normalizing a
        // near-zero vector.
        if (direction.m_82556_() < 0.0001D) {
            return new Vec3(1.0D, 0.0D, 0.0D);
        }

        return direction.m_82541_();
    }

    private void tickChase(LivingEntity target) {
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distanceSqr = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());

        this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
        boolean canSee = this.followingTargetEvenIfNotSeen || this.mob.m_21574_().m_148306_(target);
        // A rebuild is due if no position is stored, the target moved at least one block from it,
        // or on a 5% roll.
        boolean targetMoved = this.pathedTargetX == 0.0D && this.pathedTargetY == 0.0D && this.pathedTargetZ == 0.0D
                || target.m_20275_(this.pathedTargetX, this.pathedTargetY, this.pathedTargetZ) >= 1.0D
                || this.mob.m_217043_().m_188501_() < 0.05F;

        if (canSee && this.ticksUntilNextPathRecalculation <= 0 && targetMoved) {
            this.pathedTargetX = target.m_20185_();
            this.pathedTargetY = target.m_20186_();
            this.pathedTargetZ = target.m_20189_();
            // Base delay 4 to 10 ticks, plus 10 beyond 32 blocks (1024 squared) or 5 beyond 16
            // (256), plus 15 if m_5624_ fails; at 20 blocks with a roll of 3 that is 7 + 5 = 12
            // before m_183277_.
            this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
            if (distanceSqr > 1024.0D) {
                this.ticksUntilNextPathRecalculation += 10;
            } else if (distanceSqr > 256.0D) {
                this.ticksUntilNextPathRecalculation += 5;
            }

            if (!this.mob.m_21573_().m_5624_(target, this.speedModifier)) {
                this.ticksUntilNextPathRecalculation += 15;
            }

            this.ticksUntilNextPathRecalculation = this.m_183277_(this.ticksUntilNextPathRecalculation);
        }

        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);

        if (this.tryJumpAttack(target, distanceSqr)) {
            return;
        }

        if (distanceSqr <= this.getAttackReachSqr(target) && this.ticksUntilNextAttack <= 0) {
            this.attack(target);
        }
    }

    private void attack(LivingEntity target) {
        // Reset before either branch, so a knockback hit and a normal hit wait the same interval.
        this.resetAttackCooldown();

        // Knockback needs its game-time cooldown over and a roll under knockbackChance; otherwise
        // a normal hit, which may queue SECOND_HIT.
        if (this.now() >= this.nextKnockback && this.mob.m_217043_().m_188501_() < this.knockbackChance) {
            this.knockbackAttack(target);
            return;
        }

        this.hit(target);
        if (this.mob.m_217043_().m_188501_() < this.doubleHitChance) {
            this.enter(State.SECOND_HIT);
        }
    }

    private void tickSecondHit(LivingEntity target) {
        this.mob.m_21573_().m_26573_();
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // Waits facing the target until doubleHitDelay is reached; with 12 the second swing comes
        // on the twelfth tick after the first.
        if (this.stateTicks < this.doubleHitDelay) {
            return;
        }

        double distanceSqr = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        // Reach is widened by 2.0 squared units; if the target is outside it or fails m_6084_, no
        // swing happens, but the cooldown still resets and the goal returns to CHASE.
        if (target.m_6084_() && distanceSqr <= this.getAttackReachSqr(target) + 2.0D) {
            // Clear invulnerability frames so the follow-up hit lands
            target.f_19802_ = 0;
            this.hit(target);
        }

        this.resetAttackCooldown();
        this.enter(State.CHASE);
    }

    private boolean tryJumpAttack(LivingEntity target, double distanceSqr) {
        // A jump needs m_20096_ true, the jump cooldown over, the distance inside the window and a
        // passing m_148306_ check.
        if (!this.mob.m_20096_() || this.now() < this.nextJump) {
            return false;
        }

        double distance = Math.sqrt(distanceSqr);
        if (distance < this.jumpMinRange || distance > this.jumpMaxRange) {
            return false;
        }

        if (!this.mob.m_21574_().m_148306_(target)) {
            return false;
        }

        // A failed chance roll delays the next attempt by 20 ticks instead of the full cooldown.
        if (this.mob.m_217043_().m_188501_() >= this.jumpChance) {
            this.nextJump = this.now() + 20L;
            return false;
        }

        Vec3 direction = this.flatToward(target);
        // Horizontal speed is distance / 9 clamped to 0.20 to 0.45: at 2.5 blocks 0.278, at 5
        // blocks 0.556 capped to 0.45; vertical speed is a fixed 0.42.
        double speed = Mth.m_14008_(distance / 9.0D, 0.20D, 0.45D);
        this.mob.m_21573_().m_26573_();
        this.mob.m_20334_(direction.f_82479_ * speed, 0.42D, direction.f_82481_ * speed);
        this.mob.f_19812_ = true;
        this.nextJump = this.now() + this.jumpCooldownTicks;
        this.jumpHit = false;
        this.enter(State.JUMP);
        return true;
    }

    private void tickJump(LivingEntity target) {
        this.mob.m_21573_().m_26573_();
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distanceSqr = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());

        if (!this.mob.m_20096_()) {
            // Steer mid-air toward the target, keeping the current horizontal speed
            Vec3 velocity = this.mob.m_20184_();
            double horizontalSpeed = Math.min(Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_), 0.45D);
            Vec3 direction = this.flatToward(target);
            this.mob.m_20334_(direction.f_82479_ * horizontalSpeed, velocity.f_82480_, direction.f_82481_ * horizontalSpeed);
        }

        // The jump may hit only after its second tick, at most once, within reach widened by 2.0.
        if (!this.jumpHit && this.stateTicks > 2 && distanceSqr <= this.getAttackReachSqr(target) + 2.0D) {
            this.jumpHit = true;
            this.hit(target);
        }

        // The jump ends when m_20096_ is true after tick 5, or after 40 ticks regardless; a landed
        // hit delays the next swing 8 ticks, a miss allows one at once.
        if (this.mob.m_20096_() && this.stateTicks > 5 || this.stateTicks > 40) {
            this.ticksUntilNextAttack = this.jumpHit ? 8 : 0;
            this.enter(State.CHASE);
        }
    }

    private void knockbackAttack(LivingEntity target) {
        this.hit(target);
        target.m_147240_(this.knockbackStrength, this.mob.m_20185_() - target.m_20185_(), this.mob.m_20189_() - target.m_20189_());
        target.f_19864_ = true;
        this.nextKnockback = this.now() + this.knockbackCooldownTicks;
        // Cleared for the retreat and set again by tickRetreat when it ends; retreatFrom runs now
        // so fleeing starts this tick.
        this.mob.m_21561_(false);
        this.enter(State.RETREAT);
        this.retreatFrom(target);
    }

    private void tickRetreat(LivingEntity target) {
        if (this.stateTicks >= this.retreatTicks) {
            this.mob.m_21561_(true);
            this.ticksUntilNextPathRecalculation = 0;
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
            this.enter(State.CHASE);
            return;
        }

        // The escape path is replanned on ticks 1, 11, 21 and so on, or whenever navigation
        // reports m_26571_.
        if (this.stateTicks % 10 == 1 || this.mob.m_21573_().m_26571_()) {
            this.retreatFrom(target);
        }
    }

    private void retreatFrom(LivingEntity target) {
        Vec3 away = new Vec3(this.mob.m_20185_() - target.m_20185_(), 0.0D, this.mob.m_20189_() - target.m_20189_());
        away = away.m_82556_() < 0.0001D ? new Vec3(1.0D, 0.0D, 0.0D) : away.m_82541_();

        // Try straight away first, then alternate left/right at growing angles
        for (int index = 0; index < 5; index++) {
            // Angles run 0, +0.5, -0.5, +1.0, -1.0 radians; for index 3, ceil(1.5) = 2 times 0.5
            // gives 1.0.
            double angleFactor = index == 0 ? 0.0D : (index % 2 == 1 ? 1.0D : -1.0D) * Math.ceil(index / 2.0D) * 0.5D;
            double sine = Math.sin(angleFactor);
            double cosine = Math.cos(angleFactor);
            Vec3 direction = new Vec3(away.f_82479_ * cosine - away.f_82481_ * sine, 0.0D, away.f_82479_ * sine + away.f_82481_ * cosine);
            // Each candidate point is 10 blocks out; the first path whose m_77403_ is true is
            // followed at 1.3 times speed.
            Vec3 targetPos = this.mob.m_20182_().m_82549_(direction.m_82490_(10.0D));
            Path path = this.mob.m_21573_().m_7864_(BlockPos.m_274446_(targetPos), 0);
            if (path != null && path.m_77403_()) {
                this.mob.m_21573_().m_26536_(path, this.speedModifier * 1.3D);
                return;
            }
        }

        // If all five candidates fail, it heads 8 blocks straight away at its current height.
        this.mob.m_21573_().m_26519_(
                this.mob.m_20185_() + away.f_82479_ * 8.0D,
                this.mob.m_20186_(),
                this.mob.m_20189_() + away.f_82481_ * 8.0D,
                this.speedModifier * 1.3D
        );
    }
}
