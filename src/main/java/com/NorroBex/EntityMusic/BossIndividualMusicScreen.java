/*
 * Lists every per-boss music entry from EntityMusicConfig.bossIndividualMusics, five at a time,
 * with an edit button and a delete button per row. Add appends a blank entry, saves, and opens
 * BossIndividualEditScreen on it. Each row button opens the same editor for its entry. Scrolling
 * and deleting change scrollOffset or the list and then call rebuildWidgets, which clears all
 * widgets and reruns init, so buildList redraws from current state.
 */
package com.NorroBex.EntityMusic;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * 单独 BOSS 音乐列表 GUI
 */
public class BossIndividualMusicScreen extends Screen {

    private final Screen parent;
    private int panelX, panelY;
    /**
     * First visible index. Being a field, it survives rebuildWidgets; init never resets it.
     */
    private int scrollOffset = 0;

    private static final ResourceLocation TEX =
        ResourceLocation.fromNamespaceAndPath("norrobex_music", "textures/gui/panel_entity_config.png");
    private static final int PANEL_W = 260;
    private static final int PANEL_H = 200;
    private static final int MAX_VISIBLE = 5;

    public BossIndividualMusicScreen(Screen parent) {
        super(Component.literal("单独BOSS音乐"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;
        int cx = panelX + PANEL_W / 2;

        // This is the static list object itself, so the lambdas below always read its current
        // size.
        List<EntityMusicConfig.BossIndividualMusic> list = EntityMusicConfig.bossIndividualMusics;

        // 添加按钮
        addRenderableWidget(Button.builder(Component.literal("添加"), b -> {
            // The blank entry is added and saved before the editor opens, so it is already in the
            // list whichever way the editor is left.
            EntityMusicConfig.BossIndividualMusic item = new EntityMusicConfig.BossIndividualMusic();
            EntityMusicConfig.bossIndividualMusics.add(item);
            EntityMusicConfig.save();
            Minecraft.getInstance().setScreen(new BossIndividualEditScreen(this, item));
        }).pos(panelX + 20, panelY + PANEL_H - 28).size(50, 20).build());

        // 返回按钮
        addRenderableWidget(Button.builder(Component.literal("返回"), b -> {
            Minecraft.getInstance().setScreen(parent);
        }).pos(cx + 30, panelY + PANEL_H - 28).size(50, 20).build());

        // 滚动按钮
        if (list.size() > MAX_VISIBLE) {
            addRenderableWidget(Button.builder(Component.literal("\u25B2"), b -> {
                // rebuildWidgets clears every widget and reruns init, which lays the rows out
                // again at the new offset.
                if (scrollOffset > 0) { scrollOffset--; rebuildWidgets(); }
            }).pos(cx + 100, panelY + 25).size(18, 18).build());
            addRenderableWidget(Button.builder(Component.literal("\u25BC"), b -> {
                if (scrollOffset < list.size() - MAX_VISIBLE) { scrollOffset++; rebuildWidgets(); }
            }).pos(cx + 100, panelY + PANEL_H - 55).size(18, 18).build());
        }

        buildList();
    }

    private void buildList() {
        List<EntityMusicConfig.BossIndividualMusic> list = EntityMusicConfig.bossIndividualMusics;
        int cx = panelX + PANEL_W / 2;
        // Keep the offset in range so no leading entries become unreachable after deletions
        if (scrollOffset > Math.max(0, list.size() - MAX_VISIBLE)) {
            // For example, 8 entries allow offsets 0 to 3; if deletions leave 6, an offset of 3
            // becomes 1.
            scrollOffset = Math.max(0, list.size() - MAX_VISIBLE);
        }

        for (int i = 0; i < MAX_VISIBLE; i++) {
            int idx = i + scrollOffset;
            if (idx >= list.size()) break;
            EntityMusicConfig.BossIndividualMusic item = list.get(idx);
            EntityListCache.Entry e = EntityListCache.findById(item.entityId);
            String label = (e != null ? e.getDisplayName() : item.entityId)
                + " | " + (item.audioFileName.isEmpty() ? "?" : item.audioFileName);
            // Combines the display name (or raw id) with the audio file, using "?" when none is
            // set, and cuts the result to 30 characters.
            if (label.length() > 30) label = label.substring(0, 30);

            int y = panelY + 25 + i * 26;
            addRenderableWidget(Button.builder(Component.literal(label), b -> {
                // Reads the entry when clicked, not the one the label was built from.
                Minecraft.getInstance().setScreen(new BossIndividualEditScreen(this, list.get(idx)));
            }).pos(cx - 115, y).size(180, 20).build());

            addRenderableWidget(Button.builder(Component.literal("X"), b -> {
                // Removes by position; idx already includes the scroll offset.
                list.remove(idx);
                EntityMusicConfig.save();
                // For example, offset 1 with 1 entry left gives 1 >= 1, so the offset drops to 0
                // and the remaining entry stays visible.
                if (scrollOffset >= list.size() && scrollOffset > 0) scrollOffset--;
                rebuildWidgets();
            }).pos(cx + 70, y).size(18, 20).build());
        }
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, this.width, this.height, 0x80000000);
        g.blit(TEX, panelX, panelY, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(this.font, Component.literal("单独 BOSS 音乐"),
            panelX + PANEL_W / 2, panelY + 5, 0xFFD700);
        if (EntityMusicConfig.bossIndividualMusics.isEmpty()) {
            g.drawCenteredString(this.font, Component.literal("暂无条目,点击添加"),
                panelX + PANEL_W / 2, panelY + 100, 0xAAAAAA);
        }
    }

    @Override public boolean isPauseScreen() { return false; }
}
