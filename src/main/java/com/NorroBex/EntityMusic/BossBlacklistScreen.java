/*
 * Manages the boss blacklist, a list of entity id strings stored in
 * EntityMusicConfig.bossBlacklist. init places the fixed Add and Back buttons and then calls
 * refreshList. refreshList tracks every per-row widget in trackButtons, so it can tear them down
 * and rebuild them after each scroll or delete without touching the fixed buttons. Adding goes
 * through EntityPickerScreen, whose callback appends the chosen id. Every change is written to
 * disk at once through EntityMusicConfig.save.
 */
package com.NorroBex.EntityMusic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * BOSS 黑名单管理 GUI
 */
public class BossBlacklistScreen extends Screen {

    private final Screen parent;
    private int panelX, panelY;
    /**
     * Index of the first blacklist entry shown. refreshList keeps it between 0 and the list size
     * minus MAX_VISIBLE.
     */
    private int scrollOffset = 0;

    private static final ResourceLocation TEX =
        ResourceLocation.fromNamespaceAndPath("norrobex_music", "textures/gui/panel_boss.png");
    private static final int PANEL_W = 240;
    private static final int PANEL_H = 200;
    private static final int MAX_VISIBLE = 5;

    /**
     * Holds every widget created by refreshList, so the next refresh can remove exactly those and
     * leave the Add and Back buttons in place.
     */
    private final List<Button> trackButtons = new ArrayList<>();

    public BossBlacklistScreen(Screen parent) {
        super(Component.literal("BOSS黑名单"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;
        int cx = panelX + PANEL_W / 2;

        addRenderableWidget(Button.builder(Component.literal("添加BOSS"), b -> {
            Minecraft.getInstance().setScreen(new EntityPickerScreen(this, id -> {
                // Skips ids already present, so this button never adds a duplicate to the
                // blacklist.
                if (!EntityMusicConfig.bossBlacklist.contains(id)) {
                    EntityMusicConfig.bossBlacklist.add(id);
                    EntityMusicConfig.save();
                }
            }, true));
        }).pos(panelX + 20, panelY + PANEL_H - 28).size(70, 20).build());

        addRenderableWidget(Button.builder(Component.literal("返回"), b -> {
            Minecraft.getInstance().setScreen(parent);
        }).pos(cx + 10, panelY + PANEL_H - 28).size(50, 20).build());

        refreshList();
    }

    private void refreshList() {
        // Widgets from the previous pass are removed first; without this, old rows and arrows
        // would stay stacked under the new ones.
        for (Button b : trackButtons) this.removeWidget(b);
        trackButtons.clear();

        List<String> list = EntityMusicConfig.bossBlacklist;
        // Clamps the offset after deletions. For example, with 7 entries the highest offset is 2,
        // and if only 6 remain an offset of 2 drops to 1. With 5 or fewer entries the limit is 0.
        if (scrollOffset > Math.max(0, list.size() - MAX_VISIBLE)) {
            scrollOffset = Math.max(0, list.size() - MAX_VISIBLE);
        }
        int cx = panelX + PANEL_W / 2;
        if (scrollOffset > 0) {
            Button up = Button.builder(Component.literal("\u25B2"), b -> {
                if (scrollOffset > 0) { scrollOffset--; refreshList(); }
            }).pos(cx + 95, panelY + 25).size(16, 16).build();
            this.addRenderableWidget(up);
            trackButtons.add(up);
        }
        // With fewer than MAX_VISIBLE entries the right side is negative, so no down arrow
        // appears; for example, 3 entries give 3 - 5 = -2.
        if (scrollOffset < list.size() - MAX_VISIBLE) {
            Button down = Button.builder(Component.literal("\u25BC"), b -> {
                if (scrollOffset < list.size() - MAX_VISIBLE) { scrollOffset++; refreshList(); }
            }).pos(cx + 95, panelY + PANEL_H - 55).size(16, 16).build();
            this.addRenderableWidget(down);
            trackButtons.add(down);
        }

        for (int i = 0; i < MAX_VISIBLE; i++) {
            int idx = i + scrollOffset;
            if (idx >= list.size()) break;
            String entityId = list.get(idx);
            EntityListCache.Entry e = EntityListCache.findById(entityId);
            String label = e != null ? e.getDisplayName() + " (" + entityId + ")" : entityId;

            // Label-only row whose click handler does nothing; the entry's display name and id are
            // shown, or just the id when the cache has no match.
            Button showBtn = Button.builder(Component.literal(label), b -> {})
                .pos(panelX + 15, panelY + 25 + i * 26).size(170, 20).build();
            addRenderableWidget(showBtn);
            trackButtons.add(showBtn);

            // idx is an int, so remove(int) deletes by position, not by matching the string.
            Button delBtn = Button.builder(Component.literal("X"), b -> {
                // idx is captured per row when the row is built and already includes the scroll
                // offset, so this removes the entry at that absolute position.
                EntityMusicConfig.bossBlacklist.remove(idx);
                EntityMusicConfig.save();
                // Steps the offset back when it now points at or past the end; the refreshList
                // call then clamps it further if needed.
                if (scrollOffset >= EntityMusicConfig.bossBlacklist.size() && scrollOffset > 0) scrollOffset--;
                refreshList();
            }).pos(panelX + 190, panelY + 25 + i * 26).size(18, 20).build();
            addRenderableWidget(delBtn);
            trackButtons.add(delBtn);
        }
    }

    /**
     * Left empty so the default background is not drawn; render paints its own half-transparent
     * dark fill instead.
     */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, this.width, this.height, 0x80000000);
        // The texture size passed equals the panel size, so the whole image is drawn once at 1:1
        // scale.
        g.blit(TEX, panelX, panelY, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(this.font, Component.literal("BOSS 黑名单"),
            panelX + PANEL_W / 2, panelY + 5, 0xFFD700);
        // Shows a hint in the middle of the panel only while no entries exist.
        if (EntityMusicConfig.bossBlacklist.isEmpty()) {
            g.drawCenteredString(this.font, Component.literal("黑名单为空,点击添加"),
                panelX + PANEL_W / 2, panelY + 100, 0xAAAAAA);
        }
    }

    @Override public boolean isPauseScreen() { return false; }
}
