/*
 * Gives each of the four custom mobs its attribute set when Forge fires the attribute creation
 * event on the mod bus. Each entity type registered in ModEntities is paired with the attribute
 * builder from its own class.
 */
package com.quaderia.sinister_illagers.registry;

import com.quaderia.sinister_illagers.entity.custom.EntityGladiator;
import com.quaderia.sinister_illagers.entity.custom.EntityHarbinger;
import com.quaderia.sinister_illagers.entity.custom.EntityShaman;
import com.quaderia.sinister_illagers.entity.custom.EntityWrangler;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModAttributes {
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // The get() calls only resolve once the deferred register has filled the entity types, and
        // this event runs after that. Each builder goes through m_22265_ before event.put stores
        // it.
        event.put(ModEntities.SHAMAN.get(), EntityShaman.createAttributes().m_22265_());
        event.put(ModEntities.HARBINGER.get(), EntityHarbinger.createAttributes().m_22265_());
        event.put(ModEntities.WRANGLER.get(), EntityWrangler.createAttributes().m_22265_());
        // The gladiator's builder comes from its static m_34104_, not a createAttributes method
        // like the other three.
        event.put(ModEntities.GLADIATOR.get(), EntityGladiator.m_34104_().m_22265_());
    }
}
