// Stand-in for Minecraft 1.20.1's MobEffects: fire resistance.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19607_ = new MobEffect();
}
