// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }


    protected double getDefaultGravity() { return 0.03; }

    /** Moves by its motion; the first entity on the way, or the floor, is hit. */
    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 to = from.add(getDeltaMovement());
        HitResult hit = null;
        double best = Double.MAX_VALUE;
        AABB everywhere = new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7);
        for (Entity e : level().getEntities(this, everywhere, this::canHitEntity)) {
            Optional<Vec3> at = e.getBoundingBox().inflate(0.3).clip(from, to);
            if (at.isPresent() && at.get().distanceToSqr(from) < best) {
                best = at.get().distanceToSqr(from);
                hit = new EntityHitResult(e, at.get());
            }
        }
        // The floor counts only when no entity was found, so an entity past the floor line still
        // wins, whereas vanilla cuts the path at the first block.
        if (hit == null && to.y <= Level.FLOOR_Y) hit = new BlockHitResult(new Vec3(to.x, Level.FLOOR_Y, to.z));
        if (hit != null) onHit(hit);
        if (isRemoved()) return;
        setPos(to.x, to.y, to.z);
        // Drag is always 0.99 here, whereas vanilla uses 0.8 in water.
        setDeltaMovement(getDeltaMovement().scale(0.99).subtract(new Vec3(0, getDefaultGravity(), 0)));
    }
}
