// Stand-in for Minecraft 1.20.1's ItemStack: one item and its tag.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    @Nullable
    private final Item item;
    @Nullable
    private CompoundTag tag;

    public ItemStack(@Nullable Item item) {
        this.item = item;
    }

    @Nullable
    public Item m_41720_() {
        return this.item;
    }

    /**
     * Empty only with a null item; the game also counts air and a count of zero.
     */
    public boolean m_41619_() {
        return this.item == null;
    }

    public boolean m_150930_(Item item) {
        return this.item == item;
    }

    public CompoundTag m_41784_() {
        if (this.tag == null) this.tag = new CompoundTag();
        return this.tag;
    }

    @Nullable
    public CompoundTag m_41783_() {
        return this.tag;
    }

    @Override
    public String toString() {
        return this.m_41619_() ? "empty" : this.item.toString();
    }
}
