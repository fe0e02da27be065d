/*
 * Gives eating this item a chance to permanently raise the player's maximum health. The bonus is
 * kept as one named attribute modifier that grows in steps of 2 up to a cap. The parent class's
 * normal eating result is returned in every case.
 */
package com.NorroBex.Music;

import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DeadRatItem extends Item {
    private static final ResourceLocation HEALTH_BOOST_ID =
            ResourceLocation.fromNamespaceAndPath("norrobex_music", "dead_rat_health_boost");
    private static final Random RANDOM = new Random();
    /**
     * Cap on the stored bonus. With no modifier to start, the amounts run 2, 4, 6, 8, 10, and at
     * 10 the less-than check fails, so growth stops.
     */
    private static final float MAX_BONUS = 10.0f;

    public DeadRatItem(Properties props) {
        super(props);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof Player player && !level.isClientSide) {
            AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);
            // Runs only on the server and passes on about one use in ten, since nextFloat is
            // uniform in [0, 1).
            if (attr != null && RANDOM.nextFloat() < 0.10f) {
                // 检查当前 modifier 值
                AttributeModifier existing = attr.getModifier(HEALTH_BOOST_ID);
                double currentBonus = (existing != null) ? existing.amount() : 0.0;
                if (currentBonus < MAX_BONUS) {
                    // 移除旧加成
                    if (existing != null) {
                        // Removing the old modifier first frees its id, so the replacement can be
                        // added under the same id.
                        attr.removeModifier(existing);
                    }
                    // 添加新加成
                    attr.addPermanentModifier(new AttributeModifier(HEALTH_BOOST_ID, currentBonus + 2.0,
                            AttributeModifier.Operation.ADD_VALUE));
                }
            }
        }
        return super.finishUsingItem(stack, level, entity);
    }
}
