/*
 * Draws a centered settings panel over the running game and lets the player step two idle-playback
 * values held in ModMusicManager: an interval in minutes and a percentage. Buttons call the
 * manager's getters and setters directly. The input button hands off to a number-entry screen with
 * this screen as its parent, and the back button restores the screen that opened this one. Labels
 * read the current values on every frame, so a click shows up without rebuilding widgets.
 */
package com.NorroBex.Music;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ModIdleConfigScreen extends Screen {
    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("norrobex_music", "textures/gui/panel_idle.png");
    private static final int PANEL_W = 240;
    private static final int PANEL_H = 150;

    private final Screen parent;
    private int panelX, panelY;

    protected ModIdleConfigScreen(Screen parent) {
        super(Component.literal("检测配置"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        // The panel origin is recomputed on each init, which also runs after a window resize, so
        // the panel stays centered. For example, a 480-wide screen gives panelX = (480 − 240) / 2
        // = 120.
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;

        int cx = panelX + PANEL_W / 2;
        int topY = panelY + 5;

        // === 检测间隔区域 ===
        int intervalY = topY + 8;
        // Each step reads the current value and writes back that value minus or plus 10; any range
        // limit is left to the setter.
        addRenderableWidget(Button.builder(Component.literal("-10分"),
                        btn -> ModMusicManager.setIdleInterval(ModMusicManager.getIdleInterval() - 10))
                .pos(cx - 100, intervalY).size(50, 20).build());
        addRenderableWidget(Button.builder(Component.literal("输入"),
                        btn -> Minecraft.getInstance().setScreen(
                                new ModNumberInputScreen(this, ModNumberInputScreen.Type.INTERVAL)))
                .pos(cx - 25, intervalY).size(50, 20).build());
        addRenderableWidget(Button.builder(Component.literal("+10分"),
                        btn -> ModMusicManager.setIdleInterval(ModMusicManager.getIdleInterval() + 10))
                .pos(cx + 50, intervalY).size(50, 20).build());

        // === 概率区域 ===
        int probY = intervalY + 60;
        addRenderableWidget(Button.builder(Component.literal("-10%"),
                        btn -> ModMusicManager.setIdleProbability(ModMusicManager.getIdleProbability() - 10))
                .pos(cx - 90, probY).size(50, 20).build());
        addRenderableWidget(Button.builder(Component.literal("+10%"),
                        btn -> ModMusicManager.setIdleProbability(ModMusicManager.getIdleProbability() + 10))
                .pos(cx + 40, probY).size(50, 20).build());

        // === 返回 ===
        addRenderableWidget(Button.builder(Component.literal("返回"),
                        btn -> Minecraft.getInstance().setScreen(parent))
                .pos(cx - 25, panelY + PANEL_H - 28).size(50, 20).build());
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // 半透明黑色遮罩
        g.fill(0, 0, this.width, this.height, 0x80000000);

        // 面板纹理
        g.blit(TEX, panelX, panelY, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);

        // Widgets are drawn after the overlay and panel texture so the buttons sit on top, and the
        // labels below are drawn last so they sit over everything.
        super.render(g, mouseX, mouseY, partialTick);

        int cx = panelX + PANEL_W / 2;
        int topY = panelY + 5;

        // 标题
        g.drawCenteredString(this.font, Component.literal("检测配置"), cx, topY + 0, 0xFFD700);

        // 检测间隔区域
        int intervalY = topY + 10;
        g.drawCenteredString(this.font, Component.literal("每 " + ModMusicManager.getIdleInterval() + " 分钟检测一次"),
                cx, intervalY + 24, 0xAAAAAA);

        // 概率区域
        int probY = intervalY + 62;
        g.drawCenteredString(this.font, Component.literal("检测到空闲后播放概率"), cx, probY + 24, 0xAAAAAA);
        g.drawCenteredString(this.font, Component.literal(ModMusicManager.getIdleProbability() + "%"),
                cx, probY + 36, 0xFFFFFF);
    }

    /**
     * Left empty because Screen.render would otherwise paint its default background after the
     * overlay and panel were drawn, covering them.
     */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    /**
     * Returning false keeps a single-player world running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
