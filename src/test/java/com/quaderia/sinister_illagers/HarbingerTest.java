/*
 * Tests the Harbinger's choice of attack, its timing, damage and cleanup by ticking a seed-0
 * ServerLevel by hand, with an egg-spawned Harbinger and villagers as targets. Assertions read
 * getJumpPhase, getComboStep, isCharging, isAttacking and villager health. Every damage is a
 * multiple of 9: ×1.6 for the charge, ×1.3 for the leap's slam, and ×1.0, ×1.1 and ×1.7 for the
 * three combo steps.
 */
package com.quaderia.sinister_illagers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.quaderia.sinister_illagers.entity.custom.EntityHarbinger;
import host.HostExample;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.AbstractVillager;
import org.junit.jupiter.api.Test;

class HarbingerTest {
    private ServerLevel level;
    private EntityHarbinger harbinger;
    private AbstractVillager villager;

    /**
     * Each call builds a new level, so one test can restart several times. The villager is placed
     * at (distance, 0, 0).
     */
    private void start(double distance) {
        HostExample.load();
        level = new ServerLevel(0L);
        harbinger = (EntityHarbinger) HostExample.spawnWithEgg(level, "harbinger");
        villager = villager(distance, 0.0D);
    }

    private AbstractVillager villager(double x, double z) {
        AbstractVillager v = EntityType.f_20492_.m_20615_(level);
        v.m_7678_(x, 0.0D, z, 0.0F, 0.0F);
        level.m_7967_(v);
        return v;
    }

    private void tickTo(long time) {
        while (level.m_46467_() < time) level.tick();
    }

    /** Stands the villager still, healed and hittable dx, dz from the Harbinger: a dummy that keeps its ground. */
    private static void pin(AbstractVillager v, EntityHarbinger h, double dx, double dz) {
        // Healing to 20 and clearing f_19802_ before each tick means any health below 20
        // afterwards is that tick's damage alone, and no hit is lost to invulnerable time.
        v.m_6034_(h.m_20185_() + dx, 0.0D, h.m_20189_() + dz);
        v.m_20334_(0.0D, 0.0D, 0.0D);
        v.m_21153_(20.0F);
        v.f_19802_ = 0;
    }

    @Test
    void chargeFromTheEggTakesItsTargetDownByNineTimesOnePointSix() {
        start(12.0D);
        tickTo(2);
        double x = harbinger.m_20185_();
        tickTo(14);
        assertTrue(harbinger.isCharging());
        assertEquals(x, harbinger.m_20185_(), 1.0E-9, "the windup stays in place");
        tickTo(30);
        // 9 × 1.6 = 14.4 of damage leaves 5.6 health by tick 30.
        assertEquals(20.0F - 9.0F * 1.6F, villager.m_21223_(), 1.0E-4F);
    }

    @Test
    void distanceAndCooldownPickTheAttack() {
        start(6.0D);
        tickTo(2);
        // At 6 blocks the leap's windup, phase 1, has begun by tick 2; nearer in, the first combo
        // step is already set at tick 1.
        assertEquals(1, harbinger.getJumpPhase());
        assertFalse(harbinger.isCharging());
        start(3.5D); // 3.04 blocks
        tickTo(1);
        assertEquals(1, harbinger.getComboStep());

        // Beyond 22 blocks it walks in until the charge fits.
        start(25.0D);
        // The loop is capped at 100 ticks, so a charge that never starts fails the assert instead
        // of looping forever.
        for (int t = 0; t < 100 && !harbinger.isCharging(); t++) level.tick();
        assertTrue(harbinger.isCharging());
        assertTrue(harbinger.m_20185_() > 2.0D && harbinger.m_20270_(villager) <= 22.0F);

        // A hit chains into the combo; the charge then cools down 200 ticks from its end
        // while the Harbinger walks at a target kept 12 blocks ahead.
        start(12.0D);
        tickTo(24);
        assertEquals(1, harbinger.getComboStep());
        double x = harbinger.m_20185_();
        // Charging stays off through tick 223, although the target is pinned 12 blocks ahead,
        // within charge range, the whole time; it turns on with the tick to 224.
        while (level.m_46467_() < 223) {
            pin(villager, harbinger, 12.0D, 0.0D);
            level.tick();
            assertFalse(harbinger.isCharging(), "tick " + level.m_46467_());
        }
        assertTrue(harbinger.m_20185_() > x + 30.0D, "walks at the target");
        pin(villager, harbinger, 12.0D, 0.0D);
        level.tick();
        assertTrue(harbinger.isCharging());
    }

    @Test
    void leapSlamsThenCombosAndEachCoolsDown() {
        start(6.0D);
        // The Harbinger is in phase 1 through tick 11, phase 2 from 12 and phase 3 from 24. By
        // then the slam's 9 × 1.3 = 11.7 has landed, leaving 8.3.
        tickTo(11);
        assertEquals(1, harbinger.getJumpPhase());
        tickTo(12);
        assertEquals(2, harbinger.getJumpPhase());
        tickTo(24);
        assertEquals(3, harbinger.getJumpPhase());
        assertEquals(20.0F - 9.0F * 1.3F, villager.m_21223_(), 1.0E-4F);
        // 4.6 blocks away the leap still chains into the combo once the landing ends.
        for (long t = 25; t <= 32; t++) {
            assertEquals(3, harbinger.getJumpPhase());
            pin(villager, harbinger, 4.6D, 0.0D);
            level.tick();
        }
        assertEquals(1, harbinger.getComboStep());
        // The next leap waits 120 ticks from the slam, whatever the target does.
        while (level.m_46467_() < 144) {
            assertTrue(harbinger.getJumpPhase() != 1, "tick " + level.m_46467_());
            pin(villager, harbinger, 6.0D, 0.0D);
            level.tick();
        }
        assertEquals(1, harbinger.getJumpPhase());

        // The combo: cleave (35 degrees), backhand (100), slam (all within 3.6), each once.
        start(2.0D);
        // beside stands 2.5 off to the side, at a right angle to the line toward villager, so only
        // the 100-degree backhand and the slam can reach it.
        AbstractVillager beside = villager(0.0D, 0.0D);
        List<String> hits = new ArrayList<>();
        List<Integer> steps = new ArrayList<>();
        for (long t = 1; t <= 146; t++) {
            // For ticks 108 to 121 the target stands 6 blocks off, which cuts the second combo
            // short after one step.
            double dx = t > 107 && t <= 121 ? 6.0D : 2.0D;
            pin(villager, harbinger, dx, 0.0D);
            pin(beside, harbinger, 0.0D, 2.5D);
            level.tick();
            for (AbstractVillager v : List.of(villager, beside)) {
                // Each entry records the tick, which villager was hit and that tick's damage: 9.0,
                // 9.9 = 9 × 1.1 and 15.3 = 9 × 1.7.
                if (v.m_21223_() < 20.0F) hits.add(String.format("%d %s %.1f", t, v == villager ? "ahead" : "beside", 20.0F - v.m_21223_()));
            }
            steps.add(harbinger.getComboStep());
        }
        assertEquals(List.of("8 ahead 9.0", "23 ahead 9.9", "23 beside 9.9", "49 ahead 15.3", "49 beside 15.3"), hits);
        // Three steps cool down 50 ticks (ending at 57, again at 107); one step, cut short
        // while the target stood off, 25 (ending at 121, again at 146).
        assertEquals(List.of(1, 2, 3, 0, 1, 0, 1), List.of(steps.get(13), steps.get(14), steps.get(30), steps.get(56),
                steps.get(106), steps.get(120), steps.get(145)));
        // steps.get(i) holds the step after tick i + 1. So the list above reads step 1 at tick 14,
        // 2 at 15, 3 at 31, none at 57, 1 at 107, none at 121 and 1 at 146, and these two lines
        // check ticks 106 and 145.
        assertEquals(0, (int) steps.get(105));
        assertEquals(0, (int) steps.get(144));
    }

    @Test
    void taggedDamageIsReduced() {
        start(30.0D);
        // For 10 damage: untagged takes 10, f_268524_ alone 6 (×0.6), f_268415_ alone 7 (×0.7) and
        // both 4.2 = 10 × 0.6 × 0.7, so the two reductions multiply.
        float[] expected = {10.0F, 6.0F, 7.0F, 4.2F};
        DamageSource[] sources = {new DamageSource(null), new DamageSource(null, DamageTypeTags.f_268524_),
                new DamageSource(null, DamageTypeTags.f_268415_),
                new DamageSource(null, DamageTypeTags.f_268524_, DamageTypeTags.f_268415_)};
        for (int i = 0; i < sources.length; i++) {
            // Health and f_19802_ are reset for each source, so every hit lands on 55 health with
            // no invulnerable time.
            harbinger.m_21153_(55.0F);
            harbinger.f_19802_ = 0;
            assertTrue(harbinger.m_6469_(sources[i], 10.0F));
            assertEquals(55.0F - expected[i], harbinger.m_21223_(), 1.0E-4F, "source " + i);
        }
    }

    @Test
    void raidersAreSparedAndLosingTheTargetClearsTheAttackState() {
        // Two Harbingers from eggs stand on one spot, so each one's cleave covers the other.
        start(2.0D);
        EntityHarbinger other = (EntityHarbinger) HostExample.spawnWithEgg(level, "harbinger");
        // By tick 10 the villager has taken one cleave of 9, while both Harbingers still have 55
        // though each stood inside the other's swing.
        tickTo(10);
        assertEquals(20.0F - 9.0F, villager.m_21223_(), 1.0E-4F);
        assertEquals(55.0F, harbinger.m_21223_());
        assertEquals(55.0F, other.m_21223_());
        assertTrue(harbinger.isAttacking());
        villager.m_21153_(0.0F);
        // One tick after the villager's health drops to 0, isAttacking is false and the combo step
        // is back to 0.
        level.tick();
        assertFalse(harbinger.isAttacking());
        assertEquals(0, harbinger.getComboStep());
    }
}
