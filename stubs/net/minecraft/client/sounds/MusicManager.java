// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.client.sounds;

import net.minecraft.client.main.Main;

/** The game's own background music; the stand-in plays none and reports each stop. */
public class MusicManager {
    public void stopPlaying() {
        Main.reportOnce("[sound] vanilla background music stopped");
    }
}
