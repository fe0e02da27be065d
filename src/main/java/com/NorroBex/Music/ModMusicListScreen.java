/*
 * Shows the music files from ModMusicManager, up to eight rows at a time, and lets the player
 * select a track, flip its enabled flag or play it. Selection and scroll position live in fields
 * that survive rebuildWidgets, which clears the widgets and runs init again. Each click that
 * changes state rebuilds, so labels and colors are recomputed. The file list is fetched once in
 * the constructor and reused by every rebuild and frame.
 */
package com.NorroBex.Music;

import java.io.File;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ModMusicListScreen extends Screen {
    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("norrobex_music", "textures/gui/panel_list.png");
    private static final int PANEL_W = 240;
    private static final int PANEL_H = 230;
    private static final int MAX_VISIBLE = 8;

    private final Screen parent;
    private final List<File> tracks;
    /**
     * -1 means nothing is selected; each use checks the index against the list size before
     * reading.
     */
    private int selectedIndex = -1;
    /**
     * Index of the first visible track, kept from 0 to size − 8 by the scroll buttons. For
     * example, 12 tracks allow offsets 0 to 4.
     */
    private int scrollOffset = 0;
    private int panelX, panelY;

    protected ModMusicListScreen(Screen parent) {
        super(Component.literal("Music List"));
        this.parent = parent;
        this.tracks = ModMusicManager.getTrackList();
    }

    @Override
    protected void init() {
        super.init();
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;

        int cx = panelX + PANEL_W / 2;
        int btnY = panelY + PANEL_H - 28;

        // 开关按钮
        String toggleText;
        // The toggle label reflects the selected track's state at the time init runs, which is why
        // the toggle handler rebuilds after changing it.
        if (selectedIndex >= 0 && selectedIndex < tracks.size()) {
            boolean on = ModMusicManager.isTrackEnabled(tracks.get(selectedIndex).getName());
            toggleText = on ? "开" : "关";
        } else {
            toggleText = "--";
        }
        addRenderableWidget(Button.builder(Component.literal(toggleText), btn -> {
            if (selectedIndex >= 0 && selectedIndex < tracks.size()) {
                ModMusicManager.toggleTrackEnabled(tracks.get(selectedIndex).getName());
                rebuildWidgets();
            }
        }).pos(cx - 115, btnY).size(30, 20).build());

        // 返回
        addRenderableWidget(Button.builder(Component.literal("返回"), btn ->
                Minecraft.getInstance().setScreen(parent))
                .pos(cx - 80, btnY).size(50, 20).build());

        // 播放
        addRenderableWidget(Button.builder(Component.literal("播放"), btn -> {
            if (selectedIndex >= 0 && selectedIndex < tracks.size()) {
                // Playing also closes the list and returns to the parent screen; with no selection
                // the click does nothing.
                ModMusicManager.playTrack(tracks.get(selectedIndex));
                Minecraft.getInstance().setScreen(parent);
            }
        }).pos(cx + 10, btnY).size(50, 20).build());

        // 上下滚动
        if (tracks.size() > MAX_VISIBLE) {
            // The arrows are added only when the tracks do not all fit in eight rows.
            addRenderableWidget(Button.builder(Component.literal("▲"), btn -> {
                if (scrollOffset > 0) { scrollOffset--; rebuildWidgets(); }
            }).pos(cx + 95, panelY + 18).size(18, 18).build());

            addRenderableWidget(Button.builder(Component.literal("▼"), btn -> {
                if (scrollOffset < tracks.size() - MAX_VISIBLE) { scrollOffset++; rebuildWidgets(); }
            }).pos(cx + 95, btnY - 22).size(18, 18).build());
        }

        buildTrackButtons();
    }

    private void buildTrackButtons() {
        int cx = panelX + PANEL_W / 2;
        for (int i = 0; i < MAX_VISIBLE; i++) {
            int trackIdx = i + scrollOffset;
            // Stops early when fewer than eight tracks remain past the offset.
            if (trackIdx >= tracks.size()) break;

            File file = tracks.get(trackIdx);
            String name = file.getName();
            // Cuts at the last dot, so "song.ogg" shows as "song" and "a.b.ogg" as "a.b"; a name
            // without a dot is shown whole.
            String display = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;

            // 已禁用 = 红色前缀
            String prefix = ModMusicManager.isTrackEnabled(name) ? "" : "§c";
            // The green selection marker replaces the red disabled marker, so a disabled track
            // that is selected shows green.
            if (trackIdx == selectedIndex) prefix = "§a";

            // Rows are 22 pixels apart: 20 for the button plus a 2-pixel gap.
            int y = panelY + 18 + i * 22;
            addRenderableWidget(Button.builder(Component.literal(prefix + display), btn -> {
                // trackIdx is a fresh variable on each pass, so each button's lambda keeps its own
                // absolute index.
                selectedIndex = trackIdx;
                rebuildWidgets();
            }).pos(cx - 100, y).size(190, 20).build());
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, this.width, this.height, 0x80000000);
        g.blit(TEX, panelX, panelY, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        super.render(g, mouseX, mouseY, partialTick);

        int cx = panelX + PANEL_W / 2;
        g.drawCenteredString(this.font, Component.literal("选择曲目"), cx, panelY + 5, 0xFFFFFF);

        if (tracks.isEmpty()) {
            g.drawCenteredString(this.font, Component.literal("音乐文件夹中没有 .ogg 文件"),
                    cx, panelY + PANEL_H / 2, 0xFF5555);
        }

        if (selectedIndex >= 0 && selectedIndex < tracks.size()) {
            String name = tracks.get(selectedIndex).getName();
            String display = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            g.drawCenteredString(this.font, Component.literal("已选择: " + display),
                    cx, panelY + PANEL_H - 5, 0x55FF55);
        }

        // Range label: with 12 tracks and offset 4 it reads "5-12 / 12", and Math.min keeps the
        // upper end within the list.
        if (tracks.size() > MAX_VISIBLE) {
            g.drawCenteredString(this.font,
                    Component.literal((scrollOffset + 1) + "-" +
                            Math.min(scrollOffset + MAX_VISIBLE, tracks.size()) +
                            " / " + tracks.size()),
                    cx + 95, panelY + PANEL_H - 40, 0xAAAAAA);
        }
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    @Override
    public boolean isPauseScreen() { return false; }
}
