// Stand-in for Minecraft 1.20.1's Entity: position, motion over a flat ground at y = 0, riding and synced data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid;
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Entity> passengers = new ArrayList<>();
    protected final SynchedEntityData f_19804_;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    private boolean removed;
    @Nullable
    private Entity vehicle;
    public int f_19797_;
    public int f_19802_;
    public float f_19789_;
    public boolean f_19812_;
    public boolean f_19862_;
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Two raw random longs, without the version bits that the game's own random entity UUIDs
        // carry.
        this.uuid = new UUID(level.f_46441_.m_188505_(), level.f_46441_.m_188505_());
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected void m_8097_() {
    }

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public Level m_9236_() {
        return this.level;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public CompoundTag getPersistentData() {
        return this.persistentData;
    }

    public RandomSource m_217043_() {
        return this.level.f_46441_;
    }

    public DamageSources m_269291_() {
        return this.level.m_269111_();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public double m_20185_() {
        return this.x;
    }

    public double m_20186_() {
        return this.y;
    }

    public double m_20189_() {
        return this.z;
    }

    public double m_20227_(double scale) {
        return this.y + this.type.m_20679_() * scale;
    }

    public Vec3 m_20182_() {
        return new Vec3(this.x, this.y, this.z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(this.m_20182_());
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_6034_(x, y, z);
        this.m_146922_(yRot);
    }

    public float m_146908_() {
        return this.yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_5616_(float yHeadRot) {
    }

    /** The horizontal facing of the yaw; pitch is always level. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(this.yRot);
        return new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
    }

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public void m_5997_(double x, double y, double z) {
        this.deltaMovement = this.deltaMovement.m_82520_(x, y, z);
        this.f_19812_ = true;
    }

    public boolean m_20096_() {
        return this.onGround;
    }

    public float m_20205_() {
        return this.type.m_20678_();
    }

    public float m_20206_() {
        return this.type.m_20679_();
    }

    public AABB m_20191_() {
        double half = this.m_20205_() / 2.0D;
        return new AABB(this.x - half, this.y, this.z - half, this.x + half, this.y + this.m_20206_(), this.z + half);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(this.m_20280_(other));
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return this.m_20275_(other.x, other.y, other.z);
    }

    public boolean m_20329_(Entity vehicle) {
        // Refuses any second vehicle, where the game's Entity first dismounts from the current one
        // and refuses only the same vehicle.
        if (this.vehicle != null || vehicle == this) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    @Nullable
    public Entity m_20202_() {
        return this.vehicle;
    }

    public boolean m_20159_() {
        return this.vehicle != null;
    }

    public List<Entity> m_20197_() {
        return this.passengers;
    }

    public boolean m_6084_() {
        return !this.removed;
    }

    public boolean m_213877_() {
        return this.removed;
    }

    /** Removes the entity from its level at the end of the tick; riders get off. */
    public void m_146870_() {
        this.removed = true;
        this.passengers.forEach(passenger -> passenger.vehicle = null);
        this.passengers.clear();
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
            this.vehicle = null;
        }
    }

    public boolean m_5833_() {
        return false;
    }

    @Nullable
    public Team m_5647_() {
        // Always null, where the game looks the entity up in the level's scoreboard.
        return null;
    }

    /** No entity is on a team here, so none is allied to another by team. */
    public boolean m_7307_(Entity other) {
        return false;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Always NEUTRAL and played even for a silent entity, where the game uses the entity's own
        // sound source and stays quiet when it is silent.
        this.level.m_6263_(null, this.x, this.y, this.z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    /** One tick: the entity's own step, then its motion, or its seat when it rides. */
    public void m_8119_() {
        this.f_19797_++;
        this.m_8107_();
        if (this.vehicle != null) {
            // Seats the rider at half the vehicle's height, where the game adds the vehicle's
            // passenger offset and the rider's own riding offset.
            this.m_6034_(this.vehicle.x, this.vehicle.y + this.vehicle.m_20206_() * 0.5D, this.vehicle.z);
        } else {
            this.move();
        }
    }

    protected void m_8107_() {
    }

    /** Applies the motion, lands on the ground at y = 0, then gravity and drag (ground friction when on it). */
    private void move() {
        Vec3 motion = this.deltaMovement;
        this.m_6034_(this.x + motion.f_82479_, this.y + motion.f_82480_, this.z + motion.f_82481_);
        this.onGround = this.y <= 0.0D;
        if (this.onGround) {
            this.y = 0.0D;
            this.f_19789_ = 0.0F;
            motion = new Vec3(motion.f_82479_, 0.0D, motion.f_82481_);
        }
        double drag = this.onGround ? 0.546D : 0.91D;
        this.deltaMovement = new Vec3(motion.f_82479_ * drag, (motion.f_82480_ - 0.08D) * 0.98D, motion.f_82481_ * drag);
    }

    @Override
    public String toString() {
        return String.format("%s[%.2f, %.2f, %.2f]", this.type, this.x, this.y, this.z);
    }
}
