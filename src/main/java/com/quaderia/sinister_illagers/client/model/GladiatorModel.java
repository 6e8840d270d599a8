/*
 * Builds the Gladiator's mesh and poses its shield arm. createBodyLayer adds a helmet under head
 * on top of the shared illager mesh. m_6973_ lets IllagerModelBase set the whole pose first, then
 * overwrites only the rotations of the arm that getArm picks from m_5737_. The call order matters:
 * run before super, the base pose would wipe the shield arm's angles.
 */
package com.quaderia.sinister_illagers.client.model;

import com.quaderia.sinister_illagers.SinisterIllagers;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.item.Items;

/**
 * Illager model with a helmet over the head. The arm opposite the main hand carries the shield:
 * held at guard while attacking and raised in front of the face while blocking.
 */
public class GladiatorModel<T extends AbstractIllager> extends IllagerModelBase<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation(SinisterIllagers.MODID, "gladiator"), "main");

    public GladiatorModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = createIllagerMesh();

        // The helmet repeats the head's box, inflated by 0.5 to sit over it. Its UV block spans
        // 2×(8+8)=32 by 8+10=18 from (32,0), filling the texture's top-right corner.
        meshdefinition.m_171576_().m_171597_("head").m_171599_("helmet", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Unless m_21206_ holds Items.f_42740_, the base pose stands unchanged, arms included.
        if (!entityIn.m_21206_().m_150930_(Items.f_42740_)) {
            return;
        }
        // The shield arm turns in across the body: +yRot for the left arm, -yRot for the right.
        boolean shieldLeft = entityIn.m_5737_() == HumanoidArm.RIGHT;
        ModelPart shieldArm = this.getArm(shieldLeft ? HumanoidArm.LEFT : HumanoidArm.RIGHT);
        // 0.5235988 radians is 30 degrees of inward turn.
        float inward = shieldLeft ? 0.5235988F : -0.5235988F;
        // -1.4 radians, about 80 degrees, lifts the arm nearly level, and adding head's x
        // rotation, set by the base this frame, tilts the shield with the gaze; for example,
        // headPitch 20 gives 0.349, so the arm sits at -1.051.
        if (entityIn.m_6117_()) {
            setRotation(shieldArm, -1.4F + this.head.f_104203_, inward, 0.0F);
        } else if (entityIn.m_6768_() == AbstractIllager.IllagerArmPose.ATTACKING) {
            // At guard the arm sits lower, at -1.05 radians (about 60 degrees), and doesn't follow
            // the head; in any other pose the shield arm keeps the base's swing.
            setRotation(shieldArm, -1.05F, inward, 0.0F);
        }
    }
}
