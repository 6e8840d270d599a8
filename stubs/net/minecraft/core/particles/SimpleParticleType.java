// Stand-in for Minecraft 1.20.1's SimpleParticleType: a particle kind with no options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    SimpleParticleType(String name) {
        super(name);
    }

    @Override
    public ParticleType<?> m_6012_() {
        return this;
    }
}
