/*
 * Holds the mod's settings in public static fields that screens read and change directly, and
 * mirrors them to a pretty-printed JSON file. load parses the file into a ConfigData snapshot and
 * copies it into the statics, swapping nulls for fresh defaults and clamping the numbers. save
 * copies the statics into a new ConfigData and writes it out. Both catch every exception and print
 * it to stderr, so a failed load leaves the current values in place.
 */
package com.NorroBex.EntityMusic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Static settings held in memory. They are read from and written to
 * norrobex_music/entity_music.json in the Forge config folder.
 */
public class EntityMusicConfig {

    /**
     * Resolved once, when the class loads, from the Forge config directory.
     */
    private static final File CONFIG_FILE = FMLPaths.CONFIGDIR.get()
            .resolve("norrobex_music").resolve("entity_music.json").toFile();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Screens edit this object in place, so a later load that replaces it leaves any open edit
     * screen holding the old instance.
     */
    public static EntityMusicBinding globalBinding = new EntityMusicBinding();
    public static boolean enabled = true;
    public static int scanInterval = 10;
    public static boolean bossMusicEnabled = false;
    public static String bossMusicFile = "";
    public static boolean bossMusicSuppressVanilla = true;
    public static int bossCooldownSeconds = 3;
    public static int bossFadeOutSeconds = 0;
    public static boolean showBigMusicTitle = false;
    public static List<String> bossBlacklist = new ArrayList<>();
    public static List<String> globalBlacklist = new ArrayList<>();
    public static List<BossIndividualMusic> bossIndividualMusics = new ArrayList<>();

    /**
     * One list entry per entity, stored as an element of bossIndividualMusics in the JSON.
     */
    public static class BossIndividualMusic {
        public String entityId = "";
        public String audioFileName = "";
        public int cooldownSeconds = 3;
        public int fadeOutSeconds = 0;
        public int protectSeconds = 0;
    }

    public static void load() {
        // With no file, the defaults stay and nothing is written until save runs.
        if (!CONFIG_FILE.exists()) return;
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            Type type = new TypeToken<ConfigData>(){}.getType();
            // Gson returns null for an empty file, which leaves every static untouched.
            ConfigData data = GSON.fromJson(reader, type);
            if (data != null) {
                // Keys absent from the JSON keep ConfigData's defaults, but an explicit null
                // overrides them, hence these null checks.
                globalBinding = data.globalBinding != null ? data.globalBinding : new EntityMusicBinding();
                enabled = data.enabled;
                showBigMusicTitle = data.showBigMusicTitle;
                // Clamped so a 0 or -5 in the file becomes 1.
                scanInterval = Math.max(1, data.scanInterval);
                bossMusicEnabled = data.bossMusicEnabled;
                bossMusicFile = data.bossMusicFile != null ? data.bossMusicFile : "";
                bossMusicSuppressVanilla = data.bossMusicSuppressVanilla;
                // Negative seconds become 0, e.g. -2 loads as 0.
                bossCooldownSeconds = Math.max(0, data.bossCooldownSeconds);
                bossFadeOutSeconds = Math.max(0, data.bossFadeOutSeconds);
                // The parsed lists are adopted by reference, not copied.
                bossBlacklist = data.bossBlacklist != null ? data.bossBlacklist : new ArrayList<>();
                globalBlacklist = data.globalBlacklist != null ? data.globalBlacklist : new ArrayList<>();
                bossIndividualMusics = data.bossIndividualMusics != null ? data.bossIndividualMusics : new ArrayList<>();
            }
        } catch (Exception e) {
            // Failures occur inside fromJson, before any assignment, so no field is half-updated.
            System.err.println("[EntityMusic] Failed to load config: " + e.getMessage());
        }
    }

    public static void save() {
        // Creates the norrobex_music folder on the first save. Its result is ignored, and a
        // failure surfaces as the writer's exception.
        CONFIG_FILE.getParentFile().mkdirs();
        // Opening the writer empties the existing file before the new JSON is written.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            // The snapshot shares the binding and the list objects with the statics rather than
            // copying them.
            ConfigData data = new ConfigData();
            data.globalBinding = globalBinding;
            data.enabled = enabled;
            data.showBigMusicTitle = showBigMusicTitle;
            data.scanInterval = scanInterval;
            data.bossMusicEnabled = bossMusicEnabled;
            data.bossMusicFile = bossMusicFile;
            data.bossMusicSuppressVanilla = bossMusicSuppressVanilla;
            data.bossCooldownSeconds = bossCooldownSeconds;
            data.bossFadeOutSeconds = bossFadeOutSeconds;
            data.bossBlacklist = bossBlacklist;
            data.globalBlacklist = globalBlacklist;
            data.bossIndividualMusics = bossIndividualMusics;
            GSON.toJson(data, writer);
        } catch (Exception e) {
            System.err.println("[EntityMusic] Failed to save config: " + e.getMessage());
        }
    }

    /**
     * Defines the JSON shape: its field names are the keys, and its initializers fill keys the
     * file lacks.
     */
    private static class ConfigData {
        boolean enabled = true;
        int scanInterval = 10;
        boolean showBigMusicTitle = false;
        boolean bossMusicEnabled = false;
        String bossMusicFile = "";
        boolean bossMusicSuppressVanilla = true;
        int bossCooldownSeconds = 3;
        int bossFadeOutSeconds = 0;
        List<String> bossBlacklist = new ArrayList<>();
        List<String> globalBlacklist = new ArrayList<>();
        List<BossIndividualMusic> bossIndividualMusics = new ArrayList<>();
        EntityMusicBinding globalBinding = new EntityMusicBinding();
    }
}
