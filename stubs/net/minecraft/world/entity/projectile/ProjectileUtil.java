// Stand-in for Minecraft 1.20.1's ProjectileUtil: makes a mob's arrow at its eyes.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ProjectileUtil {
    public static AbstractArrow m_37300_(LivingEntity shooter, ItemStack ammo, float velocity) {
        // Ignores its ammo; Minecraft's makes the arrow from it.
        AbstractArrow arrow = EntityType.f_20548_.m_20615_(shooter.m_9236_());
        arrow.m_6034_(shooter.m_20185_(), shooter.m_20227_(0.85D) - 0.1D, shooter.m_20189_());
        return arrow;
    }
}
