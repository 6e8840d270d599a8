// Stand-in for Minecraft 1.20.1's SpellcasterIllager: casting for a time, and the goal that casts.
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * Has no arm-pose override, so it stays NEUTRAL while casting, unlike Minecraft's, which shows
 * SPELLCASTING then.
 */
public abstract class SpellcasterIllager extends AbstractIllager {
    private int spellCastingTickCount;
    private IllagerSpell currentSpell = IllagerSpell.NONE;

    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) {
        super(type, level);
    }

    public boolean m_33736_() {
        // Only the tick count decides, on any side; Minecraft's client reads a synced value
        // instead.
        return this.spellCastingTickCount > 0;
    }

    protected abstract SoundEvent m_7894_();

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.spellCastingTickCount > 0) this.spellCastingTickCount--;
    }

    protected enum IllagerSpell {
        NONE,
        SUMMON_VEX,
        FANGS,
        WOLOLO,
        DISAPPEAR,
        BLINDNESS
    }

    /**
     * Starts with a live target, when not casting and the interval since the last cast is over;
     * counts the warm-up down, casts at zero and plays the caster's casting sound.
     */
    protected abstract class SpellcasterUseSpellGoal extends Goal {
        protected int f_33774_;
        protected int f_33775_;

        @Override
        public boolean m_8036_() {
            LivingEntity target = SpellcasterIllager.this.m_5448_();
            return target != null && target.m_6084_() && !SpellcasterIllager.this.m_33736_()
                    && SpellcasterIllager.this.f_19797_ >= this.f_33775_;
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = SpellcasterIllager.this.m_5448_();
            return target != null && target.m_6084_() && this.f_33774_ > 0;
        }

        @Override
        public void m_8056_() {
            SpellcasterIllager caster = SpellcasterIllager.this;
            this.f_33774_ = this.m_183277_(this.m_8069_());
            caster.spellCastingTickCount = this.m_8089_();
            this.f_33775_ = caster.f_19797_ + this.m_8067_();
            SoundEvent sound = this.m_7030_();
            if (sound != null) caster.m_5496_(sound, 1.0F, 1.0F);
            // Only stored; Minecraft's also syncs the spell to clients for the casting particles.
            caster.currentSpell = this.m_7269_();
        }

        @Override
        public void m_8037_() {
            if (--this.f_33774_ == 0) {
                this.m_8130_();
                SpellcasterIllager.this.m_5496_(SpellcasterIllager.this.m_7894_(), 1.0F, 1.0F);
            }
        }

        protected abstract void m_8130_();

        protected int m_8069_() {
            return 20;
        }

        protected abstract int m_8089_();

        protected abstract int m_8067_();

        @Nullable
        protected abstract SoundEvent m_7030_();

        protected abstract IllagerSpell m_7269_();
    }
}
