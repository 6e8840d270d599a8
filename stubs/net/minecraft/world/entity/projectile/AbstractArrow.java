// Stand-in for Minecraft 1.20.1's arrows: flies by its velocity with gravity until it sticks in the ground.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AbstractArrow extends Entity {
    private boolean shotFromCrossbow;
    private boolean inGround;

    public AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /** Velocity toward (x, y, z) at the given speed, with a random spread that grows with inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).m_82541_();
        double spread = 0.0172275D * inaccuracy;
        Vec3 shot = direction.m_82520_(this.m_217043_().m_216328_(0.0D, spread), this.m_217043_().m_216328_(0.0D, spread),
                this.m_217043_().m_216328_(0.0D, spread)).m_82490_(velocity);
        // Sets no facing, unlike Minecraft, which also turns the arrow along the shot.
        this.m_20334_(shot.f_82479_, shot.f_82480_, shot.f_82481_);
    }

    public void m_36793_(boolean shotFromCrossbow) {
        this.shotFromCrossbow = shotFromCrossbow;
    }

    public boolean m_36796_() {
        return this.shotFromCrossbow;
    }

    @Override
    public void m_8119_() {
        this.f_19797_++;
        if (this.inGround) return;
        Vec3 motion = this.m_20184_();
        // Hits no entity or block, unlike Minecraft; only y at or below zero stops it.
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        if (this.m_20186_() <= 0.0D) {
            this.m_6034_(this.m_20185_(), 0.0D, this.m_20189_());
            this.inGround = true;
            this.m_20334_(0.0D, 0.0D, 0.0D);
        } else {
            this.m_20334_(motion.f_82479_ * 0.99D, motion.f_82480_ * 0.99D - 0.05D, motion.f_82481_ * 0.99D);
        }
    }
}
