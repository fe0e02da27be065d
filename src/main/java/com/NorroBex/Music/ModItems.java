/*
 * Declares the mod's items and its crystalline armor material through two deferred registers. Each
 * entry is a supplier that Forge runs during registration, so the static fields hold
 * RegistryObject handles that resolve only after that point. The armor pieces fetch the material's
 * holder inside their own suppliers.
 */
package com.NorroBex.Music;

import com.NorroBex.MyEntity.EntityRegistry;
import com.NorroBex.MyEntity.entity.CrystallineSwordItem;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * Entries include the dead rat food: always edible even when not hungry, 1 nutrition, poison
     * for 100 ticks (5 seconds) and weakness for 200 ticks (10 seconds), each applied with
     * probability 1.0.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "norrobex_music");

    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "norrobex_music");

    // ===== 食物 =====
    public static final RegistryObject<Item> DEAD_RAT = ITEMS.register("dead_rat",
            () -> new DeadRatItem(new Item.Properties()
                    .food(new FoodProperties.Builder()
                            .alwaysEdible()
                            .nutrition(1)
                            .saturationModifier(2.0f)
                            .effect(new MobEffectInstance(MobEffects.POISON, 100, 0), 1.0f)
                            .effect(new MobEffectInstance(MobEffects.WEAKNESS, 200, 0), 1.0f)
                            .build())));

    // ===== 结晶物质 =====
    public static final RegistryObject<Item> CRYSTALLINE_ORE = ITEMS.register("crystalline_ore",
            () -> new BlockItem(ModBlocks.CRYSTALLINE_ORE.get(), new Item.Properties()));
    /**
     * Wraps a block from ModBlocks, which Forge has already registered by the time item suppliers
     * run.
     */
    public static final RegistryObject<Item> DEEPSLATE_CRYSTALLINE_ORE = ITEMS.register("deepslate_crystalline_ore",
            () -> new BlockItem(ModBlocks.DEEPSLATE_CRYSTALLINE_ORE.get(), new Item.Properties()));
    /**
     * A plain item that also serves as the repair ingredient of the armor material below.
     */
    public static final RegistryObject<Item> CRYSTALLINE_DEBRIS = ITEMS.register("crystalline_debris",
            () -> new Item(new Item.Properties()));

    // ===== 盔甲材质 =====
    public static final RegistryObject<ArmorMaterial> CRYSTALLINE_ARMOR =
            ARMOR_MATERIALS.register("crystalline", () -> {
                // Defense points per piece, 3 + 6 + 8 + 3 = 20 for a full set.
                EnumMap<ArmorItem.Type, Integer> defense = Util.make(new EnumMap<>(ArmorItem.Type.class), map -> {
                    map.put(ArmorItem.Type.BOOTS, 3);
                    map.put(ArmorItem.Type.LEGGINGS, 6);
                    map.put(ArmorItem.Type.CHESTPLATE, 8);
                    map.put(ArmorItem.Type.HELMET, 3);
                });
                // After the defense map come enchantability 15, the equip sound, the repair
                // ingredient, one texture layer, toughness 2.5 and knockback resistance 0.05. The
                // ingredient is a supplier, so CRYSTALLINE_DEBRIS is resolved later rather than
                // while the material is built.
                return new ArmorMaterial(
                        defense, 15,
                        SoundEvents.ARMOR_EQUIP_NETHERITE,
                        () -> Ingredient.of(CRYSTALLINE_DEBRIS.get()),
                        List.of(new ArmorMaterial.Layer(
                                ResourceLocation.fromNamespaceAndPath("norrobex_music", "crystalline"))),
                        2.5f, 0.05f);
            });

    // ===== 盔甲装备 =====
    public static final RegistryObject<Item> CRYSTALLINE_HELMET = ITEMS.register("crystalline_helmet",
            () -> new ArmorItem(CRYSTALLINE_ARMOR.getHolder().orElseThrow(), ArmorItem.Type.HELMET,
                    new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(37))));
    /**
     * Durability is the per-piece base times 37. With the vanilla bases 11, 16, 15 and 13, that
     * gives 407, 592, 555 and 481 for helmet, chestplate, leggings and boots. orElseThrow fails if
     * the material holder is not yet bound.
     */
    public static final RegistryObject<Item> CRYSTALLINE_CHESTPLATE = ITEMS.register("crystalline_chestplate",
            () -> new ArmorItem(CRYSTALLINE_ARMOR.getHolder().orElseThrow(), ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(37))));
    public static final RegistryObject<Item> CRYSTALLINE_LEGGINGS = ITEMS.register("crystalline_leggings",
            () -> new ArmorItem(CRYSTALLINE_ARMOR.getHolder().orElseThrow(), ArmorItem.Type.LEGGINGS,
                    new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(37))));
    public static final RegistryObject<Item> CRYSTALLINE_BOOTS = ITEMS.register("crystalline_boots",
            () -> new ArmorItem(CRYSTALLINE_ARMOR.getHolder().orElseThrow(), ArmorItem.Type.BOOTS,
                    new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(37))));

    // ===== 结晶剑 =====
    public static final RegistryObject<Item> CRYSTALLINE_SWORD = ITEMS.register("crystalline_sword",
            () -> new CrystallineSwordItem(Tiers.IRON,
                    new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 3, -2.4f))));

    // ===== 生成蛋 =====
    public static final RegistryObject<Item> MOUSE_SPAWN_EGG = ITEMS.register("mouse_spawn_egg",
            () -> new ForgeSpawnEggItem(EntityRegistry.MOUSE, 0x808080, 0xFFC0CB,
                    new Item.Properties()) {
                // An anonymous subclass used only to replace the egg's tooltip; the two hex values
                // are the egg's base and spot colors.
                @Override
                public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
                    // §7 renders the line gray, and since super is not called, this is the only
                    // line the item adds.
                    tooltip.add(Component.literal("§7据说是被剩饭吸引来的"));
                }
            });

    /**
     * Call once with the mod event bus before registration fires. The material register goes first
     * so the armor pieces can find its holder.
     */
    public static void register(IEventBus eventBus) {
        ARMOR_MATERIALS.register(eventBus);
        ITEMS.register(eventBus);
    }
}
