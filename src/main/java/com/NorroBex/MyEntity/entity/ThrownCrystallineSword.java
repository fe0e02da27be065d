package com.NorroBex.MyEntity.entity;

import com.NorroBex.Music.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** Epee cristalline projetee : blesse ce qu'elle touche, puis disparait. */
public class ThrownCrystallineSword extends ThrowableItemProjectile {
    private static final float THROWN_DAMAGE = 6.0f;

    /** The only constructor: EntityType.Builder.of needs it to be unique. The item sets owner and start. */
    public ThrownCrystallineSword(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.CRYSTALLINE_SWORD.get();
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!level().isClientSide) {
            result.getEntity().hurt(damageSources().thrown(this, getOwner()), THROWN_DAMAGE);
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide) discard();
    }
}
