// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private Path path;

    public Path get() { return path; }

    /** Set by the loader before any mod class loads. */
    public static void setup(Path gameDir) {
        GAMEDIR.path = gameDir.toAbsolutePath().normalize();
        CONFIGDIR.path = GAMEDIR.path.resolve("config");
    }
}
