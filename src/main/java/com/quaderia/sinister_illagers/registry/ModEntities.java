/*
 * Declares the mod's four monster entity types through one deferred register in the
 * "sinister_illagers" namespace. Each type is built lazily inside a supplier, and the register
 * hands those suppliers to Forge once register(bus) hooks it to the mod event bus.
 */
package com.quaderia.sinister_illagers.registry;

import com.quaderia.sinister_illagers.entity.custom.EntityGladiator;
import com.quaderia.sinister_illagers.entity.custom.EntityHarbinger;
import com.quaderia.sinister_illagers.entity.custom.EntityShaman;
import com.quaderia.sinister_illagers.entity.custom.EntityWrangler;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "sinister_illagers");

    /**
     * The supplier body runs only when Forge fires the entity registry event, not when this field
     * is initialised. The string passed to m_20712_ repeats the namespace plus this entry's
     * registry name.
     */
    public static final RegistryObject<EntityType<EntityShaman>> SHAMAN = ENTITIES.register("shaman",
            () -> EntityType.Builder.m_20704_(EntityShaman::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 2.12f).m_20712_("sinister_illagers:shaman"));

    /**
     * The harbinger passes 2.15f as the second m_20699_ argument, while the other three pass
     * 2.12f.
     */
    public static final RegistryObject<EntityType<EntityHarbinger>> HARBINGER = ENTITIES.register("harbinger",
            () -> EntityType.Builder.m_20704_(EntityHarbinger::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 2.15f).m_20712_("sinister_illagers:harbinger"));

    public static final RegistryObject<EntityType<EntityWrangler>> WRANGLER = ENTITIES.register("wrangler",
            () -> EntityType.Builder.m_20704_(EntityWrangler::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 2.12f).m_20712_("sinister_illagers:wrangler"));

    public static final RegistryObject<EntityType<EntityGladiator>> GLADIATOR = ENTITIES.register("gladiator",
            () -> EntityType.Builder.m_20704_(EntityGladiator::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 2.12f).m_20712_("sinister_illagers:gladiator"));

    /**
     * This must be called with the mod event bus before registration runs. Without it, none of the
     * suppliers above run and the RegistryObjects stay empty, which also breaks ModAttributes and
     * the spawn eggs.
     */
    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }
}
