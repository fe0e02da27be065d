/*
 * Builds the in-game music control panel: a centred textured panel whose buttons call static
 * getters and setters on ModMusicManager and EntityMusicConfig, or open child screens that receive
 * this screen as their parent so they can come back to it. Labels that depend on state, such as
 * the pause and join-play toggles, are fixed when init builds the buttons, so their handlers call
 * rebuildWidgets to run init again. Numbers like probability and volume are read again in every
 * render call instead, so their buttons need no rebuild. The game keeps running underneath because
 * the screen does not pause it.
 */
package com.NorroBex.Music;

import com.NorroBex.EntityMusic.EntityMusicConfig;
import com.NorroBex.EntityMusic.EntityMusicConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Mushoku Tensei 音乐控制面板 - 游戏内 GUI
 */
public class ModMusicScreen extends Screen {

    /**
     * The blit in render passes PANEL_W and PANEL_H as the texture size, so the image is sampled
     * as one 240x195 sheet and drawn 1:1.
     */
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "norrobex_music", "textures/gui/panel_main.png");
    private static final int PANEL_W = 240;
    private static final int PANEL_H = 195;

    /**
     * Top-left corner of the panel, set in init and read again by render to place the texture and
     * the text.
     */
    private int panelX, panelY;

    /**
     * Protected, so only code in this package or a subclass can open the panel.
     */
    protected ModMusicScreen() {
        super(Component.literal("Mushoku Tensei Music"));
    }

    @Override
    protected void init() {
        super.init();
        // Centres the panel with integer division; on a 427x240 scaled window panelX = (427-240)/2
        // = 93 and panelY = (240-195)/2 = 22, so cx below is 93+120 = 213.
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;

        int cx = panelX + PANEL_W / 2;
        int topY = panelY + 5;

        // 音乐列表按钮
        this.addRenderableWidget(Button.builder(Component.literal("音乐列表"),
                button -> Minecraft.getInstance().setScreen(new ModMusicListScreen(this)))
                .pos(cx - 30, topY - 2).size(60, 18).build());

        // 进世界播放控制
        this.addRenderableWidget(Button.builder(
                Component.literal(ModMusicManager.getPlayOnWorldJoin() ? "进世界播放:开" : "进世界播放:关"),
                button -> {
                    // Flips the flag, then rebuildWidgets clears the widgets and reruns init so
                    // this button is recreated with the new on/off label.
                    ModMusicManager.setPlayOnWorldJoin(!ModMusicManager.getPlayOnWorldJoin());
                    this.rebuildWidgets();
                }).pos(cx - 50, topY + 16).size(100, 18).build());

        // 下一首概率设置
        int probX = cx - 100;
        // The probability column sits 100 pixels left of centre and the volume column 100 right;
        // render repeats the same probX, volX and topY + 35 arithmetic for its labels, so moving
        // one means moving the other.
        int probBtnY = topY + 35;
        this.addRenderableWidget(Button.builder(Component.literal("输入"),
                button -> Minecraft.getInstance().setScreen(
                        new ModNumberInputScreen(this, ModNumberInputScreen.Type.PERCENT)))
                .pos(probX - 10, probBtnY + 10).size(50, 20).build());
        // Steps of 10 go straight to the setter, and any range limit is left to ModMusicManager;
        // the shown percentage updates on the next frame because render reads it each time.
        this.addRenderableWidget(Button.builder(Component.literal("-10%"),
                button -> ModMusicManager.setNextProbability(ModMusicManager.getNextProbability() - 10))
                .pos(probX - 10, probBtnY + 30).size(50, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("+10%"),
                button -> ModMusicManager.setNextProbability(ModMusicManager.getNextProbability() + 10))
                .pos(probX - 10, probBtnY + 52).size(50, 20).build());

        // 音量设置
        int volX = cx + 100;
        int volBtnY = topY + 35;
        // Volume moves in 0.1f steps; repeated float additions can drift slightly, which render
        // hides by formatting to one decimal.
        this.addRenderableWidget(Button.builder(Component.literal("+"),
                button -> ModMusicManager.setVolume(ModMusicManager.getVolume() + 0.1f))
                .pos(volX - 10, volBtnY + 20).size(20, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("-"),
                button -> ModMusicManager.setVolume(ModMusicManager.getVolume() - 0.1f))
                .pos(volX - 10, volBtnY + 42).size(20, 20).build());

        // 播放控制
        int transportY = topY + 110;
        this.addRenderableWidget(Button.builder(Component.literal("上一首"),
                button -> ModMusicManager.playPrevious())
                .pos(cx - 105, transportY).size(60, 20).build());
        // The label is fixed from the pause state at build time: it reads 播放 while paused and 暂停
        // otherwise.
        this.addRenderableWidget(Button.builder(Component.literal(ModMusicManager.isPaused() ? "播放" : "暂停"),
                button -> {
                    // Toggle first, then rebuild, so the new button reads the updated pause state
                    // for its label.
                    ModMusicManager.togglePause();
                    this.rebuildWidgets();
                }).pos(cx - 30, transportY).size(60, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("下一首"),
                button -> ModMusicManager.playNext())
                .pos(cx + 45, transportY).size(60, 20).build());

        // 独立的模块入口
        this.addRenderableWidget(Button.builder(Component.literal("检测配置"),
                button -> Minecraft.getInstance().setScreen(new ModIdleConfigScreen(this)))
                .pos(cx - 75, transportY + 28).size(70, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("生物音乐"),
                button -> Minecraft.getInstance().setScreen(new EntityMusicConfigScreen(this)))
                .pos(cx + 5, transportY + 28).size(70, 20).build());

        // 歌名显示位置开关
        this.addRenderableWidget(Button.builder(
                Component.literal(EntityMusicConfig.showBigMusicTitle ? "歌名:居中" : "歌名:唱片"),
                button -> {
                    // Flips where the track title is shown and saves before rebuilding, so the
                    // stored config and the new label agree.
                    EntityMusicConfig.showBigMusicTitle = !EntityMusicConfig.showBigMusicTitle;
                    EntityMusicConfig.save();
                    this.rebuildWidgets();
                }).pos(cx - 50, transportY + 55).size(100, 18).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // 绘制半透明背景（不调用 renderBackground）
        graphics.fill(0, 0, this.width, this.height, 0x80000000);

        // 面板背景
        graphics.blit(TEX, panelX, panelY, 0.0F, 0.0F, PANEL_W, PANEL_H, PANEL_W, PANEL_H);

        // 渲染按钮
        super.render(graphics, mouseX, mouseY, partialTick);

        // Recomputed from panelX and panelY with the same offsets as init so the text lines up
        // with the buttons.
        int cx = panelX + PANEL_W / 2;
        int topY = panelY + 5;

        // 标题
        graphics.drawCenteredString(font, Component.literal("无职转生 音乐面板"), cx, topY - 5, 0xFFD700);

        // 显示当前状态
        if (ModMusicManager.isPaused()) {
            // Pause is checked first, so a paused track reads as paused; topY - 20 equals panelY -
            // 15, just above the panel, and nothing is drawn when neither state holds.
            graphics.drawCenteredString(font,
                    Component.literal("已暂停: " + ModMusicManager.getCurrentTrackName()),
                    cx, topY - 20, 0xFFFF55);
        } else if (ModMusicManager.isPlaying()) {
            graphics.drawCenteredString(font,
                    Component.literal("正在播放: " + ModMusicManager.getCurrentTrackName()),
                    cx, topY - 20, 0x55FF55);
        }

        // 概率和音量显示
        int probX = cx - 100;
        int valY = topY + 35;
        graphics.drawCenteredString(font, Component.literal("下一首概率"), probX + 15, valY - 5, 0xAAAAAA);
        graphics.drawCenteredString(font,
                Component.literal(ModMusicManager.getNextProbability() + "%"),
                probX + 55, valY + 18, 0x55FF55);

        int volX = cx + 100;
        graphics.drawCenteredString(font, Component.literal("音量"), volX, valY, 0xAAAAAA);
        // One decimal place, so a volume of 0.70000005 shows as 0.7.
        graphics.drawCenteredString(font,
                Component.literal(String.format("%.1f", ModMusicManager.getVolume())),
                volX, valY + 12, 0xFFFFFF);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // 空实现，跳过默认背景
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the world ticking in single-player while the panel is open.
        return false;
    }
}
