/*
 * Tests the Gladiator's combat by ticking a ServerLevel by hand. Each test loads HostExample,
 * spawns a Gladiator from its egg and places a villager as the target. It then advances time with
 * tickTo or pinned and checks health, position and the shield flag. The pinning helpers keep the
 * villager at a fixed offset before every tick, so only the Gladiator's distance rules decide what
 * it does.
 */
package com.quaderia.sinister_illagers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import com.quaderia.sinister_illagers.registry.ModItems;
import host.HostExample;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class GladiatorTest {
    private ServerLevel level;
    private Mob gladiator;
    private AbstractVillager villager;

    /** As the example start does: the egg's Gladiator at the origin, a villager at (x, 0, 0). */
    private void start(long seed, double x, boolean shield) {
        HostExample.load();
        level = new ServerLevel(seed);
        gladiator = HostExample.spawnWithEgg(level, "gladiator");
        // Setting EquipmentSlot.OFFHAND to ItemStack.f_41583_ takes the shield away when shield is
        // false.
        if (!shield) gladiator.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        villager = villager(x);
    }

    private AbstractVillager villager(double x) {
        AbstractVillager v = EntityType.f_20492_.m_20615_(level);
        v.m_7678_(x, 0.0D, 0.0D, 0.0F, 0.0F);
        level.m_7967_(v);
        return v;
    }

    /** Stands the villager still dx blocks along x from the Gladiator. */
    private void pin(double dx) {
        // pin runs before each tick, so neither the villager's own walking nor a knockback from
        // the previous tick changes the distance the Gladiator sees.
        villager.m_6034_(gladiator.m_20185_() + dx, 0.0D, gladiator.m_20189_());
        villager.m_20334_(0.0D, 0.0D, 0.0D);
    }

    /** Ticks with the villager pinned dx away, until the level's time; false if stop held first. */
    private boolean pinned(double dx, long time, BooleanSupplier stop) {
        // stop is checked after each tick, so a flag that turns on during the final tick still
        // returns false. If time has already been reached, no tick runs and the result is true.
        while (level.m_46467_() < time) {
            pin(dx);
            level.tick();
            if (stop.getAsBoolean()) return false;
        }
        return true;
    }

    private void tickTo(long time) {
        while (level.m_46467_() < time) level.tick();
    }

    /**
     * Any height above 0 counts as a leap; this relies on the Gladiator starting on the ground at
     * the origin.
     */
    private boolean airborne() {
        return gladiator.m_20186_() > 0.0D;
    }

    @Test
    void eggGladiatorCarriesGladiusAndPatternedShieldAndHitsEveryTwentyTicks() {
        // As "gladiator 1 200" starts: the villager is in reach, too near for the shield.
        start(0L, 1.0D, true);
        assertSame(ModItems.IRON_GLADIUS.get(), gladiator.m_21205_().m_41720_());
        ItemStack shield = gladiator.m_21206_();
        assertSame(Items.f_42740_, shield.m_41720_());
        // The shield's pattern list is read from BlockEntityTag, then Patterns. Each entry is
        // flattened to its Pattern tag and Color int, so both order and every entry are compared.
        ListTag patterns = (ListTag) ((CompoundTag) shield.m_41783_().m_128423_("BlockEntityTag")).m_128423_("Patterns");
        assertEquals(List.of("mr 3", "bs 8", "cs 7", "ms 8", "ms 15", "hh 8", "bo 15", "mc 8"), patterns.stream()
                .map(tag -> ((CompoundTag) tag).m_128423_("Pattern") + " " + ((CompoundTag) tag).m_128451_("Color")).toList());
        assertEquals(30.0F, gladiator.m_21223_());

        // Melee lands every 20 ticks for 5: health is still 20 at tick 19, 15 at tick 20,
        // unchanged at 39 and 10 at 40.
        tickTo(19);
        assertSame(villager, gladiator.m_5448_());
        assertEquals(20.0F, villager.m_21223_());
        tickTo(20);
        assertEquals(15.0F, villager.m_21223_());
        tickTo(39);
        assertEquals(15.0F, villager.m_21223_());
        tickTo(40);
        assertEquals(10.0F, villager.m_21223_());
    }

    @Test
    void shieldBlockRangeDurationAndCooldown() {
        start(0L, 6.0D, true);
        // Never raised with the target nearer than 2 or beyond 8 blocks.
        assertTrue(pinned(1.9D, 200, gladiator::m_6117_));
        assertTrue(pinned(8.1D, 400, gladiator::m_6117_));
        assertFalse(pinned(7.9D, 600, gladiator::m_6117_));
        assertSame(Items.f_42740_, gladiator.m_21211_().m_41720_());
        // Raised for 40 ticks, edging closer at 0.2 x 0.3 a tick.
        long raised = level.m_46467_();
        while (gladiator.m_6117_()) {
            double x = gladiator.m_20185_();
            level.tick();
            // The tick on which m_6117_ drops isn't checked, so only raised ticks must move
            // exactly +0.06 along x.
            if (gladiator.m_6117_()) assertEquals(0.06D, gladiator.m_20185_() - x, 1.0E-9);
        }
        // raised is the first tick the flag was seen, so 40 is the length of the whole raise.
        assertEquals(40L, level.m_46467_() - raised);
        // Then not again for 100 ticks.
        long lowered = level.m_46467_();
        assertTrue(pinned(6.0D, lowered + 100, gladiator::m_6117_));
        assertFalse(pinned(6.0D, lowered + 400, gladiator::m_6117_));
        // Lowered as soon as the target changes (a dead target is dropped by the target goal).
        gladiator.m_6710_(villager(villager.m_20185_()));
        level.tick();
        assertFalse(gladiator.m_6117_());
    }

    @Test
    void leapsFromTwoAndAHalfToFiveBlocksHitsOnceAndCoolsDownEighty() {
        // Without its shield, so no block cuts in.
        start(0L, 4.0D, false);
        // Pinned at 2.4 and 5.1 the Gladiator never leaves the ground; at 4.0 it does before tick
        // 120.
        assertTrue(pinned(2.4D, 60, this::airborne));
        assertTrue(pinned(5.1D, 100, this::airborne));
        assertFalse(pinned(4.0D, 120, this::airborne));
        long leap = level.m_46467_();
        // Invulnerable time cleared every tick: still one hit in the air.
        while (airborne()) {
            villager.f_19802_ = 0;
            level.tick();
        }
        // 20 - 5 = 15, so only one hit landed even though invulnerable time was cleared every
        // tick; the repeat is stopped by something other than f_19802_.
        assertEquals(15.0F, villager.m_21223_());
        assertFalse(pinned(4.0D, leap + 200, this::airborne));
        // pinned stops at the first airborne tick, which is exactly 80 after the previous leap was
        // first seen.
        assertEquals(leap + 80, level.m_46467_());
    }

    @Test
    void followUpLandsTwelveTicksLaterThroughInvulnerableTime() {
        // Seed 1: the first hit, at tick 20, rolls the follow-up.
        start(1L, 1.0D, true);
        // At tick 31 only the first hit has landed. Setting f_19802_ to 20 and ticking once to 32
        // still takes 5 more, 12 ticks after the hit at 20.
        tickTo(31);
        assertEquals(15.0F, villager.m_21223_());
        villager.f_19802_ = 20;
        level.tick();
        assertEquals(10.0F, villager.m_21223_());
    }

    @Test
    void knockbackHitThrowsTheTargetThenTheGladiatorRetreatsFortyFiveTicks() {
        // Seed 9: the first hit, at tick 20, rolls the knockback.
        start(9L, 1.0D, false);
        tickTo(20);
        assertEquals(15.0F, villager.m_21223_());
        // The throw carries the villager 1.8 blocks horizontally from its start at x 1 and lifts
        // it 0.4, away from the Gladiator along +x.
        assertEquals(1.8D, Math.hypot(villager.m_20185_() - 1.0D, villager.m_20189_()), 1.0E-9);
        assertEquals(0.4D, villager.m_20186_(), 1.0E-9);
        assertTrue(villager.m_20185_() > 1.0D);
        // Back where it stood, as a target the blow doesn't move would be: still chased after 45 ticks.
        villager.m_6034_(1.0D, 0.0D, 0.0D);
        villager.m_20334_(0.0D, 0.0D, 0.0D);
        double distance = gladiator.m_20270_(villager);
        // For the 44 ticks from 20 to 64, m_5912_ stays false and the distance grows on every
        // tick. By tick 66, m_5912_ is true and the Gladiator is closing in again.
        for (int tick = 21; tick < 65; tick++) {
            level.tick();
            assertFalse(gladiator.m_5912_());
            assertTrue(gladiator.m_20270_(villager) > distance, "retreating at " + tick);
            distance = gladiator.m_20270_(villager);
        }
        tickTo(66);
        assertTrue(gladiator.m_5912_());
        assertTrue(gladiator.m_20270_(villager) < distance);
    }
}
