// Stand-in for Minecraft 1.20.1's AnimationUtils: shared arm poses for humanoid models.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Rotations are in radians. An arm hangs down at xRot 0; -π/2 points it straight ahead, and a
 * positive yRot then turns it toward the model's right (-x) side.
 */
public class AnimationUtils {
    /** A crossbow is fully drawn after this many ticks of use. */
    private static final float CROSSBOW_CHARGE_TICKS = 25.0F;

    /** animateZombieArms: both arms reach forward, higher when aggressive, and dip through a swing. */
    public static void m_102102_(ModelPart leftArm, ModelPart rightArm, boolean aggressive, float attackTime, float ageInTicks) {
        float reach = aggressive ? -1.75F : -1.4F;
        float dip = (float) Math.sin(attackTime * Math.PI) * 0.6F;
        float sway = (float) Math.cos(ageInTicks * 0.09F) * 0.05F;
        rightArm.f_104203_ = reach + dip + sway;
        leftArm.f_104203_ = reach + dip - sway;
        rightArm.f_104204_ = 0.0F;
        leftArm.f_104204_ = 0.0F;
        rightArm.f_104205_ = 0.05F;
        leftArm.f_104205_ = -0.05F;
    }

    /** swingWeaponDown: the main arm holds its weapon raised and chops down through the swing. */
    public static <T extends Mob> void m_102091_(ModelPart rightArm, ModelPart leftArm, T mob, float attackTime, float ageInTicks) {
        boolean right = mob.m_5737_() == HumanoidArm.RIGHT;
        ModelPart main = right ? rightArm : leftArm;
        ModelPart other = right ? leftArm : rightArm;
        main.f_104203_ = -1.9F + (float) Math.sin(attackTime * Math.PI) * 1.2F;
        main.f_104204_ = 0.0F;
        main.f_104205_ = 0.0F;
        other.f_104203_ = -0.4F + (float) Math.cos(ageInTicks * 0.09F) * 0.05F;
        other.f_104204_ = 0.0F;
        other.f_104205_ = 0.0F;
    }

    /** animateCrossbowHold: the holding arm aims where the head looks, the other steadies the stock. */
    public static void m_102097_(ModelPart rightArm, ModelPart leftArm, ModelPart head, boolean rightHanded) {
        ModelPart hold = rightHanded ? rightArm : leftArm;
        ModelPart support = rightHanded ? leftArm : rightArm;
        float side = rightHanded ? 1.0F : -1.0F;
        hold.f_104203_ = -1.5707964F + head.f_104203_;
        hold.f_104204_ = head.f_104204_;
        hold.f_104205_ = 0.0F;
        support.f_104203_ = -1.4F + head.f_104203_;
        support.f_104204_ = head.f_104204_ + 0.6F * side;
        support.f_104205_ = 0.0F;
    }

    /** animateCrossbowCharge: the other arm draws the string back over the ticks the item is used. */
    public static void m_102086_(ModelPart rightArm, ModelPart leftArm, LivingEntity entity, boolean rightHanded) {
        ModelPart hold = rightHanded ? rightArm : leftArm;
        ModelPart pull = rightHanded ? leftArm : rightArm;
        float side = rightHanded ? 1.0F : -1.0F;
        // The draw time is fixed at 25 ticks here, while Minecraft takes the charge time from the
        // crossbow in use, which Quick Charge shortens.
        float charge = Math.min(1.0F, Math.max(0.0F, entity.m_21252_() / CROSSBOW_CHARGE_TICKS));
        hold.f_104203_ = -0.97F;
        hold.f_104204_ = -0.4F * side;
        hold.f_104205_ = 0.0F;
        pull.f_104203_ = -0.97F + 0.6F * charge;
        pull.f_104204_ = 0.85F * side * (1.0F - charge);
        pull.f_104205_ = 0.0F;
    }
}
