// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/**
 * These are plain attributes with no minimum or maximum, unlike vanilla's ranged ones, so nothing
 * bounds their values.
 */
public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute("attribute.name.generic.max_health", 20.0));
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute("attribute.name.generic.movement_speed", 0.7));
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute("attribute.name.generic.attack_damage", 2.0));
    public static final Holder<Attribute> FOLLOW_RANGE = Holder.direct(new Attribute("attribute.name.generic.follow_range", 32.0));
}
