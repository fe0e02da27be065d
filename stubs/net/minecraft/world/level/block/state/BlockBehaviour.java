// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final float destroyTime;
    protected final float explosionResistance;
    protected final boolean requiresCorrectToolForDrops;

    protected BlockBehaviour(Properties properties) {
        this.destroyTime = properties.destroyTime;
        this.explosionResistance = properties.explosionResistance;
        this.requiresCorrectToolForDrops = properties.requiresCorrectToolForDrops;
    }

    /**
     * Holds only destroy time, resistance and tool requirement; Minecraft's Properties also holds
     * sound, light level and more.
     */
    public static class Properties {
        private float destroyTime;
        private float explosionResistance;
        private boolean requiresCorrectToolForDrops;

        public static Properties of() { return new Properties(); }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties requiresCorrectToolForDrops() { this.requiresCorrectToolForDrops = true; return this; }
    }
}
