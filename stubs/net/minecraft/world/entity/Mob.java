// Stand-in for Minecraft 1.20.1's Mob: goals and target goals, navigation, look and move control, target and spawn setup.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    private final LookControl lookControl = new LookControl(this);
    private final MoveControl moveControl = new MoveControl(this);
    private final GroundPathNavigation navigation;
    private final Sensing sensing = new Sensing(this);
    @Nullable
    private LivingEntity target;
    private boolean aggressive;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new GroundPathNavigation(this, level);
        this.m_8099_();
    }

    protected void m_8099_() {
    }

    public GroundPathNavigation m_21573_() {
        return this.navigation;
    }

    public LookControl m_21563_() {
        return this.lookControl;
    }

    public MoveControl m_21566_() {
        return this.moveControl;
    }

    public Sensing m_21574_() {
        return this.sensing;
    }

    @Nullable
    public LivingEntity m_5448_() {
        return this.target;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    public boolean m_5912_() {
        return this.aggressive;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public boolean m_21532_() {
        return this.persistenceRequired;
    }

    /** No restriction is ever set, so every place is within it. */
    public boolean m_21444_(BlockPos pos) {
        return true;
    }

    /** Turns straight to face the entity. */
    public void m_21391_(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
        // Ignores both turn limits and sets no pitch, where the game turns by at most those
        // amounts per call and also pitches toward the entity.
        double dx = entity.m_20185_() - this.m_20185_();
        double dz = entity.m_20189_() - this.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        this.m_146922_(yaw);
        this.m_5616_(yaw);
    }

    public boolean m_7327_(Entity target) {
        return target.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_));
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        return spawnData;
    }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    /** Target goals, goals, navigation and strafing, then the mob's own step. */
    @Override
    protected void m_6140_() {
        // There is no sensing or look-control tick and no every-other-tick goal thinning, and the
        // mob's own step runs after the move control, where the game runs it before.
        this.f_21346_.m_25373_();
        this.f_21345_.m_25373_();
        this.navigation.m_7638_();
        this.moveControl.m_8126_();
        this.m_8024_();
    }

    protected void m_8024_() {
    }
}
