// Stand-in for Minecraft 1.20.1's MoveControl: strafing relative to the mob's facing, for one tick per call.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    private final Mob mob;
    private float forward;
    private float strafe;
    private boolean strafing;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24988_(float forward, float strafe) {
        this.forward = forward;
        this.strafe = strafe;
        this.strafing = true;
    }

    public void m_8126_() {
        if (!this.strafing) return;
        this.strafing = false;
        double scale = this.mob.m_21133_(Attributes.f_22279_) / Math.max(1.0D, Math.sqrt(this.forward * this.forward + this.strafe * this.strafe));
        double forward = this.forward * scale;
        double strafe = this.strafe * scale;
        double yaw = Math.toRadians(this.mob.m_146908_());
        Entity mover = this.mob.m_20159_() ? this.mob.m_20202_() : this.mob;
        // Sets the mover's velocity here, while Minecraft's sets the mob's speed and inputs and
        // lets its travel move it.
        mover.m_20334_(strafe * Math.cos(yaw) - forward * Math.sin(yaw), mover.m_20184_().f_82480_, forward * Math.cos(yaw) + strafe * Math.sin(yaw));
    }
}
