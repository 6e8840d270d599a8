/*
 * Renders the Shaman with a model baked from ShamanModel.LAYER_LOCATION through the context and a
 * 0.5 shadow, adding no extra layers.
 */
package com.quaderia.sinister_illagers.client.render;

import com.quaderia.sinister_illagers.SinisterIllagers;
import com.quaderia.sinister_illagers.client.model.ShamanModel;
import com.quaderia.sinister_illagers.entity.custom.EntityShaman;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ShamanRender extends MobRenderer<EntityShaman, ShamanModel<EntityShaman>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(SinisterIllagers.MODID, "textures/entity/shaman.png");

    public ShamanRender(EntityRendererProvider.Context context) {
        super(context, new ShamanModel<>(context.m_174023_(ShamanModel.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(EntityShaman entity) {
        // The entity is ignored, so every shaman gets the same texture.
        return TEXTURE;
    }
}
