// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, List<Entity> entities) {
        super(true, dimension, entities);
    }

    public Iterable<Entity> entitiesForRendering() {
        purgeRemoved();
        return new ArrayList<>(entities);
    }
}
