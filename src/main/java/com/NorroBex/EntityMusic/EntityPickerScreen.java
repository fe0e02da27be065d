/*
 * Shows a searchable list of entity types and passes the chosen id to a callback before it returns
 * to the parent screen. init builds the fixed widgets: the search box, the living-only toggle and
 * the back button. refreshList rebuilds every list-dependent button whenever the search text, a
 * toggle, a filter or the scroll position changes. Filter and scroll state live in fields, so they
 * persist across rebuilds.
 */
package com.NorroBex.EntityMusic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** 生物选择器 — 搜索 + 过滤 + 选中后返回父屏幕 */
public class EntityPickerScreen extends Screen {
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("norrobex_music", "textures/gui/panel_picker.png");
    /**
     * The texture is drawn at exactly the panel's 280x240 size.
     */
    private static final int PANEL_W = 280, PANEL_H = 240;
    private static final int MAX_VISIBLE = 9;
    private final Screen parent;
    private final java.util.function.Consumer<String> onSelect;
    private final boolean bossOnly;
    private int panelX, panelY;
    private EditBox searchBox;
    /**
     * Like activeFilter and scrollOffset, this field survives init being called again.
     */
    private boolean livingOnly = true;
    private EntityListCache.Filter activeFilter;
    private int scrollOffset = 0;
    private final List<EntityListCache.Entry> filteredEntries = new ArrayList<>();
    private final List<Button> trackButtons = new ArrayList<>();

    public EntityPickerScreen(Screen parent, java.util.function.Consumer<String> onSelect) {
        // Selections from this constructor are not limited to bosses.
        this(parent, onSelect, false);
    }

    public EntityPickerScreen(Screen parent, java.util.function.Consumer<String> onSelect, boolean bossOnly) {
        super(Component.literal("选择生物"));
        this.parent = parent; this.onSelect = onSelect; this.bossOnly = bossOnly;
        this.activeFilter = EntityListCache.Filter.ALL;
    }

    @Override protected void init() {
        super.init();
        // The panel is centred; all widget positions are offsets from these two values.
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;

        // 搜索框
        searchBox = new EditBox(this.font, panelX + 10, panelY + 8, 260, 18, Component.literal(""));
        searchBox.setHint(Component.literal("搜索中文名或ID..."));
        // The list is rebuilt on every edit of the search text.
        searchBox.setResponder(s -> refreshList());
        addRenderableWidget(searchBox);

        // 仅生物切换
        addRenderableWidget(Button.builder(Component.literal(livingOnly ? "仅生物:开" : "仅生物:关"), b -> {
            // Scrolling resets because the list length changes.
            livingOnly = !livingOnly; scrollOffset = 0; refreshList();
            b.setMessage(Component.literal(livingOnly ? "仅生物:开" : "仅生物:关"));
        }).pos(panelX + 10, panelY + 30).size(60, 16).build());

        // 返回按钮
        addRenderableWidget(Button.builder(Component.literal("返回"), b -> Minecraft.getInstance().setScreen(parent))
                .pos(panelX + PANEL_W/2 - 25, panelY + PANEL_H - 22).size(50, 18).build());

        refreshList();
    }

    private void refreshList() {
        // Only the buttons added by refreshList are tracked, so the search box, toggle and back
        // button are not touched.
        for (Button b : trackButtons) removeWidget(b); trackButtons.clear();
        // 过滤按钮（再次点击已开启的过滤器恢复为全部）
        int fx = panelX + PANEL_W - 65, fy = panelY + 55;
        EntityListCache.Filter[] filters = {EntityListCache.Filter.HOSTILE, EntityListCache.Filter.FRIENDLY, EntityListCache.Filter.NEUTRAL};
        String[] labels = {"敌对", "友好", "中立"};
        for (int i = 0; i < 3; i++) {
            EntityListCache.Filter f = filters[i];
            boolean active = (activeFilter == f);
            String lbl = labels[i] + (active ? ":开" : ":关");
            Button fb = Button.builder(Component.literal(lbl), b -> {
                // Clicking the active filter again returns to ALL; clicking another one switches
                // to it.
                activeFilter = (activeFilter == f) ? EntityListCache.Filter.ALL : f;
                scrollOffset = 0; refreshList();
            }).pos(fx, fy + i * 22).size(50, 18).build();
            addRenderableWidget(fb); trackButtons.add(fb);
        }

        // 获取过滤后的列表
        String query = searchBox != null ? searchBox.getValue().toLowerCase() : "";
        List<EntityListCache.Entry> all = EntityListCache.getEntries(livingOnly, activeFilter);
        filteredEntries.clear();
        for (EntityListCache.Entry e : all) {
            if (!query.isEmpty() && !e.getDisplayName().toLowerCase().contains(query) && !e.entityId.toLowerCase().contains(query)) continue;
            filteredEntries.add(e);
        }

        // 滚动边界
        if (scrollOffset > Math.max(0, filteredEntries.size() - MAX_VISIBLE)) scrollOffset = Math.max(0, filteredEntries.size() - MAX_VISIBLE);

        // 分页按钮（滚动）
        int cx = panelX + PANEL_W / 2;
        if (scrollOffset > 0) {
            // Each arrow moves one row and rebuilds the list; the arrows appear only when there is
            // something to scroll to.
            Button up = Button.builder(Component.literal("▲"), b -> { if (scrollOffset > 0) { scrollOffset--; refreshList(); } })
                    .pos(cx + 120, panelY + 30).size(16, 16).build();
            addRenderableWidget(up); trackButtons.add(up);
        }
        if (scrollOffset < filteredEntries.size() - MAX_VISIBLE) {
            Button down = Button.builder(Component.literal("▼"), b -> { if (scrollOffset < filteredEntries.size() - MAX_VISIBLE) { scrollOffset++; refreshList(); } })
                    .pos(cx + 120, panelY + PANEL_H - 42).size(16, 16).build();
            addRenderableWidget(down); trackButtons.add(down);
        }

        // 列表按钮
        int listY = panelY + 50;
        // Up to nine rows of 18 pixels starting at scrollOffset; the loop stops early on a short
        // list.
        for (int i = 0; i < MAX_VISIBLE; i++) {
            int idx = i + scrollOffset;
            if (idx >= filteredEntries.size()) break;
            EntityListCache.Entry entry = filteredEntries.get(idx);
            String label = entry.getDisplayName() + " (" + entry.entityId + ")";
            // Labels longer than 40 characters are cut off to fit the 200-pixel buttons.
            if (label.length() > 40) label = label.substring(0, 40);
            final String eid = entry.entityId;
            Button btn = Button.builder(Component.literal(label), b -> {
                // The callback receives the registry id, not the display name.
                onSelect.accept(eid);
                // 选中后返回父屏幕
                Minecraft.getInstance().setScreen(parent);
            }).pos(panelX + 8, listY + i * 18).size(200, 17).build();
            addRenderableWidget(btn); trackButtons.add(btn);
        }
    }

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen before the panel texture and the widgets are drawn on top.
        g.fill(0, 0, this.width, this.height, 0x80000000);
        g.blit(TEX, panelX, panelY, 0.0F, 0.0F, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        super.render(g, mouseX, mouseY, partialTick);

        // 分页信息
        int cx = panelX + PANEL_W / 2;
        if (filteredEntries.size() > MAX_VISIBLE) {
            // With 20 entries at offset 11, the counter shows "12-20 / 20".
            g.drawCenteredString(font, Component.literal((scrollOffset + 1) + "-" + Math.min(scrollOffset + MAX_VISIBLE, filteredEntries.size()) + " / " + filteredEntries.size()),
                    cx + 120, panelY + PANEL_H - 35, 0xAAAAAA);
        }
        // 底部提示
        g.drawCenteredString(font, Component.literal("匹配依靠实体ID，中文名称仅作展示参考"), cx, panelY + PANEL_H - 6, 0x666666);
    }

    /**
     * The game keeps running while the picker is open.
     */
    @Override public boolean isPauseScreen() { return false; }
    /**
     * Left empty so the background comes only from the fill and the texture drawn in render.
     */
    @Override public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
}
