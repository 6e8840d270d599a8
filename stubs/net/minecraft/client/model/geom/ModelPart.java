// Stand-in for Minecraft 1.20.1's ModelPart: a baked part, with its pose and its named children.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    /** x, y, z: offset from the parent. */
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    /** xRot, yRot, zRot in radians. */
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    private final Map<String, ModelPart> children;

    /** Nothing is drawn here, so a part keeps no cubes, only its children. */
    public ModelPart(Map<String, ModelPart> children) {
        this.children = Map.copyOf(children);
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart child = this.children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** translateAndRotate: nothing is drawn here, so the stack is left as it is. */
    public void m_104299_(PoseStack poseStack) {
    }

    /** render: nothing is drawn here. */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    }
}
