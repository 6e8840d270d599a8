// Stand-in for Minecraft 1.20.1's PartDefinition: a part's pose and named children, before baking.
package net.minecraft.client.model.geom.builders;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(PartPose pose) {
        this.pose = pose;
    }

    /** addOrReplaceChild */
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(pose);
        // Reusing a name drops the old part's children here, while Minecraft moves them to the new
        // part; cubes are ignored too.
        this.children.put(name, child);
        return child;
    }

    /** getChild */
    public PartDefinition m_171597_(String name) {
        return this.children.get(name);
    }

    /** A fresh ModelPart tree, each part starting at its pose. */
    ModelPart bake() {
        Map<String, ModelPart> baked = new HashMap<>();
        this.children.forEach((name, child) -> baked.put(name, child.bake()));
        ModelPart part = new ModelPart(baked);
        part.f_104200_ = this.pose.f_171405_;
        part.f_104201_ = this.pose.f_171406_;
        part.f_104202_ = this.pose.f_171407_;
        part.f_104203_ = this.pose.f_171408_;
        part.f_104204_ = this.pose.f_171409_;
        part.f_104205_ = this.pose.f_171410_;
        return part;
    }
}
