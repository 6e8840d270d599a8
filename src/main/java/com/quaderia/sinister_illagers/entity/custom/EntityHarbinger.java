/*
 * Defines a melee illager mob whose entire fight runs through one inner goal, a tick-driven state
 * machine. The goal picks a charge, a leap or a three-step combo from the current target's
 * distance and its own cooldowns. It publishes its progress through four synced values: a charging
 * flag, a combo step, a jump phase and an attacking flag. The entity records the tick at which any
 * of the first three changes, so animations can be timed from that tick. All damage goes through
 * the shared strike helpers, which filter victims with canHarm and apply damage and knockback the
 * same way.
 */
package com.quaderia.sinister_illagers.entity.custom;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Harbinger — a melee illager boss.
 *
 * It fights with three attacks: a closing charge, a leaping slam and a
 * three-step combo, each chosen by distance to the target and gated by its
 * own cooldown.
 */
public class EntityHarbinger extends AbstractIllager implements Enemy {

    // ---- Animation durations (ticks).

    public static final int CHARGE_WINDUP_TICKS = 12;
    /**
     * The crouch lasts this many goal ticks before launch, and the landing pose lasts
     * LEAP_LAND_TICKS after the slam before the next state is chosen.
     */
    public static final int LEAP_WINDUP_TICKS = 10;
    public static final int LEAP_LAND_TICKS = 8;
    /**
     * comboLength reads these step lengths, and each step's hit lands partway through at the tick
     * from comboHitTick: 7 of 14, 8 of 16 and 18 of 26, so a full combo runs 56 ticks.
     */
    public static final int COMBO_1_TICKS = 14;
    public static final int COMBO_2_TICKS = 16;
    public static final int COMBO_3_TICKS = 26;

    // Synced state selecting the current attack animation. DATA_COMBO_STEP / DATA_JUMP_PHASE
    // use 0 = none.
    private static final EntityDataAccessor<Boolean> DATA_CHARGING =
            SynchedEntityData.m_135353_(EntityHarbinger.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> DATA_COMBO_STEP =
            SynchedEntityData.m_135353_(EntityHarbinger.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_JUMP_PHASE =
            SynchedEntityData.m_135353_(EntityHarbinger.class, EntityDataSerializers.f_135028_);

    // Synced flag set while a combo is in progress.
    private static final EntityDataAccessor<Boolean> DATA_ATTACKING =
            SynchedEntityData.m_135353_(EntityHarbinger.class, EntityDataSerializers.f_135035_);

    // Entity tick count at which the animation-selecting synced data last changed.
    private int animStartTick;

    public EntityHarbinger(EntityType<? extends EntityHarbinger> type, Level level) {
        super(type, level);
        this.f_21364_ = 40; // boss XP reward
    }

    /**
     * Starts from Monster's base builder and overrides seven values; ATTACK_DAMAGE is the base
     * that strike() multiplies, so 9.0 with the charge's 1.6 gives 14.4 before armor.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 55.0D)        // MAX_HEALTH
                .m_22268_(Attributes.f_22279_, 0.3D)         // MOVEMENT_SPEED
                .m_22268_(Attributes.f_22281_, 9.0D)         // ATTACK_DAMAGE
                .m_22268_(Attributes.f_22284_, 17.0D)        // ARMOR
                .m_22268_(Attributes.f_22285_, 6.0D)         // ARMOR_TOUGHNESS
                .m_22268_(Attributes.f_22278_, 2.0D)         // KNOCKBACK_RESISTANCE
                .m_22268_(Attributes.f_22277_, 36.0D);       // FOLLOW_RANGE
    }

    // ---- AI ----

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers are higher priority, so the combat goal at 1 outranks the wandering and
        // looking goals that compete with it for flags.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new HarbingerCombatGoal());
        this.f_21345_.m_25352_(2, new AbstractIllager.RaiderOpenDoorGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // Retaliation comes first and leaves Raider attackers out; then come players, then
        // villagers and iron golems. The boolean on each nearest-target goal is whether line of
        // sight is needed, so villagers can be picked without it.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true).m_26146_(300));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Gives the four synced values their idle defaults; the combat goal's stop method writes
        // these same values back.
        this.f_19804_.m_135372_(DATA_CHARGING, false);
        this.f_19804_.m_135372_(DATA_COMBO_STEP, 0);
        this.f_19804_.m_135372_(DATA_JUMP_PHASE, 0);
        this.f_19804_.m_135372_(DATA_ATTACKING, false);
    }

    /** Synced flag that is true while a combo is in progress. */
    public boolean isAttacking() {
        return this.f_19804_.m_135370_(DATA_ATTACKING);
    }

    /**
     * Only the combat goal writes this: true from each beginCombo until endCombo or the goal
     * stops, so it stays true between combo steps.
     */
    public void setAttacking(boolean attacking) {
        this.f_19804_.m_135381_(DATA_ATTACKING, attacking);
    }

    /**
     * Record the tick count whenever the animation-selecting synced data changes.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // Only the three animation-selecting keys reset the timer; DATA_ATTACKING changes leave it
        // alone. Moving from combo step 1 to 2 changes DATA_COMBO_STEP, so every step restarts the
        // timer.
        if (key == DATA_CHARGING || key == DATA_COMBO_STEP || key == DATA_JUMP_PHASE) {
            this.animStartTick = this.f_19797_;
        }
        // Passed on afterwards so the superclass still reacts to every key.
        super.m_7350_(key);
    }

    // ---- Animation state accessors ----

    public boolean isCharging() {
        return this.f_19804_.m_135370_(DATA_CHARGING);
    }

    public void setCharging(boolean charging) {
        this.f_19804_.m_135381_(DATA_CHARGING, charging);
    }

    /** 0 = not swinging; 1-3 = the current combo step's attack animation. */
    public int getComboStep() {
        return this.f_19804_.m_135370_(DATA_COMBO_STEP);
    }

    public void setComboStep(int step) {
        this.f_19804_.m_135381_(DATA_COMBO_STEP, step);
    }

    /** 0 = grounded, 1 = crouch/anticipation, 2 = airborne, 3 = landing slam. */
    public int getJumpPhase() {
        return this.f_19804_.m_135370_(DATA_JUMP_PHASE);
    }

    public void setJumpPhase(int phase) {
        this.f_19804_.m_135381_(DATA_JUMP_PHASE, phase);
    }

    /** True while airborne during a leap attack. */
    public boolean isLeaping() {
        return getJumpPhase() == 2;
    }

    /** Any leap-attack phase (crouch → airborne → landing slam) is in progress. */
    public boolean isJumpAttacking() {
        return getJumpPhase() != 0;
    }

    /** Tick count when the current animation started — see m_7350_(). */
    public int getAnimStartTick() {
        return this.animStartTick;
    }

    @Override
    public IllagerArmPose m_6768_() {
        if (this.m_5912_()) return IllagerArmPose.ATTACKING;
        return this.m_37888_() ? IllagerArmPose.CELEBRATING : IllagerArmPose.NEUTRAL;
    }

    // ---- Durability ----

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Reduced damage from two damage-type tags.
        if (source.m_269533_(DamageTypeTags.f_268524_)) amount *= 0.6F;
        if (source.m_269533_(DamageTypeTags.f_268415_)) amount *= 0.7F;
        // Scaling happens before super, so the base class's own reductions apply to the reduced
        // amount. A source carrying both tags is multiplied by 0.6 and then by 0.7, so 10 damage
        // becomes 4.2.
        return super.m_6469_(source, amount);
    }

    // ---- Attack helpers ----

    /** True for living entities the Harbinger may hurt: anything alive that is not
     *  itself, a Raider or a spectator. */
    public boolean canHarm(LivingEntity entity) {
        // Both entity searches below use this as their filter, so no strike helper ever hits a
        // Raider, raid allies included.
        return entity != this && entity.m_6084_() && !(entity instanceof Raider) && !entity.m_5833_();
    }

    /** Horizontal unit vector the Harbinger is facing (falls back to +Z if vertical). */
    public Vec3 horizontalLook() {
        // Drops the vertical part of the look before normalizing, so looking down still gives a
        // unit ground direction. Looking nearly straight up or down leaves a flat squared length
        // under 1.0E-4, and +Z is returned instead of a normalized near-zero vector.
        Vec3 look = this.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        return flat.m_82556_() < 1.0E-4 ? new Vec3(0.0D, 0.0D, 1.0D) : flat.m_82541_();
    }

    /** Deal scaled melee damage plus horizontal knockback away from the Harbinger.
     *  Returns true if the hit connected. */
    public boolean strike(LivingEntity victim, float damageMultiplier, double knockback) {
        // Reads the live attack-damage attribute, e.g. 9.0 × 1.3 = 11.7 for the leap slam.
        float damage = (float) this.m_21133_(Attributes.f_22281_) * damageMultiplier;
        // If the hurt call returns false, no knockback is applied and the hit is not counted by
        // the callers.
        if (!victim.m_6469_(this.m_269291_().m_269333_(this), damage)) return false;

        // Push direction runs from the Harbinger to the victim on the ground plane; if both stand
        // on the same spot, the facing direction is used.
        Vec3 away = new Vec3(victim.m_20185_() - this.m_20185_(), 0.0D, victim.m_20189_() - this.m_20189_());
        Vec3 dir = away.m_82556_() < 1.0E-4 ? this.horizontalLook() : away.m_82541_();
        // Lift grows with horizontal knockback: 0.35 + 1.8 × 0.12 = 0.566 for the charge.
        victim.m_5997_(dir.f_82479_ * knockback, 0.35D + knockback * 0.12D, dir.f_82481_ * knockback);
        victim.f_19864_ = true;
        return true;
    }

    /** Strike every living entity within {@code reach} blocks whose horizontal bearing
     *  lies within {@code halfAngleDeg} of {@code facing}. Returns how many were hit. */
    public int strikeCone(Vec3 facing, double reach, double halfAngleDeg, float damageMultiplier, double knockback) {
        // Compares cosines instead of angles; facing is expected to be a unit vector. A 35°
        // half-angle gives a limit of about 0.819, and 100° gives about −0.174, which also admits
        // targets somewhat behind the Harbinger's side.
        double cosLimit = Math.cos(Math.toRadians(halfAngleDeg));
        int hits = 0;
        // The box grows by reach horizontally and 1.5 vertically, and only horizontal distance is
        // checked afterwards, so height is limited by the box alone.
        for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82377_(reach, 1.5, reach), this::canHarm)) {
            Vec3 to = new Vec3(entity.m_20185_() - this.m_20185_(), 0.0D, entity.m_20189_() - this.m_20189_());
            double dist = to.m_82553_();
            // Reach is measured to the entity's centre and widened by half its width: reach 4.2
            // against a width of 1.4 allows 4.9.
            if (dist > reach + entity.m_20205_() * 0.5) continue;
            // Entities within half a block skip the bearing test, because the direction to a
            // near-coincident point is meaningless; they are hit whatever the facing.
            if (dist > 0.5 && to.m_82541_().m_82526_(facing) < cosLimit) continue;
            if (strike(entity, damageMultiplier, knockback)) hits++;
        }
        return hits;
    }

    /** Strike every living entity within {@code radius} blocks. */
    public int strikeRadius(double radius, float damageMultiplier, double knockback) {
        int hits = 0;
        for (LivingEntity entity : entitiesInRadius(radius)) {
            if (strike(entity, damageMultiplier, knockback)) hits++;
        }
        return hits;
    }

    /** All hittable living entities within {@code radius} blocks. */
    public List<LivingEntity> entitiesInRadius(double radius) {
        List<LivingEntity> result = new ArrayList<>();
        for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82377_(radius, 1.0, radius), this::canHarm)) {
            // Compares squared distances to avoid a root: radius 4.0 admits squared distances up
            // to 16, inside a box that grows only 1.0 vertically.
            if (this.m_20280_(entity) <= radius * radius) result.add(entity);
        }
        return result;
    }

    // ---- Minimal vanilla plumbing ----

    @Override
    public void m_7895_(int wave, boolean unused) {
        // No raid buffs.
    }

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_12577_;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12576_;
    }

    protected SoundEvent m_7975_(DamageSource s) {
        return SoundEvents.f_12579_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12578_;
    }

    // ---- Goal ----

    /**
     * The Harbinger's whole fight is one state machine: far/mid range is closed
     * with a charge or leap, and melee range is met with the three-step combo.
     * Charge, leap and combo each have their own cooldown.
     */
    private class HarbingerCombatGoal extends Goal {
        /**
         * Distance bands in blocks. Starting a combo from IDLE needs MELEE_REACH; CHAIN_REACH is
         * the looser limit for chaining into a combo or on to its next step.
         */
        private static final double MELEE_REACH = 3.2;
        private static final double CHAIN_REACH = 4.5;
        /**
         * The charge and leap bands meet at 9.0; at exactly 9, both qualify and the charge wins
         * because tickIdle tests it first.
         */
        private static final double CHARGE_MIN = 9.0;
        private static final double CHARGE_MAX = 22.0;
        private static final double LEAP_MIN = 3.5;
        private static final double LEAP_MAX = 9.0;

        /**
         * IDLE decides what to do; each other state runs for a tick count kept in stateTicks and
         * then moves on. COMBO covers all three steps, told apart by comboStep.
         */
        private enum State { IDLE, CHARGE_WINDUP, CHARGING, LEAP_WINDUP, LEAP_AIR, LEAP_LAND, COMBO }

        /**
         * Entities already touched by the current dash; cleared when the dash begins, so each
         * charge tries any entity at most once.
         */
        private final Set<LivingEntity> hit = new HashSet<>();
        private State state = State.IDLE;
        private LivingEntity target;
        /**
         * Dash heading, taken when the windup begins and refreshed when the dash starts.
         */
        private Vec3 direction = Vec3.f_82478_;
        private int stateTicks;
        private int comboStep;
        private boolean comboHit;
        private boolean hopped;
        /**
         * Cooldowns are absolute game times; at 0 each attack is ready on the goal's first tick.
         */
        private long nextCharge;
        private long nextLeap;
        private long nextCombo;

        HarbingerCombatGoal() {
            // Claims MOVE, LOOK and JUMP, so lower-priority goals needing these flags cannot run
            // alongside it.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        @Override
        public boolean m_8036_() {
            // Caches the target at start; m_8045_ continues only while it is still the mob's
            // target, so a switch stops the goal and resets it, and it can restart with the new
            // target.
            LivingEntity t = EntityHarbinger.this.m_5448_();
            if (t == null || !t.m_6084_()) return false;
            this.target = t;
            return true;
        }

        @Override
        public boolean m_8045_() {
            LivingEntity t = EntityHarbinger.this.m_5448_();
            return t != null && t.m_6084_() && t == this.target;
        }

        @Override
        public void m_8056_() {
            EntityHarbinger.this.m_21561_(true);
            enter(State.IDLE);
        }

        @Override
        public void m_8041_() {
            // Clears every synced value and the current path so no animation or dash outlives the
            // goal; cooldown fields are kept and still apply when it restarts.
            EntityHarbinger me = EntityHarbinger.this;
            me.setCharging(false);
            me.setComboStep(0);
            me.setJumpPhase(0);
            me.setAttacking(false);
            me.m_21561_(false);
            me.m_21573_().m_26573_();
            this.comboStep = 0;
            this.target = null;
            enter(State.IDLE);
        }

        @Override
        public boolean m_183429_() {
            // Tick every game tick.
            return true;
        }

        @Override
        public void m_8037_() {
            EntityHarbinger me = EntityHarbinger.this;
            // Incremented before dispatch, so a fresh state first sees 1 and a 12-tick windup ends
            // on its 12th tick.
            this.stateTicks++;

            // Skipped while CHARGING, where the dash keeps the heading fixed at its start.
            if (this.state != State.CHARGING) {
                me.m_21563_().m_24960_(this.target, 40.0F, 40.0F);
            }

            switch (this.state) {
                case IDLE -> tickIdle();
                case CHARGE_WINDUP -> tickChargeWindup();
                case CHARGING -> tickCharging();
                case LEAP_WINDUP -> tickLeapWindup();
                case LEAP_AIR -> tickLeapAir();
                case LEAP_LAND -> tickLeapLand();
                case COMBO -> tickCombo();
            }
        }

        /**
         * Every transition goes through here so each state's timer restarts from zero.
         */
        private void enter(State next) {
            this.state = next;
            this.stateTicks = 0;
        }

        /**
         * World game time, against which the next-attack fields are compared.
         */
        private long now() {
            return EntityHarbinger.this.m_9236_().m_46467_();
        }

        private double distance() {
            return Math.sqrt(EntityHarbinger.this.m_20280_(this.target));
        }

        private Vec3 directionToTarget() {
            Vec3 to = new Vec3(this.target.m_20185_() - EntityHarbinger.this.m_20185_(), 0.0D,
                    this.target.m_20189_() - EntityHarbinger.this.m_20189_());
            // Uses the same near-zero fallback as horizontalLook when the two positions coincide.
            return to.m_82556_() < 1.0E-4 ? EntityHarbinger.this.horizontalLook() : to.m_82541_();
        }

        private void tickIdle() {
            EntityHarbinger me = EntityHarbinger.this;
            double dist = distance();
            // Charge and leap need the Harbinger grounded with the target in sight; the combo does
            // not.
            boolean open = me.m_20096_() && me.m_142582_(this.target);

            // Tried in order charge, leap, combo. At 6 blocks with the leap ready it leaps; a
            // target at 3.4 blocks fits no band, so the Harbinger walks in until within 3.2.
            if (open && now() >= this.nextCharge && dist >= CHARGE_MIN && dist <= CHARGE_MAX) {
                beginCharge();
                return;
            }
            if (open && now() >= this.nextLeap && dist >= LEAP_MIN && dist <= LEAP_MAX) {
                beginLeap();
                return;
            }
            if (dist <= MELEE_REACH && now() >= this.nextCombo) {
                beginCombo(1);
                return;
            }
            // No attack available: walk toward the target.
            me.m_21573_().m_5624_(this.target, 1.1D);
        }

        // ---- Charge: windup → dash → impact → combo ----

        private void beginCharge() {
            // Stops pathing and takes a first heading; the windup takes it again at its end, so
            // the dash aims where the target is after the pause.
            EntityHarbinger me = EntityHarbinger.this;
            me.m_21573_().m_26573_();
            this.direction = directionToTarget();
            me.setCharging(true);
            me.m_5496_(SoundEvents.f_12363_, 1.2F, 1.1F);
            enter(State.CHARGE_WINDUP);
        }

        private void tickChargeWindup() {
            EntityHarbinger me = EntityHarbinger.this;
            me.m_21573_().m_26573_();
            // Zeroes horizontal motion but keeps vertical, so it stands still without cancelling
            // gravity.
            me.m_20334_(0.0D, me.m_20184_().f_82480_, 0.0D);
            // Particles only on the server and only every third tick.
            if (this.stateTicks % 3 == 0 && me.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123762_, me.m_20185_(), me.m_20186_() + 0.1,
                        me.m_20189_(), 4, 0.5, 0.05, 0.5, 0.02);
            }
            if (this.stateTicks >= CHARGE_WINDUP_TICKS) {
                this.hit.clear();
                this.direction = directionToTarget();
                enter(State.CHARGING);
            }
        }

        private void tickCharging() {
            EntityHarbinger me = EntityHarbinger.this;
            me.m_21573_().m_26573_();
            // A fast, locked-heading dash by direct velocity control; it ends on the
            // first hit, a collision or a timeout.
            me.m_20334_(this.direction.f_82479_ * 1.05D, me.m_20184_().f_82480_,
                    this.direction.f_82481_ * 1.05D);
            me.f_19812_ = true;
            if (this.stateTicks % 2 == 0 && me.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123796_, me.m_20185_(), me.m_20186_() + 0.1,
                        me.m_20189_(), 3, 0.3, 0.05, 0.3, 0.02);
            }

            boolean connected = false;
            for (LivingEntity entity : me.entitiesInRadius(2.2)) {
                // The entity is added to the set before the strike, so even one whose strike fails
                // is not tried again this dash; every new entity within 2.2 is tried this tick
                // before the charge ends.
                if (this.hit.add(entity) && me.strike(entity, 1.6F, 1.8D)) {
                    connected = true;
                }
            }
            if (connected) {
                endCharge(true);
            } else if (this.stateTicks > 35 || me.f_19862_) {
                endCharge(false);
            }
        }

        /** Finish a charge; on a connecting hit, chain into the combo if in reach. */
        private void endCharge(boolean connected) {
            EntityHarbinger me = EntityHarbinger.this;
            me.setCharging(false);
            // The 200-tick cooldown counts from the end of the dash, not from its start.
            this.nextCharge = now() + 200;
            me.m_20334_(0.0D, me.m_20184_().f_82480_, 0.0D);
            // A connecting charge goes straight into combo step 1 within 4.5 blocks without
            // checking nextCombo; a miss returns to IDLE.
            if (connected && this.target.m_6084_() && distance() <= CHAIN_REACH) {
                beginCombo(1);
            } else {
                enter(State.IDLE);
            }
        }

        // ---- Leap: crouch → launch → airborne → AoE slam → combo ----

        private void beginLeap() {
            EntityHarbinger me = EntityHarbinger.this;
            me.m_21573_().m_26573_();
            // Phase 1 is the crouch; phase 2 is set at launch and phase 3 at landing.
            me.setJumpPhase(1);
            enter(State.LEAP_WINDUP);
        }

        private void tickLeapWindup() {
            EntityHarbinger me = EntityHarbinger.this;
            me.m_21573_().m_26573_();
            me.m_20334_(0.0D, me.m_20184_().f_82480_, 0.0D);
            if (this.stateTicks >= LEAP_WINDUP_TICKS) {
                Vec3 dir = directionToTarget();
                // Horizontal speed is distance/12 clamped to 0.5–1.3: 6 blocks gives 0.5, 9 gives
                // 0.75, and the cap needs more than 15.6; the upward part is a fixed 0.42.
                double speed = Mth.m_14008_(distance() / 12.0, 0.5, 1.3);
                me.m_20334_(dir.f_82479_ * speed, 0.42, dir.f_82481_ * speed);
                me.f_19812_ = true;
                me.setJumpPhase(2);
                me.m_5496_(SoundEvents.f_12057_, 1.2F, 0.7F);
                enter(State.LEAP_AIR);
            }
        }

        private void tickLeapAir() {
            EntityHarbinger me = EntityHarbinger.this;
            // Reset every airborne tick so no fall distance builds up before landing.
            me.f_19789_ = 0.0F; // no fall damage on the way down
            // The ground check is ignored for the first five airborne ticks, so being grounded at
            // launch cannot end the leap at once; after 50 ticks a landing is forced.
            if ((this.stateTicks > 5 && me.m_20096_()) || this.stateTicks > 50) {
                land();
            }
        }

        private void land() {
            EntityHarbinger me = EntityHarbinger.this;
            me.setJumpPhase(3);
            me.strikeRadius(4.0, 1.3F, 1.9D);
            // The leap cooldown counts from the landing.
            this.nextLeap = now() + 120;
            slamEffects(4.0);
            enter(State.LEAP_LAND);
        }

        private void tickLeapLand() {
            EntityHarbinger me = EntityHarbinger.this;
            me.m_21573_().m_26573_();
            if (this.stateTicks >= LEAP_LAND_TICKS) {
                me.setJumpPhase(0);
                // The chain limit here is 4.7, slightly looser than after a charge.
                if (this.target.m_6084_() && distance() <= CHAIN_REACH + 0.2) {
                    beginCombo(1);
                } else {
                    enter(State.IDLE);
                }
            }
        }

        private void slamEffects(double radius) {
            EntityHarbinger me = EntityHarbinger.this;
            // Particles are sent only from the server side.
            if (!(me.m_9236_() instanceof ServerLevel level)) return;
            BlockParticleOption debris =
                    new BlockParticleOption(ParticleTypes.f_123794_, level.m_8055_(me.m_20183_().m_7495_()));
            // 24 bursts 15° apart on a ring at 70% of the radius: 2.8 blocks for the 4.0 leap
            // slam.
            for (int i = 0; i < 24; i++) {
                double angle = Math.PI * 2 * i / 24.0;
                level.m_8767_(debris,
                        me.m_20185_() + Math.cos(angle) * radius * 0.7,
                        me.m_20186_() + 0.2,
                        me.m_20189_() + Math.sin(angle) * radius * 0.7,
                        2, 0.1, 0.2, 0.1, 0.05);
            }
        }

        // ---- Three-step combo ----

        private int comboLength(int step) {
            // Any step other than 1 or 2 uses the third step's values.
            return step == 1 ? COMBO_1_TICKS : step == 2 ? COMBO_2_TICKS : COMBO_3_TICKS;
        }

        private int comboHitTick(int step) {
            return step == 1 ? 7 : step == 2 ? 8 : 18;
        }

        /**
         * Resets the per-step flags, so every step hits once and only step 3 hops.
         */
        private void beginCombo(int step) {
            EntityHarbinger me = EntityHarbinger.this;
            this.comboStep = step;
            this.comboHit = false;
            this.hopped = false;
            me.setAttacking(true);
            me.setComboStep(step);
            me.m_21573_().m_26573_();
            Vec3 dir = directionToTarget();
            // A small 0.3 lunge toward the target at the start of each step.
            me.m_20334_(dir.f_82479_ * 0.3, me.m_20184_().f_82480_, dir.f_82481_ * 0.3);
            me.f_19812_ = true;
            enter(State.COMBO);
        }

        private void tickCombo() {
            EntityHarbinger me = EntityHarbinger.this;
            me.m_21573_().m_26573_();

            // The third step hops toward the target before its slam.
            if (this.comboStep == 3 && !this.hopped && this.stateTicks == 4) {
                Vec3 dir = directionToTarget();
                me.m_20334_(dir.f_82479_ * 0.5, 0.55, dir.f_82481_ * 0.5);
                me.f_19812_ = true;
                this.hopped = true;
            }
            // The hit fires once, exactly at the step's hit tick.
            if (!this.comboHit && this.stateTicks == comboHitTick(this.comboStep)) {
                this.comboHit = true;
                performComboHit();
            }

            if (this.stateTicks >= comboLength(this.comboStep)) {
                // Moves on only up to step 3 while the target is alive and within 4.5 blocks;
                // otherwise the combo ends early.
                if (this.comboStep < 3 && this.target.m_6084_() && distance() <= CHAIN_REACH) {
                    beginCombo(this.comboStep + 1);
                } else {
                    endCombo();
                }
            }
        }

        private void performComboHit() {
            EntityHarbinger me = EntityHarbinger.this;
            Vec3 facing = directionToTarget();
            switch (this.comboStep) {
                // Step 1 is a narrow, long cone, step 2 a much wider one; step 3 hits all around.
                case 1 -> me.strikeCone(facing, 4.2, 35.0, 1.0F, 0.5);     // quick cleave
                case 2 -> me.strikeCone(facing, 3.8, 100.0, 1.1F, 0.8);    // wide backhand
                default -> {                                                // overhead slam
                    me.strikeRadius(3.6, 1.7F, 1.8);
                    slamEffects(3.6);
                }
            }
            // The slam plays lower, at pitch 0.6 against 0.9.
            me.m_5496_(SoundEvents.f_12317_, 1.2F, this.comboStep == 3 ? 0.6F : 0.9F);
        }

        private void endCombo() {
            EntityHarbinger me = EntityHarbinger.this;
            // 50 ticks of cooldown after a full combo, 25 after one cut short at step 1 or 2.
            this.nextCombo = now() + (this.comboStep == 3 ? 50 : 25);
            this.comboStep = 0;
            me.setAttacking(false);
            me.setComboStep(0);
            enter(State.IDLE);
        }
    }
}
