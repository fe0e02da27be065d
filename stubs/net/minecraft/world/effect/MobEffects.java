// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> POISON = Holder.direct(new MobEffect("effect.minecraft.poison"));
    public static final Holder<MobEffect> WEAKNESS = Holder.direct(new MobEffect("effect.minecraft.weakness"));
}
