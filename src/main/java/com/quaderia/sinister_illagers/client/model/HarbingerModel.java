/*
 * Builds the Harbinger's mesh and turns its synced attack state into poses. m_6973_ runs the
 * shared illager pose, clears the body's tilt, then reads getJumpPhase, isCharging and
 * getComboStep, and the first matching branch overwrites arms, legs or body. Each timed branch
 * scales its offsets by progress, which measures ticks since getAnimStartTick against that
 * attack's duration constant on EntityHarbinger, so a pose eases in or out in step with the
 * attack's tick count.
 */
package com.quaderia.sinister_illagers.client.model;

import com.quaderia.sinister_illagers.SinisterIllagers;
import com.quaderia.sinister_illagers.entity.custom.EntityHarbinger;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Illager model with pauldrons on both shoulders. Over the shared posing it plays the Harbinger's
 * attacks from its synced state: the leap's phases first, then the charge, then the combo step.
 */
public class HarbingerModel<T extends EntityHarbinger> extends IllagerModelBase<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation(SinisterIllagers.MODID, "harbinger"), "main");

    public HarbingerModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = createIllagerMesh();
        PartDefinition root = meshdefinition.m_171576_();

        // Both pauldrons share one 2×(5+5)=20 by 5+3=8 UV block at (44,20), right of the body's.
        root.m_171597_("rightArm").m_171599_("rightPauldron", CubeListBuilder.m_171558_().m_171514_(44, 20).m_171488_(-4.0F, -3.0F, -2.5F, 5.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Each pauldron is one unit wider than its arm on the outer side (-4 against -3 on the
        // right, 4 against 3 on the left) and half a unit deeper front and back. It rises from y
        // -3, one unit above the arm's top, so it caps the shoulder.
        root.m_171597_("leftArm").m_171599_("leftPauldron", CubeListBuilder.m_171558_().m_171514_(44, 20).m_171488_(-1.0F, -3.0F, -2.5F, 5.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The base never sets the body's rotation, so without these resets a lean or twist from an
        // earlier attack frame would stay on after the attack ends.
        this.body.f_104203_ = 0.0F;
        this.body.f_104204_ = 0.0F;
        // A nonzero jump phase outranks charging and the combo. Only one branch below runs per
        // frame, and parts it leaves alone keep the base pose.
        int jumpPhase = entityIn.getJumpPhase();
        int comboStep = entityIn.getComboStep();

        if (jumpPhase == 1) {
            // Crouch: leaning in with both arms drawn back low, gathering for the leap.
            float p = progress(entityIn, ageInTicks, EntityHarbinger.LEAP_WINDUP_TICKS);
            // At p 0.5 the body leans 0.2 and the arms are drawn back 0.45 and splayed 0.15.
            this.body.f_104203_ = 0.4F * p;
            setRotation(this.rightArm, 0.9F * p, 0.0F, 0.3F * p);
            setRotation(this.leftArm, 0.9F * p, 0.0F, -0.3F * p);
        } else if (jumpPhase == 2) {
            // Airborne: both arms high overhead, one leg tucked up.
            setRotation(this.rightArm, -2.9F, 0.0F, 0.2F);
            setRotation(this.leftArm, -2.9F, 0.0F, -0.2F);
            setRotation(this.rightLeg, -0.6F, 0.0F, 0.0F);
            // Only this branch and the slam overwrite the legs; every other branch keeps the
            // base's walking or riding legs.
            setRotation(this.leftLeg, 0.3F, 0.0F, 0.0F);
        } else if (jumpPhase == 3) {
            // Slam: the blow lands as this phase starts, so it opens bowed deep with both fists
            // driven into the ground and legs braced wide, then straightens.
            float rest = 1.0F - progress(entityIn, ageInTicks, EntityHarbinger.LEAP_LAND_TICKS);
            // rest runs from 1 to 0. At the start the arms sit at -1.0 and the body bows 0.7; by
            // the end the arms are at -0.4 and the body is upright.
            this.body.f_104203_ = 0.7F * rest;
            setRotation(this.rightArm, -0.4F - 0.6F * rest, 0.0F, 0.0F);
            setRotation(this.leftArm, -0.4F - 0.6F * rest, 0.0F, 0.0F);
            setRotation(this.rightLeg, -0.3F * rest, 0.0F, 0.35F * rest);
            setRotation(this.leftLeg, -0.3F * rest, 0.0F, -0.35F * rest);
        } else if (entityIn.isCharging()) {
            // Charge: shoulder first with the body turned and both arms swept back. The lean builds
            // over the windup and holds while running.
            float p = progress(entityIn, ageInTicks, EntityHarbinger.CHARGE_WINDUP_TICKS);
            // progress clamps to 1 once the windup is over, so the lean of 0.35 and twist of -0.3
            // hold for as long as isCharging stays true.
            this.body.f_104203_ = 0.35F * p;
            this.body.f_104204_ = -0.3F * p;
            setRotation(this.rightArm, 1.1F * p, 0.0F, 0.25F * p);
            setRotation(this.leftArm, 1.1F * p, 0.0F, -0.25F * p);
        } else if (comboStep == 1) {
            // Quick cleave: the right arm chops down on a slant from overhead as the body twists
            // into it, the left held back.
            float p = progress(entityIn, ageInTicks, EntityHarbinger.COMBO_1_TICKS);
            // As p runs from 0 to 1, the arm goes from x -2.6, y -0.3 to x -0.5, y 0.5, while the
            // body's twist swings from 0.3 to -0.3.
            setRotation(this.rightArm, -2.6F + 2.1F * p, -0.3F + 0.8F * p, 0.0F);
            setRotation(this.leftArm, 0.4F, 0.0F, -0.2F);
            this.body.f_104204_ = 0.3F - 0.6F * p;
        } else if (comboStep == 2) {
            // Wide backhand: the right arm, held out level, sweeps from across the body out to the
            // right, the left held back.
            float p = progress(entityIn, ageInTicks, EntityHarbinger.COMBO_2_TICKS);
            // The arm's y rotation runs from -1.0 to 1.2 at a fixed x of -1.5, about 86 degrees,
            // and the body's twist follows from -0.4 to 0.5.
            setRotation(this.rightArm, -1.5F, -1.0F + 2.2F * p, 0.0F);
            setRotation(this.leftArm, 0.4F, 0.0F, -0.2F);
            this.body.f_104204_ = -0.4F + 0.9F * p;
        } else if (comboStep == 3) {
            // Overhead slam: both arms held high through the hop, then brought down as the body
            // bows, reaching the ground at 0.69 of the step, when the goal strikes (tick 18 of 26).
            float p = progress(entityIn, ageInTicks, EntityHarbinger.COMBO_3_TICKS);
            // down stays 0 until p reaches 0.55 and hits 1 at 0.55 + 1/7, about 0.69. At p 0.6 it
            // is 0.35, which puts the arms at -2.09 and the body's bow at 0.14.
            float down = Mth.m_14036_((p - 0.55F) * 7.0F, 0.0F, 1.0F);
            setRotation(this.rightArm, -3.0F + 2.6F * down, 0.0F, 0.15F);
            setRotation(this.leftArm, -3.0F + 2.6F * down, 0.0F, -0.15F);
            this.body.f_104203_ = 0.4F * down;
        }
    }

    /**
     * 0 to 1 through an animation of the given length, counted from getAnimStartTick. ageInTicks
     * is the tick count plus the partial tick, so its fraction adds the time between ticks.
     */
    private static float progress(EntityHarbinger entity, float ageInTicks, int duration) {
        // Example: f_19797_ 5 ahead of getAnimStartTick, an ageInTicks fraction of 0.5 and
        // duration 20 give 5.5 / 20 = 0.275. A start tick still ahead gives a negative value,
        // which clamps to 0, and anything past the duration stays at 1.
        return Mth.m_14036_((entity.f_19797_ - entity.getAnimStartTick() + ageInTicks % 1.0F) / duration, 0.0F, 1.0F);
    }
}
