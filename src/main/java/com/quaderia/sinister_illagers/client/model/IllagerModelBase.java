/*
 * Holds the shared illager skeleton and its per-frame posing. createIllagerMesh defines the parts
 * by name and the constructor looks the same names up in the baked root. m_6973_ then rewrites
 * them every frame: head angles from the look, arm offsets reset, limbs set for riding or walking,
 * and finally the arm pose overrides the arms. Subclasses call super.m_6973_ first and overwrite
 * afterwards. m_6002_ gives ItemInHandLayer a hand's transform, and m_5585_ returns head.
 */
package com.quaderia.sinister_illagers.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.monster.AbstractIllager;

/**
 * The illager body GladiatorModel, WranglerModel and HarbingerModel share: head with nose, body
 * with robe, two arms and two legs, posed in m_6973_ from movement, riding and the arm pose.
 * Subclasses hang their extra parts under head or an arm, so m_7695_ draws them with their parent.
 */
public abstract class IllagerModelBase<T extends AbstractIllager> extends EntityModel<T> implements ArmedModel, HeadedModel {
    /**
     * These are the parts m_6973_ poses and m_7695_ draws; nose is a child of head, so it turns
     * with head and is drawn with it.
     */
    protected final ModelPart head;
    protected final ModelPart nose;
    protected final ModelPart body;
    protected final ModelPart leftArm;
    protected final ModelPart rightArm;
    protected final ModelPart leftLeg;
    protected final ModelPart rightLeg;

    /**
     * Part names here must match the strings in createIllagerMesh; nose is looked up under head.
     */
    protected IllagerModelBase(ModelPart root) {
        this.head = root.m_171324_("head");
        this.nose = this.head.m_171324_("nose");
        this.body = root.m_171324_("body");
        this.leftArm = root.m_171324_("leftArm");
        this.rightArm = root.m_171324_("rightArm");
        this.leftLeg = root.m_171324_("leftLeg");
        this.rightLeg = root.m_171324_("rightLeg");
    }

    /**
     * The shared parts, laid out for a 64×64 texture. The left arm and leg reuse the right ones'
     * UVs. A subclass adds its own parts through m_171597_ and picks the texture size.
     */
    protected static MeshDefinition createIllagerMesh() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Head pivots at the origin with its box rising 10 units above it, so head rotations turn
        // it about the neck.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The nose pivot sits 2 units down the face, and its box spans z -6 to -4, just in front
        // of the head's front face at -4.
        head.m_171599_("nose", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.0F, 0.0F));

        // The robe repeats the body's corner, 8 units longer and inflated by 0.5 to hang over it.
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 38).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Arm pivots sit at x ±5, y 2. The box offsets (-3 on the right, -1 on the left) place
        // each arm 4 to 8 units from the center, just outside the body's ±4 edge.
        partdefinition.m_171599_("rightArm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        partdefinition.m_171599_("leftArm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Legs pivot at the body's bottom, y 12, at x ±2, so their boxes fill y 12 to 24 under the
        // robe.
        partdefinition.m_171599_("rightLeg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));

        partdefinition.m_171599_("leftLeg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 12.0F, 0.0F));

        return meshdefinition;
    }

    @Override
    public void m_6973_(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Degrees to radians.
        this.head.f_104204_ = netHeadYaw * 0.017453292F;
        this.head.f_104203_ = headPitch * 0.017453292F;
        // Arm offsets are restored each frame because SPELLCASTING and CELEBRATING move them.
        this.rightArm.f_104200_ = -5.0F;
        this.rightArm.f_104202_ = 0.0F;
        this.leftArm.f_104200_ = 5.0F;
        this.leftArm.f_104202_ = 0.0F;
        // Both branches set all three rotations of every limb, so no earlier frame carries over.
        if (this.f_102609_) {
            // Riding: arms forward to the reins, legs spread forward over the mount's sides.
            setRotation(this.rightArm, -0.62831855F, 0.0F, 0.0F);
            setRotation(this.leftArm, -0.62831855F, 0.0F, 0.0F);
            // -1.4137167 radians, about 81 degrees, raises the legs forward; ±0.31415927 (18
            // degrees) spreads them apart and ±0.07853982 (4.5 degrees) tilts them outward. The
            // arms' -0.62831855 is 36 degrees.
            setRotation(this.rightLeg, -1.4137167F, 0.31415927F, 0.07853982F);
            setRotation(this.leftLeg, -1.4137167F, -0.31415927F, -0.07853982F);
        } else {
            // Each arm swings against the leg on its own side; the legs swing 0.7 as far.
            float swing = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
            // Example: limbSwing 0 and limbSwingAmount 1 give swing 1, so the right arm is at -1,
            // the left arm at 1, the right leg at 0.7 and the left leg at -0.7. Standing still,
            // with amount 0, zeroes all four.
            setRotation(this.rightArm, -swing, 0.0F, 0.0F);
            setRotation(this.leftArm, swing, 0.0F, 0.0F);
            setRotation(this.rightLeg, swing * 0.7F, 0.0F, 0.0F);
            setRotation(this.leftLeg, -swing * 0.7F, 0.0F, 0.0F);
        }

        // The arm pose comes after the ride or walk pose, so it overrides only the arms; legs keep
        // the values set above, and any pose not listed here leaves those arms as they are.
        AbstractIllager.IllagerArmPose arm = entityIn.m_6768_();
        boolean rightHanded = entityIn.m_5737_() == HumanoidArm.RIGHT;
        if (arm == AbstractIllager.IllagerArmPose.ATTACKING) {
            if (entityIn.m_21205_().m_41619_()) {
                AnimationUtils.m_102102_(this.leftArm, this.rightArm, true, this.f_102608_, ageInTicks);
            } else {
                AnimationUtils.m_102091_(this.rightArm, this.leftArm, entityIn, this.f_102608_, ageInTicks);
            }
        } else if (arm == AbstractIllager.IllagerArmPose.SPELLCASTING || arm == AbstractIllager.IllagerArmPose.CELEBRATING) {
            // Both arms raised out to the sides; casting sways them more than cheering does.
            float sway = Mth.m_14089_(ageInTicks * 0.6662F) * (arm == AbstractIllager.IllagerArmPose.SPELLCASTING ? 0.25F : 0.05F);
            // sway stays within ±0.25 while casting and ±0.05 while celebrating. 2.3561945 radians
            // is 135 degrees of roll, which lifts each arm out and up past horizontal.
            setRotation(this.rightArm, sway, 0.0F, 2.3561945F);
            setRotation(this.leftArm, sway, 0.0F, -2.3561945F);
        } else if (arm == AbstractIllager.IllagerArmPose.BOW_AND_ARROW) {
            // The drawing arms follow where the head looks.
            setRotation(this.rightArm, -1.5707964F + this.head.f_104203_, -0.1F + this.head.f_104204_, 0.0F);
            setRotation(this.leftArm, -0.9424779F + this.head.f_104203_, this.head.f_104204_ - 0.4F, 1.5707964F);
        } else if (arm == AbstractIllager.IllagerArmPose.CROSSBOW_HOLD) {
            // Both crossbow helpers take rightHanded, worked out from m_5737_, to pick their
            // sides.
            AnimationUtils.m_102097_(this.rightArm, this.leftArm, this.head, rightHanded);
        } else if (arm == AbstractIllager.IllagerArmPose.CROSSBOW_CHARGE) {
            AnimationUtils.m_102086_(this.rightArm, this.leftArm, entityIn, rightHanded);
        }
    }

    /**
     * All three axes are written at once, so no axis keeps a value from an earlier frame or pose.
     */
    protected static void setRotation(ModelPart part, float xRot, float yRot, float zRot) {
        part.f_104203_ = xRot;
        part.f_104204_ = yRot;
        part.f_104205_ = zRot;
    }

    /**
     * LEFT selects leftArm; any other value selects rightArm.
     */
    protected ModelPart getArm(HumanoidArm arm) {
        return arm == HumanoidArm.LEFT ? this.leftArm : this.rightArm;
    }

    /**
     * Returns head with the rotation m_6973_ gave it this frame.
     */
    public ModelPart m_5585_() {
        return this.head;
    }

    /**
     * Passes the pose stack to the chosen arm's m_104299_. ItemInHandLayer relies on this, so a
     * held item follows whatever rotation m_6973_ last gave that arm, including the Gladiator's
     * shield arm.
     */
    public void m_6002_(HumanoidArm arm, PoseStack matrixStackIn) {
        this.getArm(arm).m_104299_(matrixStackIn);
    }

    /**
     * Only top-level parts are drawn here; nose and each subclass's extra parts hang under them.
     */
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        this.head.m_104306_(poseStack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.body.m_104306_(poseStack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.leftArm.m_104306_(poseStack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.rightArm.m_104306_(poseStack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.leftLeg.m_104306_(poseStack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.rightLeg.m_104306_(poseStack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }
}
