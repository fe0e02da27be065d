/*
 * Builds a static cache of every registered entity type as Entry objects, keyed by id, in an
 * all-types list and a living-only list, both sorted by namespace and then id. Living means one of
 * the listed living categories, or a MISC type whose test instance is a Mob, which can only be
 * checked while a client level exists. getEntries and findById build the cache on first use, and
 * getEntries rebuilds it once if it was first built before a level was loaded. Display names are
 * resolved lazily per entry.
 */
package com.NorroBex.EntityMusic;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/**
 * Scans the entity type registry for all entity types. Caches at first use.
 */
public class EntityListCache {

    /**
     * ALL is used only as a query value; catToFilter never assigns it to an entry.
     */
    public enum Filter { ALL, HOSTILE, FRIENDLY, NEUTRAL }

    public static class Entry {
        public final String entityId;
        public final String namespace;
        public final Filter filter;
        private final Component description;
        /**
         * Stays null until the first getDisplayName call, then holds the resolved text.
         */
        private String cachedDisplayName;

        Entry(String id, Component desc, String ns, EntityType<?> type) {
            this.entityId = id;
            this.description = desc;
            this.namespace = ns;
            this.filter = catToFilter(type.getCategory(), type);
        }

        /** Resolves the display name lazily and caches it */
        public String getDisplayName() {
            if (cachedDisplayName == null) {
                cachedDisplayName = description.getString();
                // When translation yields the raw id or an untranslated key such as one starting
                // with "entity.", the id is turned into a readable name; for example,
                // "minecraft:cave_spider" becomes "Cave Spider".
                if (cachedDisplayName.equals(entityId) || cachedDisplayName.startsWith("entity.")) {
                    cachedDisplayName = formatIdToName(entityId);
                }
            }
            return cachedDisplayName;
        }

        /**
         * MONSTER maps to HOSTILE, CREATURE and AXOLOTLS map to NEUTRAL, and every other category,
         * including AMBIENT and water creatures, maps to FRIENDLY.
         */
        private static Filter catToFilter(MobCategory cat, EntityType<?> type) {
            if (cat == MobCategory.MONSTER) return Filter.HOSTILE;
            if (cat == MobCategory.CREATURE || cat == MobCategory.AXOLOTLS) return Filter.NEUTRAL;
            return Filter.FRIENDLY;
        }
    }

    private static List<Entry> allEntries;
    private static List<Entry> livingEntries;
    /**
     * Lookup by full id, such as minecraft:zombie; init clears and refills it.
     */
    private static final Map<String, Entry> idMap = new LinkedHashMap<>();
    /**
     * Keyed by type instance identity; init clears it, so each rebuild tests MISC types again.
     */
    private static final Map<EntityType<?>, Boolean> mobCache = new IdentityHashMap<>();
    /**
     * True when init ran without a world, which means the MISC mob test was skipped and getEntries
     * should rebuild once a level exists.
     */
    private static boolean levelWasNullAtInit;

    private static final Set<MobCategory> LIVING_CATEGORIES = EnumSet.of(
        MobCategory.MONSTER, MobCategory.CREATURE, MobCategory.AMBIENT,
        MobCategory.WATER_CREATURE, MobCategory.AXOLOTLS, MobCategory.UNDERGROUND_WATER_CREATURE
    );

    /**
     * Replaces both lists and clears both maps, so calling it again fully rebuilds the cache.
     */
    public static void init() {
        allEntries = new ArrayList<>();
        livingEntries = new ArrayList<>();
        idMap.clear();
        mobCache.clear();

        ClientLevel level = Minecraft.getInstance().level;
        levelWasNullAtInit = (level == null);

        BuiltInRegistries.ENTITY_TYPE.forEach(type -> {
            try {
                ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(type);
                // Types without a registry key are skipped; any exception for one type is
                // swallowed, so only that type is left out.
                if (key == null) return;

                String id = key.toString();
                String namespace = key.getNamespace();
                MobCategory cat = type.getCategory();
                // The MISC fallback here only affects the living check below; Entry reads the
                // type's category itself.
                if (cat == null) cat = MobCategory.MISC;

                // Translation is resolved lazily in getDisplayName
                Component desc = type.getDescription();
                Entry entry = new Entry(id, desc, namespace, type);

                allEntries.add(entry);
                idMap.put(id, entry);

                if (LIVING_CATEGORIES.contains(cat)) {
                    livingEntries.add(entry);
                } else if (cat == MobCategory.MISC && level != null && isMobType(type, level)) {
                    livingEntries.add(entry);
                }
            } catch (Exception ignored) {}
        });

        // Sorts by namespace and then full id, so each namespace's entries stay grouped together.
        Comparator<Entry> comp = Comparator.comparing((Entry e) -> e.namespace)
            .thenComparing(e -> e.entityId);
        allEntries.sort(comp);
        livingEntries.sort(comp);
    }

    /** Cached mob check to avoid creating entity instances on every call */
    private static boolean isMobType(EntityType<?> type, Level level) {
        Boolean cached = mobCache.get(type);
        if (cached != null) return cached;
        try {
            // Builds a throwaway instance to test its class and then discards it; the result is
            // cached so each type is created at most once per init.
            Entity entity = type.create(level);
            boolean result = entity instanceof Mob;
            if (entity != null) entity.discard();
            mobCache.put(type, result);
            return result;
        } catch (Exception ex) {
            // Creation failures are cached as false, so a failing type is not retried until the
            // next init.
            mobCache.put(type, false);
            return false;
        }
    }

    public static List<Entry> getEntries(boolean livingOnly, Filter filter) {
        // Rebuilds when never built, or when it was built without a level and one now exists.
        if (allEntries == null || (levelWasNullAtInit && Minecraft.getInstance().level != null)) init();
        List<Entry> source = livingOnly ? livingEntries : allEntries;
        // Returns the cached list itself; other filters return a new list each call.
        if (filter == Filter.ALL) return source;
        List<Entry> result = new ArrayList<>();
        for (Entry e : source) {
            if (e.filter == filter) result.add(e);
        }
        return result;
    }

    public static Entry findById(String entityId) {
        // Builds the cache if needed, but unlike getEntries it does not rebuild when a level
        // appears later.
        if (allEntries == null) init();
        return idMap.get(entityId);
    }

    public static boolean isValidEntityId(String id) {
        // Does not call init, so it returns false for every id until the cache has been built.
        return idMap.containsKey(id);
    }

    public static boolean isValidFormat(String id) {
        // Requires exactly one colon with text on both sides: "minecraft:zombie" passes, while
        // ":zombie", "minecraft:" and "a:b:c" fail.
        int colon = id.indexOf(':');
        return colon > 0 && colon < id.length() - 1 && id.indexOf(':', colon + 1) == -1;
    }

    private static String formatIdToName(String id) {
        // An id without a colon is returned unchanged; otherwise the namespace is dropped,
        // underscores become spaces, and the first letter of each word is capitalised.
        if (!id.contains(":")) return id;
        String name = id.substring(id.indexOf(':') + 1);
        StringBuilder sb = new StringBuilder();
        boolean cap = true;
        for (char c : name.toCharArray()) {
            if (c == '_') { sb.append(' '); cap = true; }
            else if (cap) { sb.append(Character.toUpperCase(c)); cap = false; }
            else sb.append(c);
        }
        return sb.toString();
    }
}
