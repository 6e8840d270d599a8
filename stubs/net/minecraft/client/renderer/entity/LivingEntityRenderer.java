// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: a renderer with a model and layers drawn over it.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    /** model */
    protected M f_115290_;
    /** layers, in the order they are drawn */
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    /** addLayer */
    protected final boolean m_115326_(RenderLayer<T, M> layer) {
        return this.f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return this.f_115290_;
    }

    /** The posing part of rendering: the model takes the swing as its attack time and the riding state, then poses. */
    public void setupModel(T entity, float partialTick) {
        this.f_115290_.f_102608_ = entity.m_21324_(partialTick);
        this.f_115290_.f_102609_ = entity.m_20159_();
        // Limb swing, its amount, head yaw and pitch are fixed at 0 here, while Minecraft derives
        // them from the entity's movement and look.
        this.f_115290_.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);
    }
}
