// Stand-in for Minecraft 1.20.1's LivingEntity: health, damage and death, attributes, hands, item use, swing and effects.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private static final int SWING_DURATION = 6;
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health;
    private boolean dead;
    @Nullable
    private InteractionHand usedHand;
    private int useTicks;
    private boolean swinging;
    private int swingTime;
    public int f_20919_;
    public float f_20902_;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type).createInstances();
        this.health = this.m_21233_();
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return this.attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = this.m_21051_(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return instance.m_22135_();
    }

    public float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public float m_21223_() {
        return this.health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.m_21233_()));
    }

    public boolean m_21224_() {
        return this.health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !this.m_21224_();
    }

    /** Refused for the dying and while the invulnerable time is above 10; a hit sets it to 20. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Takes the whole amount with no armor, blocking or knockback, and refuses every hit while
        // the invulnerable time is above 10, where the game lets a stronger hit through for its
        // excess over the last one.
        if (this.m_21224_() || this.f_19802_ > 10) return false;
        this.m_21153_(this.health - amount);
        this.f_19802_ = 20;
        if (this.m_21224_()) {
            this.m_6667_(source);
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        this.dead = true;
    }

    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0D - this.m_21133_(Attributes.f_22278_);
        if (strength <= 0.0D) return;
        this.f_19812_ = true;
        Vec3 motion = this.m_20184_();
        Vec3 push = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
        this.m_20334_(motion.f_82479_ / 2.0D - push.f_82479_,
                this.m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0D - push.f_82481_);
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    public boolean m_142582_(Entity other) {
        // Only compares levels, where the game also casts a ray against blocks and fails past 128
        // blocks.
        return other.m_9236_() == this.m_9236_();
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return this.items.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        this.items.put(slot, stack);
    }

    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? this.m_21205_() : this.m_21206_();
    }

    public void m_6672_(InteractionHand hand) {
        if (this.usedHand == null && !this.m_21120_(hand).m_41619_()) {
            this.usedHand = hand;
            this.useTicks = 0;
        }
    }

    public boolean m_6117_() {
        return this.usedHand != null;
    }

    public ItemStack m_21211_() {
        return this.usedHand == null ? ItemStack.f_41583_ : this.m_21120_(this.usedHand);
    }

    public int m_21252_() {
        return this.useTicks;
    }

    public void m_5810_() {
        this.usedHand = null;
        this.useTicks = 0;
    }

    public void m_6674_(InteractionHand hand) {
        // Always restarts and lasts a fixed 6 ticks, where the game keeps a swing going until
        // halfway and changes its length with mining effects.
        this.swinging = true;
        this.swingTime = 0;
    }

    /** The swing's progress, 0 to 1, that the models read as their attack time. */
    public float m_21324_(float partialTick) {
        return this.swinging ? (this.swingTime + partialTick) / SWING_DURATION : 0.0F;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // Always accepted, and it replaces any instance of the same effect, which never counts
        // down here, where the game checks that the entity can take it and merges it into the
        // existing one.
        this.effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return this.effects.containsKey(effect);
    }

    public void m_21564_(float zza) {
        this.f_20902_ = zza;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    /** Invulnerable time and death count on; the living act (m_6140_) until they die; removal 20 ticks after death. */
    @Override
    protected void m_8107_() {
        if (this.f_19802_ > 0) this.f_19802_--;
        if (this.usedHand != null) this.useTicks++;
        if (this.swinging && ++this.swingTime >= SWING_DURATION) {
            this.swinging = false;
            this.swingTime = 0;
        }
        if (this.m_21224_()) {
            if (++this.f_20919_ >= 20) this.m_146870_();
        } else {
            this.m_6140_();
        }
    }

    protected void m_6140_() {
    }
}
