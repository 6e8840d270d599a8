// Stand-in for Minecraft 1.20.1's EntityType: a factory and a size, and the game's own types the mod meets.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Horse> f_20457_ = new EntityType<>(Horse::new, MobCategory.CREATURE, 1.3964844F, 1.6F, "minecraft:horse");
    public static final EntityType<Vex> f_20491_ = new EntityType<>(Vex::new, MobCategory.MONSTER, 0.4F, 0.8F, "minecraft:vex");
    /**
     * The game's villager type builds Villager, a subclass of AbstractVillager, where this one
     * builds AbstractVillager itself.
     */
    public static final EntityType<AbstractVillager> f_20492_ = new EntityType<>(AbstractVillager::new, MobCategory.MISC, 0.6F, 1.95F, "minecraft:villager");
    public static final EntityType<Zombie> f_20501_ = new EntityType<>(Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F, "minecraft:zombie");
    public static final EntityType<Skeleton> f_20524_ = new EntityType<>(Skeleton::new, MobCategory.MONSTER, 0.6F, 1.99F, "minecraft:skeleton");
    public static final EntityType<AbstractArrow> f_20548_ = new EntityType<>(AbstractArrow::new, MobCategory.MISC, 0.5F, 0.5F, "minecraft:arrow");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final String id;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String id) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    @Nullable
    public T m_20615_(Level level) {
        // Never null here, where the game returns null when the level's enabled features lack the
        // ones the type requires.
        return this.factory.m_20721_(this, level);
    }

    public float m_20678_() {
        return this.width;
    }

    public float m_20679_() {
        return this.height;
    }

    @Override
    public String toString() {
        return this.id;
    }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(this.factory, this.category, this.width, this.height, id);
        }
    }
}
