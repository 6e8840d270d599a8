/*
 * A Vindicator subclass that gets a custom attribute set, two extra combat goals and fixed spawn
 * equipment. When m_6518_ runs, the parent's spawn setup goes first. A patterned shield is then
 * placed in the off hand, built by createGladiatorShield, which calls addPattern once per layer.
 * An iron gladius goes in the main hand. m_8099_ keeps the parent's goals and then adds
 * shield-block and combo-melee goals.
 */
package com.quaderia.sinister_illagers.entity.custom;

import com.quaderia.sinister_illagers.entity.goals.ComboMeleeAttacksGoal;
import com.quaderia.sinister_illagers.entity.goals.ShieldBlockGoal;
import com.quaderia.sinister_illagers.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

public class EntityGladiator extends Vindicator implements Enemy {


    public EntityGladiator(EntityType<? extends Vindicator> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 20;
    }

    public static AttributeSupplier.Builder m_34104_() {
        // Five values are chained onto the Monster.m_33035_ builder: 30, 0.3, 5, 5 and 30.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 5D)
                .m_22268_(Attributes.f_22284_, 5D)
                .m_22268_(Attributes.f_22277_, 30D);
    }
    /**
     * A new stack is built on each call, so every spawned entity owns its own shield and its own
     * pattern tags.
     */
    private ItemStack createGladiatorShield() {
        ItemStack shield = new ItemStack(Items.f_42740_);
        CompoundTag blockEntityTag = new CompoundTag();
        ListTag patterns = new ListTag();

        // Layers apply in call order, and the list keeps that order. The two "ms" entries stay
        // separate layers with different colours.
        addPattern(patterns, "mr", "light_blue");
        addPattern(patterns, "bs", "light_gray");
        addPattern(patterns, "cs", "gray");
        addPattern(patterns, "ms", "light_gray");
        addPattern(patterns, "ms", "black");
        addPattern(patterns, "hh", "light_gray");
        addPattern(patterns, "bo", "black");
        addPattern(patterns, "mc", "light_gray");

        blockEntityTag.m_128365_("Patterns", patterns);
        // The pattern list sits inside a nested "BlockEntityTag" compound, not at the top level of
        // the stack's tag.
        shield.m_41784_().m_128365_("BlockEntityTag", blockEntityTag);

        return shield;
    }

    private void addPattern(ListTag patterns, String pattern, String color) {
        CompoundTag patternTag = new CompoundTag();
        patternTag.m_128359_("Pattern", pattern);
        // The colour is stored as an int taken from the DyeColor that the name resolves to, with
        // DyeColor.WHITE as the second argument.
        patternTag.m_128405_("Color", DyeColor.m_41057_(color, DyeColor.WHITE).m_41060_());
        patterns.add(patternTag);
    }

    @Override
    protected void m_8099_() {
        // The parent's goals are registered first, so these two are added alongside them.
        super.m_8099_();

        this.f_21345_.m_25352_(3, new ShieldBlockGoal(this)
                .withSpeed(0.2)
                .withBlockTicks(40) // 2 seconds
                .withChance(0.05f)
                .withCooldown(100)
                .withRange(2.0, 8.0));

        this.f_21345_.m_25352_(5, new ComboMeleeAttacksGoal(this, 1.0, false)
                .withJumpAttack(2.5, 5.0, 80, 1.0f)
                .withDoubleHit(0.25f, 12)
                .withKnockbackAttack(0.2f, 200, 1.8, 45));
    }
    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // The parent runs first, so the items set below replace anything it put in the same slots.
        SpawnGroupData groupData = super.m_6518_(level, difficulty, spawnType, spawnData, dataTag);

        // Set off-hand shield with gladiator pattern
        this.m_8061_(EquipmentSlot.OFFHAND, createGladiatorShield());

        // The registry item is looked up at spawn time, so it must be registered before any spawn.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.IRON_GLADIUS.get()));

        // The parent's group data is passed through unchanged and may be null.
        return groupData;
    }

}
