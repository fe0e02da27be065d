// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void eat(FoodProperties food) {
        foodLevel = Math.max(0, Math.min(foodLevel + food.nutrition(), 20));
        saturationLevel = Math.max(0, Math.min(saturationLevel + food.saturation(), foodLevel));
    }

    public int getFoodLevel() { return foodLevel; }
    public float getSaturationLevel() { return saturationLevel; }
}
