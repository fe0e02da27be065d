/*
 * Plays .ogg files from a config folder through its own OpenAL source on the Minecraft client.
 * Each track is decoded on a background thread into fixed-size PCM chunks, which are then streamed
 * through two queued buffers. The client tick drives everything else: it detects world join and
 * leave, picks up the decoder's published result, refills the buffers, clears vanilla music
 * periodically and, outside combat mode, stops when a boss bar is showing. A generation counter,
 * bumped by every load and every free, lets an older decode notice it was superseded and drop its
 * chunks. Play history, disabled tracks and user settings live in static fields, and the persisted
 * setters rewrite a properties file on each change.
 */
package com.NorroBex.Music;

import com.NorroBex.EntityMusic.EntityMusicManager;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.lwjgl.stb.STBVorbisInfo;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.slf4j.Logger;

import static org.lwjgl.openal.AL10.*;
import static org.lwjgl.stb.STBVorbis.*;

/**
 * Registered on the Forge event bus for the client side only, so the game calls onClientTick
 * itself. All state is static and is shared between the client tick and the decoder thread. Only
 * decodedChunks is guarded, by locking on the list, and the flags the decoder raises are volatile.
 */
@Mod.EventBusSubscriber(modid = "norrobex_music", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ModMusicManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Only files directly in this folder whose lowercased name ends in .ogg are picked up by
     * scanFiles, so Track.OGG counts too.
     */
    private static final File MUSIC_DIR = FMLPaths.CONFIGDIR.get().resolve("norrobex_music").resolve("music").toFile();
    /**
     * Sits next to MUSIC_DIR, so the folder init creates for the music also holds this file.
     */
    private static final File SETTINGS_FILE = FMLPaths.CONFIGDIR.get().resolve("norrobex_music").resolve("settings.properties").toFile();
    /**
     * One Random is shared by the track choice and by both percentage rolls.
     */
    private static final Random RANDOM = new Random();

    /**
     * Rebuilt from scratch by every scanFiles call; getTrackList hands out copies, never this
     * list.
     */
    private static final List<File> musicFiles = new ArrayList<>();
    /**
     * Holds bare file names, not paths, compared exactly; playRandom skips them and saveSettings
     * stores them comma-joined.
     */
    private static final Set<String> disabledTracks = new HashSet<>();

    // 分块缓冲：每块最多 CHUNK_SIZE 个 short 的 PCM 数据
    private static final int CHUNK_SIZE = 32768;
    /**
     * Each chunk is natively allocated, so it must be released with MemoryUtil.memFree, which
     * freeDecodedData does; its limit marks how many shorts were actually decoded.
     */
    private static final List<ShortBuffer> decodedChunks = new ArrayList<>();
    /**
     * Written by the decoder only when it publishes, before dataReady is raised.
     */
    private static int sampleRate;
    private static int format; // AL_FORMAT_MONO16 或 AL_FORMAT_STEREO16
    /**
     * The decoder sets this after writing sampleRate, format and totalChunks, so a tick that reads
     * true also sees those values.
     */
    private static volatile boolean dataReady = false;
    /**
     * Raised by the decoder, by playSpecificFile for a missing file, or by startOpenALPlayback;
     * the tick clears it and, in combat mode, leaves that mode.
     */
    private static volatile boolean decodeFailed = false;

    /**
     * -1 means no source exists, which is also the case while a track is still decoding; isPlaying
     * and the pause calls rely on this.
     */
    private static int source = -1;
    /**
     * 0 marks an unallocated slot, so cleanupSource deletes only real buffer names.
     */
    private static final int[] buffers = new int[2];
    /**
     * Together with totalChunks, this tells refillBuffers when no more data is left to queue.
     */
    private static int nextChunkIndex;
    private static int totalChunks;

    /**
     * True from a successful startOpenALPlayback until cleanupSource, and gates the playback pump
     * in the tick.
     */
    private static boolean sourcePlaying = false;

    private static String currentTrackName;
    /**
     * When set, onTrackEnd decodes currentFilePath again instead of rolling for another track;
     * stop clears it.
     */
    private static boolean loopCurrentTrack = false;
    /**
     * Only playSpecificFile sets this, and it is the path a looping track is reloaded from.
     */
    private static String currentFilePath;
    /**
     * Set from outside; it blocks follow-up and idle tracks, skips the boss-bar check and makes
     * the tick keep clearing MUSIC and RECORDS sounds.
     */
    private static boolean combatMusicMode = false;
    /**
     * A decode thread captures the value at start and stops adding chunks as soon as the field no
     * longer matches it.
     */
    private static volatile int decodeGeneration = 0;

    // ========== 用户设置 ==========
    private static float currentVolume = 1.0F;
    /**
     * Chance, 0 to 100, that onTrackEnd starts another random track.
     */
    private static int nextProbabilityPercent = 60;
    /**
     * Chance, 0 to 100, rolled each time the idle timer runs out while nothing is loaded.
     */
    private static int idleProbabilityPercent = 60;
    /**
     * Minutes, 1 to 60; at 20 ticks per second, 10 minutes is 12000 ticks.
     */
    private static int idleIntervalMinutes = 10;
    /**
     * While true, refillBuffers returns at once, so neither refilling nor the end-of-track check
     * happens.
     */
    private static boolean paused = false;
    private static boolean playOnWorldJoin = true;

    // ========== 播放历史（用于上一曲） ==========
    private static final List<String> playHistory = new ArrayList<>();
    /**
     * Points into playHistory; anything after it is forward history, which the next playFile
     * discards.
     */
    private static int historyIndex = -1; // 当前播放位置索引，-1表示未播放

    // ========== 时钟计时 ==========
    private static boolean wasInWorld = false;
    /**
     * Counts only ticks outside combat and protect mode, and keeps counting while a track plays.
     */
    private static int idleTicks = 0;
    private static int bossCheckTicks = 0;

    // ========== 冷却 ==========
    private static int vanillaSuppressTicks = 0;
    private static boolean waitingForBossMusic = false;
    /**
     * Null until the first in-world tick, so joining a world never counts as a dimension change.
     */
    private static ResourceLocation lastDimension = null;

    /**
     * Creates the music folder when it is absent, then scans it and loads settings. The settings
     * file shares that folder's parent, so saveSettings can write after this.
     */
    public static void init() {
        LOGGER.info("[MusicMod] init() called, music dir: {}", MUSIC_DIR.getAbsolutePath());
        if (!MUSIC_DIR.exists()) {
            boolean created = MUSIC_DIR.mkdirs();
            LOGGER.info("[MusicMod] Created music dir: {}", created);
        }
        scanFiles();
        loadSettings();
        EntityMusicManager.init();
    }

    /**
     * listFiles returns null when the folder is missing or unreadable; the list then stays empty
     * and only a warning is logged.
     */
    public static void scanFiles() {
        musicFiles.clear();
        File[] files = MUSIC_DIR.listFiles();
        LOGGER.info("[MusicMod] Scanning dir: {}, exists: {}, isDir: {}",
                MUSIC_DIR.getAbsolutePath(), MUSIC_DIR.exists(), MUSIC_DIR.isDirectory());
        if (files != null) {
            LOGGER.info("[MusicMod] Total files in dir: {}", files.length);
            for (File f : files) {
                String name = f.getName().toLowerCase();
                LOGGER.info("[MusicMod] Found file: {} (ogg: {})", f.getName(), name.endsWith(".ogg"));
                if (name.endsWith(".ogg")) musicFiles.add(f);
            }
        } else {
            LOGGER.warn("[MusicMod] listFiles() returned null!");
        }
        LOGGER.info("[MusicMod] OGG files loaded: {}", musicFiles.size());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Work runs only in the END phase, so it happens once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null) return;

        // --- 自定义音乐面板 ---
        if (ModKeyMapping.OPEN_MUSIC_SCREEN.consumeClick() && mc.player != null) {
            mc.setScreen(new ModMusicScreen());
        }

        // Compared against wasInWorld, so onWorldJoin and stop each fire once per transition, not
        // on every tick.
        boolean inWorld = mc.player != null && mc.level != null;

        if (inWorld && !wasInWorld) {
            LOGGER.info("[MusicMod] World join detected! player={}", mc.player.getName().getString());
            onWorldJoin();
        } else if (!inWorld && wasInWorld) {
            LOGGER.info("[MusicMod] World leave detected, stopping music");
            stop();
        }
        wasInWorld = inWorld;

        // All steps below need a player and a level.
        if (!inWorld) return;

        // --- 异步解码完成 ---
        if (dataReady) {
            // Cleared before playback starts, so one published decode starts exactly one source.
            dataReady = false;
            LOGGER.info("[MusicMod] Data ready, starting OpenAL playback. chunks={}, rate={}, format={}",
                    totalChunks, sampleRate, format == AL_FORMAT_MONO16 ? "MONO16" : "STEREO16");
            startOpenALPlayback();
        }

        // --- 解码失败 ---
        if (decodeFailed) {
            // Outside combat mode, a failed decode simply plays nothing, and no other track is
            // tried.
            decodeFailed = false;
            LOGGER.error("[MusicMod] OGG decode failed!");
            if (combatMusicMode) {
                combatMusicMode = false;
                EntityMusicManager.onDimensionChange();
            }
        }

            // --- 播放泵 ---
        if (sourcePlaying) {
            // This may reach onTrackEnd, which tears down the source and can start an async load
            // of another file.
            refillBuffers();
            // About every 100 ticks, the game's own music manager and MUSIC sounds are silenced so
            // they do not overlap this track.
            if (++vanillaSuppressTicks >= 100) {
                vanillaSuppressTicks = 0;
                mc.getMusicManager().stopPlaying();
                mc.getSoundManager().stop(null, SoundSource.MUSIC);
            }
            // Boss 音乐自然出现时，立即让开
            if (!combatMusicMode && isUnstoppableMusicActive(mc)) {
                // This track is dropped, not paused. While the bar stays, the idle timer may start
                // a new one, which is stopped again here on its first playing tick.
                LOGGER.info("[MusicMod] Unstoppable music detected, yielding");
                stop();
            }
            // In combat mode, MUSIC and RECORDS are cleared every few ticks; vanillaSuppressTicks
            // shows the count.
            if (combatMusicMode && ++vanillaSuppressTicks >= 5) {
                vanillaSuppressTicks = 0;
                forceStopAllSounds(mc);
            }
        }

        // --- 维度变化：通知 EntityMusicManager ---
        if (mc.level != null) {
            ResourceLocation dim = mc.level.dimension().location();
            // Runs whether or not music plays, resetting the boss wait and counters before
            // EntityMusicManager is told.
            if (lastDimension != null && !dim.equals(lastDimension)) {
                LOGGER.info("[MusicMod] Dimension changed, resetting entity music");
                waitingForBossMusic = false;
                bossCheckTicks = 0;
                vanillaSuppressTicks = 0;
                EntityMusicManager.onDimensionChange();
            }
            lastDimension = dim;
        }

        // --- 实体音乐系统 ---
        EntityMusicManager.onClientTick();

        // --- 空闲随机播放（仅在无音乐播放时触发） ---
        if (!combatMusicMode && !EntityMusicManager.isInProtectMode()) {
            idleTicks++;
            // With the default 10 minutes, the threshold is 12000 ticks. The counter resets at
            // every threshold, but the roll happens only when no source exists.
            // RANDOM.nextInt(100) yields 0 to 99, so 60 percent passes on 60 of 100 values.
            if (idleTicks >= idleIntervalMinutes * 60 * 20) {
                idleTicks = 0;
                if (source == -1 && !musicFiles.isEmpty() && RANDOM.nextInt(100) < idleProbabilityPercent) {
                    LOGGER.info("[MusicMod] Idle check triggered, playing random");
                    playRandom();
                }
            }
        }
    }

    /**
     * Rescans so files added between sessions are found, and starts a fresh history. With no files
     * it returns before playing; the idle timer still counts but needs a non-empty list.
     */
    private static void onWorldJoin() {
        scanFiles();
        idleTicks = 0;
        playHistory.clear();
        historyIndex = -1;

        if (musicFiles.isEmpty()) {
            LOGGER.warn("[MusicMod] No music files found, cannot play!");
            return;
        }

        if (playOnWorldJoin) {
            LOGGER.info("[MusicMod] Starting playback on world join");
            playRandom();
        } else {
            LOGGER.info("[MusicMod] World join, waiting for idle timer ({} min)", idleIntervalMinutes);
            idleTicks = 0;
        }
    }

    /**
     * Runs when refillBuffers finds every chunk queued and played. The source and PCM are freed
     * first, so a loop reads the file from disk again. Combat tracks end without a follow-up.
     * Otherwise nextInt(100) below nextProbabilityPercent starts a random track, so 0 never and
     * 100 always does.
     */
    private static void onTrackEnd() {
        LOGGER.info("[MusicMod] Track finished");
        cleanupSource();
        freeDecodedData();

        // loopCurrentTrack stays set here because stop is not called, so the track keeps repeating
        // until stop runs.
        if (loopCurrentTrack && currentFilePath != null) {
            LOGGER.info("[MusicMod] Looping combat track");
            loadOggAsync(currentFilePath);
            return;
        }

        // 战斗音乐播完不触发下一首
        if (combatMusicMode) return;

        // 随机播放判定
        if (!musicFiles.isEmpty() && RANDOM.nextInt(100) < nextProbabilityPercent) {
            LOGGER.info("[MusicMod] Playing next track ({}% roll passed)", nextProbabilityPercent);
            playRandom();
        } else {
            LOGGER.info("[MusicMod] Not playing next track");
        }
    }

    /**
     * Choice is uniform over the scanned files not disabled, and the track just played may be
     * picked again. With none enabled it returns before stop, so the current track keeps playing.
     */
    public static void playRandom() {
        List<File> enabled = new ArrayList<>();
        for (File f : musicFiles) {
            if (!disabledTracks.contains(f.getName())) enabled.add(f);
        }
        if (enabled.isEmpty()) {
            LOGGER.warn("[MusicMod] playRandom() called but no enabled files!");
            return;
        }
        stop();
        File file = enabled.get(RANDOM.nextInt(enabled.size()));
        playFile(file);
    }

    // ========== 黑名单开关 ==========

    public static boolean isTrackEnabled(String fileName) {
        // Any name not in the set counts as enabled, including names never scanned.
        return !disabledTracks.contains(fileName);
    }

    /**
     * Persists at once, so each toggle rewrites the settings file.
     */
    public static void toggleTrackEnabled(String fileName) {
        if (disabledTracks.contains(fileName)) disabledTracks.remove(fileName);
        else disabledTracks.add(fileName);
        saveSettings();
    }

    /**
     * 播放指定文件。
     */
    public static void playTrack(File file) {
        // Stopping first frees the old source and chunks and clears the loop flag before the new
        // decode starts.
        stop();
        playFile(file);
    }

    /**
     * 播放指定文件名。
     * @param fileName music 目录下的文件名
     * @param loop 是否循环播放
     */
    public static void playSpecificFile(String fileName, boolean loop) {
        // Resolved under MUSIC_DIR. A missing file raises decodeFailed so the next tick runs the
        // combat recovery, and the current track keeps playing because stop has not run yet.
        File file = MUSIC_DIR.toPath().resolve(fileName).toFile();
        if (!file.exists()) {
            LOGGER.warn("[MusicMod] File not found: {}", fileName);
            decodeFailed = true; // 触发恢复逻辑
            return;
        }
        stop();
        // Set after stop, which would otherwise reset it to false.
        loopCurrentTrack = loop;
        currentFilePath = file.getAbsolutePath();
        playFile(file);
    }

    /** 获取音乐目录路径 */
    public static File getMusicDir() {
        return MUSIC_DIR;
    }

    /**
     * Expects the caller to have stopped playback already.
     */
    private static void playFile(File file) {
        String path = file.getAbsolutePath();
        String name = file.getName();
        // Only the last extension is removed, so Battle.Theme.ogg shows as Battle.Theme.
        currentTrackName = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;

        // 播放历史：截断未播放的历史，追加新曲目
        if (historyIndex < playHistory.size() - 1) {
            // Drops forward history, as a browser does: with [A, B, C] at index 0, playing D
            // leaves [A, D] at index 1.
            playHistory.subList(historyIndex + 1, playHistory.size()).clear();
        }
        playHistory.add(path);
        // The new track is always the last entry.
        historyIndex = playHistory.size() - 1;
        paused = false;
        waitingForBossMusic = false;

        LOGGER.info("[MusicMod] Loading: {}", name);
        loadOggAsync(path);
    }

    /**
     * Steps back without adding to history, so forward entries remain until playFile truncates
     * them. If the file is gone, the index stays moved back and the current track keeps playing.
     */
    public static void playPrevious() {
        if (historyIndex > 0 && !playHistory.isEmpty()) {
            historyIndex--;
            String path = playHistory.get(historyIndex);
            File file = new File(path);
            if (file.exists()) {
                stop();
                String name = file.getName();
                currentTrackName = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
                paused = false;
                LOGGER.info("[MusicMod] Playing previous: {}", name);
                loadOggAsync(path);
            }
        }
    }

    /**
     * Picks a random track rather than walking forward through history.
     */
    public static void playNext() {
        if (musicFiles.isEmpty()) return;
        playRandom();
    }

    /**
     * Pausing keeps the source and its queued buffers, so resuming continues where it stopped.
     * Without a source it does nothing.
     */
    public static void togglePause() {
        if (source == -1) return;
        if (paused) {
            alSourcePlay(source);
            paused = false;
            LOGGER.info("[MusicMod] Resumed");
        } else {
            alSourcePause(source);
            paused = true;
            LOGGER.info("[MusicMod] Paused");
        }
    }

    /**
     * False while a track is still decoding, because the source is created only once the data is
     * ready.
     */
    public static boolean isPlaying() { return source != -1 && !paused; }
    public static boolean isPaused() { return paused; }

    /**
     * Clamped to 0.1 to 10, so 12 becomes 10 and 0 becomes 0.1, then applied live as the source
     * gain and saved.
     */
    public static void setVolume(float vol) {
        currentVolume = Math.max(0.1F, Math.min(10.0F, vol));
        if (source != -1) alSourcef(source, AL_GAIN, currentVolume);
        saveSettings();
    }

    /** 设置原始音量值，范围 0.0 ~ 10.0，不持久化 */
    public static void setRawVolume(float vol) {
        // Allows 0 and is not saved, while loadSettings clamps to at least 0.1, so a raw 0 never
        // survives a reload.
        currentVolume = Math.max(0.0F, Math.min(10.0F, vol));
        if (source != -1) alSourcef(source, AL_GAIN, currentVolume);
    }

    public static float getVolume() { return currentVolume; }

    public static void setNextProbability(int percent) {
        // Clamped to 0 to 100, so 150 is stored as 100.
        nextProbabilityPercent = Math.max(0, Math.min(100, percent));
        saveSettings();
    }
    public static int getNextProbability() { return nextProbabilityPercent; }

    public static void setIdleProbability(int percent) {
        idleProbabilityPercent = Math.max(0, Math.min(100, percent));
        saveSettings();
    }
    public static int getIdleProbability() { return idleProbabilityPercent; }

    public static void setIdleInterval(int minutes) {
        // Clamped to 1 to 60 minutes, and the counter restarts so the new interval counts from
        // now.
        idleIntervalMinutes = Math.max(1, Math.min(60, minutes));
        idleTicks = 0;
        saveSettings();
    }
    public static int getIdleInterval() { return idleIntervalMinutes; }

    public static String getCurrentTrackName() { return currentTrackName; }
    /**
     * Returns a copy, so callers cannot change the scan result.
     */
    public static List<File> getTrackList() { return new ArrayList<>(musicFiles); }

    public static boolean getPlayOnWorldJoin() { return playOnWorldJoin; }
    public static void setPlayOnWorldJoin(boolean val) { playOnWorldJoin = val; saveSettings(); }

    /**
     * True only when there is an earlier entry to step back to.
     */
    public static boolean hasPrevious() { return historyIndex > 0; }

    /**
     * Reads Gui's private bossOverlay field and its events map through reflection; a non-empty map
     * means at least one boss bar is shown. Any exception, such as a missing field, counts as no
     * boss bar.
     */
    private static boolean isBossMusicPlaying(Minecraft mc) {
        try {
            java.lang.reflect.Field bossField = net.minecraft.client.gui.Gui.class.getDeclaredField("bossOverlay");
            bossField.setAccessible(true);
            Object bossOverlay = bossField.get(mc.gui);
            java.lang.reflect.Field eventsField = bossOverlay.getClass().getDeclaredField("events");
            eventsField.setAccessible(true);
            return !((java.util.Map<?, ?>) eventsField.get(bossOverlay)).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /** 检测是否有 MUSIC 或 RECORDS 类的声音实例在播放 */
    private static boolean isOtherMusicActive(Minecraft mc) {
        try {
            // 通过反射获取 SoundEngine 内部的 instanceToChannel Map 来检测当前播放的音效
            java.lang.reflect.Field seField = mc.getSoundManager().getClass().getDeclaredField("soundEngine");
            seField.setAccessible(true);
            Object engine = seField.get(mc.getSoundManager());
            java.lang.reflect.Field f = engine.getClass().getDeclaredField("instanceToChannel");
            f.setAccessible(true);
            java.util.Map<net.minecraft.client.resources.sounds.SoundInstance, ?> map =
                (java.util.Map<net.minecraft.client.resources.sounds.SoundInstance, ?>) f.get(engine);
            for (net.minecraft.client.resources.sounds.SoundInstance s : map.keySet()) {
                if (s.getSource() == net.minecraft.sounds.SoundSource.MUSIC
                    || s.getSource() == net.minecraft.sounds.SoundSource.RECORDS) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Any reflection failure counts as no other music.
            return false;
        }
    }

    /** 检测附近是否有黑名单实体在场 */
    private static boolean isAnyBlacklistedEntityNearby(Minecraft mc) {
        if (mc.player == null || mc.level == null) return false;
        java.util.List<String> blacklist = com.NorroBex.EntityMusic.EntityMusicConfig.bossBlacklist;
        if (blacklist.isEmpty()) return false;
        for (net.minecraft.world.entity.Entity e : mc.level.entitiesForRendering()) {
            String id = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString();
            // 64 * 64 = 4096 is compared with the squared distance, so the radius is 64 blocks
            // without a square root. Ids are matched as namespace:path strings.
            if (blacklist.contains(id) && e.distanceToSqr(mc.player) < 64 * 64) {
                return true;
            }
        }
        return false;
    }

    /** 综合判断：对方的 Boss 音乐是否正在播放 */
    private static boolean isUnstoppableMusicActive(Minecraft mc) {
        // 只检测 Boss 血条UI
        return isBossMusicPlaying(mc)
            || (com.NorroBex.EntityMusic.EntityMusicConfig.enabled
                && !com.NorroBex.EntityMusic.EntityMusicConfig.bossBlacklist.isEmpty()
                && isBossMusicPlaying(mc));
    }

    /**
     * Clears both MUSIC and RECORDS categories as well as the game's music manager.
     */
    public static void forceStopAllSounds(Minecraft mc) {
        mc.getSoundManager().stop(null, net.minecraft.sounds.SoundSource.MUSIC);
        mc.getSoundManager().stop(null, net.minecraft.sounds.SoundSource.RECORDS);
        mc.getMusicManager().stopPlaying();
    }

    /**
     * A missing file keeps the defaults. Values parse in order, so a bad one, such as
     * idleInterval=abc, throws after volume and both chances were set. The interval,
     * playOnWorldJoin and disabled tracks then keep their old values, and the clamping below is
     * skipped.
     */
    private static void loadSettings() {
        if (!SETTINGS_FILE.exists()) return;
        try (FileReader reader = new FileReader(SETTINGS_FILE)) {
            Properties props = new Properties();
            props.load(reader);
            currentVolume = Float.parseFloat(props.getProperty("volume", "1.0"));
            nextProbabilityPercent = Integer.parseInt(props.getProperty("nextProbability", "60"));
            idleProbabilityPercent = Integer.parseInt(props.getProperty("idleProbability", "60"));
            idleIntervalMinutes = Integer.parseInt(props.getProperty("idleInterval", "10"));
            playOnWorldJoin = Boolean.parseBoolean(props.getProperty("playOnWorldJoin", "true"));
            String disabled = props.getProperty("disabledTracks", "");
            disabledTracks.clear();
            if (!disabled.isEmpty()) {
                for (String name : disabled.split(",")) {
                    if (!name.isEmpty()) disabledTracks.add(name);
                }
            }
            // Uses the same ranges as the setters, so hand-edited values outside them are pulled
            // back.
            currentVolume = Math.max(0.1F, Math.min(10.0F, currentVolume));
            nextProbabilityPercent = Math.max(0, Math.min(100, nextProbabilityPercent));
            idleProbabilityPercent = Math.max(0, Math.min(100, idleProbabilityPercent));
            idleIntervalMinutes = Math.max(1, Math.min(60, idleIntervalMinutes));
            LOGGER.info("[MusicMod] Loaded settings: volume={}, nextProb={}%, idleProb={}%, idleInterval={}m",
                    currentVolume, nextProbabilityPercent, idleProbabilityPercent, idleIntervalMinutes);
        } catch (Exception e) {
            LOGGER.warn("[MusicMod] Failed to load settings: {}", e.getMessage());
        }
    }

    /**
     * Rewrites the whole file each time, with disabled names in HashSet iteration order. A failure
     * is only logged.
     */
    private static void saveSettings() {
        try (FileWriter writer = new FileWriter(SETTINGS_FILE)) {
            Properties props = new Properties();
            props.setProperty("volume", String.valueOf(currentVolume));
            props.setProperty("nextProbability", String.valueOf(nextProbabilityPercent));
            props.setProperty("idleProbability", String.valueOf(idleProbabilityPercent));
            props.setProperty("idleInterval", String.valueOf(idleIntervalMinutes));
            props.setProperty("playOnWorldJoin", String.valueOf(playOnWorldJoin));
            props.setProperty("disabledTracks", String.join(",", disabledTracks));
            props.store(writer, "Mushoku Tensei Music Settings");
        } catch (Exception e) {
            LOGGER.warn("[MusicMod] Failed to save settings: {}", e.getMessage());
        }
    }

    // ========== OpenAL 播放核心 ==========

    public static void setCombatMusicMode(boolean mode) { combatMusicMode = mode; }

    /** 只暂停不停止，保留音乐位置 */
    public static void pauseSource() {
        // Unlike togglePause, this leaves paused false, so refillBuffers keeps polling and
        // isPlaying stays true.
        if (source != -1) alSourcePause(source);
    }

    /** 从暂停位置恢复 */
    public static void resumeSource() {
        if (source != -1) alSourcePlay(source);
    }

    /**
     * Freeing the chunks also bumps the generation, so any running decode discards its work.
     * Combat mode and history are left as they are.
     */
    public static void stop() {
        loopCurrentTrack = false;
        paused = false;
        cleanupSource();
        freeDecodedData();
    }

    /**
     * freeDecodedData already bumps the generation, and this bumps it again. The value captured is
     * the newest, so every older decoder sees a mismatch at its next check. The thread is a
     * daemon, so it never holds the JVM open at exit.
     */
    private static void loadOggAsync(String filePath) {
        freeDecodedData();
        int gen = ++decodeGeneration;

        Thread decoder = new Thread(() -> decodeOgg(filePath, gen), "OggDecoder");
        decoder.setDaemon(true);
        decoder.start();
    }

    /**
     * The whole file is read into the heap and then copied into native memory, because
     * stb_vorbis_open_memory decodes from that buffer while the decoder stays open. The buffer is
     * freed in finally on every path, and the stack allocations are released when the try ends.
     */
    private static void decodeOgg(String filePath, int generation) {
        LOGGER.info("[MusicMod] Decoding OGG: {}", filePath);
        ByteBuffer fileBuffer = null;
        try (MemoryStack stack = MemoryStack.stackPush()) {
            byte[] fileBytes = Files.readAllBytes(Path.of(filePath));
            fileBuffer = MemoryUtil.memAlloc(fileBytes.length);
            fileBuffer.put(fileBytes);
            fileBuffer.flip();
            LOGGER.info("[MusicMod] File read: {} bytes", fileBytes.length);

            // A 0 handle means stb_vorbis could not open the data, and the error code goes into
            // the stack int.
            long decoder = stb_vorbis_open_memory(fileBuffer, stack.mallocInt(1), null);
            if (decoder == 0) {
                LOGGER.error("[MusicMod] stb_vorbis_open_memory returned NULL for: {}", filePath);
                decodeFailed = true;
                return;
            }

            STBVorbisInfo info = STBVorbisInfo.malloc(stack);
            stb_vorbis_get_info(decoder, info);

            int channels = info.channels();
            // Kept here until the data is published, so a superseded decode never sets them.
            int rate = info.sample_rate();
            // One channel is mono, and any other count is treated as stereo.
            int alFormat = (channels == 1) ? AL_FORMAT_MONO16 : AL_FORMAT_STEREO16;
            LOGGER.info("[MusicMod] OGG info: channels={}, sampleRate={}", channels, rate);

            int chunkCount = 0;
            // Ends when the decoder yields no more samples or when a newer load or stop changes
            // the generation.
            while (generation == decodeGeneration) {
                ShortBuffer chunk = MemoryUtil.memAllocShort(CHUNK_SIZE);
                // Fills up to CHUNK_SIZE shorts and returns samples per channel: stereo fits 16384
                // frames, about 0.37 s at 44100 Hz, and mono about 0.74 s.
                int samples = stb_vorbis_get_samples_short_interleaved(decoder, channels, chunk);
                if (samples <= 0) {
                    MemoryUtil.memFree(chunk);
                    break;
                }
                // alBufferData uploads only up to the limit, so a short final chunk sends no stale
                // data.
                chunk.limit(samples * channels);
                // The list is shared with freeDecodedData on the client thread. This lock keeps
                // them from interleaving, and a decode superseded while this chunk was decoded
                // drops it rather than add it to the newer track's list.
                synchronized (decodedChunks) {
                    if (generation != decodeGeneration) {
                        MemoryUtil.memFree(chunk);
                        break;
                    }
                    decodedChunks.add(chunk);
                }
                chunkCount++;
            }

            // Closed before publishing; the PCM chunks stay valid because they are separate
            // allocations.
            stb_vorbis_close(decoder);
            LOGGER.info("[MusicMod] Decoded {} chunks, total samples ~{}", chunkCount, chunkCount * CHUNK_SIZE);

            synchronized (decodedChunks) {
                // Data is only published if no newer load or stop happened meanwhile. Otherwise
                // the freeDecodedData that superseded it has already freed its chunks.
                if (!decodedChunks.isEmpty() && generation == decodeGeneration) {
                    // Written before dataReady, whose volatile write makes them visible to the
                    // client thread.
                    sampleRate = rate;
                    format = alFormat;
                    totalChunks = decodedChunks.size();
                    dataReady = true;
                } else if (generation != decodeGeneration) {
                    LOGGER.info("[MusicMod] Decode {} superseded, discarding", filePath);
                } else {
                    LOGGER.error("[MusicMod] No data decoded!");
                    decodeFailed = true;
                }
            }
        } catch (Exception e) {
            LOGGER.error("[MusicMod] decodeOgg exception: ", e);
            decodeFailed = true;
        } finally {
            if (fileBuffer != null) MemoryUtil.memFree(fileBuffer);
        }
    }

    /**
     * Runs on the client thread once dataReady is seen. It creates the source, silences vanilla
     * music and shows the track name as a big title or as now-playing text. It then primes both
     * buffers with the first chunks and starts playback, after which refillBuffers takes over.
     */
    private static void startOpenALPlayback() {
        if (decodedChunks.isEmpty()) {
            LOGGER.error("[MusicMod] startOpenALPlayback called with empty chunks!");
            decodeFailed = true;
            return;
        }

        source = alGenSources();
        int alError = alGetError();
        if (alError != AL_NO_ERROR) {
            LOGGER.error("[MusicMod] alGenSources error: {}", alError);
            // With source back at -1 and sourcePlaying still false, the pump never runs for this
            // track.
            source = -1;
            return;
        }
        net.minecraft.client.Minecraft.getInstance().getMusicManager().stopPlaying();
        net.minecraft.client.Minecraft.getInstance().getSoundManager().stop(null, net.minecraft.sounds.SoundSource.MUSIC);
        if (com.NorroBex.EntityMusic.EntityMusicConfig.showBigMusicTitle) {
            net.minecraft.client.Minecraft.getInstance().gui.setTitle(net.minecraft.network.chat.Component.literal(currentTrackName));
        } else {
            net.minecraft.client.Minecraft.getInstance().gui.setNowPlaying(net.minecraft.network.chat.Component.literal(currentTrackName));
        }
        LOGGER.info("[MusicMod] Now playing: {}", currentTrackName);
        LOGGER.info("[MusicMod] Created OpenAL source: {}", source);

        alSourcei(source, AL_SOURCE_RELATIVE, AL_TRUE); // 声源相对听者定位，不随位置衰减
        alSourcef(source, AL_GAIN, currentVolume);

        for (int i = 0; i < 2; i++) {
            buffers[i] = alGenBuffers();
            alError = alGetError();
            if (alError != AL_NO_ERROR) {
                LOGGER.error("[MusicMod] alGenBuffers error: {}", alError);
            }
        }
        LOGGER.info("[MusicMod] Created buffers: [{}, {}]", buffers[0], buffers[1]);

        nextChunkIndex = 0;
        // A one-chunk track fills only buffers[0], because nextChunkIndex reaches totalChunks
        // first.
        for (int i = 0; i < 2 && nextChunkIndex < totalChunks; i++) {
            ShortBuffer chunk = decodedChunks.get(nextChunkIndex);
            // alBufferData reads from position to limit, so the position is reset before each
            // upload.
            chunk.position(0);
            alBufferData(buffers[i], format, chunk, sampleRate);
            alSourceQueueBuffers(source, buffers[i]);
            nextChunkIndex++;
        }

        alSourcePlay(source);
        alError = alGetError();
        LOGGER.info("[MusicMod] alSourcePlay called. AL error: {} (0 = no error). Playing state: {}",
                alError, alGetSourcei(source, AL_SOURCE_STATE));
        sourcePlaying = true;
    }

    /**
     * Each finished buffer is unqueued and refilled with the next chunk. Once chunks run out,
     * finished buffers are only unqueued, so the queue drains. With 10 chunks, 2 are primed and 8
     * refills follow, then the last two buffers empty the queue and onTrackEnd runs.
     */
    private static void refillBuffers() {
        if (paused) return;

        int processed = alGetSourcei(source, AL_BUFFERS_PROCESSED);
        while (processed > 0) {
            int buffer = alSourceUnqueueBuffers(source);
            if (nextChunkIndex < totalChunks) {
                ShortBuffer chunk = decodedChunks.get(nextChunkIndex);
                chunk.position(0);
                alBufferData(buffer, format, chunk, sampleRate);
                alSourceQueueBuffers(source, buffer);
                nextChunkIndex++;
            }
            processed--;
        }

        if (nextChunkIndex >= totalChunks && alGetSourcei(source, AL_BUFFERS_QUEUED) == 0) {
            LOGGER.info("[MusicMod] All buffers consumed, playback finished naturally");
            onTrackEnd();
            return;
        }

        // If both buffers played out before a tick refilled them, OpenAL stops the source, so it
        // is restarted while data is still queued.
        if (source != -1 && alGetSourcei(source, AL_SOURCE_STATE) == AL_STOPPED && alGetSourcei(source, AL_BUFFERS_QUEUED) > 0) {
            LOGGER.info("[MusicMod] Restarting stalled source");
            alSourcePlay(source);
        }
    }

    /**
     * The source is deleted before the buffers because OpenAL refuses to delete a buffer still
     * queued on a source.
     */
    private static void cleanupSource() {
        sourcePlaying = false;
        if (source != -1) {
            alSourceStop(source);
            alDeleteSources(source);
            source = -1;
        }
        for (int i = 0; i < 2; i++) {
            if (buffers[i] != 0) {
                alDeleteBuffers(buffers[i]);
                buffers[i] = 0;
            }
        }
    }

    private static void freeDecodedData() {
        synchronized (decodedChunks) {
            // Bumped inside the same lock the decoder checks under, so once this returns no older
            // decode can add a chunk.
            decodeGeneration++;
            for (ShortBuffer buf : decodedChunks) {
                MemoryUtil.memFree(buf);
            }
            decodedChunks.clear();
            totalChunks = 0;
            nextChunkIndex = 0;
            // Clearing both flags drops any result published but not yet picked up by a tick.
            dataReady = false;
            decodeFailed = false;
        }
    }
}
