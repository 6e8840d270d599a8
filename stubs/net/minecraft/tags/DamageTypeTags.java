// Stand-in for Minecraft 1.20.1's DamageTypeTags: the two tags the mod asks of a damage source.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageSource;

public class DamageTypeTags {
    public static final TagKey<DamageSource> f_268415_ = new TagKey<>("f_268415_");
    public static final TagKey<DamageSource> f_268524_ = new TagKey<>("f_268524_");
}
