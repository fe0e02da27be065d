/*
 * Adds two biome changes during start-up: the crystalline ore feature in every biome that
 * BiomeSelectors.foundInOverworld matches, and mouse spawns in a fixed set of biomes. Both calls
 * go through Fabric's BiomeModifications, so register has to run once while the mod initialises.
 */
package com.NorroBex.Music;

import com.NorroBex.MyEntity.EntityRegistry;

import java.util.Set;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_1311;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_7924;

public class BiomeModificationHandler {
    /**
     * Registry key pointing at the norrobex_music:crystalline_ore feature; addFeature refers to
     * the feature by this key.
     */
    private static final class_5321<class_6796> CRYSTALLINE_ORE_FEATURE = class_5321.method_29179(class_7924.field_41245, 
        class_2960.method_60655("norrobex_music", "crystalline_ore"));
    
    /**
     * Bare names with no namespace; the predicate below also requires the namespace to equal
     * "minecraft". Set.of throws if an entry appears twice.
     */
    private static final Set<String> MOUSE_SPAWN_BIOMES = Set.of(
        "plains", "sunflower_plains", "savanna", "savanna_plateau", 
        "desert", "taiga", "snowy_plains"
    );
    
    /**
     * Two registrations, run on each call, with no guard against running twice.
     */
    public static void register() {
        // Add Crystalline Ore spawning in Overworld
        BiomeModifications.addFeature(
            BiomeSelectors.foundInOverworld(),
            class_2893.class_2895.field_13176,
            CRYSTALLINE_ORE_FEATURE
        );
        
        // Add Mouse spawning in specific biomes
        BiomeModifications.addSpawn(
            context -> MOUSE_SPAWN_BIOMES.contains(context.getBiomeKey().method_29177().method_12832()) && 
                      context.getBiomeKey().method_29177().method_12836().equals("minecraft"),
            class_1311.field_6302,
            EntityRegistry.MOUSE,
            15, // weight
            1,  // min group
            2   // max group
        );
    }
}
