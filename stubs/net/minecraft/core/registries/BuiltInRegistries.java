// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    /** Every registry by its key, in the order the host fires their registration. */
    public static final Map<ResourceKey<?>, MappedRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    /**
     * In this stub, get on an unknown id gives null for every registry, whereas in Minecraft BLOCK
     * and ITEM fall back to air and ENTITY_TYPE falls back to pig.
     */
    public static final MappedRegistry<Block> BLOCK = add(new MappedRegistry<>(Registries.BLOCK));
    public static final MappedRegistry<ArmorMaterial> ARMOR_MATERIAL = add(new MappedRegistry<>(Registries.ARMOR_MATERIAL));
    public static final MappedRegistry<Item> ITEM = add(new MappedRegistry<>(Registries.ITEM));
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = add(new MappedRegistry<>(Registries.ENTITY_TYPE));
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = add(new MappedRegistry<>(Registries.CREATIVE_MODE_TAB));

    private static <T> MappedRegistry<T> add(MappedRegistry<T> registry) {
        REGISTRIES.put(registry.key(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (MappedRegistry<T>) REGISTRIES.get(key);
    }
}
