// Stand-in for Minecraft 1.20.1's LayerDefinition: a model's mesh with the size of its texture.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;
    public final int texWidth;
    public final int texHeight;

    private LayerDefinition(MeshDefinition mesh, int texWidth, int texHeight) {
        this.mesh = mesh;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }

    /** create */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int texWidth, int texHeight) {
        return new LayerDefinition(mesh, texWidth, texHeight);
    }

    /** bakeRoot: a fresh ModelPart tree on every call. */
    public ModelPart m_171564_() {
        // The texture size goes unused here, while Minecraft bakes with it for cube UVs.
        return this.mesh.m_171576_().bake();
    }
}
