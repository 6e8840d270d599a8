// Stand-in for Minecraft 1.20.1's SoundEvents: the sounds the mod plays, named by their fields.
package net.minecraft.sounds;

/**
 * Each sound here is named by its field, unlike Minecraft, where a sound event holds its registry
 * location.
 */
public class SoundEvents {
    public static final SoundEvent f_11677_ = new SoundEvent("f_11677_");
    public static final SoundEvent f_11843_ = new SoundEvent("f_11843_");
    public static final SoundEvent f_11847_ = new SoundEvent("f_11847_");
    public static final SoundEvent f_11861_ = new SoundEvent("f_11861_");
    public static final SoundEvent f_11862_ = new SoundEvent("f_11862_");
    public static final SoundEvent f_11863_ = new SoundEvent("f_11863_");
    public static final SoundEvent f_11864_ = new SoundEvent("f_11864_");
    public static final SoundEvent f_11866_ = new SoundEvent("f_11866_");
    public static final SoundEvent f_11868_ = new SoundEvent("f_11868_");
    public static final SoundEvent f_11979_ = new SoundEvent("f_11979_");
    public static final SoundEvent f_12057_ = new SoundEvent("f_12057_");
    public static final SoundEvent f_12307_ = new SoundEvent("f_12307_");
    public static final SoundEvent f_12308_ = new SoundEvent("f_12308_");
    public static final SoundEvent f_12309_ = new SoundEvent("f_12309_");
    public static final SoundEvent f_12310_ = new SoundEvent("f_12310_");
    public static final SoundEvent f_12314_ = new SoundEvent("f_12314_");
    public static final SoundEvent f_12317_ = new SoundEvent("f_12317_");
    public static final SoundEvent f_12363_ = new SoundEvent("f_12363_");
    public static final SoundEvent f_12404_ = new SoundEvent("f_12404_");
    public static final SoundEvent f_12576_ = new SoundEvent("f_12576_");
    public static final SoundEvent f_12577_ = new SoundEvent("f_12577_");
    public static final SoundEvent f_12578_ = new SoundEvent("f_12578_");
    public static final SoundEvent f_12579_ = new SoundEvent("f_12579_");
}
