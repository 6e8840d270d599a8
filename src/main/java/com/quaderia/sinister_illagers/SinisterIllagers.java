/*
 * Sets the mod up. The constructor registers the entity and item registries on the mod event bus
 * and adds the four spawn eggs to one creative tab. On the client only, it also hooks
 * ClientEvents, which binds each of the four entity types to its renderer and each model's layer
 * location to its createBodyLayer definition.
 */
package com.quaderia.sinister_illagers;

import com.quaderia.sinister_illagers.client.model.GladiatorModel;
import com.quaderia.sinister_illagers.client.model.HarbingerModel;
import com.quaderia.sinister_illagers.client.model.ShamanModel;
import com.quaderia.sinister_illagers.client.model.WranglerModel;
import com.quaderia.sinister_illagers.client.render.GladiatorRender;
import com.quaderia.sinister_illagers.client.render.HarbingerRender;
import com.quaderia.sinister_illagers.client.render.ShamanRender;
import com.quaderia.sinister_illagers.client.render.WranglerRender;
import com.quaderia.sinister_illagers.registry.ModEntities;
import com.quaderia.sinister_illagers.registry.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(SinisterIllagers.MODID)
public class SinisterIllagers {
    /**
     * ShamanModel builds its layer location from this constant, so changing it renames every model
     * layer along with the mod id.
     */
    public static final String MODID = "sinister_illagers";
    public SinisterIllagers() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        modEventBus.addListener(this::addCreative);
        // This is checked at load time, so a dedicated server never adds listeners that refer to
        // the render and model classes.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(ClientEvents::onRegisterRenderer);
            modEventBus.addListener(ClientEvents::onRegisterLayers);
        }
    }

    /**
     * Only the tab whose key equals CreativeModeTabs.f_256731_ receives the eggs, and events for
     * every other tab pass through with nothing added.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(ModItems.SHAMAN_SPAWN_EGG);
            event.accept(ModItems.HARBINGER_SPAWN_EGG);
            event.accept(ModItems.WRANGLER_SPAWN_EGG);
            event.accept(ModItems.GLADIATOR_SPAWN_EGG);
        }
    }


    /**
     * The listeners are static so the constructor can add them as method references without an
     * instance, and only on the client.
     */
    public static class ClientEvents
    {
        /**
         * Each .get() reads a registry object from ModEntities, which relies on ENTITIES having
         * been registered on the mod bus in the constructor before this event fires.
         */
        public static void onRegisterRenderer(EntityRenderersEvent.RegisterRenderers event)
        {
            event.registerEntityRenderer(ModEntities.SHAMAN.get(), ShamanRender::new);
            event.registerEntityRenderer(ModEntities.HARBINGER.get(), HarbingerRender::new);
            event.registerEntityRenderer(ModEntities.WRANGLER.get(), WranglerRender::new);
            event.registerEntityRenderer(ModEntities.GLADIATOR.get(), GladiatorRender::new);
        }

        /**
         * Pairs each model's LAYER_LOCATION with its createBodyLayer supplier, so a new mob needs
         * a line here as well as in onRegisterRenderer.
         */
        public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event)
        {
            event.registerLayerDefinition(ShamanModel.LAYER_LOCATION, ShamanModel::createBodyLayer);
            event.registerLayerDefinition(HarbingerModel.LAYER_LOCATION, HarbingerModel::createBodyLayer);
            event.registerLayerDefinition(WranglerModel.LAYER_LOCATION, WranglerModel::createBodyLayer);
            event.registerLayerDefinition(GladiatorModel.LAYER_LOCATION, GladiatorModel::createBodyLayer);
        }
    }
}
