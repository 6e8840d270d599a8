/*
 * Tests the wrangler by ticking whole levels. Spawned from its egg, it rides a horse with a sword,
 * switches to a crossbow at range and fires after a 26-tick draw. On foot it picks its weapon by
 * distance, within a band that keeps the current one, waits 12 ticks after a swap before swinging,
 * and hits every 20 ticks. HorseChargeGoal is checked directly for each start condition, and then
 * through the egg mob's own charge: windup, boost, strike and reset.
 */
package com.quaderia.sinister_illagers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.quaderia.sinister_illagers.entity.custom.EntityWrangler;
import com.quaderia.sinister_illagers.entity.goals.HorseChargeGoal;
import com.quaderia.sinister_illagers.registry.ModEntities;

import host.HostExample;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class WranglerTest {
    static {
        // Runs once when the class loads, before any test, because every helper here reads
        // ModEntities or the registries.
        HostExample.load();
    }

    /**
     * Places a villager but does not add it to the level; each caller decides whether to add it,
     * and the charge test keeps one out so no goal targets it.
     */
    private static AbstractVillager villager(ServerLevel level, double x, double z) {
        AbstractVillager villager = EntityType.f_20492_.m_20615_(level);
        villager.m_7678_(x, 0.0D, z, 0.0F, 0.0F);
        return villager;
    }

    /** Spawned as by conversion: the sword, no horse. */
    private static EntityWrangler onFoot(ServerLevel level) {
        EntityWrangler wrangler = ModEntities.WRANGLER.get().m_20615_(level);
        wrangler.m_7678_(0.5D, 0.0D, 0.5D, 0.0F, 0.0F);
        // Calling m_6518_ with MobSpawnType.CONVERSION and null for the last two arguments is what
        // gives the on-foot loadout named above.
        wrangler.m_6518_(level, level.m_6436_(new BlockPos(0, 0, 0)), MobSpawnType.CONVERSION, null, null);
        level.m_7967_(wrangler);
        return wrangler;
    }

    /**
     * The f_22279_ attribute value, which the charge test compares with 0.225 and its 1.9 times
     * boost.
     */
    private static double speed(AbstractHorse horse) {
        return horse.m_21133_(Attributes.f_22279_);
    }

    @Test
    void eggWranglerRidesWithSwordThenShootsABoltAtATarget10BlocksAway() {
        ServerLevel level = new ServerLevel(20L); // no charge starts before the first shot
        Mob wrangler = HostExample.spawnWithEgg(level, "wrangler");
        AbstractHorse horse = (AbstractHorse) wrangler.m_20202_();
        assertTrue(horse.m_30614_() && horse.m_6254_() && horse.m_21532_() && level.getEntities().contains(horse));
        assertTrue(wrangler.m_21205_().m_150930_(Items.f_42383_) && wrangler.m_21573_().canOpenDoors());
        AbstractVillager target = villager(level, 10.0D, 0.0D);
        level.m_7967_(target);

        int drawStart = 0;
        AbstractArrow arrow = null;
        // For up to 60 ticks the crossbow must be in hand at 10 blocks, and drawStart records the
        // first tick on which m_6117_ holds. The first arrow must appear exactly 26 ticks later: a
        // draw starting on tick 4 means the arrow appears on tick 30.
        for (int tick = 1; arrow == null && tick <= 60; tick++) {
            level.tick();
            assertTrue(wrangler.m_21205_().m_150930_(Items.f_42717_), "crossbow at 10 blocks");
            if (drawStart == 0 && wrangler.m_6117_()) drawStart = tick;
            for (Entity entity : level.getEntities()) {
                if (entity instanceof AbstractArrow shot) arrow = shot;
            }
            if (arrow != null) assertEquals(drawStart + 26, tick, "26-tick draw");
        }
        assertTrue(arrow != null && arrow.m_36796_());
        double dx = target.m_20185_() - arrow.m_20185_(), dz = target.m_20189_() - arrow.m_20189_();
        double vx = arrow.m_20184_().f_82479_, vz = arrow.m_20184_().f_82481_;
        // This is the cosine between the arrow's horizontal velocity and the direction to the
        // target; above 0.95 allows about 18 degrees.
        assertTrue((dx * vx + dz * vz) / Math.hypot(dx, dz) / Math.hypot(vx, vz) > 0.95, "toward the target");
        assertEquals(horse.m_20185_(), wrangler.m_20185_(), "still on its horse");
    }

    @Test
    void weaponByDistanceWithABandAndASwapDelaysTheSwing() {
        ServerLevel level = new ServerLevel(1L);
        EntityWrangler wrangler = onFoot(level);
        AbstractVillager target = villager(level, 3.0D, 0.5D);
        level.m_7967_(target);
        // Each tick the target stands this far from the Wrangler.
        double[] distances = {2.9D, 3.0D, 2.5D, 2.0D};
        // The readings fix a band. From the sword, 2.9 keeps it and 3.0 switches out, while from
        // the crossbow 2.5 keeps it and 2.0 switches back. So leaving the sword happens between
        // 2.9 and 3.0, and returning to it between 2.0 and 2.5.
        boolean[] sword = {true, false, false, true};
        for (int i = 0; i < distances.length; i++) {
            target.m_6034_(wrangler.m_20185_() + distances[i], 0.0D, wrangler.m_20189_());
            level.tick();
            assertEquals(sword[i], wrangler.isHoldingMelee(), "at " + distances[i]);
        }
        // Just swapped to the sword within reach: the swing waits 12 ticks.
        for (int tick = 1; tick <= 12; tick++) {
            target.m_6034_(wrangler.m_20185_() + 2.0D, 0.0D, wrangler.m_20189_());
            level.tick();
            // The villager starts at 20 health, and the first damage must land on tick 12, not
            // sooner, even though the target is within reach throughout.
            assertEquals(tick == 12, target.m_21223_() < 20.0F, "hurt on tick " + tick);
        }
    }

    @Test
    void meleeClosesInThenStopsAndSwingsOnceEvery20Ticks() {
        ServerLevel level = new ServerLevel(1L);
        EntityWrangler wrangler = onFoot(level);
        AbstractVillager target = villager(level, 3.2D, 0.5D); // 2.7 blocks away
        level.m_7967_(target);
        List<Integer> hits = new ArrayList<>();
        float health = 20.0F;
        for (int tick = 1; tick <= 45; tick++) {
            level.tick();
            if (tick == 1) assertTrue(wrangler.m_20185_() > 0.5D && !wrangler.m_21573_().m_26571_(), "closes in");
            if (target.m_21223_() < health) hits.add(tick);
            health = target.m_21223_();
        }
        // Hits on ticks 2, 22 and 42: the first swing comes right after closing in, then one every
        // 20 ticks, so 45 ticks allow exactly three.
        assertEquals(List.of(2, 22, 42), hits);
        // Staying beyond 1.5 shows it halts inside reach instead of walking onto the target.
        assertTrue(wrangler.m_20270_(target) > 1.5F, "stops within reach");
    }

    @Test
    void chargeStartConditionsStrikeAndBoostGoneAfter() {
        ServerLevel level = new ServerLevel(0L);
        Mob wrangler = HostExample.spawnWithEgg(level, "wrangler");
        AbstractHorse horse = (AbstractHorse) wrangler.m_20202_();
        // With withChance(1.0F), only the condition each assertion varies decides m_8036_.
        HorseChargeGoal goal = new HorseChargeGoal(wrangler).withChance(1.0F);
        AbstractVillager target = villager(level, 10.5D, 0.5D); // not in the level: no goal targets it
        level.tick();
        // Raising the horse to a height of 2 and ticking once leaves it in the air, so the goal
        // must refuse; the target is cleared while the level ticks until the horse lands, then set
        // again.
        horse.m_6034_(0.5D, 2.0D, 0.5D);
        level.tick();
        wrangler.m_6710_(target);
        assertFalse(goal.m_8036_(), "horse in the air");
        wrangler.m_6710_(null);
        while (!horse.m_20096_()) level.tick();
        wrangler.m_6710_(target);
        assertTrue(goal.m_8036_(), "10 blocks");
        // With the mount near x 0.5, a target at 6.4 is 5.9 away and one at 20.6 is 20.1 away, and
        // both are refused, while 10.5, which is 10 away, is accepted: the start range lies
        // between 6 and 20 blocks.
        target.m_6034_(6.4D, 0.0D, 0.5D);
        assertFalse(goal.m_8036_(), "under 6 blocks");
        target.m_6034_(20.6D, 0.0D, 0.5D);
        assertFalse(goal.m_8036_(), "past 20 blocks");
        target.m_6034_(10.5D, 0.0D, 0.5D);
        horse.m_30651_(false);
        assertFalse(goal.m_8036_(), "untamed horse");
        horse.m_30651_(true);
        EntityWrangler walker = onFoot(level);
        walker.m_6710_(target);
        assertFalse(new HorseChargeGoal(walker).withChance(1.0F).m_8036_(), "on foot");
        // After one m_8056_ and m_8041_ pass, the same goal must refuse at once.
        goal.m_8056_();
        goal.m_8041_();
        assertFalse(goal.m_8036_(), "cooling down");

        // The Wrangler's own charge, from the example start.
        level = new ServerLevel(0L);
        wrangler = HostExample.spawnWithEgg(level, "wrangler");
        horse = (AbstractHorse) wrangler.m_20202_();
        target = villager(level, 10.0D, 0.0D);
        level.m_7967_(target);
        // Fails if isStanding takes 40 ticks to appear; the position on that tick is where the
        // windup must hold.
        for (int tick = 0; !horse.isStanding(); tick++) {
            assertTrue(tick < 40, "the charge starts");
            level.tick();
        }
        double x = horse.m_20185_(), z = horse.m_20189_();
        double toX = target.m_20185_() - x, toZ = target.m_20189_() - z;
        // Divides only by the target distance, so when m_20154_ has length 1, a value above 0.99
        // allows about 8 degrees.
        assertTrue((horse.m_20154_().f_82479_ * toX + horse.m_20154_().f_82481_ * toZ) / Math.hypot(toX, toZ) > 0.99, "faces the target");
        // For 11 windup ticks the speed stays at 0.225 and the horse does not move; only then does
        // it become 0.225 × 1.9 = 0.4275.
        for (int tick = 1; tick <= 11; tick++) {
            assertEquals(0.225D, speed(horse), 1.0E-9, "windup tick " + tick);
            level.tick();
            assertTrue(x == horse.m_20185_() && z == horse.m_20189_(), "held still");
        }
        assertEquals(0.225D * 1.9D, speed(horse), 1.0E-9, "launch boost");
        // Within 42 ticks the target must be hit, going from 20 to 13, a 7-point strike, and be
        // pushed with x velocity above 1.
        for (int tick = 0; target.m_21223_() == 20.0F; tick++) {
            assertTrue(tick < 42, "strikes");
            level.tick();
        }
        assertEquals(13.0F, target.m_21223_());
        assertTrue(target.m_20184_().f_82479_ > 1.0D, "knocked back");
        // One tick after the strike the boost is removed and the speed is back to 0.225.
        level.tick();
        assertEquals(0.225D, speed(horse), 1.0E-9, "boost gone after");
    }
}
