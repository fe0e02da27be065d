// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.Random;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private static final Random RANDOM = new Random();
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) { this.owner = owner; }
    public Entity getOwner() { return owner; }

    /** The thrower is known by its UUID, so the same player on the client side counts too. */
    protected boolean ownedBy(Entity entity) { return owner != null && owner.getUUID().equals(entity.getUUID()); }

    /**
     * The thrower can never be hit here, whereas vanilla lets a projectile hit its owner once it
     * has left the owner's hitbox.
     */
    protected boolean canHitEntity(Entity target) {
        return target != this && !target.isSpectator() && target.isAlive() && target.isPickable() && !ownedBy(target);
    }

    /**
     * The yaw and pitch are left unchanged, whereas vanilla turns the projectile to face its
     * motion. With inaccuracy 1, the Gaussian spread has a deviation of 0.0075 on each axis before
     * the scaling by velocity.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).normalize();
        Vec3 spread = new Vec3(RANDOM.nextGaussian(), RANDOM.nextGaussian(), RANDOM.nextGaussian()).scale(0.0075 * inaccuracy);
        setDeltaMovement(direction.add(spread).scale(velocity));
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        double rad = Math.PI / 180.0;
        double x = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
        double y = -Math.sin((xRot + zOffset) * rad);
        double z = Math.cos(yRot * rad) * Math.cos(xRot * rad);
        shoot(x, y, z, velocity, inaccuracy);
        // Adds all of the shooter's motion, whereas vanilla drops the shooter's vertical motion
        // while it is on the ground.
        setDeltaMovement(getDeltaMovement().add(shooter.getDeltaMovement()));
    }

    /**
     * A block hit calls nothing here, whereas vanilla routes it to onHitBlock.
     */
    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) onHitEntity((EntityHitResult) result);
    }

    protected void onHitEntity(EntityHitResult result) {
    }
}
