/*
 * Renders the Gladiator. It bakes GladiatorModel from its LAYER_LOCATION through the context,
 * casts a 0.5 shadow, adds the held-item layer and always binds the same texture.
 */
package com.quaderia.sinister_illagers.client.render;

import com.quaderia.sinister_illagers.SinisterIllagers;
import com.quaderia.sinister_illagers.client.model.GladiatorModel;
import com.quaderia.sinister_illagers.entity.custom.EntityGladiator;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * The ItemInHandLayer draws what the gladiator holds in the hands GladiatorModel's m_6002_ points to.
 */
public class GladiatorRender extends MobRenderer<EntityGladiator, GladiatorModel<EntityGladiator>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(SinisterIllagers.MODID, "textures/entity/gladiator.png");

    public GladiatorRender(EntityRendererProvider.Context context) {
        super(context, new GladiatorModel<>(context.m_174023_(GladiatorModel.LAYER_LOCATION)), 0.5F);
        // The layer is given this renderer, through which it reaches the GladiatorModel built just
        // above.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(EntityGladiator entity) {
        // The entity is ignored, so every gladiator gets the one texture.
        return TEXTURE;
    }
}
