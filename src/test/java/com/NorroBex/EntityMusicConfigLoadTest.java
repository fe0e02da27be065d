package com.NorroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.NorroBex.EntityMusic.EntityMusicConfig;
import com.NorroBex.Music.ModMusicManager;

/** entity_music.json read at start: a scan interval below 1 becomes 1; missing and null lists become empty. */
class EntityMusicConfigLoadTest {
    @Test
    void scanIntervalBelowOneBecomesOneAndMissingListsBecomeEmpty() throws Exception {
        Path cfg = Launcher.newGame("beta.ogg");
        Files.writeString(cfg.resolve("settings.properties"), "playOnWorldJoin=false\n");
        Files.writeString(cfg.resolve("entity_music.json"),
                "{\"scanInterval\":-3,\"bossBlacklist\":null,\"globalBinding\":{\"audioFileName\":\"beta.ogg\",\"cooldownSeconds\":1}}");
        Launcher.boot();
        assertEquals(1, EntityMusicConfig.scanInterval);
        assertEquals(List.of(), EntityMusicConfig.bossBlacklist);
        assertEquals(List.of(), EntityMusicConfig.globalBlacklist);
        assertEquals(List.of(), EntityMusicConfig.bossIndividualMusics);

        // scanning every tick, a zombie starts the track within a few ticks (the default 10 would take 10)
        String out = Launcher.run("join", "spawn minecraft:zombie 5", "tick 5");
        assertTrue(out.contains("[now playing] beta") && !out.contains("ERROR"), out);
        // and the 1 s cooldown still runs out once it is gone
        Launcher.run("remove 1");
        int quiet = 0;
        for (int i = 0; i < 60 && quiet < 3; i++) {
            Launcher.run("tick");
            quiet = ModMusicManager.isPlaying() ? 0 : quiet + 1;
        }
        assertFalse(quiet < 3, "still playing 3 s after the zombie left");
    }
}
