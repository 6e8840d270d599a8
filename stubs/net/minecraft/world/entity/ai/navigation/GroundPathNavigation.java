// Stand-in for Minecraft 1.20.1's GroundPathNavigation: walks straight at the destination (a rider moves its mount).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class GroundPathNavigation {
    private static final double ARRIVED = 0.5D;
    private final Mob mob;
    @Nullable
    private Path path;
    private double speedModifier;
    private boolean canOpenDoors;

    public GroundPathNavigation(Mob mob, Level level) {
        this.mob = mob;
    }

    public void m_26477_(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public boolean canOpenDoors() {
        return this.canOpenDoors;
    }

    public Path m_6570_(Entity entity, int accuracy) {
        // Returns a straight path to the exact position; Minecraft's runs the pathfinder and may
        // return null.
        return new Path(entity.m_20182_());
    }

    public Path m_7864_(BlockPos pos, int accuracy) {
        return new Path(new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D));
    }

    public boolean m_26536_(@Nullable Path path, double speedModifier) {
        this.path = path;
        this.speedModifier = speedModifier;
        return path != null;
    }

    public boolean m_5624_(Entity entity, double speedModifier) {
        return this.m_26536_(this.m_6570_(entity, 0), speedModifier);
    }

    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        return this.m_26536_(new Path(new Vec3(x, y, z)), speedModifier);
    }

    public void m_26573_() {
        this.path = null;
    }

    public boolean m_26571_() {
        return this.path == null;
    }

    /** Sets the mover's horizontal motion toward the end at speed times MOVEMENT_SPEED; done on arrival. */
    public void m_7638_() {
        if (this.path == null) return;
        Entity mover = this.mob.m_20159_() ? this.mob.m_20202_() : this.mob;
        Vec3 end = this.path.getTarget();
        Vec3 to = new Vec3(end.f_82479_ - mover.m_20185_(), 0.0D, end.f_82481_ - mover.m_20189_());
        double distance = to.m_82553_();
        if (distance < ARRIVED) {
            this.path = null;
            return;
        }
        double step = Math.min(this.speedModifier * this.mob.m_21133_(Attributes.f_22279_), distance);
        // Sets velocity directly; Minecraft's hands each path node to the mob's move control.
        mover.m_20334_(to.f_82479_ * step / distance, mover.m_20184_().f_82480_, to.f_82481_ * step / distance);
    }
}
