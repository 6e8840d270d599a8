/*
 * Defines a spellcasting illager that draws souls out of creatures that have just died near it,
 * flies each soul back to itself as a particle wisp, and spends banked souls to summon three
 * minions. Each server tick, collectSouls marks qualifying corpses and queues a wisp, tickWisps
 * moves every wisp and turns an arriving one into a soul through absorb, and tickOrbit draws one
 * orbiting particle per banked soul. The soul count is a synchronized integer, clamped by setSouls
 * and saved under "Souls". SummonUndeadSpellGoal fires only when enough souls are banked and the
 * minion cap allows it. Minions carry this shaman's m_20148_ value under OWNER_TAG, which is how
 * countMinions finds them.
 */
package com.quaderia.sinister_illagers.entity.custom;

import com.quaderia.sinister_illagers.entity.goals.CircularStrafeGoal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public class EntityShaman extends SpellcasterIllager implements Enemy {

	public static final int MAX_SOULS = 6;
	/**
	 * STARTING_SOULS equals SUMMON_COST, so a freshly spawned shaman can afford exactly one
	 * summon.
	 */
	public static final int SUMMON_COST = 3;
	public static final int STARTING_SOULS = 3;
	public static final double SOUL_RADIUS = 6.0D;

	/**
	 * Synchronized soul count, registered with 0 in m_8097_. All writes pass through setSouls, so
	 * the value stays in 0..MAX_SOULS.
	 */
	private static final EntityDataAccessor<Integer> DATA_SOULS = SynchedEntityData
			.m_135353_(EntityShaman.class, EntityDataSerializers.f_135028_);

	private static final String OWNER_TAG = "NecromancerOwner";
	private static final String SOUL_TAKEN_TAG = "NecromancerSoulTaken";

	/** Ticks spent rising up at the corpse before a wisp lifts toward us. */
	private static final int RISE_TICKS = 14;
	/** Safety limit: a wisp that never reaches the shaman is discarded. */
	private static final int MAX_WISP_TICKS = 120;
	/** Most undead a shaman may control at one time. */
	private static final int MAX_MINIONS = 6;
	/** Distance at which a wisp counts as absorbed into the shaman. */
	private static final double ABSORB_DISTANCE = 0.9D;

	/** A glowing wisp that lifts out of a fresh corpse, then homes in on the shaman. */
	private static class SoulWisp {
		private Vec3 position;
		private int age;
		private boolean charging;
		private double speed;

		private SoulWisp(Vec3 position) {
			this.position = position;
		}
	}

	/**
	 * Wisps live only in this list. They are not written by m_7380_, so wisps still in flight are
	 * lost on unload, while their corpses stay marked.
	 */
	private final List<SoulWisp> wisps = new ArrayList<>();

	public EntityShaman(EntityType<? extends SpellcasterIllager> type, Level world) {
		super(type, world);
		this.f_21364_ = 10;
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new CircularStrafeGoal(this, 1.0D, 10.0F));
		this.f_21345_.m_25352_(2, new AvoidEntityGoal(this, Player.class, 8.0F, 0.6D, 1.0D));
		this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6D));
		this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
		this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(300));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false).m_26146_(300));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, false).m_26146_(300));
		// Registered at priority 1, the same number as CircularStrafeGoal.
		this.f_21345_.m_25352_(1, new SummonUndeadSpellGoal());
	}

	public AbstractIllager.IllagerArmPose m_6768_() {
		if (this.m_33736_()) {
			return AbstractIllager.IllagerArmPose.SPELLCASTING;
		}
		return AbstractIllager.IllagerArmPose.NEUTRAL;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22279_, 0.3D)
				.m_22268_(Attributes.f_22277_, 36.0D)
				.m_22268_(Attributes.f_22276_, 24.0D);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(DATA_SOULS, 0);
	}

	public int getSouls() {
		return this.f_19804_.m_135370_(DATA_SOULS);
	}

	public void setSouls(int souls) {
		this.f_19804_.m_135381_(DATA_SOULS, Mth.m_14045_(souls, 0, MAX_SOULS));
	}

	public boolean canTakeSoul() {
		// Wisps in flight count as reserved souls. With 4 souls and 2 wisps, 4 + 2 = 6 is not
		// below 6, so no new corpse is taken even though the bank is not yet full.
		return this.getSouls() + this.wisps.size() < MAX_SOULS;
	}

	@Override
	protected void m_8024_() {
		super.m_8024_();
		// Corpse scanning happens only on even values of f_19797_. Wisps and the orbit are updated
		// on every call.
		if (this.f_19797_ % 2 == 0) {
			this.collectSouls();
		}
		this.tickWisps();
		this.tickOrbit();
	}

	/** Only a corpse within its first few death ticks, close by and in sight, gives up its soul. */
	private boolean isHarvestable(LivingEntity entity) {
		// The corpse must satisfy f_20919_ <= 4, and the range test compares squared distances:
		// 6.0 * 6.0 = 36. The SOUL_TAKEN_TAG flag stops a corpse that is still young on a later
		// scan from being harvested twice.
		return entity != this
				&& entity.m_21224_()
				&& entity.f_20919_ <= 4
				&& !entity.getPersistentData().m_128471_(SOUL_TAKEN_TAG)
				&& this.m_20280_(entity) <= SOUL_RADIUS * SOUL_RADIUS
				&& this.m_142582_(entity);
	}

	/**
	 * Mark nearby fresh corpses as harvested and spawn the wisps that will carry
	 * their souls back. Only the marker is guaranteed to persist - the wisp itself
	 * is a short-lived visual effect.
	 */
	private void collectSouls() {
		if (!this.canTakeSoul()) {
			return;
		}
		for (LivingEntity dead : this.m_9236_().m_6443_(LivingEntity.class,
				this.m_20191_().m_82400_(SOUL_RADIUS), this::isHarvestable)) {
			// Each accepted corpse adds a wisp, so capacity must be checked again inside the loop.
			// Without this check, one scan could queue more wisps than MAX_SOULS allows.
			if (!this.canTakeSoul()) {
				break;
			}
			// The corpse is marked before its wisp exists, so even a wisp that later times out
			// uses up that corpse.
			dead.getPersistentData().m_128379_(SOUL_TAKEN_TAG, true);
			this.addSoulWisp(new Vec3(dead.m_20185_(), dead.m_20227_(0.5D), dead.m_20189_()));
		}
	}

	private void addSoulWisp(Vec3 origin) {
		this.wisps.add(new SoulWisp(origin));
		if (this.m_9236_() instanceof ServerLevel level) {
			level.m_8767_(ParticleTypes.f_123746_, origin.f_82479_, origin.f_82480_, origin.f_82481_,
					8, 0.2D, 0.3D, 0.2D, 0.02D);
			level.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_,
					SoundEvents.f_12404_, SoundSource.HOSTILE, 1.0F, 1.0F);
		}
	}

	/** Lift fresh wisps, home charging wisps in on the shaman, and absorb on arrival. */
	private void tickWisps() {
		// Wisps only move and are absorbed in a ServerLevel. Otherwise this method returns at once
		// and leaves the list unchanged.
		if (!(this.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// The target is the centre of the bounding box, fixed once for the whole pass.
		Vec3 center = this.m_20191_().m_82399_();
		Iterator<SoulWisp> iterator = this.wisps.iterator();
		while (iterator.hasNext()) {
			SoulWisp wisp = iterator.next();
			wisp.age++;

			if (!wisp.charging) {
				wisp.position = wisp.position.m_82520_(0.0D, 0.12D, 0.0D);
				// A rising wisp climbs 0.12 per tick. It switches to charging at age 14, after
				// about 14 * 0.12 = 1.68 blocks of lift.
				if (wisp.age >= RISE_TICKS) {
					wisp.charging = true;
				}
			} else {
				Vec3 toward = center.m_82546_(wisp.position);
				double distance = toward.m_82553_();
				// The arrival check comes before the age limit, so a wisp that arrives on the same
				// tick it reaches MAX_WISP_TICKS is still absorbed.
				if (distance <= ABSORB_DISTANCE) {
					this.absorb(level, center);
					// Removal goes through the iterator so the list can shrink during the loop
					// without breaking iteration.
					iterator.remove();
					continue;
				}
				if (wisp.age >= MAX_WISP_TICKS) {
					iterator.remove();
					continue;
				}
				// Speed starts at 0 and grows by 0.04 per charging tick: 0.04 on the first, 0.08
				// on the second. It reaches the 0.9 cap on the 23rd tick, when 0.92 is clamped.
				wisp.speed = Math.min(wisp.speed + 0.04D, 0.9D);
				// The direction vector is scaled to a length of min(speed, distance), so a single
				// step never goes past the shaman.
				wisp.position = wisp.position.m_82549_(toward.m_82490_(Math.min(wisp.speed, distance) / distance));
			}

			level.m_8767_(ParticleTypes.f_123746_, wisp.position.f_82479_, wisp.position.f_82480_,
					wisp.position.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.0D);
			// The second particle type appears only on even ages, giving a sparser trail.
			if (wisp.age % 2 == 0) {
				level.m_8767_(ParticleTypes.f_123745_, wisp.position.f_82479_, wisp.position.f_82480_,
						wisp.position.f_82481_, 1, 0.03D, 0.03D, 0.03D, 0.0D);
			}
		}
	}

	private void absorb(ServerLevel level, Vec3 center) {
		// The result passes through the clamp in setSouls, so an absorb when already at 6 still
		// leaves 6.
		this.setSouls(this.getSouls() + 1);
		level.m_8767_(ParticleTypes.f_123745_, center.f_82479_, center.f_82480_, center.f_82481_,
				12, 0.3D, 0.4D, 0.3D, 0.04D);
		this.m_5496_(SoundEvents.f_12404_, 0.8F, 1.5F);
	}

	private void tickOrbit() {
		int souls = this.getSouls();
		// Orbit particles are drawn only on every fourth value of f_19797_, only on the server,
		// and only when at least one soul is banked.
		if (souls <= 0 || this.f_19797_ % 4 != 0
				|| !(this.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		for (int i = 0; i < souls; i++) {
			// Souls are spaced evenly around the circle and rotate by 0.12 rad per counter unit.
			// With 3 souls the offsets are 0, 2.09 and 4.19 rad, on a circle whose radius is
			// ABSORB_DISTANCE.
			double angle = this.f_19797_ * 0.12D + (Math.PI * 2D * i) / souls;
			level.m_8767_(ParticleTypes.f_123746_,
					this.m_20185_() + Math.cos(angle) * ABSORB_DISTANCE,
					this.m_20227_(0.55D),
					this.m_20189_() + Math.sin(angle) * ABSORB_DISTANCE,
					1, 0.0D, 0.0D, 0.0D, 0.0D);
		}
	}

	private int countMinions() {
		// Only living mobs inside a box grown by 64 on each side are counted, and only those whose
		// OWNER_TAG equals this shaman's m_20148_ value.
		return this.m_9236_().m_6443_(Mob.class, this.m_20191_().m_82400_(64.0D),
				mob -> mob.m_6084_()
						&& mob.getPersistentData().m_128403_(OWNER_TAG)
						&& mob.getPersistentData().m_128342_(OWNER_TAG).equals(this.m_20148_())).size();
	}

	private void summonUndead() {
		if (!(this.m_9236_() instanceof ServerLevel level) || this.getSouls() < SUMMON_COST) {
			return;
		}
		// The cost is deducted before any spawning. If spawnMinion returns early because m_20615_
		// gave null, the souls are still spent.
		this.setSouls(this.getSouls() - SUMMON_COST);

		LivingEntity target = this.m_5448_();
		this.spawnMinion(level, EntityType.f_20524_, 0, target);
		this.spawnMinion(level, EntityType.f_20501_, 1, target);
		this.spawnMinion(level, EntityType.f_20501_, 2, target);

		this.m_5496_(SoundEvents.f_11862_, 1.5F, 0.7F);
	}

	private void spawnMinion(ServerLevel level, EntityType<? extends Mob> type, int index,
			@Nullable LivingEntity target) {
		Mob minion = type.m_20615_(level);
		if (minion == null) {
			return;
		}

		// Indexes 0, 1 and 2 give angles of 0°, 120° and 240°, so the three minions form a
		// triangle 2.5 blocks from the shaman.
		double angle = Math.PI * 2.0D * index / 3.0D;
		minion.m_7678_(this.m_20185_() + Math.cos(angle) * 2.5D, this.m_20186_(),
				this.m_20189_() + Math.sin(angle) * 2.5D, this.m_146908_(), 0.0F);
		// If m_45786_ rejects the spot on the ring, the minion is moved onto the shaman's own
		// position instead.
		if (!level.m_45786_(minion)) {
			minion.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0.0F);
		}

		minion.m_6518_(level, level.m_6436_(minion.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
		// The owner tag is written after m_6518_ has run, and it is what countMinions relies on to
		// enforce MAX_MINIONS.
		minion.getPersistentData().m_128362_(OWNER_TAG, this.m_20148_());
		minion.m_21530_();
		minion.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 190, 0, false, false));
		// A target is handed over only when one exists and passes m_6084_.
		if (target != null && target.m_6084_()) {
			minion.m_6710_(target);
		}

		level.m_7967_(minion);
		level.m_8767_(ParticleTypes.f_123745_, minion.m_20185_(), minion.m_20227_(0.5D), minion.m_20189_(),
				20, 0.3D, 0.6D, 0.3D, 0.05D);
	}

	@Nullable
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty,
			MobSpawnType reason, @Nullable SpawnGroupData entityData, @Nullable CompoundTag entityNbt) {
		SpawnGroupData data = super.m_6518_(world, difficulty, reason, entityData, entityNbt);
		// Runs after the superclass setup, so it replaces the 0 that m_8097_ registered.
		this.setSouls(STARTING_SOULS);
		return data;
	}

	@Override
	public void m_7380_(CompoundTag nbt) {
		super.m_7380_(nbt);
		nbt.m_128405_("Souls", this.getSouls());
	}

	@Override
	public void m_7378_(CompoundTag nbt) {
		super.m_7378_(nbt);
		// A saved value outside 0..6 is clamped by setSouls. If "Souls" is absent, the value read
		// is 0.
		this.setSouls(nbt.m_128451_("Souls"));
	}

	@Override
	public void m_6667_(DamageSource source) {
		// Clearing the list before death handling means no wisp in flight can be absorbed
		// afterward.
		this.wisps.clear();
		super.m_6667_(source);
	}

	@Override
	public boolean m_7307_(Entity other) {
		if (other == null) {
			return false;
		} else if (other == this) {
			return true;
		} else if (super.m_7307_(other)) {
			return true;
		} else if (other instanceof Vex vex) {
			// Recurses on the value returned by m_19749_. If that value is null, the first branch
			// ends the recursion with false.
			return this.m_7307_(vex.m_19749_());
		} else if (other instanceof LivingEntity living && living.m_6336_() == MobType.f_21643_) {
			// Other living entities of MobType f_21643_ count as allies only when neither side has
			// an m_5647_ value.
			return this.m_5647_() == null && other.m_5647_() == null;
		} else {
			return false;
		}
	}

	protected SoundEvent m_7515_() { return SoundEvents.f_11861_; }
	protected SoundEvent m_5592_() { return SoundEvents.f_11864_; }
	protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11866_; }
	public void m_7895_(int wave, boolean unused) {}
	public SoundEvent m_7930_() { return SoundEvents.f_11863_; }
	protected SoundEvent m_7894_() { return SoundEvents.f_11862_; }

	private class SummonUndeadSpellGoal extends SpellcasterUseSpellGoal {

		@Override
		public boolean m_8036_() {
			EntityShaman shaman = EntityShaman.this;
			// Existing minions plus the three new ones must not exceed 6, so a summon needs at
			// most 3 minions already present. With 4 present, 4 + 3 = 7 rejects the spell.
			return shaman.getSouls() >= EntityShaman.SUMMON_COST
					&& shaman.countMinions() + EntityShaman.SUMMON_COST <= MAX_MINIONS
					&& super.m_8036_();
		}

		protected int m_8069_() {
			return 40;
		}

		protected int m_8089_() {
			return 60;
		}

		protected int m_8067_() {
			return 125;
		}

		protected void m_8130_() {
			// summonUndead checks the level and the soul count again before spending anything.
			EntityShaman.this.summonUndead();
		}

		protected SoundEvent m_7030_() {
			return SoundEvents.f_11868_;
		}

		protected IllagerSpell m_7269_() {
			return IllagerSpell.SUMMON_VEX;
		}
	}
}
