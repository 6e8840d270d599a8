/*
 * Checks what loading the mod through HostExample yields: entries under the mod id, each mob's
 * starting health, which tabs get the eggs, that every renderer finds its texture and poses its
 * model, and that the Harbinger model poses charge, combo and slam differently. HostExample.load()
 * returns the same Loaded after its first call, so all tests share its tabs, layers and renderers.
 */
package com.quaderia.sinister_illagers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.quaderia.sinister_illagers.client.model.HarbingerModel;
import com.quaderia.sinister_illagers.entity.custom.EntityHarbinger;
import com.quaderia.sinister_illagers.registry.ModEntities;
import com.quaderia.sinister_illagers.registry.ModItems;

import host.HostExample;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingTest {
    private final HostExample.Loaded mod = HostExample.load();

    @Test
    void registersFourTypesAndFiveItemsUnderTheModId() {
        // Keeps keys whose m_135827_ equals the mod id and maps them to m_135815_; since the
        // checks below use List equality, they also pin the order in which the registry returns
        // them.
        List<String> types = ForgeRegistries.ENTITY_TYPES.getEntries().keySet().stream()
                .filter(key -> key.m_135827_().equals(SinisterIllagers.MODID)).map(ResourceLocation::m_135815_).toList();
        List<String> items = ForgeRegistries.ITEMS.getEntries().keySet().stream()
                .filter(key -> key.m_135827_().equals(SinisterIllagers.MODID)).map(ResourceLocation::m_135815_).toList();
        assertEquals(List.of("shaman", "harbinger", "wrangler", "gladiator"), types);
        assertEquals(List.of("shaman_spawn_egg", "harbinger_spawn_egg", "wrangler_spawn_egg", "gladiator_spawn_egg", "iron_gladius"), items);
        // The pattern match yields null unless the shaman egg is a ForgeSpawnEggItem, and null
        // fails the check; otherwise m_43228_(null) must give the shaman type.
        assertEquals(ModEntities.SHAMAN.get(), ModItems.SHAMAN_SPAWN_EGG.get() instanceof net.minecraftforge.common.ForgeSpawnEggItem egg ? egg.m_43228_(null) : null);
    }

    @Test
    void eachTypeGetsItsAttributes() {
        ServerLevel level = new ServerLevel(1L);
        Map<String, Float> health = Map.of("shaman", 24F, "harbinger", 55F, "wrangler", 32F, "gladiator", 30F);
        health.forEach((name, expected) -> {
            LivingEntity mob = (LivingEntity) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(SinisterIllagers.MODID, name)).m_20615_(level);
            // Both readings must equal the listed value, for example 55 for the harbinger; the
            // name in the message shows which mob failed.
            assertEquals(expected, mob.m_21233_(), name);
            assertEquals(expected, mob.m_21223_(), name);
        });
    }

    @Test
    void onlyTheSpawnEggsTabReceivesTheEggs() {
        // List equality demands exactly these four eggs, in this order, in the f_256731_ tab, and
        // the combat tab must receive nothing at all.
        assertEquals(List.of(ModItems.SHAMAN_SPAWN_EGG.get(), ModItems.HARBINGER_SPAWN_EGG.get(), ModItems.WRANGLER_SPAWN_EGG.get(),
                ModItems.GLADIATOR_SPAWN_EGG.get()), mod.tabs().get(CreativeModeTabs.f_256731_));
        assertEquals(List.of(), mod.tabs().get(HostExample.COMBAT_TAB));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyRendererBuildsFromItsLayerAndNamesATextureThatShips() {
        assertEquals(4, mod.renderers().size());
        ServerLevel level = new ServerLevel(1L);
        mod.renderers().forEach((type, renderer) -> {
            LivingEntity mob = (LivingEntity) type.m_20615_(level);
            ResourceLocation texture = ((EntityRenderer) renderer).m_5478_(mob);
            // The texture is looked up as a classpath resource at /assets/<m_135827_>/<m_135815_>,
            // so m_135815_ must carry the whole path beneath that folder.
            assertNotNull(getClass().getResource("/assets/" + texture.m_135827_() + "/" + texture.m_135815_()), texture.toString());
            ((LivingEntityRenderer) renderer).setupModel(mob, 0.5F);
        });
        // m_171324_ throws NoSuchElementException for a child that was never defined, so the
        // harbinger layer must have no part named tail.
        assertThrows(java.util.NoSuchElementException.class, () -> mod.layers().get(HarbingerModel.LAYER_LOCATION).m_171564_().m_171324_("tail"));
    }

    @Test
    void harbingerModelPosesDifferentlyForChargeComboStepAndSlam() {
        ModelPart root = mod.layers().get(HarbingerModel.LAYER_LOCATION).m_171564_();
        HarbingerModel<EntityHarbinger> model = new HarbingerModel<>(root);
        EntityHarbinger harbinger = ModEntities.HARBINGER.get().m_20615_(new ServerLevel(1L));
        // Each call resets state first, so the three rightArm readings differ by one setting
        // alone.
        float[] charge = pose(model, root, harbinger, () -> harbinger.setCharging(true));
        float[] cleave = pose(model, root, harbinger, () -> harbinger.setComboStep(1));
        float[] slam = pose(model, root, harbinger, () -> harbinger.setJumpPhase(3));
        assertNotEquals(charge[0], cleave[0]);
        assertNotEquals(cleave[0], slam[0]);
        assertNotEquals(charge[0], slam[0]);
        assertTrue(slam[1] > 0.0F, "the slam bows the body");
    }

    /**
     * Clears all three settings, applies one, advances f_19797_ by 3 and passes it to m_6973_,
     * then returns the f_104203_ of rightArm and of body, in that order. The reset stops an
     * earlier pose's setting from leaking into the next, while f_19797_ keeps growing across
     * calls.
     */
    private static float[] pose(HarbingerModel<EntityHarbinger> model, ModelPart root, EntityHarbinger harbinger, Runnable state) {
        harbinger.setCharging(false);
        harbinger.setComboStep(0);
        harbinger.setJumpPhase(0);
        state.run();
        harbinger.f_19797_ += 3;
        model.m_6973_(harbinger, 0.0F, 0.0F, harbinger.f_19797_, 0.0F, 0.0F);
        return new float[]{root.m_171324_("rightArm").f_104203_, root.m_171324_("body").f_104203_};
    }
}
