// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** en_us translations, read from each loaded namespace's assets/NS/lang/en_us.json. */
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    /**
     * Only en_us is read here, and only from the classpath; the game instead loads the selected
     * language's files through its resource manager.
     */
    public void load(String namespace) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            Map<String, String> read = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>(){}.getType());
            entries.putAll(read);
        } catch (Exception e) {
            System.err.println("[lang] cannot read " + namespace + " translations: " + e.getMessage());
        }
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
