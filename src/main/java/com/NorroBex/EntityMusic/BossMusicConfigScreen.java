/*
 * Top-level boss music menu. It holds one toggle for EntityMusicConfig.bossMusicSuppressVanilla
 * and links to BossIndividualMusicScreen and BossBlacklistScreen, with this screen passed as their
 * parent. The toggle saves immediately and rebuilds the widgets so its label follows the new
 * value. The entry counts on the two link buttons are read when init runs.
 */
package com.NorroBex.EntityMusic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * BOSS 音乐子菜单 GUI
 */
public class BossMusicConfigScreen extends Screen {

    private final Screen parent;
    private int panelX, panelY;

    private static final ResourceLocation TEX =
        ResourceLocation.fromNamespaceAndPath("norrobex_music", "textures/gui/panel_boss.png");
    private static final int PANEL_W = 240;
    private static final int PANEL_H = 150;

    public BossMusicConfigScreen(Screen parent) {
        super(Component.literal("BOSS音乐配置"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;
        int cx = panelX + PANEL_W / 2;

        // 第1行: 挤掉原版开关
        addRenderableWidget(Button.builder(
            Component.literal(EntityMusicConfig.bossMusicSuppressVanilla ? "挤掉原版:开" : "挤掉原版:关"), b -> {
            // Flips the flag, saves it, and rebuilds so the button text switches between on and
            // off.
            EntityMusicConfig.bossMusicSuppressVanilla = !EntityMusicConfig.bossMusicSuppressVanilla;
            EntityMusicConfig.save();
            this.rebuildWidgets();
        }).pos(cx - 50, panelY + 25).size(100, 18).build());

        // 第2行: 单独音乐
        int m = EntityMusicConfig.bossIndividualMusics.size();
        addRenderableWidget(Button.builder(
            Component.literal("单独音乐(" + m + ")"), b -> {
            Minecraft.getInstance().setScreen(new BossIndividualMusicScreen(this));
        }).pos(cx - 50, panelY + 50).size(100, 18).build());

        // 第3行: 黑名单
        int n = EntityMusicConfig.bossBlacklist.size();
        addRenderableWidget(Button.builder(
            Component.literal("黑名单(" + n + ")"), b -> {
            Minecraft.getInstance().setScreen(new BossBlacklistScreen(this));
        }).pos(cx - 50, panelY + 75).size(100, 18).build());

        // 底部返回
        addRenderableWidget(Button.builder(Component.literal("返回"), b -> {
            // Returns to the screen that opened this menu; nothing here needs saving because the
            // toggle already saved.
            Minecraft.getInstance().setScreen(parent);
        }).pos(cx - 25, panelY + PANEL_H - 25).size(50, 18).build());
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, this.width, this.height, 0x80000000);
        g.blit(TEX, panelX, panelY, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(this.font, Component.literal("BOSS 音乐配置"),
            panelX + PANEL_W / 2, panelY + 5, 0xFFD700);
    }

    @Override public boolean isPauseScreen() { return false; }
}
