// Stand-in for Minecraft 1.20.1's PoseStack: the matrix stack models draw with; nothing here draws.
package com.mojang.blaze3d.vertex;

/**
 * Empty, unlike Minecraft's PoseStack, which holds a stack of matrices.
 */
public class PoseStack {
}
