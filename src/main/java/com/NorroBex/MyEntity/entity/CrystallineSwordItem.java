/*
 * Sword that hits like a normal sword and, on right click, throws a projectile carrying the held
 * stack. After a throw it puts a short cooldown on the item.
 */
package com.NorroBex.MyEntity.entity;

import com.NorroBex.MyEntity.EntityRegistry;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

/** Epee cristalline : frappe au corps a corps, et se lance d'un clic droit. */
public class CrystallineSwordItem extends SwordItem {
    /**
     * 20 ticks, which is one second at the normal rate of 20 ticks per second.
     */
    private static final int THROW_COOLDOWN_TICKS = 20;

    public CrystallineSwordItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server spawns the entity; on the client the call just reports success so the
        // hand swings.
        if (!level.isClientSide) {
            // Thrown from the player's eyes, along where the player looks.
            ThrownCrystallineSword sword = new ThrownCrystallineSword(EntityRegistry.THROWN_SWORD.get(), level);
            sword.setOwner(player);
            sword.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
            // The held stack is never shrunk here, so the player keeps the sword after throwing.
            sword.setItem(stack);
            // Uses the player's pitch and yaw with no extra roll, a speed of 1.5 and an inaccuracy
            // of 1.0.
            sword.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0f, 1.5f, 1.0f);
            level.addFreshEntity(sword);
            // The cooldown is tied to the item, so it covers every stack of this sword the player
            // holds.
            player.getCooldowns().addCooldown(this, THROW_COOLDOWN_TICKS);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
