/*
 * Renders the Harbinger with HarbingerModel baked from its LAYER_LOCATION and a 0.5 shadow. It
 * adds no layers, so every attack pose shown comes from the model alone.
 */
package com.quaderia.sinister_illagers.client.render;

import com.quaderia.sinister_illagers.SinisterIllagers;
import com.quaderia.sinister_illagers.client.model.HarbingerModel;
import com.quaderia.sinister_illagers.entity.custom.EntityHarbinger;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class HarbingerRender extends MobRenderer<EntityHarbinger, HarbingerModel<EntityHarbinger>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(SinisterIllagers.MODID, "textures/entity/harbinger.png");

    public HarbingerRender(EntityRendererProvider.Context context) {
        super(context, new HarbingerModel<>(context.m_174023_(HarbingerModel.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(EntityHarbinger entity) {
        // One fixed texture for every Harbinger, whatever its attack state.
        return TEXTURE;
    }
}
