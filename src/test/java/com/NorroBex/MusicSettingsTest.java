package com.NorroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.NorroBex.Music.ModMusicManager;

/**
 * A start with a settings.properties value that does not parse (its own JVM: settings are read once,
 * at start). Keys read before it take effect unclamped; the later ones keep their defaults.
 */
class MusicSettingsTest {
    @Test
    void aValueThatDoesNotParseEndsTheReadingThere() throws Exception {
        Path cfg = Launcher.newGame("alpha.ogg", "beta.ogg");
        Files.writeString(cfg.resolve("settings.properties"), "volume=20\nnextProbability=abc\nidleProbability=0\n"
                + "idleInterval=30\nplayOnWorldJoin=false\ndisabledTracks=alpha.ogg\n");
        Launcher.boot();
        assertEquals("20.0 60 60 10 true", ModMusicManager.getVolume() + " " + ModMusicManager.getNextProbability() + " "
                + ModMusicManager.getIdleProbability() + " " + ModMusicManager.getIdleInterval() + " "
                + ModMusicManager.getPlayOnWorldJoin());
        assertTrue(ModMusicManager.isTrackEnabled("alpha.ogg"));

        String out = Launcher.run("join", "key K", "tick");
        for (int i = 0; i < 20 && !out.contains("[now playing]"); i++) out += Launcher.run("tick");
        out += Launcher.run("screen");
        assertTrue(out.contains("[now playing] ") && out.contains("text \"20.0\"") && out.contains("text \"60%\"")
                && out.contains("button [进世界播放:开]"), out);
    }
}
