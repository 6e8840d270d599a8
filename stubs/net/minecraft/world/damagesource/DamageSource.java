// Stand-in for Minecraft 1.20.1's DamageSource: who caused it and the tags it carries.
package net.minecraft.world.damagesource;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    @Nullable
    private final Entity entity;
    private final Set<TagKey<DamageSource>> tags;

    @SafeVarargs
    public DamageSource(@Nullable Entity entity, TagKey<DamageSource>... tags) {
        this.entity = entity;
        this.tags = Set.of(tags);
    }

    public boolean m_269533_(TagKey<DamageSource> tag) {
        return this.tags.contains(tag);
    }
}
