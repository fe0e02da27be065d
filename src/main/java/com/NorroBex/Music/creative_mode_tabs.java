/*
 * Registers one creative-inventory tab through a Forge DeferredRegister keyed to the mod id,
 * listing the mod's ores, crystalline gear, debris, rat item and spawn egg. The tab is built
 * lazily from a supplier when the registry fires. The icon and item list call get() on
 * RegistryObjects only inside lambdas, so they resolve after ModItems and ModBlocks have
 * registered. register must be given the mod event bus, which norrobex does during construction.
 */
package com.NorroBex.Music;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class creative_mode_tabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, norrobex.MODID);

    /**
     * withTabsBefore(COMBAT) orders this tab after the vanilla combat tab; the order of the accept
     * calls below is the order the items appear in.
     */
    public static final RegistryObject<CreativeModeTab> EXAMPLE_TAB =
            CREATIVE_MODE_TABS.register("example_tab",
                    () -> CreativeModeTab.builder()
                            .withTabsBefore(CreativeModeTabs.COMBAT)
                            .icon(() -> ModItems.DEAD_RAT.get().getDefaultInstance())
                            .displayItems((parameters, output) -> {
                                output.accept(ModItems.DEAD_RAT.get());
                                output.accept(ModBlocks.CRYSTALLINE_ORE.get());
                                output.accept(ModBlocks.DEEPSLATE_CRYSTALLINE_ORE.get());
                                output.accept(ModItems.CRYSTALLINE_DEBRIS.get());
                                output.accept(ModItems.CRYSTALLINE_HELMET.get());
                                output.accept(ModItems.CRYSTALLINE_CHESTPLATE.get());
                                output.accept(ModItems.CRYSTALLINE_LEGGINGS.get());
                                output.accept(ModItems.CRYSTALLINE_BOOTS.get());
                                output.accept(ModItems.CRYSTALLINE_SWORD.get());
                                output.accept(ModItems.MOUSE_SPAWN_EGG.get());
                            })
                            .build());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
