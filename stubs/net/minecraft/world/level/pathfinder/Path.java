// Stand-in for Minecraft 1.20.1's Path: a straight line to its end, which it always reaches.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.phys.Vec3;

public class Path {
    private final Vec3 target;

    public Path(Vec3 target) {
        this.target = target;
    }

    public Vec3 getTarget() {
        return this.target;
    }

    /**
     * Always true, while the game's path can end short of its target.
     */
    public boolean m_77403_() {
        return true;
    }
}
