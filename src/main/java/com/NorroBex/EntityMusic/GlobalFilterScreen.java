/*
 * Lets the player view cached entity entries and toggle each entity id in
 * EntityMusicConfig.globalBlacklist. refreshList does the core work: it rebuilds filteredEntries
 * from EntityListCache.getEntries(true, activeFilter), narrowed by the search text, clamps
 * scrollOffset, then replaces the scroll arrows and up to seven row buttons. The search responder,
 * the category toggles, the arrows and the row clicks all call it. The two bulk buttons act on
 * every filtered entry, save the config, and rebuild the whole screen. activeFilter, scrollOffset
 * and filteredEntries are fields shared by all of these callbacks.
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
 * 过滤界面，使用 panel_picker.png 背景。
 * 分类 + 搜索 + 滚动列表。
 */
public class GlobalFilterScreen extends Screen {

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "norrobex_music", "textures/gui/panel_picker.png");
    private static final int PANEL_W = 280;
    private static final int PANEL_H = 230;
    private static final int MAX_VISIBLE = 7;

    private final Screen parent;

    private int panelX, panelY;
    private EditBox searchBox;

    /**
     * A field, so it survives rebuildWidgets; init reads it to mark the active category label, and
     * ALL means no category is switched on.
     */
    private EntityListCache.Filter activeFilter = EntityListCache.Filter.ALL;
    private int scrollOffset;
    /**
     * Holds every entry that matches the current category and search, not only the seven visible
     * rows, so the bulk buttons also change rows scrolled out of view.
     */
    private final List<EntityListCache.Entry> filteredEntries = new ArrayList<>();

    /**
     * Every arrow and row widget refreshList adds, kept so the next call can remove exactly those
     * before laying out new ones.
     */
    private final List<Button> trackButtons = new ArrayList<>();
    private final List<Button> categoryButtons = new ArrayList<>();

    public GlobalFilterScreen(Screen parent) {
        super(Component.literal("\u8fc7\u6ee4"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        this.panelX = (this.width - PANEL_W) / 2;
        this.panelY = (this.height - PANEL_H) / 2;
        int cx = panelX + PANEL_W / 2;

        // 搜索框
        searchBox = new EditBox(font, panelX + 10, panelY + 8, PANEL_W - 20, 18,
                Component.literal(""));
        searchBox.setHint(Component.literal("\u641c\u7d22ID\u6216\u4e2d\u6587\u540d..."));
        // Fires on each edit of the search text; scrollOffset is not reset here, but refreshList
        // clamps it to the shorter list.
        searchBox.setResponder(s -> refreshList());
        addRenderableWidget(searchBox);

        // 三个分类开关
        var filters = new EntityListCache.Filter[]{
                EntityListCache.Filter.HOSTILE,
                EntityListCache.Filter.NEUTRAL,
                EntityListCache.Filter.FRIENDLY
        };
        String[] labels = {"\u654c\u5bf9", "\u4e2d\u7acb", "\u53cb\u597d"};
        // init runs again on each rebuild, so the list is cleared first; otherwise get(j) in the
        // handler would return the first, stale set of buttons.
        categoryButtons.clear();
        for (int i = 0; i < filters.length; i++) {
            var f = filters[i];
            boolean on = activeFilter == f;
            categoryButtons.add(addRenderableWidget(Button.builder(
                    Component.literal(labels[i] + (on ? ":\u5f00" : "")),
                    b -> {
                        // Clicking the active category returns to ALL, and clicking another
                        // switches to it directly, so at most one category is marked at a time.
                        activeFilter = (activeFilter == f)
                                ? EntityListCache.Filter.ALL : f;
                        // All three labels are set again, as the category switched off loses its mark.
                        for (int j = 0; j < filters.length; j++)
                            categoryButtons.get(j).setMessage(Component.literal(labels[j] + (activeFilter == filters[j] ? ":\u5f00" : "")));
                        // A new category starts the list from its top.
                        scrollOffset = 0;
                        refreshList();
                    })
                    .pos(panelX + 10 + i * 55, panelY + 28).size(50, 16).build()));
        }

        // 底部：开、拉黑(数量)、返回
        addRenderableWidget(Button.builder(Component.literal("\u5f00"),
                b -> {
                    // Removes each filtered id from the blacklist; rebuildWidgets then re-runs
                    // init so the count on the blacklist button is read again.
                    for (var e : filteredEntries)
                        EntityMusicConfig.globalBlacklist.remove(e.entityId);
                    EntityMusicConfig.save();
                    rebuildWidgets();
                })
                .pos(panelX + 15, panelY + PANEL_H - 28).size(30, 18).build());

        // The count in this label is read when init builds the button, which is why both bulk
        // actions rebuild the screen instead of only calling refreshList.
        addRenderableWidget(Button.builder(
                Component.literal("\u62c9\u9ed1(" + EntityMusicConfig.globalBlacklist.size() + ")"),
                b -> {
                    for (var e : filteredEntries) {
                        // The contains check keeps an id from being added a second time.
                        if (!EntityMusicConfig.globalBlacklist.contains(e.entityId))
                            EntityMusicConfig.globalBlacklist.add(e.entityId);
                    }
                    EntityMusicConfig.save();
                    rebuildWidgets();
                })
                .pos(panelX + 48, panelY + PANEL_H - 28).size(80, 18).build());

        addRenderableWidget(Button.builder(Component.literal("\u8fd4\u56de"), b -> {
            Minecraft.getInstance().setScreen(parent);
        }).pos(cx + 15, panelY + PANEL_H - 28).size(50, 18).build());

        refreshList();
    }

    private void refreshList() {
        for (var b : trackButtons) removeWidget(b);
        trackButtons.clear();

        // An empty query keeps every entry from the cache; the query is lower-cased once here.
        String query = searchBox != null ? searchBox.getValue().toLowerCase() : "";
        var all = EntityListCache.getEntries(true, activeFilter);

        filteredEntries.clear();
        for (var e : all) {
            if (!query.isEmpty()) {
                // An entry stays if the query occurs in its lower-cased display name or in its
                // entityId as given. Typing "Zom" becomes "zom", which matches a name "Zombie" and
                // an id such as "minecraft:zombie".
                if (!e.getDisplayName().toLowerCase().contains(query)
                        && !e.entityId.contains(query)) continue;
            }
            filteredEntries.add(e);
        }

        // Caps the offset at the last full window: 10 entries allow offsets 0 to 3, and if a
        // search shrinks the list to 4 entries the offset drops to 0.
        if (scrollOffset > Math.max(0, filteredEntries.size() - MAX_VISIBLE))
            scrollOffset = Math.max(0, filteredEntries.size() - MAX_VISIBLE);

        int cx = panelX + PANEL_W / 2;
        int listX = panelX + 8;

        // 上下箭头
        if (scrollOffset > 0) {
            var up = Button.builder(Component.literal("\u25b2"), b -> {
                scrollOffset--; refreshList();
            }).pos(cx + 120, panelY + 28).size(16, 16).build();
            addRenderableWidget(up);
            trackButtons.add(up);
        }
        // Shown only while rows remain below the window; with 10 entries at offset 3 the test is 3
        // < 3, so the arrow is hidden.
        if (scrollOffset < filteredEntries.size() - MAX_VISIBLE) {
            var down = Button.builder(Component.literal("\u25bc"), b -> {
                scrollOffset++; refreshList();
            }).pos(cx + 120, panelY + PANEL_H - 70).size(16, 16).build();
            addRenderableWidget(down);
            trackButtons.add(down);
        }

        // 列表行
        int btnW = 235;
        for (int i = 0; i < MAX_VISIBLE; i++) {
            int idx = i + scrollOffset;
            if (idx >= filteredEntries.size()) break;
            var entry = filteredEntries.get(idx);
            // Blacklisted rows get the section-sign formatting prefix, which the render note at
            // the top of the panel explains as red.
            boolean isBlacklisted = EntityMusicConfig.globalBlacklist.contains(entry.entityId);
            String label = (isBlacklisted ? "\u00a7c" : "")
                    + entry.getDisplayName() + " (" + entry.entityId + ")";
            // The 40-character cut counts the two-character color prefix, so long names and ids
            // lose their tail.
            if (label.length() > 40) label = label.substring(0, 40);

            // Rows are 22 px apart from panelY + 48; the seventh row starts at panelY + 180 and
            // ends 20 px lower.
            int y = panelY + 48 + i * 22;
            String eid = entry.entityId;

            // A row click flips only that id and refreshes the rows so its color updates; the
            // count on the blacklist button stays as it was until the next rebuild.
            var btn = Button.builder(Component.literal(label), b -> {
                if (EntityMusicConfig.globalBlacklist.contains(eid))
                    EntityMusicConfig.globalBlacklist.remove(eid);
                else
                    EntityMusicConfig.globalBlacklist.add(eid);
                EntityMusicConfig.save();
                refreshList();
            }).pos(listX, y).size(btnW, 20).build();
            addRenderableWidget(btn);
            trackButtons.add(btn);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, this.width, this.height, 0x80000000);
        g.blit(TEX, panelX, panelY, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        super.render(g, mouseX, mouseY, partialTick);
        // The gold caption is drawn after the widgets, near the top edge of the panel.
        g.drawCenteredString(font, Component.literal("\u8fc7\u6ee4(\u7ea2=\u5df2\u62c9\u9ed1)"),
                panelX + PANEL_W / 2, panelY + 3, 0xFFD700);
        // The grey note sits 6 px above the bottom edge of the panel, below the button row.
        g.drawCenteredString(font, Component.literal("\u5206\u7c7b\u4ec5\u4f9b\u53c2\u8003,\u4ee5\u6e38\u620f\u5185\u5b9e\u9645\u884c\u4e3a\u4e3a\u51c6"),
                panelX + PANEL_W / 2, panelY + PANEL_H - 6, 0x666666);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
