// Stand-in for net.minecraft.world.food.FoodProperties of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.food;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Minecraft's record also carries an optional usingConvertsTo stack between eatSeconds and
 * effects, but this stub's record has none.
 */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds, List<PossibleEffect> effects) {
    public int eatDurationTicks() {
        return (int) (eatSeconds * 20.0F);
    }

    public record PossibleEffect(MobEffectInstance effect, float probability) {
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private float eatSeconds = 1.6F;

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public FoodProperties build() {
            float saturation = nutrition * saturationModifier * 2.0F;
            // This builder cannot set canAlwaysEat, eatSeconds or effects, so they stay false, 1.6
            // and empty; Minecraft's builder can.
            return new FoodProperties(nutrition, saturation, canAlwaysEat, eatSeconds, List.of());
        }
    }
}
