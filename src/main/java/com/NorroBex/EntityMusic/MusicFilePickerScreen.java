/*
 * Shows the files from ModMusicManager.getTrackList() as up to seven name buttons with scroll
 * arrows. Clicking a button passes that file's name to onSelect and returns to the parent screen.
 * init places a back button and calls refreshList, which removes the previous rows and arrows
 * through trackButtons, clamps scrollOffset and lays out the current window of files. render adds
 * a notice when the list is empty.
 */
package com.NorroBex.EntityMusic;

import com.NorroBex.Music.ModMusicManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * 音乐文件选择器，使用 panel_filepicker.png 背景。
 */
public class MusicFilePickerScreen extends Screen {

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "norrobex_music", "textures/gui/panel_filepicker.png");
    private static final int PANEL_W = 240;
    private static final int PANEL_H = 210;
    private static final int MAX_VISIBLE = 7;

    private final Screen parent;
    private final Consumer<String> onSelect;

    private int panelX, panelY;
    private int scrollOffset;
    private final List<File> files;
    private final List<Button> trackButtons = new ArrayList<>();

    public MusicFilePickerScreen(Screen parent, Consumer<String> onSelect) {
        super(Component.literal("\u9009\u62e9\u97f3\u4e50"));
        this.parent = parent;
        this.onSelect = onSelect;
        // The list is fetched once here, so files that appear later are only listed when a new
        // picker is opened.
        this.files = ModMusicManager.getTrackList();
    }

    @Override
    protected void init() {
        super.init();
        this.panelX = (this.width - PANEL_W) / 2;
        this.panelY = (this.height - PANEL_H) / 2;
        int cx = panelX + PANEL_W / 2;

        // 返回按钮
        addRenderableWidget(Button.builder(Component.literal("\u8fd4\u56de"), b -> {
            Minecraft.getInstance().setScreen(parent);
        }).pos(cx - 25, panelY + PANEL_H - 25).size(50, 18).build());

        refreshList();
    }

    private void refreshList() {
        for (var b : trackButtons) removeWidget(b);
        trackButtons.clear();

        // Keeps the window within the list: with 5 files the cap is max(0, -2) = 0, and with 9
        // files offsets run from 0 to 2.
        if (scrollOffset > Math.max(0, files.size() - MAX_VISIBLE))
            scrollOffset = Math.max(0, files.size() - MAX_VISIBLE);

        int cx = panelX + PANEL_W / 2;

        if (scrollOffset > 0) {
            var up = Button.builder(Component.literal("\u25b2"), b -> {
                // The handler checks the bound again before it moves the offset and redraws.
                if (scrollOffset > 0) { scrollOffset--; refreshList(); }
            }).pos(cx + PANEL_W / 2 - 25, panelY + 18).size(16, 16).build();
            addRenderableWidget(up);
            trackButtons.add(up);
        }
        // With fewer than eight files the right side is zero or negative, so no down arrow is
        // added.
        if (scrollOffset < files.size() - MAX_VISIBLE) {
            var down = Button.builder(Component.literal("\u25bc"), b -> {
                if (scrollOffset < files.size() - MAX_VISIBLE) { scrollOffset++; refreshList(); }
            }).pos(cx + PANEL_W / 2 - 25, panelY + PANEL_H - 48).size(16, 16).build();
            addRenderableWidget(down);
            trackButtons.add(down);
        }

        int btnW = 160;
        for (int i = 0; i < MAX_VISIBLE; i++) {
            int idx = i + scrollOffset;
            if (idx >= files.size()) break;
            File file = files.get(idx);
            // getName keeps only the last part of the path, so the callback receives a bare file
            // name with no folder.
            String name = file.getName();

            var btn = Button.builder(Component.literal(name), b -> {
                onSelect.accept(name);
                Minecraft.getInstance().setScreen(parent);
            }).pos(panelX + 25, panelY + 18 + i * 22).size(btnW, 20).build();
            addRenderableWidget(btn);
            trackButtons.add(btn);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, this.width, this.height, 0x80000000);
        g.blit(TEX, panelX, panelY, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, Component.literal("\u9009\u62e9\u97f3\u4e50\u6587\u4ef6"),
                panelX + PANEL_W / 2, panelY + 5, 0xFFFFFF);
        // With no files there are no row buttons, so this red line is the only content above the
        // back button.
        if (files.isEmpty())
            g.drawCenteredString(font, Component.literal("\u97f3\u4e50\u6587\u4ef6\u5939\u4e2d\u6ca1\u6709 .ogg \u6587\u4ef6"),
                    panelX + PANEL_W / 2, panelY + PANEL_H / 2, 0xFF5555);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
