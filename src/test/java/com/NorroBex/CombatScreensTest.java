/*
 * Clicks through the combat-music configuration screens using the launcher's scripted input, and
 * checks entity_music.json after each step. All the tests share one booted game and run in @Order,
 * so each one starts on the screen and the saved config the previous one left behind. saved
 * re-reads the file from disk every time, so the assertions check what was written rather than the
 * in-memory config.
 */
package com.NorroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.minecraft.client.Minecraft;

import com.NorroBex.EntityMusic.EntityMusicConfig;
import com.NorroBex.EntityMusic.GlobalBindingEditScreen;
import com.NorroBex.EntityMusic.GlobalBlacklistScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The combat music screens (K, 生物音乐), clicked through in one game: each change must land in
 * entity_music.json. The game starts with a broken entity_music.json.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CombatScreensTest {
    /**
     * The JSON is cut off before its closing braces, yet it names enabled=false, an interval of 4
     * and alpha.ogg. If any of those values showed up later, it would mean the loader had applied
     * part of the file.
     */
    static final String BROKEN = "{\"enabled\": false, \"scanInterval\": 4, \"globalBinding\": {\"audioFileName\": \"alpha.ogg\"";
    /**
     * Set in boot before Launcher.boot runs, so saved reads the same file that the game loads and
     * writes.
     */
    static Path file;

    @BeforeAll
    static void boot() throws Exception {
        Path cfg = Launcher.newGame("alpha.ogg", "beta.ogg");
        Files.writeString(cfg.resolve("settings.properties"), "playOnWorldJoin=false\n");
        file = cfg.resolve("entity_music.json");
        Files.writeString(file, BROKEN);
        Launcher.boot();
    }

    static String run(String... lines) {
        String out = Launcher.run(lines);
        // The launcher reports an unknown button or text box in its output rather than throwing,
        // so this check turns those reports into test failures.
        assertFalse(out.contains("no button labelled") || out.contains("no text box") || out.contains("ERROR"), out);
        return out;
    }

    static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    static String savedBinding() throws Exception {
        return saved().get("globalBinding").toString();
    }

    /**
     * Builds the exact text the game saves for the global binding, with its fields in saved order;
     * entityId and customName are empty and isBoss is false. Because the comparison is on strings,
     * a change in field order or number format also fails.
     */
    static String binding(String audio, int mode, int radius, int cooldown, int fade, int protect, boolean loop, boolean cover, boolean suppress) {
        return "{\"entityId\":\"\",\"audioFileName\":\"" + audio + "\",\"customName\":\"\",\"isBoss\":false,\"mode\":" + mode
                + ",\"radius\":" + radius + ",\"cooldownSeconds\":" + cooldown + ",\"fadeOutSeconds\":" + fade + ",\"protectSeconds\":"
                + protect + ",\"loop\":" + loop + ",\"coverDaily\":" + cover + ",\"suppressVanilla\":" + suppress + "}";
    }

    @Test
    @Order(1)
    void aBrokenFileLeavesTheDefaults() throws Exception {
        // None of the broken file's values appear: enabled stays true, the interval stays 10 and
        // the audio file stays empty.
        assertTrue(EntityMusicConfig.enabled);
        assertEquals(10, EntityMusicConfig.scanInterval);
        assertEquals("", EntityMusicConfig.globalBinding.audioFileName);
        assertEquals(BROKEN, Files.readString(file), "loading does not rewrite it");
    }

    @Test
    @Order(2)
    void switchAndGlobalBinding() throws Exception {
        // The switch label shows the current state, so clicking 开关:开启 turns the switch off and
        // relabels it 开关:关闭. The click saves at once, with no 保存 step.
        String s = run("join", "tick", "key K", "tick", "click 生物音乐", "click 开关:开启", "screen");
        assertTrue(s.contains("button [开关:关闭]"), s);
        assertFalse(saved().get("enabled").getAsBoolean());
        run("click 开关:关闭");
        assertTrue(saved().get("enabled").getAsBoolean());

        // the toggles, then the typed fields
        run("click 生物", "click 模式A:范围", "click 模式B:行动", "click 循环:是", "click 覆盖日常", "click 挤掉音乐:开",
                "type 1  alpha.ogg", "type 2 8", "type 3 5", "type 4 2", "type 5 1", "click 保存");
        // Mode steps 0 → 1 → 2 across the two clicks, and loop, coverDaily and suppressVanilla
        // each flip from true to false. Box 4 holds protect and box 5 holds fade, so typing 2 and
        // 1 saves fade 1 and protect 2.
        assertEquals(binding("alpha.ogg", 2, 8, 5, 1, 2, false, false, false), savedBinding());
        assertTrue(run("screen").contains("text \"全局音乐:alpha.ogg\""));

        // the file picked from the music folder; emptied number boxes take the defaults
        s = run("click 生物", "click 选择音乐", "screen");
        // The picker lists the files newGame placed in the music folder.
        assertTrue(s.contains("button [alpha.ogg]") && s.contains("button [beta.ogg]"), s);
        // A type line with no text empties the box; the 模式C click wraps mode back to 0.
        s = run("click beta.ogg", "click 模式C:伪仇恨", "type 2", "type 3", "type 4", "type 5", "screen");
        assertTrue(s.contains("textbox 1: \"beta.ogg\""), s);
        run("click 保存");
        // The emptied boxes fall back to radius 16, cooldown 3, fade 0 and protect 0.
        assertEquals(binding("beta.ogg", 0, 16, 3, 0, 0, false, false, false), savedBinding());
        run("click 生物", "type 2 0", "click 保存");
        // A typed radius of 0 is raised to 1 on save.
        assertEquals(1, saved().getAsJsonObject("globalBinding").get("radius").getAsInt(), "radius at least 1");

        // the other binding screen keeps a typed value through a toggle and the picker until 保存
        Minecraft mc = Minecraft.getInstance();
        // Opens the other edit screen directly on the live binding object, with the current screen
        // as its parent.
        mc.setScreen(new GlobalBindingEditScreen(mc.screen, EntityMusicConfig.globalBinding));
        run("type 2 7", "click 循环:否", "click 选择音乐", "click alpha.ogg", "click 保存");
        // Radius 7 survives both the loop toggle and the trip through the picker. Loop flips back
        // to true, and cooldown 3 carries over from the earlier save.
        assertEquals(binding("alpha.ogg", 0, 7, 3, 0, 0, true, false, false), savedBinding());
    }

    @Test
    @Order(3)
    void filterScreen() throws Exception {
        // The hostile category includes the mod's mouse and leaves out the cow.
        String s = run("click 过滤", "click 敌对", "screen");
        assertTrue(s.contains("[Wither (minecraft:wither)]") && s.contains("[Zombie (minecraft:zombie)]")
                && s.contains("[Mouse (norrobex_music:mouse)]") && !s.contains("Cow"), s);
        // Blacklists every hostile type that is listed, all three in one click.
        run("click 拉黑(0)");
        assertEquals("[\"minecraft:wither\",\"minecraft:zombie\",\"norrobex_music:mouse\"]", saved().get("globalBlacklist").toString());
        // searched within the category, 开 frees only what is listed
        run("type 1 zomb", "click 开");
        // With the search active, 开 frees only zombie; wither and mouse stay blacklisted.
        assertEquals("[\"minecraft:wither\",\"norrobex_music:mouse\"]", saved().get("globalBlacklist").toString());

        s = run("click 中立", "screen");
        assertTrue(s.contains("[Cow (minecraft:cow)]") && s.contains("[Pig (minecraft:pig)]") && !s.contains("Zombie") && !s.contains("Bat"), s);
        // A row click toggles a single type; new entries are appended to the end of the list, in
        // click order.
        run("click Cow (minecraft:cow)");
        s = run("click 友好", "screen");
        assertTrue(s.contains("[Bat (minecraft:bat)]") && s.contains("[Squid (minecraft:squid)]")
                && s.contains("[Villager (minecraft:villager)]") && !s.contains("Cow"), s);
        run("click Villager (minecraft:villager)");
        assertEquals("[\"minecraft:wither\",\"norrobex_music:mouse\",\"minecraft:cow\",\"minecraft:villager\"]",
                saved().get("globalBlacklist").toString());
        run("click Villager (minecraft:villager)");
        // A second click on the same row removes the entry again.
        assertEquals("[\"minecraft:wither\",\"norrobex_music:mouse\",\"minecraft:cow\"]", saved().get("globalBlacklist").toString());

        // the blacklist screen's 拉黑(n) counts the entries listed
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new GlobalBlacklistScreen(mc.screen));
        s = run("type 1 zomb", "screen");
        // Only zombie matches "zomb", so the button counts 1.
        assertTrue(s.contains("button [拉黑(1)]"), s);
    }

    @Test
    @Order(4)
    void bossScreens() throws Exception {
        // Like the main switch, this toggle saves on click and its label shows the current state.
        String s = run("key K", "tick", "click 生物音乐", "click BOSS", "click 挤掉原版:开", "screen");
        assertTrue(s.contains("button [挤掉原版:关]"), s);
        assertFalse(saved().get("bossMusicSuppressVanilla").getAsBoolean());

        // 单独音乐: add, pick the entity and the file, edit the numbers, save
        run("click 单独音乐(0)", "click 添加");
        // 添加 saves a new empty entry immediately, before any of its fields are set.
        assertEquals(1, saved().getAsJsonArray("bossIndividualMusics").size());
        s = run("click 未选择", "type 1 wither", "click Wither (minecraft:wither)", "click 选择音乐", "click beta.ogg", "screen");
        assertTrue(s.contains("button [Wither (minecraft:wither)]") && s.contains("button [beta.ogg]"), s);
        // On this screen boxes 1 to 3 hold cooldown, fade-out and protect, which become 5, 2 and 1
        // in the entry.
        s = run("type 1 5", "type 2 2", "type 3 1", "click 保存", "screen");
        assertTrue(s.contains("button [Wither | beta.ogg]"), s);
        String entry = "[{\"entityId\":\"minecraft:wither\",\"audioFileName\":\"beta.ogg\",\"cooldownSeconds\":5,\"fadeOutSeconds\":2,\"protectSeconds\":1}]";
        assertEquals(entry, saved().get("bossIndividualMusics").toString());
        run("click Wither | beta.ogg", "type 1", "click 保存");
        // Unlike the global binding screen, an emptied box here keeps the previous cooldown of 5
        // instead of taking a default.
        assertEquals(entry, saved().get("bossIndividualMusics").toString(), "an emptied box keeps the value");
        run("click X");
        assertEquals("[]", saved().get("bossIndividualMusics").toString());

        // 黑名单: 添加BOSS through the entity picker (category, search, row), once only; X deletes
        s = run("click 返回", "click 黑名单(0)", "click 添加BOSS", "click 敌对:关", "screen");
        // Toggling the hostile category on lists zombie but not cow.
        assertTrue(s.contains("button [敌对:开]") && s.contains("[Zombie (minecraft:zombie)]") && !s.contains("Cow"), s);
        s = run("type 1 zomb", "screen");
        assertTrue(s.contains("[Zombie (minecraft:zombie)]") && !s.contains("Wither"), s);
        s = run("click Zombie (minecraft:zombie)", "click 添加BOSS", "type 1 zomb", "click Zombie (minecraft:zombie)", "screen");
        // Picking a row returns to BossBlacklistScreen; adding zombie a second time still leaves a
        // single entry.
        assertTrue(s.contains("BossBlacklistScreen") && s.contains("button [Zombie (minecraft:zombie)]"), s);
        assertEquals("[\"minecraft:zombie\"]", saved().get("bossBlacklist").toString());
        run("click X");
        assertEquals("[]", saved().get("bossBlacklist").toString());
    }
}
