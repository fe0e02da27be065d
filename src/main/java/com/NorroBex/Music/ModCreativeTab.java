/*
 * Builds the mod's creative tab once, when the class initialises, and register adds it to the tab
 * registry. The entries lambda looks items up through ModItems only when it runs.
 */
package com.NorroBex.Music;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModCreativeTab {
    /**
     * The lambda passed to method_47320 creates a fresh stack of DEAD_RAT on each call.
     */
    public static final class_1761 NORROBEX_TAB = FabricItemGroup.builder()
        .method_47320(() -> new class_1799(ModItems.DEAD_RAT.get()))
        .method_47321(class_2561.method_43471("itemGroup.norrobex_music"))
        .method_47317((displayContext, entries) -> {
            // Add all mod items
            entries.method_45421(ModItems.DEAD_RAT.get());
            // Entries are added in this sequence, ten in all, so a reordered, added or removed
            // line changes the tab's contents to match.
            entries.method_45421(ModItems.CRYSTALLINE_ORE.get());
            entries.method_45421(ModItems.DEEPSLATE_CRYSTALLINE_ORE.get());
            entries.method_45421(ModItems.CRYSTALLINE_DEBRIS.get());
            entries.method_45421(ModItems.CRYSTALLINE_HELMET.get());
            entries.method_45421(ModItems.CRYSTALLINE_CHESTPLATE.get());
            entries.method_45421(ModItems.CRYSTALLINE_LEGGINGS.get());
            entries.method_45421(ModItems.CRYSTALLINE_BOOTS.get());
            entries.method_45421(ModItems.CRYSTALLINE_SWORD.get());
            entries.method_45421(ModItems.MOUSE_SPAWN_EGG.get());
        }).method_47324();
    
    /**
     * Stores NORROBEX_TAB in the registry named by class_7923.field_44687 under
     * norrobex_music:norrobex_tab.
     */
    public static void register() {
        // The tab is registered under this id. Its title comes from the
        // itemGroup.norrobex_music translation key.
        class_2378.method_10230(class_7923.field_44687, 
            class_2960.method_60655("norrobex_music", "norrobex_tab"), 
            NORROBEX_TAB);
    }
}
