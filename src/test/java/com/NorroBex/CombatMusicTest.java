package com.NorroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.NorroBex.EntityMusic.EntityMusicManager;
import com.NorroBex.Music.ModMusicManager;

/**
 * The combat music engine, driven through the launcher: modes, daily music, cooldown, fade-out,
 * protect, boss music, blacklists, on/off, spectator and dimension. One game for the whole class,
 * so the methods run in order, and settings change through the panel as a user changes them.
 * At start the binding is beta.ogg, range mode, radius 16, cooldown 1 s, looping; alpha is the
 * only daily track (next-track chance 100% until the first method sets it to 0); the wither has
 * its own music, gamma.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CombatMusicTest {
    static final String BETA = "[now playing] beta";

    @BeforeAll
    static void boot() throws Exception {
        Path cfg = Launcher.newGame("alpha.ogg", "beta.ogg", "gamma.ogg");
        Files.writeString(cfg.resolve("settings.properties"),
                "playOnWorldJoin=true\nnextProbability=100\nidleProbability=0\ndisabledTracks=beta.ogg,gamma.ogg\n");
        Files.writeString(cfg.resolve("entity_music.json"), "{\"globalBinding\":{\"audioFileName\":\"beta.ogg\",\"radius\":16,"
                + "\"cooldownSeconds\":1},\"bossIndividualMusics\":[{\"entityId\":\"minecraft:wither\",\"audioFileName\":\"gamma.ogg\"}]}");
        Launcher.boot();
    }

    static String run(String... lines) {
        String out = Launcher.run(lines);
        assertFalse(out.contains("no button labelled") || out.contains("no text box") || out.contains("ERROR"), out);
        return out;
    }

    /** K, 生物音乐, then these steps. */
    static void panel(String... steps) {
        run("key K", "tick", "click 生物音乐");
        run(steps);
    }

    /** Edits the global binding on the 生物 screen and saves. */
    static void edit(String... steps) {
        panel("click 生物");
        run(steps);
        run("click 保存");
    }

    /** Ticks one at a time until this line is printed. */
    static String until(String line, int max) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < max && !out.toString().contains(line); i++) out.append(run("tick"));
        assertTrue(out.toString().contains(line), line + " within " + max + " ticks:\n" + out);
        return out.toString();
    }

    static void waitFor(BooleanSupplier condition, int max, String what) {
        for (int i = 0; i < max && !condition.getAsBoolean(); i++) run("tick");
        assertTrue(condition.getAsBoolean(), what + " within " + max + " ticks");
    }

    /** Ticks until nothing has played for three ticks running (a looping track is gone for one tick at most). */
    static String stops(int max) {
        StringBuilder out = new StringBuilder();
        for (int i = 0, quiet = 0; i < max; i++) {
            out.append(run("tick"));
            quiet = ModMusicManager.isPlaying() ? 0 : quiet + 1;
            if (quiet == 3) return out.toString();
        }
        return fail("still playing after " + max + " ticks:\n" + out);
    }

    /** Something plays in one of the next three ticks. */
    static boolean playing() {
        boolean any = false;
        for (int i = 0; i < 3; i++) {
            run("tick");
            any |= ModMusicManager.isPlaying();
        }
        return any;
    }

    @Test
    @Order(1)
    void rangeModeReplacesDailyMusicLoopsAndGivesItBack() {
        // a cow (not a monster) and a zombie beyond the radius start nothing
        run("join", "spawn minecraft:cow 3", "spawn minecraft:zombie 20");
        until("[now playing] alpha", 10); // daily music, one track after another (next-track chance 100%)
        run("spawn minecraft:zombie 5");
        until(BETA, 20);
        assertEquals("beta", ModMusicManager.getCurrentTrackName());
        assertTrue(run("tick 20").contains(BETA), "the combat track loops");
        // with only the cow and the far zombie left, combat ends after the cooldown and a daily track comes back
        run("remove 3");
        until("[now playing] alpha", 40);
        run("key K", "tick", "click 输入", "type 1 0", "click 确定"); // next-track chance 0 from here on
        stops(20);
    }

    @Test
    @Order(2)
    void bossMusicFirstThenBlacklistsSwitchSpectatorAndDimension() {
        run("remove 1", "remove 2", "spawn minecraft:zombie 5");
        until(BETA, 20);
        run("spawn minecraft:wither 10 boss");
        until("[now playing] gamma", 20);
        run("remove 5");
        until(BETA, 20);

        // global blacklist: a row of the filter screen toggles the type out and back in
        panel("click 过滤", "type 1 zombie", "click Zombie (minecraft:zombie)");
        stops(40);
        panel("click 过滤", "type 1 zombie", "click Zombie (minecraft:zombie)");
        until(BETA, 20);

        // the on/off switch
        panel("click 开关:开启");
        stops(40);
        panel("click 开关:关闭");
        until(BETA, 20);

        // boss blacklist: zombie and wither; no effect without a bar
        panel("click BOSS", "click 黑名单(0)", "click 添加BOSS", "type 1 zombie", "click Zombie (minecraft:zombie)",
                "click 添加BOSS", "type 1 wither", "click Wither (minecraft:wither)");
        run("tick 30");
        assertTrue(playing(), "without a boss bar the boss blacklist keeps nothing out");
        // with a (blacklisted) wither's bar showing, the zombie is kept out and the wither's own music does not play
        run("spawn minecraft:wither 30 boss");
        assertFalse(stops(40).contains("[now playing] gamma"));
        run("remove 6");
        until(BETA, 20);

        run("spectator on", "tick 2");
        assertFalse(ModMusicManager.isPlaying());
        assertFalse(run("tick 5").contains("[now playing]"));
        run("spectator off");
        until(BETA, 20);

        run("dimension minecraft:the_nether", "tick 2");
        assertFalse(ModMusicManager.isPlaying(), "a dimension change stops it at once, before any cooldown");
        assertFalse(run("tick 5").contains("[now playing]"));
        run("dimension minecraft:overworld");
    }

    @Test
    @Order(3)
    void actionModeAndApproachMode() {
        edit("click 模式A:范围", "type 3 0"); // action mode, cooldown 0
        run("spawn minecraft:zombie 5"); // #1 does nothing
        assertFalse(run("tick 14").contains(BETA));
        run("spawn minecraft:zombie 6 hurt"); // #2
        until(BETA, 20);
        // a zombie that targets the player, then one that swings, keep it going; without them it would stop in 30 ticks
        run("remove 2", "spawn minecraft:zombie 6 target", "tick 33");
        assertTrue(playing(), "a targeting zombie holds the track");
        run("remove 3", "spawn minecraft:zombie 6 swinging", "tick 33");
        assertTrue(playing(), "a swinging zombie holds the track");
        run("remove 4");
        edit("click 模式B:行动"); // approach mode
        stops(40);
        // zombies not facing the player, one of them coming closer, start nothing
        assertFalse(run("spawn minecraft:zombie 8", "tick 12", "approach 5 5", "tick 14").contains(BETA)); // #5
        // one facing the player: it starts, stops while the zombie stands still, and starts again as it comes closer
        run("spawn minecraft:zombie 10 facing"); // #6
        until(BETA, 20);
        stops(40);
        run("approach 6 6");
        until(BETA, 20);
        run("remove 1", "remove 5", "remove 6");
        stops(40);
    }

    @Test
    @Order(4)
    void noMobLeftHoldsForTheCooldownThenFadesOutAndStops() {
        edit("click 模式C:伪仇恨", "type 3 1", "type 5 1"); // range mode, cooldown 1 s, fade-out 1 s
        run("spawn minecraft:zombie 5"); // #7
        until(BETA, 20);
        float full = ModMusicManager.getVolume();
        run("remove 7");
        int firstDrop = 0, back = 0;
        float lowest = full;
        for (int i = 1; i <= 60 && back == 0; i++) {
            run("tick");
            float v = ModMusicManager.getVolume();
            if (v < full && firstDrop == 0) firstDrop = i;
            if (firstDrop > 0 && v == full) back = i;
            lowest = Math.min(lowest, v);
        }
        assertTrue(firstDrop >= 20, "full volume through the 1 s cooldown, first drop at tick " + firstDrop);
        assertTrue(lowest > 0 && lowest < full, "fading: " + lowest);
        assertTrue(back > 0 && back <= 45, "stopped with the volume restored at tick " + back);
        assertFalse(playing());
    }

    @Test
    @Order(5)
    void protectPausesThenStopsOrResumesInPlace() {
        edit("click 循环:是", "type 3 0", "type 4 2", "type 5 0"); // play once, cooldown 0, protect 2 s, no fade
        run("spawn minecraft:zombie 5"); // #8
        until(BETA, 20);
        run("remove 8");
        waitFor(EntityMusicManager::isInProtectMode, 12, "protect");
        run("tick 20"); // longer than the rest of the track
        assertTrue(EntityMusicManager.isInProtectMode() && ModMusicManager.isPlaying(), "paused, not played out");
        waitFor(() -> !EntityMusicManager.isInProtectMode(), 25, "protect over");
        assertFalse(playing(), "stopped when protect ran out");

        run("spawn minecraft:zombie 5"); // #9
        until(BETA, 20);
        run("remove 9");
        waitFor(EntityMusicManager::isInProtectMode, 12, "protect");
        run("tick 10", "spawn minecraft:zombie 5"); // #10, back within the 2 s
        waitFor(() -> !EntityMusicManager.isInProtectMode(), 12, "resumed");
        assertFalse(run("tick 25").contains("[now playing]"), "resumed in place, not restarted");
        assertFalse(ModMusicManager.isPlaying(), "the rest of the track played out");
    }

    @Test
    @Order(6)
    void aDimensionChangeInProtectEndsItSoTheNextFightStartsAfreshAndGivesDailyMusicBack() {
        run("remove 10");
        waitFor(EntityMusicManager::isInProtectMode, 12, "protect");
        waitFor(() -> !EntityMusicManager.isInProtectMode(), 45, "protect over");
        run("key K", "tick", "click 输入", "type 1 100", "click 确定", "click 下一首"); // daily music, one track after another
        until("[now playing] alpha", 10);
        run("spawn minecraft:zombie 5"); // #11
        until(BETA, 20);
        run("remove 11");
        waitFor(EntityMusicManager::isInProtectMode, 12, "protect");
        run("dimension minecraft:the_nether");
        until("[now playing] alpha", 10); // the daily track that combat music had replaced
        run("spawn minecraft:zombie 5"); // #1, well within the 2 s protect
        until(BETA, 30);
        run("remove 1");
        until("[now playing] alpha", 80);
    }

    @Test
    @Order(7)
    void aBossBarInProtectStartsTheBossTrackAtFullVolume() {
        panel("click BOSS", "click 黑名单(2)", "click X", "click X");
        edit("type 5 1"); // fade-out 1 s: protect begins with the track faded
        float full = ModMusicManager.getVolume();
        run("spawn minecraft:zombie 5"); // #2
        until(BETA, 20);
        run("remove 2");
        waitFor(EntityMusicManager::isInProtectMode, 30, "protect");
        run("spawn minecraft:wither 30 boss"); // #3
        until("[now playing] gamma", 20);
        assertEquals(full, ModMusicManager.getVolume(), "the boss track at full volume, not at the faded one");
    }
}
