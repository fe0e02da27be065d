// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.client.sounds;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

import org.lwjgl.openal.AL;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALCCapabilities;

import static org.lwjgl.openal.ALC10.*;

/** Opens the default OpenAL device and makes its context current, as the game's sound engine does. */
public class SoundManager {
    public SoundManager() {
        long device = alcOpenDevice((java.nio.ByteBuffer) null);
        if (device == 0L) {
            System.err.println("[sound] no OpenAL device could be opened");
            return;
        }
        ALCCapabilities caps = ALC.createCapabilities(device);
        long context = alcCreateContext(device, (java.nio.IntBuffer) null);
        alcMakeContextCurrent(context);
        AL.createCapabilities(caps);
    }

    public void stop(ResourceLocation id, SoundSource source) {
        Main.reportOnce("[sound] vanilla " + source + " sounds stopped");
    }
}
