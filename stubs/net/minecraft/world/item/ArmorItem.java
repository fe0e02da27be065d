// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

/**
 * Keeps only the material and the type, whereas vanilla also builds armor, toughness and
 * knockback-resistance modifiers from the material.
 */
public class ArmorItem extends Item {
    private final Holder<ArmorMaterial> material;
    private final Type type;

    public ArmorItem(Holder<ArmorMaterial> material, Type type, Item.Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public Holder<ArmorMaterial> getMaterial() { return material; }
    public Type getType() { return type; }
    public int getDefense() { return material.value().getDefense(type); }

    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return material.value().repairIngredient().get().test(repair);
    }

    public enum Type {
        HELMET(11), CHESTPLATE(16), LEGGINGS(15), BOOTS(13), BODY(16);

        private final int baseDurability;

        Type(int baseDurability) { this.baseDurability = baseDurability; }

        public int getDurability(int multiplier) { return baseDurability * multiplier; }
    }
}
