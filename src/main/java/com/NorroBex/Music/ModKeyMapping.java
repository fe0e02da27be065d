package com.NorroBex.Music;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * The key mapping registration event fires on the mod bus, not the game bus. Key mappings exist
 * only on the client, so a dedicated server does not load this class.
 */
@Mod.EventBusSubscriber(modid = "norrobex_music", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModKeyMapping {
    /**
     * Defaults to K. The two strings are translation keys for the controls menu, and players can
     * rebind the key.
     */
    public static final KeyMapping OPEN_MUSIC_SCREEN = new KeyMapping(
            "key.norrobex_music.open",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            "key.categories.norrobex_music"
    );

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // A mapping that is not registered here never appears in controls and never receives
        // input.
        event.register(OPEN_MUSIC_SCREEN);
    }
}
