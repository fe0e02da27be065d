/*
 * Plays a configured combat track while monsters near the player or a boss bar call for it, and
 * then winds it down through cooldown, fade-out and an optional paused "protect" period.
 * onClientTick is the only driver: on each scan it picks a source, first a boss individual entry
 * and then the global binding, and either starts or resumes a track or advances the cooldown. All
 * state is static and shared between the tick loop, the two start methods and forceStopAll, which
 * is the single full reset. Boss bars are read by reflection on the Gui's private overlay fields.
 * Any daily music stopped to make room is restarted when combat music ends.
 */
package com.NorroBex.EntityMusic;

import com.NorroBex.Music.ModMusicManager;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.phys.AABB;

import org.slf4j.Logger;

public class EntityMusicManager {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Fetched once when the class loads; every method below reads the player, level and gui
     * through this one instance.
     */
    private static final Minecraft mc = Minecraft.getInstance();

    // ===== 战斗音乐状态机 =====

    /** 实体战斗音乐独立状态：当前正在播放的文件 */
    private static String currentPlayingFile = null;

    /** 是否处于战斗音乐模式（替代其他所有音乐） */
    private static boolean combatMusicActive = false;

    /** 触发丢失后的冷却计时 */
    private static int noMatchTicks = 0;

    /** 当前绑定的冷却时间（含淡出），以 tick 为单位 */
    private static int currentCooldownTicks = 0;

    /** 当前绑定的淡出时间（冷却时间中淡出的部分），以 tick 为单位 */
    private static int currentFadeOutTicks = 0;

    /** 战斗音乐开始前每日音乐是否在播放（停止战斗音乐后据此恢复） */
    private static boolean dailyMusicWasPlaying = false;

    /** 原始音量，用于淡出后恢复 */
    private static float originalVolume;

    // ===== 扫描优化 =====

    /** 当前扫描计时器（与 EntityMusicConfig.scanInterval 配合） */
    private static int scanTickCounter = 0;

    /** 最近一次实体/Boss触发帧 */
    private static int lastCombatSignalTime = 0;

    /** 上次扫描的实体位置缓存（实体ID → [x, y, z, 到玩家距离]，用于检测是否在接近） */
    private static final java.util.Map<Integer, double[]> prevMobPos = new java.util.HashMap<>();

    /** 分层护持计时器（>0 表示处于 protectSeconds 静音等待中） */
    private static int protectTicks = 0;
    /** 护持期对应的实体ID */
    private static String protectEntityId = null;
    /** 护持期间保存的绑定引用，用于恢复时读取淡出参数 */
    private static EntityMusicBinding lastCombatBinding = null;
    /** 保存的 Boss 独立音乐引用 */
    private static EntityMusicConfig.BossIndividualMusic lastBossItem = null;


    // ========================================================================
    //  客户端每 tick 检测入口
    // ========================================================================

    public static void init() {
        // onClientTick reads EntityMusicConfig fields directly, so this load has to happen before
        // ticking starts.
        EntityMusicConfig.load();
        EntityListCache.init();
    }

    /**
     * 每 tick 检查玩家周围实体，管理实体战斗音乐的完整状态机。
     */
    public static void onClientTick() {
        // With no player or level the tick does nothing and all combat state is kept as it was.
        if (mc.player == null || mc.level == null) return;
        // 观察者模式：停止所有音乐
        if (mc.player.isSpectator()) {
            // forceStopAll returns at once when nothing is active, so calling it on every
            // spectator tick does no work after the first stop.
            forceStopAll();
            return;
        }
        // 全局开关关闭，且 Boss 独立音乐为空时跳过
        if (!EntityMusicConfig.enabled && EntityMusicConfig.bossIndividualMusics.isEmpty()) {
            // Boss individual music stays live when the global switch is off; only both being off
            // stops everything.
            forceStopAll();
            return;
        }

        // 按 scanInterval 控制扫描频率
        scanTickCounter++;
        // With scanInterval 5, a scan runs on every fifth tick; the counters below advance by
        // scanInterval per scan so they still count game ticks.
        if (scanTickCounter < EntityMusicConfig.scanInterval) return;
        scanTickCounter = 0;

        // 清理过期 prevMobPos 条目
        java.util.Set<Integer> inRange = new java.util.HashSet<>();
        for (net.minecraft.world.entity.Entity e : mc.level.entitiesForRendering()) inRange.add(e.getId());
        // Drops remembered distances for entities that are no longer rendered, so the approach
        // check in isPseudoAggroed works only from fresh data.
        prevMobPos.keySet().retainAll(inRange);

        // 查找触发来源：Boss 独立音乐 → 全局绑定
        EntityMusicConfig.BossIndividualMusic bossItem = null;
        // A boss entry is searched only while some boss bar is shown and not every bar's entity is
        // on the boss blacklist.
        if (isBossBarActive() && !isAllBossesBlacklisted()) {
            bossItem = findIndividualBossMusic();
        }
        EntityMusicBinding globalMatch = null;
        // The global binding is considered only when no boss entry matched, and only if its file
        // name is non-empty and the file exists.
        if (bossItem == null && EntityMusicConfig.enabled) {
            EntityMusicBinding gb = EntityMusicConfig.globalBinding;
            if (!gb.audioFileName.isEmpty() && audioFileExists(gb.audioFileName) && isGloballyTriggered(gb)) {
                globalMatch = gb;
            }
        }
        // 护持倒计时：到达后完全停止
        if (protectTicks > 0) {
            // The countdown runs before the trigger branches, so an expiry in this scan stops
            // everything first and the branches then see protectTicks 0 and start fresh. Example:
            // protectSeconds 10 gives 200 ticks, which is 40 scans at scanInterval 5.
            protectTicks -= EntityMusicConfig.scanInterval;
            if (protectTicks <= 0) {
                protectTicks = 0;
                lastCombatBinding = null;
                forceStopAll();
            }
        }

        if (bossItem != null) {
            // 护持中且上次为 Boss 音乐 → 恢复原始状态
            if (protectTicks > 0 && lastBossItem != null) {
                // The track paused at the end of cooldown is resumed at the unfaded volume instead
                // of being restarted, and the cooldown timers are rebuilt from the saved boss
                // entry.
                ModMusicManager.setRawVolume(originalVolume);
                ModMusicManager.resumeSource();
                protectTicks = 0;
                lastCombatSignalTime = mc.player.tickCount;
                noMatchTicks = 0;
                // Example: cooldownSeconds 3 and fadeOutSeconds 2 give 100 cooldown ticks, of
                // which the last 40 fade.
                currentCooldownTicks = (lastBossItem.cooldownSeconds + lastBossItem.fadeOutSeconds) * 20;
                currentFadeOutTicks = lastBossItem.fadeOutSeconds * 20;
                combatMusicActive = true;
                ModMusicManager.setCombatMusicMode(true);
            } else {
                // Boss 优先：立即接管（同文件不重播）
                if (noMatchTicks > 0 || protectTicks > 0) ModMusicManager.setRawVolume(originalVolume);
                noMatchTicks = 0;
                // A global track paused in protect ends here, and the boss track replaces it.
                if (protectTicks > 0) { protectTicks = 0; combatMusicActive = true; currentPlayingFile = null; }
                // The same file is not restarted; clearing currentPlayingFile in the protect case
                // above forces a restart even for an identical name.
                if (!bossItem.audioFileName.equals(currentPlayingFile)) startBossMusic(bossItem);
            }
        } else if (globalMatch != null) {
            // 全局绑定触发
            if (protectTicks > 0) {
                // 护持中 + 全局 → 恢复
                int resumeCool = lastCombatBinding != null ? lastCombatBinding.cooldownSeconds
                        : (lastBossItem != null ? lastBossItem.cooldownSeconds : 3);
                // Timing comes from the saved global binding first, then the saved boss entry, and
                // otherwise from a 3 s cooldown with no fade.
                int resumeFade = lastCombatBinding != null ? lastCombatBinding.fadeOutSeconds
                        : (lastBossItem != null ? lastBossItem.fadeOutSeconds : 0);
                ModMusicManager.setRawVolume(originalVolume);
                ModMusicManager.resumeSource();
                protectTicks = 0;
                lastCombatSignalTime = mc.player.tickCount;
                noMatchTicks = 0;
                currentCooldownTicks = (resumeCool + resumeFade) * 20;
                currentFadeOutTicks = resumeFade * 20;
                combatMusicActive = true;
                ModMusicManager.setCombatMusicMode(true);
            } else {
                // Restores a partly faded volume before the file check, whether or not a new track
                // starts.
                if (noMatchTicks > 0) ModMusicManager.setRawVolume(originalVolume);
                noMatchTicks = 0;
                // A different file, including a switch away from a boss track, goes through
                // startCombatMusic, which stops the current one.
                if (!globalMatch.audioFileName.equals(currentPlayingFile)) {
                    startCombatMusic(globalMatch);
                }
            }
        } else {
            // No source matched this scan, so only an active combat track has anything to wind
            // down.
            if (combatMusicActive) {
                // 最近一次触发信号未超过 20 tick → 保持当前状态
                if (mc.player.tickCount - lastCombatSignalTime <= 20) {
                    // 不开始冷却计时
                } else {
                // Reached only when the last recorded signal is more than 20 ticks old. The
                // cooldown then accumulates in game ticks, one scanInterval per scan.
                noMatchTicks += EntityMusicConfig.scanInterval;
                // The full cooldown, including its fade part, has elapsed.
                if (noMatchTicks >= currentCooldownTicks) {
                    // 冷却结束：有分层护持则暂停，否则完全停止
                    int protectSec = lastCombatBinding != null ? lastCombatBinding.protectSeconds
                            : (lastBossItem != null ? lastBossItem.protectSeconds : 0);
                    // Pausing keeps currentPlayingFile and the playback position, so a trigger
                    // inside protectSeconds can resume the same track through the branches above.
                    if (protectSec > 0) {
                        ModMusicManager.pauseSource();
                        protectTicks = protectSec * 20;
                        combatMusicActive = false;
                        ModMusicManager.setCombatMusicMode(false);
                        noMatchTicks = 0;
                    } else {
                        // Without a protect period the track ends now and any interrupted daily
                        // music is restarted.
                        forceStopAll();
                    }
                } else if (currentFadeOutTicks > 0 && noMatchTicks >= currentCooldownTicks - currentFadeOutTicks) {
                    // The fade covers the last currentFadeOutTicks of the cooldown. With 100 and
                    // 40 it begins at noMatchTicks 60; at 80, 20 ticks have elapsed, progress is
                    // 0.5 and the volume is half of originalVolume, falling linearly until the
                    // stop.
                    int fadeElapsed = noMatchTicks - (currentCooldownTicks - currentFadeOutTicks);
                    float progress = (float) fadeElapsed / currentFadeOutTicks;
                    float gain = 1.0f - progress;
                    ModMusicManager.setRawVolume(originalVolume * gain);
                }
                }
            }
        }
    }

    /** 行为触发判定：攻击动画 / 受击 / 以玩家为目标 */
    private static boolean isActionTriggered(net.minecraft.world.entity.Mob mob) {
        // Any one signal is enough: a swing animation, a recent hit (hurtTime above 0), or the
        // player as the mob's target.
        return mob.swinging || mob.hurtTime > 0 || mob.getTarget() == mc.player;
    }

    /** 接敌判定：距离<1.5 或攻击动画直接触发；否则需面朝玩家且正在靠近 */
    private static boolean isPseudoAggroed(net.minecraft.world.entity.Mob mob) {
        // Closer than 1.5 blocks or mid-swing counts at once; otherwise the mob must both face the
        // player and be closing in.
        double dist = mob.distanceTo(mc.player);
        // 极近距离：直接触发
        if (dist < 1.5) return true;
        // 攻击动画：直接触发
        if (mob.swinging) return true;
        // 面朝玩家：身体朝向与指向玩家方向夹角 < 60°
        double dx = mc.player.getX() - mob.getX();
        double dz = mc.player.getZ() - mob.getZ();
        // Gives the yaw the mob would need in order to face the player. wrapDegrees maps the
        // difference into -180..180, so a target yaw of 350 against a body yaw of 10 counts as 20
        // degrees, inside the 60 degree cone.
        float yawToPlayer = (float)(net.minecraft.util.Mth.atan2(-dx, dz) * (180.0D / Math.PI));
        float yawDiff = net.minecraft.util.Mth.wrapDegrees(yawToPlayer - mob.yBodyRot);
        boolean facingPlayer = Math.abs(yawDiff) < 60.0f;
        // 正在接近：距离比上次扫描小 0.05 以上
        int eid = mob.getId();
        // Distance from the previous scan. A mob seen for the first time gets dist + 1, so it
        // counts as approaching at once.
        double[] prev = prevMobPos.get(eid);
        double prevDist = prev != null ? prev[3] : dist + 1.0;
        // Example: 6.0 now against 6.2 before satisfies 6.0 < 6.15; drifts of 0.05 or less per
        // scan do not count.
        boolean movingToward = dist < prevDist - 0.05;
        // Stored only when neither early return fired, so a mob that stays within 1.5 blocks or
        // keeps swinging keeps its older entry.
        prevMobPos.put(eid, new double[] { mob.getX(), mob.getY(), mob.getZ(), dist });
        return facingPlayer && movingToward;
    }

    // ========================================================================
    //  全局绑定触发检测
    // ========================================================================

    /** 全局绑定触发检测：范围内的敌对生物按绑定模式判定 */
    private static boolean isGloballyTriggered(EntityMusicBinding gb) {
        // The radius is at least 1, and the box grows by that much on every axis around the
        // player's block, so the search area is a cube, not a sphere.
        int radius = Math.max(1, gb.radius);
        AABB box = new AABB(mc.player.blockPosition()).inflate(radius);

        // The player is excluded and only MONSTER-category entities are returned.
        var entities = mc.level.getEntities(mc.player, box,
                e -> e.getType().getCategory() == MobCategory.MONSTER);

        for (var entity : entities) {
            if (!entity.isAlive()) continue;
            String typeId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
            // 跳过: 有独立 Boss 音乐 / 在 Boss 黑名单中(Boss 条出现时) / 在全局黑名单中
            boolean hasBossMusic = false;
            // Types with their own boss track are left to the boss path, so one mob cannot start
            // both tracks.
            for (EntityMusicConfig.BossIndividualMusic bim : EntityMusicConfig.bossIndividualMusics) {
                if (bim.entityId.equals(typeId) && !bim.audioFileName.isEmpty()) { hasBossMusic = true; break; }
            }
            if (hasBossMusic) continue;
            // The boss blacklist applies only while a boss bar is visible; the global blacklist
            // always applies.
            if (EntityMusicConfig.bossBlacklist.contains(typeId) && isBossBarActive()) continue;
            if (EntityMusicConfig.globalBlacklist.contains(typeId)) continue;
            // Mode checks need Mob fields, so monsters that are not Mobs never trigger, whatever
            // the mode.
            if (!(entity instanceof net.minecraft.world.entity.Mob m)) continue;

            // mode=1 行为模式 / mode=2 接敌模式；其余模式只要附近有怪就触发
            if (gb.mode == 1) {
                if (isActionTriggered(m)) { lastCombatSignalTime = mc.player.tickCount; return true; }
            } else if (gb.mode == 2) {
                if (isPseudoAggroed(m)) { lastCombatSignalTime = mc.player.tickCount; return true; }
            } else {
                // Any other mode returns on the first eligible monster; this path leaves
                // lastCombatSignalTime unchanged.
                return true;
            }
        }

        return false;
    }

    // ========================================================================
    //  触发检测
    // ========================================================================

    /** 按绑定的实体ID检测范围内该实体是否触发 */
    private static boolean isTriggered(EntityMusicBinding binding) {
        // 搜索范围：以玩家为中心的 AABB 盒
        int radius = Math.max(1, binding.radius);
        // Uses the same cube search as the global check, but matches one configured registry id
        // instead of the monster category.
        AABB box = new AABB(mc.player.blockPosition()).inflate(radius);

        // 支持命名空间 ID（如 "minecraft:zombie"）
        String targetId = binding.entityId.trim();

        // 搜索指定类型实体
        var entities = mc.level.getEntities(mc.player, box, e ->
            BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString().equals(targetId));

        // Returns on the first living match; in mode 0 any living entity of the type counts, Mob
        // or not.
        for (var entity : entities) {
            if (!entity.isAlive()) continue;
            if (binding.mode == 1) {
                // 行为模式：攻击动画/受击动画/锁定玩家时触发
                if (entity instanceof net.minecraft.world.entity.Mob mob && isActionTriggered(mob)) {
                    lastCombatSignalTime = mc.player.tickCount; return true;
                }
            } else if (binding.mode == 2) {
                // 接敌：接近玩家时触发
                if (entity instanceof net.minecraft.world.entity.Mob mob && isPseudoAggroed(mob)) {
                    lastCombatSignalTime = mc.player.tickCount; return true;
                }
            } else {
                // 生物范围模式：有该生物在范围内即触发
                return true;
            }
        }
        return false;
    }

    // ========================================================================
    //  战斗音乐启动 / 停止
    // ========================================================================

    /** Boss 战斗音乐启动（优先于全局音乐） */
    private static void startBossMusic(EntityMusicConfig.BossIndividualMusic item) {
        // Daily music is flagged for restart only when it is interrupted from outside combat; a
        // running combat track is simply stopped and replaced.
        if (!combatMusicActive && ModMusicManager.isPlaying()) {
            dailyMusicWasPlaying = true;
            ModMusicManager.stop();
        } else if (combatMusicActive) {
            ModMusicManager.stop();
        }
        // Stops every sound, vanilla included, only when the boss setting asks for it.
        if (EntityMusicConfig.bossMusicSuppressVanilla) ModMusicManager.forceStopAllSounds(mc);
        lastBossItem = item;
        // Protect after this track takes the boss item's seconds, not an earlier global binding's.
        lastCombatBinding = null;
        // Captured after the caller has restored any faded volume, so the fade math and
        // forceStopAll work from the unfaded level.
        originalVolume = ModMusicManager.getVolume();
        currentPlayingFile = item.audioFileName;
        currentCooldownTicks = (item.cooldownSeconds + item.fadeOutSeconds) * 20;
        currentFadeOutTicks = item.fadeOutSeconds * 20;
        combatMusicActive = true;
        ModMusicManager.setCombatMusicMode(true);
        // Boss tracks always loop; the cooldown ends them.
        ModMusicManager.playSpecificFile(currentPlayingFile, true);
    }

    /** 启动/切换实体战斗音乐文件。 */
    private static void startCombatMusic(EntityMusicBinding binding) {
        // Saved so that protect and resume timing later reads this binding's seconds.
        lastCombatBinding = binding;
        // Daily music is stopped and remembered only when the binding covers it and no combat
        // track is already playing.
        if (binding.coverDaily && !combatMusicActive) {
            dailyMusicWasPlaying = ModMusicManager.isPlaying();
            if (dailyMusicWasPlaying) {
                ModMusicManager.stop();
            }
        } else if (combatMusicActive) {
            ModMusicManager.stop();
        }
        if (binding.suppressVanilla) ModMusicManager.forceStopAllSounds(mc);
        originalVolume = ModMusicManager.getVolume();
        currentPlayingFile = binding.audioFileName;
        currentCooldownTicks = (binding.cooldownSeconds + binding.fadeOutSeconds) * 20;
        currentFadeOutTicks = binding.fadeOutSeconds * 20;
        combatMusicActive = true;
        ModMusicManager.setCombatMusicMode(true);
        // Looping follows the binding's own setting.
        ModMusicManager.playSpecificFile(currentPlayingFile, binding.loop);
    }



    // ========================================================================
    //  全部停止
    // ========================================================================

    /**
     * 完全停止当前播放的实体音乐，并恢复每日音乐（如被停止过）。
     */
    private static void forceStopAll() {
        // 没有活动中的实体音乐时直接返回
        if (!combatMusicActive && currentPlayingFile == null) return;
        // Clears every timer and saved source before stopping playback, so nothing resumes
        // afterwards.
        combatMusicActive = false;
        currentPlayingFile = null;
        noMatchTicks = 0;
        protectTicks = 0;
        currentCooldownTicks = 0;
        currentFadeOutTicks = 0;
        lastCombatBinding = null;
        lastBossItem = null;
        ModMusicManager.setCombatMusicMode(false);

        ModMusicManager.stop();
        // Restores the volume a fade may have lowered. The guard above ensures a start method has
        // run, so originalVolume holds a captured level.
        ModMusicManager.setRawVolume(originalVolume);

        if (dailyMusicWasPlaying) {
            dailyMusicWasPlaying = false;
            // The flag is cleared before playRandom, so daily music is restarted only once per
            // interruption.
            ModMusicManager.playRandom();
        }
    }

    /**
     * 外部查询：当前是否处于分层护持期。
     */
    public static boolean isInProtectMode() {
        // True while a combat track is paused and waiting for a trigger or for its countdown to
        // run out.
        return protectTicks > 0;
    }

    /** 维度切换时重置实体音乐状态 */
    public static void onDimensionChange() {
        LOGGER.info("[EntityMusic] Dimension changed, full reset");
        // A dimension change drops any playing, fading or paused track in one step.
        forceStopAll();
    }

    /** 所有活跃 Boss 都在 Boss 黑名单中返回 true */
    private static boolean isAllBossesBlacklisted() {
        // An empty blacklist can never cover every boss, so reflection is skipped.
        if (EntityMusicConfig.bossBlacklist.isEmpty()) return false;
        try {
            // Reads the private boss overlay and its events map by field name; the map's keys are
            // UUIDs.
            java.lang.reflect.Field bossField = net.minecraft.client.gui.Gui.class.getDeclaredField("bossOverlay");
            bossField.setAccessible(true);
            Object bossOverlay = bossField.get(mc.gui);
            java.lang.reflect.Field eventsField = bossOverlay.getClass().getDeclaredField("events");
            eventsField.setAccessible(true);
            @SuppressWarnings("unchecked")
            java.util.Map<java.util.UUID, ?> events = (java.util.Map<java.util.UUID, ?>) eventsField.get(bossOverlay);
            if (events.isEmpty()) return false;
            // 检查是否至少有一个 Boss 不在黑名单中
            boolean foundAnyNonBlacklisted = false;
            for (java.util.UUID uuid : events.keySet()) {
                Entity matched = null;
                for (Entity e : mc.level.entitiesForRendering()) {
                    if (e.getUUID().equals(uuid)) { matched = e; break; }
                }
                // A bar key with no rendered entity of that UUID makes the answer false, so boss
                // handling is not suppressed.
                if (matched == null) return false;
                String typeId = BuiltInRegistries.ENTITY_TYPE.getKey(matched.getType()).toString();
                if (!EntityMusicConfig.bossBlacklist.contains(typeId)) {
                    foundAnyNonBlacklisted = true;
                    break;
                }
            }
            // True only when every key matched an entity and all of those entities' types are
            // blacklisted.
            return !foundAnyNonBlacklisted;
        } catch (Exception e) {
            // Any reflection failure reads as "not all blacklisted".
            return false;
        }
    }

    /** 查找当前已加载实体中匹配的 Boss 独立音乐配置项 */
    private static EntityMusicConfig.BossIndividualMusic findIndividualBossMusic() {
        if (EntityMusicConfig.bossIndividualMusics.isEmpty()) return null;
        try {
            java.lang.reflect.Field bossField;
            // Falls back to a second field name if the first is absent.
            try { bossField = net.minecraft.client.gui.Gui.class.getDeclaredField("bossOverlay"); }
            catch (NoSuchFieldException e) { bossField = net.minecraft.client.gui.Gui.class.getDeclaredField("bossHealthOverlay"); }
            bossField.setAccessible(true);
            Object bossOverlay = bossField.get(mc.gui);
            java.lang.reflect.Field eventsField = bossOverlay.getClass().getDeclaredField("events");
            eventsField.setAccessible(true);
            @SuppressWarnings("unchecked")
            java.util.Map<java.util.UUID, ?> events = (java.util.Map<java.util.UUID, ?>) eventsField.get(bossOverlay);
            if (events.isEmpty()) return null;
            // 按顺序检查每个独立 Boss 音乐绑定
            for (EntityMusicConfig.BossIndividualMusic item : EntityMusicConfig.bossIndividualMusics) {
                if (item.entityId.isEmpty() || item.audioFileName.isEmpty()) continue;
                if (!audioFileExists(item.audioFileName)) continue;
                for (net.minecraft.world.entity.Entity entity : mc.level.entitiesForRendering()) {
                    String id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
                    if (item.entityId.equals(id)) return item;
                }
            }
            return null;
        } catch (Exception e) { return null; }
    }

    /** 检测 Boss 血条 HUD 是否激活 */
    private static boolean isBossBarActive() {
        try {
            java.lang.reflect.Field bossField = net.minecraft.client.gui.Gui.class.getDeclaredField("bossOverlay");
            bossField.setAccessible(true);
            Object bossOverlay = bossField.get(mc.gui);
            java.lang.reflect.Field eventsField = bossOverlay.getClass().getDeclaredField("events");
            eventsField.setAccessible(true);
            java.util.Map<?, ?> events = (java.util.Map<?, ?>) eventsField.get(bossOverlay);
            // Any non-empty events map counts as an active bar; any failure reads as no bar.
            return !events.isEmpty();
        } catch (Exception e) { return false; }
    }

    private static boolean audioFileExists(String fileName) {
        // Names are resolved inside the mod's music folder, so a bare file name is enough.
        return ModMusicManager.getMusicDir().toPath().resolve(fileName).toFile().exists();
    }
}
