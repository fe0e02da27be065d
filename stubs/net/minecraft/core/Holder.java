// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) { return () -> value; }
}
