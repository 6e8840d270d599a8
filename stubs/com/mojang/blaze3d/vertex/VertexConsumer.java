// Stand-in for Minecraft 1.20.1's VertexConsumer: where models send their vertices; nothing here draws.
package com.mojang.blaze3d.vertex;

/**
 * Declares nothing, unlike Minecraft's, which takes each vertex's data.
 */
public interface VertexConsumer {
}
