/*
 * Registers the two crystalline ore blocks under the norrobex_music namespace through one deferred
 * register. Nothing is created until register hands the register to the mod event bus, which runs
 * the suppliers when the block registry is filled.
 */
package com.NorroBex.Music;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Deferred register for the mod's blocks. Their block items live in ModItems.
 */
public class ModBlocks {
    /**
     * Entries are only built when the registry event fires, so calling get() on a RegistryObject
     * before then fails.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "norrobex_music");

    // Stone-like and deepslate-like ore strength (hardness, blast resistance).
    public static final RegistryObject<Block> CRYSTALLINE_ORE = BLOCKS.register("crystalline_ore",
            () -> new Block(BlockBehaviour.Properties.of().strength(3.0f, 3.0f).requiresCorrectToolForDrops()));
    public static final RegistryObject<Block> DEEPSLATE_CRYSTALLINE_ORE = BLOCKS.register("deepslate_crystalline_ore",
            () -> new Block(BlockBehaviour.Properties.of().strength(4.5f, 3.0f).requiresCorrectToolForDrops()));

    /**
     * Call this once, with the mod event bus, during mod construction.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
