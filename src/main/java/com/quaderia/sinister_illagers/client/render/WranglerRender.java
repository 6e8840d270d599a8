/*
 * Renders the Wrangler. It bakes WranglerModel from its LAYER_LOCATION, casts a 0.5 shadow and
 * adds the held-item layer, so its sword or crossbow shows in the posed hand.
 */
package com.quaderia.sinister_illagers.client.render;

import com.quaderia.sinister_illagers.SinisterIllagers;
import com.quaderia.sinister_illagers.client.model.WranglerModel;
import com.quaderia.sinister_illagers.entity.custom.EntityWrangler;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * The ItemInHandLayer draws what the wrangler holds in the hands WranglerModel's m_6002_ points to.
 */
public class WranglerRender extends MobRenderer<EntityWrangler, WranglerModel<EntityWrangler>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(SinisterIllagers.MODID, "textures/entity/wrangler.png");

    public WranglerRender(EntityRendererProvider.Context context) {
        super(context, new WranglerModel<>(context.m_174023_(WranglerModel.LAYER_LOCATION)), 0.5F);
        // The layer is given this renderer, through which it reaches the WranglerModel built
        // above.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(EntityWrangler entity) {
        // Every wrangler gets the same texture, whether riding or not.
        return TEXTURE;
    }
}
