// Stand-in for Minecraft 1.20.1's ParticleTypes: the kinds the mod sends, named by their fields.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123745_ = new SimpleParticleType("f_123745_");
    public static final SimpleParticleType f_123746_ = new SimpleParticleType("f_123746_");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("f_123762_");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("f_123794_");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("f_123796_");
}
