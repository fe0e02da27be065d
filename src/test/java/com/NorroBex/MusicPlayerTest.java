/*
 * Boots the host once with nine tracks and an out-of-range settings file, and snapshots the
 * manager's values right after boot. Each test then drives the screens by clicking button labels
 * and ticking through Launcher. It reads results from the announced track names, the manager's
 * static getters and settings.properties reloaded from disk. All tests share one JVM, one game
 * folder and the manager's state, so a setting one test changes stays for the tests after it.
 */
package com.NorroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.NorroBex.Music.ModMusicManager;

/**
 * The music player through the launcher: world join, the panel (key K), the track list and the idle
 * settings. The game starts with nine tracks (six copies of gamma, z1..z6) and a settings.properties
 * whose values are out of range, so the start-time clamping and the restored disabled tracks are
 * checked here too (a second start is in MusicSettingsTest).
 */
class MusicPlayerTest {
    /**
     * Captures the name in each now-playing line, so names() leaves out [title] announcements.
     */
    private static final Pattern NOW = Pattern.compile("\\[now playing\\] (\\S+)");
    private static final String PANEL = "[screen] com.NorroBex.Music.ModMusicScreen";
    private static Path cfg;
    private static String atStart;

    @BeforeAll
    static void load() throws Exception {
        cfg = Launcher.newGame("alpha.ogg", "beta.ogg", "gamma.ogg");
        // The six copies make nine tracks, one more than the eight rows the list screen shows at
        // once, so the ninth needs a scroll.
        for (int i = 1; i <= 6; i++) Files.copy(cfg.resolve("music/gamma.ogg"), cfg.resolve("music/z" + i + ".ogg"));
        Files.writeString(cfg.resolve("settings.properties"), "volume=50\nnextProbability=250\nidleProbability=-20\n"
                + "idleInterval=0\nplayOnWorldJoin=true\ndisabledTracks=z1.ogg,z2.ogg,z3.ogg,z4.ogg,z5.ogg,z6.ogg\n");
        Launcher.boot();
        atStart = ModMusicManager.getVolume() + " " + ModMusicManager.getNextProbability() + " "
                + ModMusicManager.getIdleProbability() + " " + ModMusicManager.getIdleInterval() + " " + disabled();
    }

    private static String run(String... lines) { return Launcher.run(lines); }

    private static Set<String> disabled() {
        // TreeSet sorts the names, so the set prints the same whatever the manager's file order.
        // Asking the manager rather than the file shows the in-memory state.
        Set<String> off = new TreeSet<>();
        ModMusicManager.getTrackList().forEach(f -> { if (!ModMusicManager.isTrackEnabled(f.getName())) off.add(f.getName()); });
        return off;
    }

    /** Runs the lines, then ticks until a track starts (at most 20 ticks); returns all that was printed. */
    private static String play(String... lines) {
        String out = run(lines);
        // Stops at either announcement, since with the big-title option a track is announced by
        // [title] instead. The 20-tick bound ends the loop when nothing starts.
        for (int i = 0; i < 20 && !out.contains("[now playing]") && !out.contains("[title]"); i++) out += run("tick");
        return out;
    }

    /** Leaves any world, joins a fresh one with the panel open and waits for the first track. */
    private static String join() { return play("leave", "tick", "join", "key K", "tick"); }

    private static List<String> names(String out) {
        List<String> l = new ArrayList<>();
        for (Matcher m = NOW.matcher(out); m.find(); ) l.add(m.group(1));
        return l;
    }

    /**
     * Eleven clicks of a 10% step reach 0 or 100 from any value in 0..100, which is why the tests
     * use that count.
     */
    private static void clicks(int n, String label) { for (int i = 0; i < n; i++) run("click " + label); }

    /** Types v into the number screen opened by the 输入 button and confirms; returns the screen after. */
    private static String typed(String v) { return run("click 输入", "type 1 " + v, "click 确定", "screen"); }

    /** From the panel, opens the track list and selects this track, scrolling down if it is the ninth row. */
    private static String select(String track) {
        // Index 8 is the ninth file in the manager's order; it sits below the eight visible rows
        // and needs one ▼ first. In the other case an empty line is run in its place.
        boolean ninth = ModMusicManager.getTrackList().get(8).getName().equals(track + ".ogg");
        return run("click 音乐列表", ninth ? "click ▼" : "", "click " + track);
    }

    /**
     * Reloads the file on each call, so an assertion sees what the manager last wrote.
     */
    private static Properties saved() throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(cfg.resolve("settings.properties"))) { p.load(r); }
        return p;
    }

    @Test
    void settingsAtStartAreClampedAndDisabledTracksRestored() {
        // Volume 50 becomes the top value 10.0, chance 250 becomes 100, idle chance -20 becomes 0
        // and interval 0 becomes 1, while the six z tracks come back disabled.
        assertEquals("10.0 100 0 1 [z1.ogg, z2.ogg, z3.ogg, z4.ogg, z5.ogg, z6.ogg]", atStart);
    }

    @Test
    void joinPlaysAnEnabledTrackTheChanceDecidesWhatFollowsAndLeaveStops() throws IOException {
        // One name shows that join started a single track, and it must be one of the three enabled
        // tracks.
        List<String> first = names(join());
        assertEquals(1, first.size(), first.toString());
        assertTrue(Set.of("alpha", "beta", "gamma").contains(first.get(0)), first.toString());

        // With the next chance at 0 nothing follows when the track ends, and the test tracks end
        // within 30 ticks here.
        clicks(11, "-10%");
        assertTrue(run("screen").contains("text \"0%\""));
        assertEquals("0", saved().getProperty("nextProbability"));
        assertEquals(List.of(), names(run("tick 30")));
        assertFalse(ModMusicManager.isPlaying());

        clicks(11, "+10%");
        assertTrue(run("screen").contains("text \"100%\""));
        assertEquals("100", saved().getProperty("nextProbability"));
        // 下一首 starts a track at once; at chance 100 another follows when it ends, so at least two
        // names appear.
        String out = play("click 下一首") + run("tick 30");
        assertTrue(names(out).size() >= 2, out);

        out = run("leave", "tick 30");
        assertFalse(ModMusicManager.isPlaying());
        assertEquals(List.of(), names(out));
    }

    @Test
    void previousPauseResumeAndNextFromThePanel() {
        String first = names(join()).get(0);
        // Typed 0 on the panel sets the next chance to 0, so no track starts by itself and the
        // history holds only first, alpha and beta.
        typed("0");
        // alpha is played without waiting and beta is waited for, so beta is current and alpha is
        // the entry before it.
        select("alpha");
        run("click 播放");
        select("beta");
        play("click 播放");
        assertEquals(List.of("alpha"), names(play("click 上一首")));
        assertEquals(List.of(first), names(play("click 上一首")));
        // At the oldest entry, 上一首 starts nothing.
        assertEquals(List.of(), names(run("click 上一首", "tick 3")));

        String s = run("click 暂停", "screen");
        assertTrue(ModMusicManager.isPaused() && !ModMusicManager.isPlaying());
        assertTrue(s.contains("button [播放]") && s.contains("text \"已暂停: " + first + "\""), s);
        assertEquals(List.of(), names(run("tick 30")));
        assertTrue(ModMusicManager.isPaused());

        // 播放 resumes the same paused track, so the status shows the remembered name.
        s = run("click 播放", "screen");
        assertTrue(ModMusicManager.isPlaying() && !ModMusicManager.isPaused());
        assertTrue(s.contains("button [暂停]") && s.contains("text \"正在播放: " + first + "\""), s);
        run("tick 30");
        assertFalse(ModMusicManager.isPlaying());

        // 下一首 starts exactly one track even at chance 0.
        assertEquals(1, names(play("click 下一首")).size());
        assertTrue(ModMusicManager.isPlaying());

        // Leaving while paused: nothing is left marked as paused (fails now: stop() keeps the flag).
        run("click 暂停", "leave", "tick");
        assertFalse(ModMusicManager.isPaused() || ModMusicManager.isPlaying());
    }

    @Test
    void playOnJoinAndTitlePositionTogglesAreSavedAndObeyed() throws IOException {
        // Play-on-join is on here because only this test turns it off, and it turns it back on.
        join();
        // Each toggle label shows the current state, so clicking 开 turns it to 关 and saves false.
        String s = run("click 进世界播放:开", "screen");
        assertTrue(s.contains("button [进世界播放:关]"), s);
        assertEquals("false", saved().getProperty("playOnWorldJoin"));
        String out = join();
        assertFalse(out.contains("[now playing]") || out.contains("[title]"), out);
        assertFalse(ModMusicManager.isPlaying());

        // The first screen command records the 关 label before the click, so one output holds both
        // 关 and 开. 歌名:唱片 switches the title mode, which is then labelled 居中.
        s = run("screen", "click 进世界播放:关", "click 歌名:唱片", "screen");
        assertTrue(s.contains("button [进世界播放:关]") && s.contains("button [进世界播放:开]") && s.contains("button [歌名:居中]"), s);
        assertEquals("true", saved().getProperty("playOnWorldJoin"));
        Path json = cfg.resolve("entity_music.json");
        assertTrue(Files.readString(json).matches("(?s).*\"showBigMusicTitle\":\\s*true.*"));
        out = join();
        // With the big title on, join announces the track through [title] only.
        assertTrue(out.matches("(?s).*\\[title\\] (alpha|beta|gamma)\n.*") && !out.contains("[now playing]"), out);

        s = run("click 歌名:居中", "screen");
        assertTrue(s.contains("button [歌名:唱片]"), s);
        assertTrue(Files.readString(json).matches("(?s).*\"showBigMusicTitle\":\\s*false.*"));
        out = play("click 下一首");
        assertTrue(out.contains("[now playing]") && !out.contains("[title]"), out);
    }

    @Test
    void volumeButtonsStepAndClampTheVolume() throws IOException {
        join();
        // 110 steps of 0.1 exceed the 9.9 span, so the volume stops at its upper bound of 10.0
        // from any start.
        clicks(110, "+");
        assertEquals(10.0F, ModMusicManager.getVolume());
        assertTrue(run("screen").contains("text \"10.0\""));
        assertEquals("10.0", saved().getProperty("volume"));

        run("click -");
        // A delta is needed because 10.0 minus 0.1 in float is not exactly 9.9; the saved string
        // is parsed for the same reason.
        assertEquals(9.9F, ModMusicManager.getVolume(), 0.001F);
        assertTrue(run("screen").contains("text \"9.9\""));
        assertEquals(9.9F, Float.parseFloat(saved().getProperty("volume")), 0.001F);

        clicks(110, "-");
        // The buttons stop at 0.1, so they never bring the volume to 0.
        assertEquals(0.1F, ModMusicManager.getVolume());
        assertTrue(run("screen").contains("text \"0.1\""));
        assertEquals("0.1", saved().getProperty("volume"));
    }

    @Test
    void trackListSelectsTogglesPlaysAndScrolls() throws IOException {
        join();
        List<String> order = new ArrayList<>();
        ModMusicManager.getTrackList().forEach(f -> order.add("button [" + f.getName().replace(".ogg", "") + "]"));
        // 播放 and -- are clicked with no track selected, and the list screen must stay open.
        String s = run("click 音乐列表", "click 播放", "click --", "screen");
        assertTrue(s.contains("[screen] com.NorroBex.Music.ModMusicListScreen") && s.contains("button [--]"), s);
        // §c prefixes the disabled z rows, while an enabled track's row has no code before its
        // name.
        assertTrue(s.contains("button [§cz") && s.matches("(?s).*button \\[(alpha|beta|gamma)].*"), s);
        s = s.replaceAll("§.", "");
        assertTrue(s.contains("text \"1-8 / 9\"") && s.contains(order.get(0)) && !s.contains(order.get(8)), s);
        // Only one row lies below, so the second ▼ does nothing and the window stays at 2-9.
        s = run("click ▼", "click ▼", "screen").replaceAll("§.", "");
        assertTrue(s.contains("text \"2-9 / 9\"") && !s.contains(order.get(0)) && s.contains(order.get(8)), s);
        s = run("click ▲", "click ▲", "screen").replaceAll("§.", "");
        assertTrue(s.contains("text \"1-8 / 9\"") && s.contains(order.get(0)), s);

        s = run("click 返回") + select("beta") + run("screen");
        // §a marks the selected row. The enable button's label shows the current state, 开 for an
        // enabled track, and clicking it disables the track.
        assertTrue(s.contains("button [§abeta]") && s.contains("button [开]") && s.contains("已选择: beta"), s);
        s = run("click 开", "screen");
        assertTrue(s.contains("button [§abeta]") && s.contains("button [关]"), s);
        s = run("click 返回") + select("gamma") + run("click 开", "screen");
        assertTrue(s.contains("button [§agamma]") && s.contains("button [关]"), s);
        assertTrue(saved().getProperty("disabledTracks").matches("(?=.*beta\\.ogg)(?=.*gamma\\.ogg)(?=.*z6\\.ogg).*"));

        // 播放 plays the selected gamma even though it is disabled.
        assertEquals(List.of("gamma"), names(play("click 播放")));
        assertTrue(run("screen").contains(PANEL));
        String out = "";
        // alpha is the only enabled track, so 下一首 picks it every one of ten times.
        for (int i = 0; i < 10; i++) out += play("click 下一首");
        assertEquals(List.of("alpha", "alpha", "alpha", "alpha", "alpha", "alpha", "alpha", "alpha", "alpha", "alpha"), names(out));

        // Enabling beta and gamma again restores the starting disabled set for later tests.
        select("beta");
        run("click 关", "click 返回");
        select("gamma");
        run("click 关");
        assertFalse(saved().getProperty("disabledTracks").matches(".*(beta|gamma).*"));
        assertEquals(Set.of("z1.ogg", "z2.ogg", "z3.ogg", "z4.ogg", "z5.ogg", "z6.ogg"), disabled());
    }

    @Test
    void idleSettingsAndTypedNumbersStayInRange() throws IOException {
        join();
        run("click 检测配置");
        // Seven 10-minute steps cover the whole 1..60 range, so the text shows the bounds 1 and
        // then 60.
        clicks(7, "-10分");
        assertTrue(run("screen").contains("text \"每 1 分钟检测一次\""));
        clicks(7, "+10分");
        assertTrue(run("screen").contains("text \"每 60 分钟检测一次\""));
        assertEquals("60", saved().getProperty("idleInterval"));
        clicks(11, "-10%");
        assertTrue(run("screen").contains("text \"0%\""));
        clicks(11, "+10%");
        assertTrue(run("screen").contains("text \"100%\""));
        assertEquals("100", saved().getProperty("idleProbability"));

        assertTrue(run("click 输入", "screen").contains("textbox 1: \"60\""));
        run("click 取消");
        // 25 is accepted. 61, 0 and an empty box are each rejected and keep 25, and each time the
        // idle screen comes back.
        for (String v : new String[] {"25", "61", "0", ""}) {
            String s = typed(v);
            assertTrue(s.contains("[screen] com.NorroBex.Music.ModIdleConfigScreen"), s);
            assertEquals(25, ModMusicManager.getIdleInterval(), v);
        }
        typed("1");
        assertEquals(1, ModMusicManager.getIdleInterval());
        assertEquals("1", saved().getProperty("idleInterval"));

        // 返回 goes back to the panel, where 输入 edits the next-track chance instead.
        run("click 返回");
        // 37 is accepted; 101 and an empty box keep 37 and return to the panel.
        for (String v : new String[] {"37", "101", ""}) {
            String s = typed(v);
            assertTrue(s.contains(PANEL) && s.contains("text \"37%\""), s);
        }
        typed("100");
        typed("0");
        assertEquals(0, ModMusicManager.getNextProbability());
        assertEquals("0", saved().getProperty("nextProbability"));
    }
}
