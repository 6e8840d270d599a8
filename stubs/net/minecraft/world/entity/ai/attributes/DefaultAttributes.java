// Stand-in for Minecraft 1.20.1's DefaultAttributes: each living type's attributes, the game's own and the mods'.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;

public class DefaultAttributes {
    /** Filled by the host's EntityAttributeCreationEvent besides the game's own types. */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // Only five of the game's own types get attributes here; Minecraft lists every living type
        // it has.
        SUPPLIERS.put(EntityType.f_20457_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 22.0D).m_22268_(Attributes.f_22279_, 0.225D).m_22265_());
        SUPPLIERS.put(EntityType.f_20501_, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.23D).m_22268_(Attributes.f_22281_, 3.0D).m_22265_());
        SUPPLIERS.put(EntityType.f_20524_, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25D).m_22265_());
        SUPPLIERS.put(EntityType.f_20491_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 14.0D).m_22268_(Attributes.f_22281_, 4.0D).m_22265_());
        SUPPLIERS.put(EntityType.f_20492_, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.5D).m_22265_());
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for " + type);
        }
        return supplier;
    }
}
