// Stand-in for Minecraft 1.20.1's DyeColor: the sixteen dyes and their numbers.
package net.minecraft.world.item;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Only names here, while the game's dyes also carry their colors.
 */
public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public int m_41060_() {
        return this.ordinal();
    }

    @Nullable
    public static DyeColor m_41057_(String name, @Nullable DyeColor fallback) {
        for (DyeColor color : values()) {
            if (color.name().toLowerCase(Locale.ROOT).equals(name)) return color;
        }
        return fallback;
    }
}
