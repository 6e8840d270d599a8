/*
 * An illager mob that spawns riding a horse and fights with a sword up close and a crossbow at
 * range. At spawn, m_6518_ puts a sword in the main hand and mounts a new horse. The inner
 * WranglerCombatGoal then swaps that main-hand item according to distance to the target. The held
 * item is the only state that decides the fighting mode: isHoldingMelee reads it each tick for the
 * goal, and m_6768_ reads it to choose the arm pose. Because weapon state lives only in that slot,
 * anything that changes the main hand changes which branch the goal runs.
 */
package com.quaderia.sinister_illagers.entity.custom;

import com.quaderia.sinister_illagers.entity.goals.HorseChargeGoal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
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
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public class EntityWrangler extends AbstractIllager implements Enemy {
    public EntityWrangler(EntityType<? extends EntityWrangler> type, Level level) {
        super(type, level);
        this.f_21364_ = 15;
    }

    /**
     * Adds five attribute values on top of the base from Monster.m_33035_, so each value overrides
     * the base setting for that attribute.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /**
     * HorseChargeGoal is registered at priority 1, ahead of WranglerCombatGoal at 2.
     * WranglerCombatGoal shares priority 2 with the door goal. The target list feeds m_5448_,
     * which is the only way the combat goal learns whom to fight.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new HorseChargeGoal(this));
        this.f_21345_.m_25352_(2, new WranglerCombatGoal());
        this.f_21345_.m_25352_(2, new AbstractIllager.RaiderOpenDoorGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true).m_26146_(300));
    }

    // Holds an iron sword at close range and switches to a crossbow for mid/long range.
    private class WranglerCombatGoal extends Goal {
        /**
         * MELEE_SWITCH and RANGED_SWITCH form a dead band. At a distance of 2.5, a wrangler
         * holding a sword keeps it and one holding a crossbow keeps that. This stops it swapping
         * every tick near one threshold.
         */
        private static final double MELEE_SWITCH = 2.0D;   // switch back to melee at/inside this distance
        private static final double RANGED_SWITCH = 3.0D;  // switch to ranged once it backs off past this
        /**
         * MELEE_REACH is larger than MELEE_SWITCH, so after switching to the sword at 2.0 it can
         * strike at once without closing in further.
         */
        private static final double MELEE_REACH = 2.6D;
        private static final int CROSSBOW_DRAW_TICKS = 26;
        private static final int CROSSBOW_COOLDOWN_TICKS = 45;
        private static final int SWITCH_LOCK_TICKS = 12;

        /**
         * The target is cached so that m_8045_ can end the goal when m_5448_ starts returning a
         * different entity.
         */
        private LivingEntity target;
        private boolean drawing;
        private int drawTicks;
        private int attackCooldown;
        private int switchLock;

        /**
         * repathTimer is shared by the melee and ranged branches, which reset it to 6 and 10
         * ticks. After a weapon swap, the old countdown carries over into the new branch.
         */
        private int repathTimer;
        private int strafeSign = 1;
        /**
         * strafeTicks counts calls to strafe, not ticks. Since strafe only runs when repathTimer
         * expires, the sign flips on every third strafe call.
         */
        private int strafeTicks;

        WranglerCombatGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        /**
         * The goal starts only for a live target from m_5448_, and it records that target for the
         * later checks.
         */
        @Override
        public boolean m_8036_() {
            LivingEntity t = EntityWrangler.this.m_5448_();
            if (t == null || !t.m_6084_()) return false;
            target = t;
            return true;
        }

        /**
         * The goal ends as soon as the target dies or is replaced. m_8041_ then clears the state,
         * and m_8036_ picks up the new target on a later check.
         */
        @Override
        public boolean m_8045_() {
            LivingEntity t = EntityWrangler.this.m_5448_();
            return t != null && t.m_6084_() && t == target;
        }

        /**
         * m_21561_(true) here is paired with m_21561_(false) in m_8041_, so the flag is set only
         * while the goal runs.
         */
        @Override
        public void m_8056_() {
            EntityWrangler.this.m_21561_(true);
        }

        /**
         * The draw is cancelled before the target is cleared, because cancelDraw does not use the
         * target.
         */
        @Override
        public void m_8041_() {
            EntityWrangler self = EntityWrangler.this;
            cancelDraw();
            self.m_21561_(false);
            self.m_21573_().m_26573_();
            target = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        /**
         * Each tick, the wrangler turns to face the target, counts down the lock and cooldown, and
         * may swap weapons first. The melee or ranged branch then acts on the weapon that is now
         * held.
         */
        @Override
        public void m_8037_() {
            EntityWrangler self = EntityWrangler.this;
            self.m_21563_().m_24960_(target, 30.0F, 30.0F);
            double distance = self.m_20270_(target);

            if (switchLock > 0) switchLock--;
            if (attackCooldown > 0) attackCooldown--;

            // A wrangler with an empty main hand fails isHoldingMelee, so it is handled as ranged
            // until the target comes within MELEE_SWITCH.
            if (self.isHoldingMelee() && distance >= RANGED_SWITCH) {
                switchWeapon(false);
            } else if (!self.isHoldingMelee() && distance <= MELEE_SWITCH) {
                switchWeapon(true);
            }

            if (self.isHoldingMelee()) {
                tickMelee(distance);
            } else {
                tickRanged(distance);
            }
        }

        /**
         * Any draw in progress is dropped before the item is replaced. The switch sets a 12-tick
         * lock and at least 6 ticks of cooldown, so no attack follows on the same tick as the
         * swap. A shorter cooldown that was already running is lengthened to 6, and a longer one
         * is kept.
         */
        private void switchWeapon(boolean toMelee) {
            EntityWrangler self = EntityWrangler.this;
            cancelDraw();
            self.m_8061_(EquipmentSlot.MAINHAND, toMelee ? self.createMeleeWeapon() : self.createRangedWeapon());
            self.m_5496_(SoundEvents.f_11677_, 1.0F, toMelee ? 1.0F : 1.3F);
            this.switchLock = SWITCH_LOCK_TICKS;
            this.attackCooldown = Math.max(this.attackCooldown, 6);
        }

        /**
         * Beyond reach, the wrangler repaths toward the target every 6 ticks. Inside reach, it
         * stops moving and swings once every 20 ticks, provided the switch lock has run out.
         */
        private void tickMelee(double distance) {
            EntityWrangler self = EntityWrangler.this;
            if (distance > MELEE_REACH) {
                if (--repathTimer <= 0) {
                    repathTimer = 6;
                    self.m_21573_().m_5624_(target, 1.2D);
                }
                return;
            }
            self.m_21573_().m_26573_();
            if (switchLock != 0 || attackCooldown > 0) return;
            attackCooldown = 20;
            self.m_6674_(InteractionHand.MAIN_HAND);
            self.m_7327_(target);
        }

        /**
         * Movement is re-planned every 10 ticks. Below 6 blocks it backs away. Past 14 blocks, or
         * with the target out of sight, it closes in. Otherwise it strafes. Shooting only needs
         * line of sight, not a particular range.
         */
        private void tickRanged(double distance) {
            EntityWrangler self = EntityWrangler.this;
            boolean canSee = self.m_142582_(target);

            if (--repathTimer <= 0) {
                repathTimer = 10;
                if (distance < 6.0D) {
                    retreat();
                } else if (distance > 14.0D || !canSee) {
                    self.m_21573_().m_5624_(target, 1.1D);
                } else {
                    strafe(distance);
                }
            }

            if (!canSee) {
                cancelDraw();
                return;
            }
            // This check comes before the drawing branch, so a lock or cooldown also holds an
            // ongoing draw without advancing drawTicks.
            if (switchLock > 0 || attackCooldown > 0) return;

            // Starting a draw takes one tick by itself. Counting then begins on the next tick, so
            // the shot comes 27 ticks after the draw starts.
            if (!drawing) {
                drawing = true;
                drawTicks = 0;
                self.m_6672_(InteractionHand.MAIN_HAND);
                self.m_5496_(SoundEvents.f_11843_, 1.0F, 1.0F);
                return;
            }
            if (++drawTicks >= CROSSBOW_DRAW_TICKS) fire();
        }

        /**
         * The arrow is aimed at a point one third of the way up the target. An upward lift of 0.2
         * per block of horizontal distance is added, so a target 10 blocks away gets 2 extra units
         * of dy. The spread shrinks by 4 for each step of m_19028_: a value of 2 gives 6, and a
         * value of 3 gives 2.
         */
        private void fire() {
            EntityWrangler self = EntityWrangler.this;
            AbstractArrow arrow = ProjectileUtil.m_37300_(self, new ItemStack(Items.f_42412_), 1.0F);
            double dx = target.m_20185_() - self.m_20185_();
            double dz = target.m_20189_() - self.m_20189_();
            double dy = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            int spread = 14 - self.m_9236_().m_46791_().m_19028_() * 4;
            arrow.m_6686_(dx, dy + horizontal * 0.2D, dz, 3.15F, spread);
            arrow.m_36793_(true);
            self.m_9236_().m_7967_(arrow);
            self.m_5496_(SoundEvents.f_11847_, 1.0F, 1.0F / (self.m_217043_().m_188501_() * 0.4F + 0.8F));
            // Clearing the draw state here and then setting the cooldown means the next draw can
            // start only after 45 ticks.
            cancelDraw();
            attackCooldown = CROSSBOW_COOLDOWN_TICKS;
        }

        /**
         * m_5810_ is called only when a draw was actually started, but the counters are reset in
         * every case.
         */
        private void cancelDraw() {
            if (drawing) {
                EntityWrangler.this.m_5810_();
            }
            drawing = false;
            drawTicks = 0;
        }

        /**
         * A horizontal unit vector pointing from the target to the wrangler. When the two stand at
         * nearly the same x and z (squared length under 1e-4), a fixed x-axis direction is
         * returned instead of normalising a near-zero vector.
         */
        private Vec3 flatAway() {
            EntityWrangler self = EntityWrangler.this;
            Vec3 away = new Vec3(self.m_20185_() - target.m_20185_(), 0.0D, self.m_20189_() - target.m_20189_());
            return away.m_82556_() < 1.0E-4D ? new Vec3(1.0D, 0.0D, 0.0D) : away.m_82541_();
        }

        /**
         * The wrangler heads to a point 10 blocks directly away from the target, at its own
         * height, at the faster speed of 1.3.
         */
        private void retreat() {
            EntityWrangler self = EntityWrangler.this;
            Vec3 away = flatAway();
            self.m_21573_().m_26519_(self.m_20185_() + away.f_82479_ * 10.0D, self.m_20186_(), self.m_20189_() + away.f_82481_ * 10.0D, 1.3D);
        }

        // Circle-strafe around the target, flipping direction every few ticks.
        private void strafe(double distance) {
            // The away vector is rotated by 35 degrees in the current direction. The goal point
            // keeps the present distance from the target, so the wrangler moves around it rather
            // than toward or away from it.
            EntityWrangler self = EntityWrangler.this;
            if (--strafeTicks <= 0) {
                strafeTicks = 3;
                strafeSign = -strafeSign;
            }
            Vec3 away = flatAway();
            double angle = Math.toRadians(35.0D) * strafeSign;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            Vec3 side = new Vec3(away.f_82479_ * cos - away.f_82481_ * sin, 0.0D, away.f_82479_ * sin + away.f_82481_ * cos);
            self.m_21573_().m_26519_(target.m_20185_() + side.f_82479_ * distance, self.m_20186_(),
                    target.m_20189_() + side.f_82481_ * distance, 1.1D);
        }
    }

    // No random equipment: the weapon is always handed out in m_6518_.
    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    /**
     * The sword is equipped at spawn because the combat goal starts in the melee branch only when
     * a SwordItem is held. A horse is added unless the wrangler is already riding something
     * (m_20159_) or it spawned by conversion.
     */
    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, tag);
        ((GroundPathNavigation) this.m_21573_()).m_26477_(true);
        this.m_8061_(EquipmentSlot.MAINHAND, createMeleeWeapon());
        if (!this.m_20159_() && reason != MobSpawnType.CONVERSION) {
            mountHorse(level, difficulty);
        }
        return data;
    }

    // Spawns a tamed, saddled, persistent horse and mounts it.
    private void mountHorse(ServerLevelAccessor level, DifficultyInstance difficulty) {
        // If the horse cannot be created, the wrangler simply stays on foot.
        ServerLevel world = level.m_6018_();
        Horse horse = EntityType.f_20457_.m_20615_(world);
        if (horse == null) {
            return;
        }
        horse.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0.0F);
        // The horse runs its own spawn setup as a jockey before taming and saddling, so those
        // settings are applied after its defaults.
        horse.m_6518_(level, difficulty, MobSpawnType.JOCKEY, null, null);
        horse.m_30651_(true);
        horse.m_5853_(null);
        horse.m_21530_();
        // The wrangler mounts the horse before the horse is added to the world with m_7967_.
        this.m_20329_(horse);
        world.m_7967_(horse);
    }

    // Arm pose follows the held weapon and draw state.
    @Override
    public IllagerArmPose m_6768_() {
        // The sword and crossbow checks match the items the create methods hand out. Any other
        // item falls through to the celebrating or neutral pose.
        ItemStack weapon = this.m_21205_();
        if (weapon.m_150930_(Items.f_42383_)) {
            return IllagerArmPose.ATTACKING;
        }
        if (weapon.m_150930_(Items.f_42717_)) {
            return this.m_6117_() ? IllagerArmPose.CROSSBOW_CHARGE : IllagerArmPose.CROSSBOW_HOLD;
        }
        if (weapon.m_150930_(Items.f_42411_)) {
            return IllagerArmPose.BOW_AND_ARROW;
        }
        return this.m_37888_() ? IllagerArmPose.CELEBRATING : IllagerArmPose.NEUTRAL;
    }

    /**
     * Any SwordItem counts, not only the one from createMeleeWeapon.
     */
    public boolean isHoldingMelee() {
        return this.m_21205_().m_41720_() instanceof SwordItem;
    }

    /**
     * Each call returns a new stack, so the sword given after a switch is a new item, not the one
     * held earlier.
     */
    private ItemStack createMeleeWeapon() {
        return new ItemStack(Items.f_42383_);
    }

    private ItemStack createRangedWeapon() {
        return new ItemStack(Items.f_42717_);
    }

    /**
     * An empty override: the wave and flag arguments have no effect on this mob.
     */
    @Override
    public void m_7895_(int wave, boolean unused) {
    }

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_12308_;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12307_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_12310_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12309_;
    }
}
