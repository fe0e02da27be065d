/*
 * Boots the host once for the whole class, with the mod's music folder deleted beforehand. It then
 * reads the captured loader output for the registered content and the key mapping, and drives key
 * presses through the launcher.
 */
package com.NorroBex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod loads in the host, and key K opens the music panel only in a world. */
class LoaderTest {
    static String loaded;

    @BeforeAll
    static void load() throws Exception {
        Launcher.newGame();
        // Deleting the folder that newGame made lets the last check show that booting recreates
        // it.
        Files.delete(Launcher.modConfig.resolve("music"));
        loaded = Launcher.boot();
    }

    @Test
    void modRegistersItsContentAndMakesTheMusicFolder() {
        assertTrue(loaded.contains("[loader] block: norrobex_music:crystalline_ore, norrobex_music:deepslate_crystalline_ore"), loaded);
        assertTrue(loaded.contains("[loader] armor_material: norrobex_music:crystalline"), loaded);
        assertTrue(loaded.contains("norrobex_music:dead_rat, ") && loaded.contains("norrobex_music:mouse_spawn_egg"), loaded);
        assertTrue(loaded.contains("[loader] entity_type: norrobex_music:mouse, norrobex_music:thrown_sword"), loaded);
        assertTrue(loaded.contains("[loader] creative_mode_tab: norrobex_music:example_tab"), loaded);
        assertTrue(loaded.contains("key mappings: [key.norrobex_music.open]"), loaded);
        assertTrue(Files.isDirectory(Launcher.modConfig.resolve("music")));
    }

    @Test
    void keyKOpensThePanelOnlyInAWorld() {
        // This run comes before any join, so the K press must leave no screen open.
        assertTrue(Launcher.run("key K", "tick", "screen").contains("[screen] none"));
        String panel = Launcher.run("join", "tick 2", "key K", "tick", "screen");
        assertTrue(panel.contains("[screen] com.NorroBex.Music.ModMusicScreen"), panel);
        assertTrue(panel.contains("texture norrobex_music:textures/gui/panel_main.png 240x195"), panel);
        // GuiGraphics records a missing or unreadable texture as an ERROR entry, so this check
        // catches any panel texture that failed to load.
        assertFalse(panel.contains("ERROR"), panel);
    }
}
