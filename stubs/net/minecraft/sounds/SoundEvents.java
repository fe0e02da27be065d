// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE =
            Holder.direct(new SoundEvent(ResourceLocation.withDefaultNamespace("item.armor.equip_netherite")));
}
