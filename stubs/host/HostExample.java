// The example start: does the host's (Minecraft 1.20.1 with Forge 47's) part in loading the mod, then runs a mob in a flat, empty world.
package host;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.quaderia.sinister_illagers.SinisterIllagers;
import com.quaderia.sinister_illagers.entity.custom.EntityHarbinger;
import com.quaderia.sinister_illagers.entity.custom.EntityShaman;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class HostExample {
    public static final ResourceKey<CreativeModeTab> COMBAT_TAB = ResourceKey.create(new ResourceLocation("minecraft", "combat"));
    private static Loaded loaded;

    /** What loading produced: each tab's contents, the layers and the built renderers. */
    public record Loaded(Map<ResourceKey<CreativeModeTab>, List<Item>> tabs, Map<ModelLayerLocation, LayerDefinition> layers,
                         Map<EntityType<?>, EntityRenderer<?>> renderers) {
    }

    /** Loads the mod once per run, as Forge does at start-up. */
    public static synchronized Loaded load() {
        if (loaded != null) return loaded;
        // The served bus logs through log4j-api; without a logging backend it should log quietly.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        IEventBus modBus = IEventBus.create();
        FMLJavaModLoadingContext.construct(modBus, SinisterIllagers::new);
        for (Class<?> type : modClasses()) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Registers only MOD-bus subscribers and ignores their dist setting; Forge also
            // registers FORGE-bus subscribers on its game bus and skips subscribers whose dist
            // excludes the running side.
            if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD) modBus.register(type);
        }
        // Fires RegisterEvent for entity types and items only, whereas Forge fires it once for
        // every registry.
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        Map<ResourceKey<CreativeModeTab>, List<Item>> tabs = new LinkedHashMap<>();
        // Builds only these two tabs, whereas the game posts this event for every creative tab.
        for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.f_256731_, COMBAT_TAB)) {
            tabs.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
        }
        Map<ModelLayerLocation, LayerDefinition> layers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions()).getLayerDefinitions()
                .forEach((location, definition) -> layers.put(location, definition.get()));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers);
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers()).getEntityRenderers()
                .forEach((type, provider) -> renderers.put(type, provider.m_174010_(context)));
        loaded = new Loaded(tabs, layers, renderers);
        return loaded;
    }

    /** The mod's classes, found beside SinisterIllagers as Forge's scan finds them in the mod file. */
    private static List<Class<?>> modClasses() {
        List<Class<?>> classes = new ArrayList<>();
        try {
            Path root = Path.of(SinisterIllagers.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            try (Stream<Path> files = Files.walk(root.resolve("com/quaderia/sinister_illagers"))) {
                for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length())));
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Can't scan the mod's classes", e);
        }
        return classes;
    }

    /** Spawns the named mob with its egg at the origin, as a player using the egg would. */
    public static Mob spawnWithEgg(ServerLevel level, String mob) {
        Item egg = ForgeRegistries.ITEMS.getValue(new ResourceLocation(SinisterIllagers.MODID, mob + "_spawn_egg"));
        if (!(egg instanceof ForgeSpawnEggItem spawnEgg)) {
            throw new IllegalArgumentException("No spawn egg for " + mob);
        }
        return spawnEgg.spawn(level, new BlockPos(0, 0, 0));
    }

    public static void main(String[] args) {
        Loaded mod = load();
        System.out.println("Registered entity types: " + ForgeRegistries.ENTITY_TYPES.getEntries().keySet());
        System.out.println("Registered items: " + ForgeRegistries.ITEMS.getEntries().keySet().stream()
                .filter(key -> key.m_135827_().equals(SinisterIllagers.MODID)).toList());
        mod.tabs().forEach((tab, items) -> System.out.println("Tab " + tab + " received " + items));
        mod.layers().forEach((location, layer) -> System.out.println("Model layer " + location));
        mod.renderers().forEach((type, renderer) -> System.out.println("Renderer for " + type + ": "
                + renderer.getClass().getSimpleName() + " with texture " + texture(renderer, type)));
        if (args.length == 0) return;

        String name = args[0];
        double distance = args.length > 1 ? Double.parseDouble(args[1]) : 8.0D;
        int ticks = args.length > 2 ? Integer.parseInt(args[2]) : 200;
        ServerLevel level = new ServerLevel(0L);
        Mob mob = spawnWithEgg(level, name);
        AbstractVillager villager = EntityType.f_20492_.m_20615_(level);
        villager.m_7678_(distance, 0.0D, 0.0D, 0.0F, 0.0F);
        level.m_7967_(villager);
        System.out.println("Spawned " + mob + " with its egg, and a villager " + distance + " blocks away");
        for (int tick = 1; tick <= ticks; tick++) {
            level.tick();
            if (tick % 10 == 0 || tick == ticks) {
                System.out.printf("tick %3d: %s health %.1f, main %s, off %s, target %s%s | villager health %.1f%n", tick, mob,
                        mob.m_21223_(), mob.m_21205_(), mob.m_21206_(), mob.m_5448_() == null ? "none" : mob.m_5448_().m_6095_(),
                        state(mob), villager.m_21223_());
            }
        }
        System.out.println("Entities: " + level.getEntities());
        System.out.println("Particles: " + level.getParticleCounts());
        System.out.println("Sounds: " + level.getSoundCounts());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ResourceLocation texture(EntityRenderer renderer, EntityType<?> type) {
        return renderer.m_5478_(type.m_20615_(new ServerLevel(0L)));
    }

    /** What the mob's own state shows. */
    private static String state(Mob mob) {
        String state = mob.m_6117_() ? ", using " + mob.m_21211_() : "";
        if (mob.m_20202_() != null) state += ", riding " + mob.m_20202_();
        if (mob instanceof EntityShaman shaman) {
            state += ", souls " + shaman.getSouls() + (shaman.m_33736_() ? ", casting" : "");
        }
        if (mob instanceof EntityHarbinger harbinger) {
            state += ", charging " + harbinger.isCharging() + ", jump phase " + harbinger.getJumpPhase() + ", combo step " + harbinger.getComboStep();
        }
        return state;
    }
}
