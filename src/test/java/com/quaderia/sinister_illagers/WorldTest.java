/*
 * Spawns each of the four mobs with its egg in a fresh ServerLevel and checks that it is in the
 * level, under its mod id, with 0.3 for f_22279_. After 40 ticks both the level's counter and the
 * mob's f_19797_ must read 40, and the mob, or what it rides (the wrangler spawns mounted), must
 * be on the ground.
 */
package com.quaderia.sinister_illagers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostExample;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class WorldTest {
    @Test
    void eachEggSpawnsItsMobWhichTheLevelTicks() {
        HostExample.load();
        for (String name : new String[]{"shaman", "harbinger", "wrangler", "gladiator"}) {
            ServerLevel level = new ServerLevel(3L);
            Mob mob = HostExample.spawnWithEgg(level, name);
            assertTrue(level.getEntities().contains(mob), name);
            assertEquals("sinister_illagers:" + name, mob.m_6095_().toString());
            assertEquals(0.3D, mob.m_21133_(Attributes.f_22279_), 1.0E-9, name);
            for (int tick = 0; tick < 40; tick++) level.tick();
            assertEquals(40L, level.m_46467_());
            assertEquals(40, mob.f_19797_, name);
            assertTrue((mob.m_20159_() ? mob.m_20202_() : mob).m_20096_(), name + " stands on the ground");
        }
    }
}
