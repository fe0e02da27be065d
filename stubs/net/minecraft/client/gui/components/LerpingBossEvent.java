// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.client.gui.components;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public class LerpingBossEvent {
    private final UUID id;
    private final Component name;

    public LerpingBossEvent(UUID id, Component name) {
        this.id = id;
        this.name = name;
    }
}
