/*
 * Builds the Wrangler's mesh: the shared illager parts plus a two-box hat under head, so the hat
 * turns with the head. All posing is left to IllagerModelBase.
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
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractIllager;

/**
 * Illager model with a wide-brimmed hat. The Wrangler spawns on a horse, so it mostly shows the
 * riding pose IllagerModelBase gives when f_102609_ is set, with sword or crossbow arms over it.
 */
public class WranglerModel<T extends AbstractIllager> extends IllagerModelBase<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation(SinisterIllagers.MODID, "wrangler"), "main");

    public WranglerModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = createIllagerMesh();
        // The crown covers the head's 8×8 footprint and stands 3 tall, from y -13 to -10, so it
        // sits on the head's top at -10; it is inflated by 0.3. Its 32 by 11 UV block at (32,0)
        // lies right of the head's. The brim, from y -10.5 to -9.5, straddles that top and
        // overhangs two units on every side.
        PartDefinition head = meshdefinition.m_171576_().m_171597_("head");

        // The brim is 12×12 and one unit thick; its UV block spans 2×(12+12)=48 by 12+1=13 from
        // (64,0), which is why this texture is 128 wide.
        head.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -13.0F, -4.0F, 8.0F, 3.0F, 8.0F, new CubeDeformation(0.3F))
                .m_171514_(64, 0).m_171488_(-6.0F, -10.5F, -6.0F, 12.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }
}
