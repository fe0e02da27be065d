/*
 * Centered menu drawn over the running game. It shows the master on/off toggle, buttons that open
 * the sub-screens for the global binding, the filter and boss music, and a back button to the
 * screen it came from. The toggle flips EntityMusicConfig.enabled, saves at once and rebuilds the
 * widgets so the label matches. render reads the global binding's file name on every frame, so a
 * change made in the edit screen shows as soon as it returns here.
 */
package com.NorroBex.EntityMusic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EntityMusicConfigScreen extends Screen {

    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("norrobex_music", "textures/gui/panel_idle.png");
    private static final int PANEL_W = 240;
    private static final int PANEL_H = 145;

    /**
     * Reopened by the back button.
     */
    private final Screen parent;
    private int panelX, panelY;

    public EntityMusicConfigScreen(Screen parent) {
        super(Component.literal("生物音乐配置"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        // Integer centering. For a width of 427, (427 - 240) / 2 gives a panelX of 93.
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;
        int cx = panelX + PANEL_W / 2;

        // Toggle
        addRenderableWidget(Button.builder(
                Component.literal(EntityMusicConfig.enabled ? "开关:开启" : "开关:关闭"),
                b -> {
                    EntityMusicConfig.enabled = !EntityMusicConfig.enabled;
                    // Saved before the rebuild, so the file already matches the label the rebuilt
                    // button will show.
                    EntityMusicConfig.save();
                    // Re-runs init, which rebuilds the button with the new on/off label.
                    rebuildWidgets();
                }
        ).pos(cx - 30, panelY + 20).size(60, 18).build());

        // Row with 4 buttons
        addRenderableWidget(Button.builder(Component.literal("生物"),
                b -> Minecraft.getInstance().setScreen(
                        new EntityMusicEditScreen(this, EntityMusicConfig.globalBinding))
        ).pos(cx - 105, panelY + 55).size(40, 20).build());

        // Each sub-screen gets this screen as its parent, so leaving it returns here and init runs
        // again.
        addRenderableWidget(Button.builder(Component.literal("过滤"),
                b -> Minecraft.getInstance().setScreen(new GlobalFilterScreen(this))
        ).pos(cx - 60, panelY + 55).size(40, 20).build());

        addRenderableWidget(Button.builder(Component.literal("BOSS"),
                b -> Minecraft.getInstance().setScreen(new BossMusicConfigScreen(this))
        ).pos(cx - 15, panelY + 55).size(50, 20).build());

        addRenderableWidget(Button.builder(Component.literal("返回"),
                b -> Minecraft.getInstance().setScreen(parent)
        ).pos(cx + 40, panelY + 55).size(50, 20).build());
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Dims the whole game view with 50% black in place of the default background.
        g.fill(0, 0, this.width, this.height, 0x80000000);
        // Draws the whole 240x145 texture at 1:1 scale.
        g.blit(TEX, panelX, panelY, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);

        super.render(g, mouseX, mouseY, partialTick);

        // An empty file name shows the not-set placeholder.
        String gbName = EntityMusicConfig.globalBinding.audioFileName.isEmpty() ? "未设置" :
                EntityMusicConfig.globalBinding.audioFileName;
        // Cut to 18 characters with no ellipsis, so a 25-character name shows its first 18.
        if (gbName.length() > 18) gbName = gbName.substring(0, 18);

        g.drawCenteredString(font, Component.literal("生物音乐配置"), panelX + PANEL_W / 2, panelY + 5, 0xFFD700);
        g.drawCenteredString(font, Component.literal("全局音乐:" + gbName), panelX + PANEL_W / 2, panelY + 82, 0xAAAAAA);
    }

    /**
     * Left empty so that super.render does not paint the default background over the panel.
     */
    @Override public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    /**
     * The game keeps running while this screen is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
