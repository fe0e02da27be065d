// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

/**
 * Unlike the 1.21 record, this has no eatSeconds or usingConvertsTo, so eating time and leftover
 * items are not modelled.
 */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, List<PossibleEffect> effects) {
    public record PossibleEffect(MobEffectInstance effectTemplate, float probability) {
        public MobEffectInstance effect() { return new MobEffectInstance(effectTemplate); }
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private final List<PossibleEffect> effects = new ArrayList<>();

        public Builder nutrition(int nutrition) { this.nutrition = nutrition; return this; }
        public Builder saturationModifier(float modifier) { this.saturationModifier = modifier; return this; }
        public Builder alwaysEdible() { this.canAlwaysEat = true; return this; }
        public Builder effect(MobEffectInstance effect, float probability) { effects.add(new PossibleEffect(effect, probability)); return this; }

        /** Saturation is nutrition times the modifier times two. */
        public FoodProperties build() {
            return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, canAlwaysEat, List.copyOf(effects));
        }
    }
}
