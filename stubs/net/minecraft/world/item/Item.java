// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    final int maxDamage;
    private final FoodProperties food;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
        this.food = properties.food;
    }

    @Override public Item asItem() { return this; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public FoodProperties getFoodProperties() { return food; }

    /**
     * Always passes, even for food, whereas vanilla 1.21 starts eating here when the player can
     * eat.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        return food != null ? entity.eat(level, stack, food) : stack;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        int maxDamage;
        FoodProperties food;
        ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;

        public Properties food(FoodProperties food) { this.food = food; return this; }
        /**
         * Vanilla's durability also limits the stack size to one; this stub has no stack size.
         */
        public Properties durability(int maxDamage) { this.maxDamage = maxDamage; return this; }
        public Properties attributes(ItemAttributeModifiers attributes) { this.attributes = attributes; return this; }
    }
}
