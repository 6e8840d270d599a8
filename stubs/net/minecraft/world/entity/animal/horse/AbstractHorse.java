// Stand-in for Minecraft 1.20.1's AbstractHorse: tamed, saddled and standing state; carries its rider along its facing.
package net.minecraft.world.entity.animal.horse;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Mob {
    private boolean tamed;
    private boolean saddled;
    private boolean standing;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    public boolean m_30614_() {
        return this.tamed;
    }

    public void m_30651_(boolean tamed) {
        this.tamed = tamed;
    }

    public boolean m_6254_() {
        return this.saddled;
    }

    public void m_5853_(@Nullable SoundSource source) {
        // Only sets a flag; Minecraft's puts a saddle in the horse's inventory.
        this.saddled = true;
    }

    public boolean isStanding() {
        return this.standing;
    }

    public void m_7564_() {
        // Always stands; Minecraft's stands only if it can rear.
        this.standing = true;
    }

    public void m_30665_(boolean standing) {
        this.standing = standing;
    }

    /** A rider's forward input moves the horse along its facing at its MOVEMENT_SPEED with modifiers. */
    @Override
    public void m_8119_() {
        if (!this.m_20197_().isEmpty() && this.m_20197_().get(0) instanceof LivingEntity rider && rider.f_20902_ != 0.0F) {
            double speed = this.m_21133_(Attributes.f_22279_) * rider.f_20902_;
            double yaw = Math.toRadians(this.m_146908_());
            this.m_20334_(-Math.sin(yaw) * speed, this.m_20184_().f_82480_, Math.cos(yaw) * speed);
        }
        super.m_8119_();
    }
}
