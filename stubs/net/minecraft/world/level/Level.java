// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/** A world holding plain entity state; in single player the client and server levels share one entity list. */
public abstract class Level {
    /** The stand-in has no terrain but a flat floor whose top is at this height. */
    public static final double FLOOR_Y = 64.0;

    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    protected final List<Entity> entities;
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean isClientSide, ResourceKey<Level> dimension, List<Entity> entities) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
        this.entities = entities;
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public DamageSources damageSources() { return damageSources; }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** Live entities other than {@code except} whose position lies inside the box. */
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (e != except && !e.isRemoved() && box.contains(e.getX(), e.getY(), e.getZ()) && predicate.test(e)) found.add(e);
        }
        return found;
    }

    /** Drops removed entities from the shared list. */
    protected void purgeRemoved() {
        entities.removeIf(Entity::isRemoved);
    }
}
