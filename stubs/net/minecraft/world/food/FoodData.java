// Stand-in for net.minecraft.world.food.FoodData of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public void eat(FoodProperties food) {
        this.foodLevel = Math.min(foodLevel + food.nutrition(), 20);
        this.saturationLevel = Math.min(saturationLevel + food.saturation(), foodLevel);
    }

    /** Every 4 points of exhaustion take one point of saturation, or of food once saturation is gone. */
    public void addExhaustion(float amount) {
        this.exhaustionLevel = Math.min(exhaustionLevel + amount, 40.0F);
        while (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) {
                saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            } else {
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }
}
