/*
 * Mod entry point that Forge constructs with its loading context; it hands the mod event bus to
 * each deferred register before registry events fire, then calls ModMusicManager.init.
 */
package com.NorroBex.Music;

import com.NorroBex.MyEntity.EntityRegistry;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(norrobex.MODID)
public class norrobex {
    /**
     * The screens' texture paths repeat this string literally, so changing it means changing them
     * too.
     */
    public static final String MODID = "norrobex_music";
    private static final Logger LOGGER = LogUtils.getLogger();

    public norrobex(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        creative_mode_tabs.register(modEventBus);
        EntityRegistry.ENTITIES.register(modEventBus);
        ModMusicManager.init();
        LOGGER.info("norrobex_music loaded!");
    }
}
