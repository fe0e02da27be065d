// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private boolean removed;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public Component getName() { return type.getDescription(); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getEyeY() { return y + type.getHeight() * 0.85; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    public AABB getBoundingBox() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
    public double distanceToSqr(Entity other) { return position().distanceToSqr(other.position()); }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    /**
     * Only the flag is set here, so the entity stays in its level's list until the next purge,
     * while Minecraft also notifies the level at once.
     */
    public void discard() { removed = true; }
    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public DamageSources damageSources() { return level.damageSources(); }

    /**
     * Only the tick count advances here, while Minecraft's tick also runs baseTick, which handles
     * fire, portals and water.
     */
    public void tick() { tickCount++; }
}
