/*
 * Defines the geometry and per-frame posing of an illager model with a masked head and a staff
 * attached to the left arm. createBodyLayer builds a named part tree on a 100 by 100 texture, and
 * the constructor looks those parts up by the same names. Each frame, m_6973_ sets head, limb and
 * arm angles from movement, riding and the entity's arm pose, and m_7695_ draws the top-level
 * parts. m_5585_ and m_6002_ serve the HeadedModel and ArmedModel interfaces by exposing the head
 * and applying an arm's transform to a PoseStack.
 */
package com.quaderia.sinister_illagers.client.model;

import com.quaderia.sinister_illagers.SinisterIllagers;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.item.Items;

public class ShamanModel<T extends AbstractIllager> extends EntityModel<T> implements ArmedModel, HeadedModel {
    /**
     * SinisterIllagers.ClientEvents registers this location together with createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation(SinisterIllagers.MODID, "shaman"), "main");
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart bone_staff;
    private final ModelPart nose;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart cursed_mask;

    /**
     * Lookups use the names given in createBodyLayer and must mirror its hierarchy. nose and
     * cursed_mask are fetched from head and bone_staff from leftArm, so renaming or re-parenting a
     * part there needs the same change here.
     */
    public ShamanModel(ModelPart root) {
        this.rightLeg = root.m_171324_("rightLeg");
        this.leftLeg = root.m_171324_("leftLeg");
        this.body = root.m_171324_("body");
        this.leftArm = root.m_171324_("leftArm");
        this.head = root.m_171324_("head");
        this.nose = this.head.m_171324_("nose");
        this.cursed_mask = this.head.m_171324_("cursed_mask");
        this.rightArm = root.m_171324_("rightArm");
        this.bone_staff = this.leftArm.m_171324_("bone_staff");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        partdefinition.m_171599_("rightLeg", CubeListBuilder.m_171558_().m_171514_(32, 34).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));

        partdefinition.m_171599_("leftLeg", CubeListBuilder.m_171558_().m_171514_(32, 18).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 12.0F, 0.0F));

        // The three cubes share one corner: the plain 12-tall torso, an 18-tall cube inflated by
        // 0.2 that reaches 6 units lower, and a 9 by 9 by 5 cube inflated by 0.8 that starts near
        // the torso's lower end.
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(28, 0).m_171488_(-4.0F, -12.046F, -1.299F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-4.0F, -12.046F, -1.299F, 8.0F, 18.0F, 6.0F, new CubeDeformation(0.2F))
                .m_171514_(52, 57).m_171488_(-4.5F, -0.046F, -0.799F, 9.0F, 9.0F, 5.0F, new CubeDeformation(0.8F)), PartPose.m_171419_(0.0F, 12.0F, -1.0F));

        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.5F));

        head.m_171599_("nose", CubeListBuilder.m_171558_().m_171514_(48, 18).m_171488_(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.0F, 0.0F));

        // The second cube repeats the head cube's corner and its 8 by 10 by 8 size with a 0.1
        // inflation, so it wraps just outside the head. The 0.3-inflated 8 by 8 by 1 cube sits at
        // z -4, the side the nose sticks out from.
        head.m_171599_("cursed_mask", CubeListBuilder.m_171558_().m_171514_(59, 5).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 1.0F, new CubeDeformation(0.3F))
                .m_171514_(48, 16).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.1F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition leftArm = partdefinition.m_171599_("leftArm", CubeListBuilder.m_171558_().m_171514_(16, 42).m_171488_(-1.0F, -2.0F, -1.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, -0.5F));

        // The staff is a rod 19 units long along z. Its child head_r1 is shrunk by the -1.0
        // deformation and turned a quarter turn (1.5708 rad), so its y offset of -32 lies along
        // the rod's axis.
        PartDefinition bone_staff = leftArm.m_171599_("bone_staff", CubeListBuilder.m_171558_().m_171514_(30, 60).m_171488_(-1.5F, 7.6319F, -8.7588F, 1.0F, 1.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, 0.0F, -8.0F));

        bone_staff.m_171599_("head_r1", CubeListBuilder.m_171558_().m_171514_(55, 36).m_171488_(-4.0F, -32.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(-1.0F)), PartPose.m_171423_(-1.0F, 8.0F, 17.0F, 1.5708F, 0.0F, 0.0F));

        partdefinition.m_171599_("rightArm", CubeListBuilder.m_171558_().m_171514_(0, 42).m_171488_(-3.0F, -2.0F, -1.5F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // The UV offsets passed to m_171514_ above are read against this 100 by 100 texture size.
        return LayerDefinition.m_171565_(meshdefinition, 100, 100);
    }


    @Override
    public void m_6973_(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

        // Converts degrees to radians, since 0.017453292 is pi/180; a netHeadYaw of 90 gives about
        // 1.5708.
        this.head.f_104204_ = netHeadYaw * 0.017453292F;
        this.head.f_104203_ = headPitch * 0.017453292F;
        if (this.f_102609_) // Riding
        {
            // The riding pose is fixed, in radians. Both arms sit at -pi/5, and both legs at
            // -9pi/20 with mirrored spreads of pi/10 and pi/40 between right and left.
            this.rightArm.f_104203_ = -0.62831855F;
            this.rightArm.f_104204_ = 0.0F;
            this.rightArm.f_104205_ = 0.0F;

            this.leftArm.f_104203_ = -0.62831855F;
            this.leftArm.f_104204_ = 0.0F;
            this.leftArm.f_104205_ = 0.0F;

            this.rightLeg.f_104203_ = -1.4137167F;
            this.rightLeg.f_104204_ = 0.31415927F;
            this.rightLeg.f_104205_ = 0.07853982F;

            this.leftLeg.f_104203_ = -1.4137167F;
            this.leftLeg.f_104204_ = -0.31415927F;
            this.leftLeg.f_104205_ = -0.07853982F;
        } else {
            // The pi offset gives rightArm the same phase as leftLeg, and leftArm the same as
            // rightLeg, so limbs swing diagonally. The factors 2*0.5 and 1.4*0.5 scale arms by 1.0
            // and legs by 0.7 times limbSwingAmount, so a limbSwingAmount of 0 leaves every limb
            // at 0.
            this.rightArm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + 3.1415927F) * 2.0F * limbSwingAmount * 0.5F;
            this.rightArm.f_104204_ = 0.0F;
            this.rightArm.f_104205_ = 0.0F;

            this.leftArm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
            this.leftArm.f_104204_ = 0.0F;
            this.leftArm.f_104205_ = 0.0F;

            this.rightLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
            this.rightLeg.f_104204_ = 0.0F;
            this.rightLeg.f_104205_ = 0.0F;

            this.leftLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount * 0.5F;
            this.leftLeg.f_104204_ = 0.0F;
            this.leftLeg.f_104205_ = 0.0F;
        }

        // The branches below run after the base pose, so each arm pose overwrites only the arm
        // values it sets and keeps the walking or riding values for the rest.
        AbstractIllager.IllagerArmPose arm = entityIn.m_6768_();
        HumanoidArm main = entityIn.m_5737_();
        boolean hasShield = entityIn.m_21206_().m_150930_(Items.f_42740_);

        if (arm == AbstractIllager.IllagerArmPose.ATTACKING) {
            // Chooses between two AnimationUtils helpers based on entityIn.m_21205_(). Both
            // receive f_102608_ and ageInTicks, but the arm order is swapped between the calls.
            if (entityIn.m_21205_().m_41619_()) {
                AnimationUtils.m_102102_(this.leftArm, this.rightArm, true, this.f_102608_, ageInTicks);
            } else {
                AnimationUtils.m_102091_(this.rightArm, this.leftArm, entityIn, this.f_102608_, ageInTicks);
            }

            // These overrides run after the helper, so when hasShield is true the arm opposite the
            // main hand keeps the fixed angles set here. For example, with main RIGHT, leftArm
            // gets -1.05 and pi/6.
            if (hasShield && main == HumanoidArm.RIGHT) {
                this.leftArm.f_104203_ = -1.05F;
                this.leftArm.f_104204_ = 0.5235988F;
            }

            if (hasShield && main == HumanoidArm.LEFT) {
                this.rightArm.f_104203_ = 200.0F;
                this.rightArm.f_104204_ = -0.5235988F;
            }
        } else if (arm == AbstractIllager.IllagerArmPose.SPELLCASTING) {
            // The casting pose is mirrored. f_104200_ becomes -5 for rightArm and 5 for leftArm,
            // and f_104205_ becomes +3pi/4 and -3pi/4. Both arms share the same ageInTicks term
            // scaled by 0.25, so they move in step.
            this.rightArm.f_104202_ = 0.0F;
            this.rightArm.f_104200_ = -5.0F;
            this.leftArm.f_104202_ = 0.0F;
            this.leftArm.f_104200_ = 5.0F;
            this.rightArm.f_104203_ = Mth.m_14089_(ageInTicks * 0.6662F) * 0.25F;
            this.leftArm.f_104203_ = Mth.m_14089_(ageInTicks * 0.6662F) * 0.25F;
            this.rightArm.f_104205_ = 2.3561945F;
            this.leftArm.f_104205_ = -2.3561945F;
            this.rightArm.f_104204_ = 0.0F;
            this.leftArm.f_104204_ = 0.0F;
        } else if (arm == AbstractIllager.IllagerArmPose.BOW_AND_ARROW) {
            // Both arms add the head's angles, so the aim follows the head. With the head level,
            // rightArm sits at -pi/2 and leftArm at -3pi/10 with a quarter-turn f_104205_.
            this.rightArm.f_104204_ = -0.1F + this.head.f_104204_;
            this.rightArm.f_104203_ = -1.5707964F + this.head.f_104203_;
            this.leftArm.f_104203_ = -0.9424779F + this.head.f_104203_;
            this.leftArm.f_104204_ = this.head.f_104204_ - 0.4F;
            this.leftArm.f_104205_ = 1.5707964F;
        } else if (arm == AbstractIllager.IllagerArmPose.CROSSBOW_HOLD) {
            AnimationUtils.m_102097_(this.rightArm, this.leftArm, this.head, true);
        } else if (arm == AbstractIllager.IllagerArmPose.CROSSBOW_CHARGE) {
            AnimationUtils.m_102086_(this.rightArm, this.leftArm, entityIn, true);
        } else if (arm == AbstractIllager.IllagerArmPose.CELEBRATING) {
            // Like the casting pose but asymmetric: rightArm's f_104205_ is 0.85pi (2.670354)
            // against leftArm's -3pi/4, and the ageInTicks term is scaled by only 0.05.
            this.rightArm.f_104202_ = 0.0F;
            this.rightArm.f_104200_ = -5.0F;
            this.rightArm.f_104203_ = Mth.m_14089_(ageInTicks * 0.6662F) * 0.05F;
            this.rightArm.f_104205_ = 2.670354F;
            this.rightArm.f_104204_ = 0.0F;
            this.leftArm.f_104202_ = 0.0F;
            this.leftArm.f_104200_ = 5.0F;
            this.leftArm.f_104203_ = Mth.m_14089_(ageInTicks * 0.6662F) * 0.05F;
            this.leftArm.f_104205_ = -2.3561945F;
            this.leftArm.f_104204_ = 0.0F;
        }
    }
    /**
     * Any value other than LEFT selects rightArm.
     */
    private ModelPart getAttackingArm(HumanoidArm arm) {
        return arm == HumanoidArm.LEFT ? this.leftArm : this.rightArm;
    }

    public ModelPart m_5585_() {
        return this.head;
    }

    public void m_6002_(HumanoidArm arm, PoseStack matrixStackIn) {
        this.getAttackingArm(arm).m_104299_(matrixStackIn);
    }

    /**
     * Draws the six top-level parts with the same light, overlay and colour. nose, cursed_mask,
     * bone_staff and head_r1 have no call of their own because they are children of head and
     * leftArm.
     */
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        this.rightLeg.m_104306_(poseStack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.leftLeg.m_104306_(poseStack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.body.m_104306_(poseStack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.leftArm.m_104306_(poseStack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.head.m_104306_(poseStack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.rightArm.m_104306_(poseStack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }


}
