/*
 * Drives shamans through whole level ticks and checks their soul economy. A fresh corpse nearby
 * sends a wisp that adds one soul after a delay. A cast spends SUMMON_COST souls to raise one
 * skeleton and two zombies on a ring around the shaman, and a cap on owned minions and a casting
 * interval hold it back. Ownership is a UUID stored under the NecromancerOwner key in each
 * minion's persistent data, which owned() reads. The last tests cover souls saved to NBT, clamped
 * when read, and which entities count as allies.
 */
package com.quaderia.sinister_illagers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.quaderia.sinister_illagers.client.model.ShamanModel;
import com.quaderia.sinister_illagers.entity.custom.EntityShaman;
import com.quaderia.sinister_illagers.registry.ModEntities;

import host.HostExample;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import org.junit.jupiter.api.Test;

class ShamanTest {
    private static final HostExample.Loaded MOD = HostExample.load();
    /**
     * This must match the key the mod writes, or owned() finds nothing.
     */
    private static final String OWNER = "NecromancerOwner";

    /**
     * Returns the entity only after m_7967_ has added it, so everything made here takes part in
     * later ticks, unlike the bare m_20615_ calls in the last two tests.
     */
    private static <T extends Entity> T add(ServerLevel level, EntityType<T> type, double x, double z) {
        T entity = type.m_20615_(level);
        entity.m_7678_(x, 0.0D, z, 0.0F, 0.0F);
        level.m_7967_(entity);
        return entity;
    }

    /**
     * Hits the entity for 1000 through m_6469_, far above the 20 to 55 health seen in these tests,
     * so callers treat one call as a kill.
     */
    private static void kill(LivingEntity entity) {
        entity.m_6469_(entity.m_269291_().m_269333_(entity), 1000.0F);
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /**
     * Scans every level entity for a Mob whose OWNER entry equals this shaman's m_20148_; a mob
     * tagged with another UUID, like the zombie at -12 in the third test, is left out.
     */
    private static List<Mob> owned(ServerLevel level, EntityShaman shaman) {
        return level.getEntities().stream().filter(e -> e instanceof Mob mob && mob.getPersistentData().m_128403_(OWNER)
                && mob.getPersistentData().m_128342_(OWNER).equals(shaman.m_20148_())).map(Mob.class::cast).toList();
    }

    @Test
    void eggShamanTakesAFreshCorpsesSoulThenSpendsThreeOnOwnedUndead() {
        ServerLevel level = new ServerLevel(5L);
        EntityShaman shaman = (EntityShaman) HostExample.spawnWithEgg(level, "shaman");
        assertEquals(EntityShaman.STARTING_SOULS, shaman.getSouls());
        kill(add(level, EntityType.f_20492_, 3.0D, 0.0D));
        // Ticks until the count leaves 3 or 60 ticks pass; needing more than 16 ticks shows the
        // soul arrives by a travelling wisp, not at the moment of death.
        int ticks = 0;
        while (shaman.getSouls() == 3 && ticks++ < 60) level.tick();
        assertEquals(4, shaman.getSouls());
        assertTrue(ticks > 16, "the wisp rises for 14 ticks before it homes in");

        AbstractVillager target = add(level, EntityType.f_20492_, 8.0D, 0.0D);
        // Ticks until three owned minions exist or 100 ticks pass; one cast takes the souls from 4
        // to 1, so SUMMON_COST is 3 here.
        for (ticks = 0; owned(level, shaman).size() < 3 && ticks < 100; ticks++) level.tick();
        List<Mob> minions = owned(level, shaman);
        assertEquals(1, shaman.getSouls());
        assertEquals(1, minions.stream().filter(Skeleton.class::isInstance).count());
        assertEquals(2, minions.stream().filter(Zombie.class::isInstance).count());
        for (Mob minion : minions) {
            // Accepts a distance from 2.0 to 3.0, measured with Math.hypot on the two coordinate
            // differences.
            assertEquals(2.5D, Math.hypot(minion.m_20185_() - shaman.m_20185_(), minion.m_20189_() - shaman.m_20189_()), 0.5D, "on the ring");
            assertTrue(minion.m_21532_() && minion.m_21023_(MobEffects.f_19607_), "persistent and fire resistant");
            assertSame(target, minion.m_5448_());
        }

        // It waits out its casting interval before casting again, souls and room or not.
        shaman.setSouls(EntityShaman.MAX_SOULS);
        // Souls and room for a cast: still at MAX_SOULS after 80 ticks shows the interval outlasts
        // 80 ticks from the last cast; within 60 more ticks a second cast brings the owned count
        // to 6.
        tick(level, 80);
        assertEquals(EntityShaman.MAX_SOULS, shaman.getSouls());
        for (ticks = 0; shaman.getSouls() == EntityShaman.MAX_SOULS && ticks < 60; ticks++) level.tick();
        assertEquals(6, owned(level, shaman).size());
    }

    @Test
    void wispsInFlightCountAgainstTheCapAndACorpseGivesOneSoulToOneShaman() {
        ServerLevel level = new ServerLevel(5L);
        EntityShaman first = add(level, ModEntities.SHAMAN.get(), 0.0D, 0.0D);
        EntityShaman second = add(level, ModEntities.SHAMAN.get(), 1.0D, 0.0D);
        // The three corpses lie 3 to 3.2 blocks from the first shaman and 2 to 2.3 from the
        // second. The first, already at 4, must stop drawing wisps once its souls plus those in
        // flight reach MAX_SOULS, and the remaining corpse's single soul must go to the second,
        // which ends with 1.
        first.setSouls(4);
        for (int i = -1; i <= 1; i++) kill(add(level, EntityType.f_20492_, 3.0D, i));
        tick(level, 60);
        assertEquals(EntityShaman.MAX_SOULS, first.getSouls());
        assertEquals(1, second.getSouls());
    }

    @Test
    void castsOnlyWithTheSoulsAndRoomForItsOwnMinionsAndRaisesItsArmsWhileCasting() {
        ServerLevel level = new ServerLevel(5L);
        EntityShaman shaman = add(level, ModEntities.SHAMAN.get(), 0.0D, 0.0D);
        add(level, EntityType.f_20492_, 8.0D, 0.0D);
        // One soul short of the cost, with a villager 8 blocks off: after 5 ticks m_33736_ must
        // still be false.
        shaman.setSouls(EntityShaman.SUMMON_COST - 1);
        tick(level, 5);
        assertFalse(shaman.m_33736_(), "too few souls");

        shaman.setSouls(EntityShaman.MAX_SOULS);
        // Four zombies tagged with this shaman's UUID, plus one tagged with another UUID that must
        // not count. Since 4 + 3 is refused here while 3 + 3 is allowed below, the cap works out
        // to 6 owned minions.
        Zombie[] mine = new Zombie[4];
        for (int i = 0; i < mine.length; i++) {
            mine[i] = add(level, EntityType.f_20501_, -10.0D, i);
            mine[i].getPersistentData().m_128362_(OWNER, shaman.m_20148_());
        }
        add(level, EntityType.f_20501_, -12.0D, 0.0D).getPersistentData().m_128362_(OWNER, new UUID(1L, 2L));
        tick(level, 5);
        assertFalse(shaman.m_33736_(), "four minions of its own leave no room for three");
        // With no cast under way, the model must leave rightArm's f_104205_ at 0.
        ModelPart root = MOD.layers().get(ShamanModel.LAYER_LOCATION).m_171564_();
        ShamanModel<EntityShaman> model = new ShamanModel<>(root);
        model.m_6973_(shaman, 0.0F, 0.0F, shaman.f_19797_, 0.0F, 0.0F);
        assertEquals(0.0F, root.m_171324_("rightArm").f_104205_);

        // One tick after one of its minions is killed, the dying body no longer counts, so three
        // owned plus three new fits the cap and the cast starts.
        kill(mine[0]);
        tick(level, 1);
        assertTrue(shaman.m_33736_(), "three of its own, a dying one and another's leave room");
        model.m_6973_(shaman, 0.0F, 0.0F, shaman.f_19797_, 0.0F, 0.0F);
        // While casting, the arms take opposite angles of the same size, within 1e-6.
        assertEquals(2.3561945F, root.m_171324_("rightArm").f_104205_, 1.0E-6F);
        assertEquals(-2.3561945F, root.m_171324_("leftArm").f_104205_, 1.0E-6F);
        // After 40 more ticks the cast has finished and must have taken exactly SUMMON_COST from
        // MAX_SOULS.
        tick(level, 40);
        assertEquals(EntityShaman.MAX_SOULS - EntityShaman.SUMMON_COST, shaman.getSouls());
    }

    @Test
    void soulsAreSavedAndHeldWithinZeroToMaxWhenRead() {
        ServerLevel level = new ServerLevel(5L);
        EntityShaman saved = ModEntities.SHAMAN.get().m_20615_(level);
        EntityShaman loaded = ModEntities.SHAMAN.get().m_20615_(level);
        CompoundTag tag = new CompoundTag();
        saved.setSouls(5);
        // Writes 5 with m_7380_ and reads it into a second shaman with m_7378_.
        saved.m_7380_(tag);
        loaded.m_7378_(tag);
        assertEquals(5, loaded.getSouls());
        // Overwrites the Souls entry with out-of-range values: 40 must read as MAX_SOULS and -3 as
        // 0, so reading clamps rather than rejects.
        tag.m_128405_("Souls", 40);
        loaded.m_7378_(tag);
        assertEquals(EntityShaman.MAX_SOULS, loaded.getSouls());
        tag.m_128405_("Souls", -3);
        loaded.m_7378_(tag);
        assertEquals(0, loaded.getSouls());
    }

    @Test
    void undeadWithoutTeamsAndItsOwnVexesAreAllies() {
        ServerLevel level = new ServerLevel(5L);
        EntityShaman shaman = ModEntities.SHAMAN.get().m_20615_(level);
        AbstractVillager villager = EntityType.f_20492_.m_20615_(level);
        Vex vex = EntityType.f_20491_.m_20615_(level);
        // A fresh zombie with no team counts as an ally, but a villager does not.
        assertTrue(shaman.m_7307_(EntityType.f_20501_.m_20615_(level)));
        assertFalse(shaman.m_7307_(villager));
        assertFalse(shaman.m_7307_(vex), "a vex with no owner");
        // A vex is an ally only while m_19712_ holds this shaman; passing the villager instead
        // turns it back, so the check follows the latest value.
        vex.m_19712_(shaman);
        assertTrue(shaman.m_7307_(vex));
        vex.m_19712_(villager);
        assertFalse(shaman.m_7307_(vex));
    }
}
