/*
 * Lets the player edit the global entity blacklist kept in EntityMusicConfig.globalBlacklist. init
 * lays out a search box, three category filter toggles and the bottom action buttons, then calls
 * refreshList. refreshList rebuilds filteredEntries from EntityListCache using the active filter
 * and the search text. It also recreates the scroll arrows and up to six row buttons. Row clicks,
 * arrows, search edits and filter changes all rerun refreshList, and they share filteredEntries,
 * scrollOffset and activeFilter. The bulk buttons change the blacklist, save the config and return
 * to the parent screen.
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

/**
 * 全局黑名单配置屏幕
 */
public class GlobalBlacklistScreen extends Screen {

    private static final int PANEL_W = 280;
    private static final int PANEL_H = 240;
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "norrobex_music", "textures/gui/panel_picker.png");

    private final Screen parent;
    private int panelX, panelY;

    private EditBox searchBox;
    /**
     * An instance field, so it survives a re-run of init on the same screen, and init reads it to
     * place the ✓ mark.
     */
    private EntityListCache.Filter activeFilter = EntityListCache.Filter.ALL;
    /**
     * Index in filteredEntries of the first visible row; refreshList keeps it between 0 and size
     * minus MAX_VISIBLE.
     */
    private int scrollOffset = 0;
    private static final int MAX_VISIBLE = 6;
    /**
     * The bulk buttons act on every entry here, not only the six rows on screen.
     */
    private final List<EntityListCache.Entry> filteredEntries = new ArrayList<>();
    /**
     * Widgets owned by refreshList; it removes them all before adding new ones so old rows and
     * arrows do not pile up.
     */
    private final List<Button> trackButtons = new ArrayList<>();
    private Button blacklistAllButton;
    private final List<Button> filterButtons = new ArrayList<>();

    public GlobalBlacklistScreen(Screen parent) {
        super(Component.literal("全局黑名单"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        // Centers the panel; on a window narrower than PANEL_W the result goes negative and the
        // panel starts off screen.
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;

        // 搜索框
        searchBox = new EditBox(font, panelX + 10, panelY + 8, PANEL_W - 20, 18, Component.literal(""));
        searchBox.setHint(Component.literal("搜索中文名或ID..."));
        // Every keystroke rebuilds the list; scrollOffset is not reset here but refreshList clamps
        // it to the new size.
        searchBox.setResponder(s -> refreshList());
        addRenderableWidget(searchBox);

        // 过滤器按钮
        int fx = panelX + PANEL_W - 75;
        int fy = panelY + 55;
        EntityListCache.Filter[] filters = {EntityListCache.Filter.HOSTILE, EntityListCache.Filter.FRIENDLY, EntityListCache.Filter.NEUTRAL};
        String[] labels = {"敌对", "友好", "中立"};
        filterButtons.clear();
        for (int i = 0; i < filters.length; i++) {
            // Copied to a final local so the click handler captures this button's own filter.
            final EntityListCache.Filter f = filters[i];
            // The ✓ mark is set when init runs, and a click sets it again on all three buttons.
            boolean active = activeFilter == f;
            Button fb = Button.builder(Component.literal(labels[i] + (active ? " ✓" : "")), b -> {
                // Clicking the active filter switches back to ALL, and clicking another one
                // replaces it: with HOSTILE active, HOSTILE gives ALL and FRIENDLY gives FRIENDLY.
                activeFilter = (activeFilter == f) ? EntityListCache.Filter.ALL : f;
                for (int j = 0; j < filters.length; j++)
                    filterButtons.get(j).setMessage(Component.literal(labels[j] + (activeFilter == filters[j] ? " ✓" : "")));
                // The new category can hold fewer entries, so the list restarts at the top.
                scrollOffset = 0;
                refreshList();
            }).pos(fx, fy + i * 24).size(60, 18).build();
            // filterButtons must keep the same order as filters, because the relabel loop matches
            // them by index.
            filterButtons.add(addRenderableWidget(fb));
        }

        // 解除当前列表中所有实体的黑名单
        addRenderableWidget(Button.builder(Component.literal("开"), b -> {
            // Only ids in the current search and filter result are removed; other blacklisted ids
            // stay.
            for (EntityListCache.Entry e : filteredEntries) {
                EntityMusicConfig.globalBlacklist.remove(e.entityId);
            }
            EntityMusicConfig.save();
            Minecraft.getInstance().setScreen(parent);
        }).pos(panelX + 8, panelY + PANEL_H - 28).size(25, 20).build());

        // 全部加入黑名单 (refreshList keeps the count in its label)
        blacklistAllButton = addRenderableWidget(Button.builder(Component.literal("拉黑(" + filteredEntries.size() + ")"), b -> {
            // The contains check keeps an id that is already blacklisted from being added again.
            for (EntityListCache.Entry e : filteredEntries) {
                if (!EntityMusicConfig.globalBlacklist.contains(e.entityId)) {
                    EntityMusicConfig.globalBlacklist.add(e.entityId);
                }
            }
            EntityMusicConfig.save();
            Minecraft.getInstance().setScreen(parent);
        }).pos(panelX + 35, panelY + PANEL_H - 28).size(65, 20).build());

        // 清空黑名单
        int blSize = EntityMusicConfig.globalBlacklist.size();
        // The count is read once when init runs, so the label shows the size at the moment the
        // screen was built.
        addRenderableWidget(Button.builder(Component.literal("清空(" + blSize + ")"), b -> {
            EntityMusicConfig.globalBlacklist.clear();
            EntityMusicConfig.save();
            Minecraft.getInstance().setScreen(parent);
        }).pos(panelX + 102, panelY + PANEL_H - 28).size(55, 20).build());

        // 返回
        addRenderableWidget(Button.builder(Component.literal("返回"), b -> {
            Minecraft.getInstance().setScreen(parent);
        }).pos(panelX + PANEL_W - 38, panelY + PANEL_H - 28).size(30, 20).build());

        // Must come after blacklistAllButton is built, because refreshList relabels that button.
        refreshList();
    }

    private void refreshList() {
        for (Button b : trackButtons) removeWidget(b);
        trackButtons.clear();

        // Both the query and the compared text are lowercased, so matching ignores case.
        String query = searchBox != null ? searchBox.getValue().toLowerCase() : "";
        // The list is fetched again on each call, so changes to the filter take effect at once.
        List<EntityListCache.Entry> all = EntityListCache.getEntries(true, activeFilter);

        filteredEntries.clear();
        for (EntityListCache.Entry e : all) {
            if (!query.isEmpty()) {
                // An entry is kept if the query is a substring of either its display name or its
                // id; an empty query keeps all.
                if (!e.getDisplayName().toLowerCase().contains(query)
                        && !e.entityId.toLowerCase().contains(query)) {
                    continue;
                }
            }
            filteredEntries.add(e);
        }

        blacklistAllButton.setMessage(Component.literal("拉黑(" + filteredEntries.size() + ")"));

        // 限制滚动偏移
        if (scrollOffset > Math.max(0, filteredEntries.size() - MAX_VISIBLE)) {
            // With 10 entries the offset can be at most 4; if a search leaves 3 entries, max(0,
            // -3) sets it to 0.
            scrollOffset = Math.max(0, filteredEntries.size() - MAX_VISIBLE);
        }

        // 滚动按钮
        int cx = panelX + PANEL_W / 2;
        // The up arrow is shown only when rows are hidden above; its handler checks again before
        // it steps.
        if (scrollOffset > 0) {
            Button up = Button.builder(Component.literal("▲"), b -> {
                if (scrollOffset > 0) { scrollOffset--; refreshList(); }
            }).pos(cx + 120, panelY + 30).size(16, 16).build();
            addRenderableWidget(up);
            trackButtons.add(up);
        }
        // With six entries or fewer, size minus MAX_VISIBLE is zero or less, so the down arrow
        // never appears.
        if (scrollOffset < filteredEntries.size() - MAX_VISIBLE) {
            Button down = Button.builder(Component.literal("▼"), b -> {
                if (scrollOffset < filteredEntries.size() - MAX_VISIBLE) { scrollOffset++; refreshList(); }
            }).pos(cx + 120, panelY + PANEL_H - 52).size(16, 16).build();
            addRenderableWidget(down);
            trackButtons.add(down);
        }

        // 列表
        int listY = panelY + 78;
        // Up to six rows, spaced 20 px apart; the loop stops early when the list runs out.
        for (int i = 0; i < MAX_VISIBLE; i++) {
            int idx = i + scrollOffset;
            if (idx >= filteredEntries.size()) break;
            EntityListCache.Entry entry = filteredEntries.get(idx);
            boolean blacked = EntityMusicConfig.globalBlacklist.contains(entry.entityId);

            // §c is Minecraft's red formatting code, so blacklisted rows show a red ✕.
            String prefix = blacked ? "§c✕ " : "  ";
            String label = prefix + entry.getDisplayName() + " (" + entry.entityId + ")";
            // The 45-character cut counts the prefix and formatting code too.
            if (label.length() > 45) label = label.substring(0, 45);

            final String eid = entry.entityId;
            // A click toggles this id, saves at once and rebuilds the rows so the ✕ marker
            // updates.
            Button btn = Button.builder(Component.literal(label), b -> {
                if (EntityMusicConfig.globalBlacklist.contains(eid)) {
                    EntityMusicConfig.globalBlacklist.remove(eid);
                } else {
                    EntityMusicConfig.globalBlacklist.add(eid);
                }
                EntityMusicConfig.save();
                refreshList();
            }).pos(panelX + 8, listY + i * 20).size(200, 18).build();
            addRenderableWidget(btn);
            trackButtons.add(btn);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen with half-transparent black, draws the panel texture at full size,
        // then lets super.render draw the widgets on top.
        g.fill(0, 0, this.width, this.height, 0x80000000);
        g.blit(TEX, panelX, panelY, 0.0F, 0.0F, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        super.render(g, mouseX, mouseY, partialTick);

        int cx = panelX + PANEL_W / 2;

        // 标题 - 贴在面板上方边框处
        g.drawCenteredString(font, Component.literal("全局黑名单"), cx, panelY - 10, 0xFFD700);

        // 分页
        if (filteredEntries.size() > MAX_VISIBLE) {
            // For example, 10 entries at offset 4 show "5-10 / 10".
            g.drawCenteredString(font, Component.literal(
                    (scrollOffset + 1) + "-" + Math.min(scrollOffset + MAX_VISIBLE, filteredEntries.size()) + " / " + filteredEntries.size()),
                    cx + 120, panelY + PANEL_H - 42, 0xAAAAAA);
        }
    }

    /**
     * The game keeps running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }

    /**
     * Left empty; the fill and the texture in render are the only backdrop.
     */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float pt) {}
}
