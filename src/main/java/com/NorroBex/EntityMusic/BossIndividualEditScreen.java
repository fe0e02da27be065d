/*
 * Edits one BossIndividualMusic entry in place. The entity and audio buttons open picker screens
 * whose callbacks write straight into item. The three numeric fields are copied into item only
 * when Save is pressed; Save parses them, persists the whole config and returns to the parent.
 * Because init reads item each time it runs, the labels reflect whatever values item holds when
 * the screen is initialised.
 */
package com.NorroBex.EntityMusic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class BossIndividualEditScreen extends Screen {

    private final Screen parent;
    /**
     * BossIndividualMusicScreen passes an element of EntityMusicConfig.bossIndividualMusics, so
     * edits here change the stored entry directly.
     */
    private final EntityMusicConfig.BossIndividualMusic item;
    private int panelX, panelY;
    private EditBox cooldownInput, fadeInput, protectInput;

    private static final ResourceLocation TEX =
        ResourceLocation.fromNamespaceAndPath("norrobex_music", "textures/gui/panel_entity_edit.png");
    private static final int PANEL_W = 280;
    private static final int PANEL_H = 180;

    public BossIndividualEditScreen(Screen parent, EntityMusicConfig.BossIndividualMusic item) {
        super(Component.literal("编辑BOSS音乐"));
        this.parent = parent;
        this.item = item;
    }

    @Override
    protected void init() {
        super.init();
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;
        int cx = panelX + PANEL_W / 2;
        int leftX = panelX + 15;
        int topY = panelY + 15;
        int rowH = 22;

        // 1. BOSS 选择
        String showName = item.entityId.isEmpty() ? "未选择" : item.entityId;
        EntityListCache.Entry e = EntityListCache.findById(item.entityId);
        if (e != null) showName = e.getDisplayName() + " (" + item.entityId + ")";
        if (showName.length() > 30) showName = showName.substring(0, 30);
        addRenderableWidget(Button.builder(Component.literal(showName), b -> {
            Minecraft.getInstance().setScreen(new EntityPickerScreen(this, id -> {
                item.entityId = id;
            }));
        }).pos(leftX + 60, topY).size(200, 18).build());

        // 2. 音频选择
        String audioLabel = item.audioFileName.isEmpty() ? "选择音乐" : item.audioFileName;
        // Audio names are cut to 22 characters, a shorter limit than the entity label.
        if (audioLabel.length() > 22) audioLabel = audioLabel.substring(0, 22);
        addRenderableWidget(Button.builder(Component.literal(audioLabel), b -> {
            Minecraft.getInstance().setScreen(new MusicFilePickerScreen(this, name -> {
                item.audioFileName = name;
            }));
        }).pos(leftX + 60, topY + rowH).size(200, 18).build());

        // 3. 冷却
        cooldownInput = new EditBox(this.font, leftX + 60, topY + rowH * 2, 40, 18, Component.literal(""));
        cooldownInput.setValue(String.valueOf(item.cooldownSeconds));
        // Accepts at most three digits, so a typed value lies between 0 and 999; the empty string
        // also passes this filter.
        cooldownInput.setFilter(s -> s.matches("\\d{0,3}"));
        addRenderableWidget(cooldownInput);

        // 4. 淡出
        fadeInput = new EditBox(this.font, leftX + 60, topY + rowH * 3, 40, 18, Component.literal(""));
        fadeInput.setValue(String.valueOf(item.fadeOutSeconds));
        fadeInput.setFilter(s -> s.matches("\\d{0,3}"));
        addRenderableWidget(fadeInput);

        // 5. 保护
        protectInput = new EditBox(this.font, leftX + 60, topY + rowH * 4, 40, 18, Component.literal(""));
        protectInput.setValue(String.valueOf(item.protectSeconds));
        protectInput.setFilter(s -> s.matches("\\d{0,3}"));
        addRenderableWidget(protectInput);

        // 按钮
        addRenderableWidget(Button.builder(Component.literal("保存"), b -> {
            // An empty field makes parseInt throw, and the catch then keeps the item's previous
            // value. For example, clearing the cooldown box and saving leaves cooldownSeconds
            // unchanged.
            try { item.cooldownSeconds = Math.max(0, Integer.parseInt(cooldownInput.getValue())); } catch (NumberFormatException ignored) {}
            try { item.fadeOutSeconds = Math.max(0, Integer.parseInt(fadeInput.getValue())); } catch (NumberFormatException ignored) {}
            try { item.protectSeconds = Math.max(0, Integer.parseInt(protectInput.getValue())); } catch (NumberFormatException ignored) {}
            // Persists the whole config, including entity and audio picks already written into
            // item during this visit.
            EntityMusicConfig.save();
            Minecraft.getInstance().setScreen(parent);
        }).pos(cx - 55, panelY + PANEL_H - 28).size(50, 20).build());

        // Leaves without copying the text fields. Entity and audio picks were already written to
        // item by their callbacks and are not undone.
        addRenderableWidget(Button.builder(Component.literal("取消"), b -> {
            Minecraft.getInstance().setScreen(parent);
        }).pos(cx + 5, panelY + PANEL_H - 28).size(50, 20).build());
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, this.width, this.height, 0x80000000);
        g.blit(TEX, panelX, panelY, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        super.render(g, mouseX, mouseY, partialTick);

        // Uses the same origin and row height as init so each label lines up with its widget; the
        // +5 moves text toward the middle of the 18-pixel widgets.
        int leftX = panelX + 15;
        int topY = panelY + 15;
        int rowH = 22;
        g.drawString(this.font, "生物:", leftX, topY + 5, 0xAAAAAA);
        g.drawString(this.font, "音乐:", leftX, topY + rowH + 5, 0xAAAAAA);
        g.drawString(this.font, "冷却(秒):", leftX, topY + rowH * 2 + 5, 0xAAAAAA);
        g.drawString(this.font, "淡出(秒):", leftX, topY + rowH * 3 + 5, 0xAAAAAA);
        g.drawString(this.font, "保护(秒):", leftX, topY + rowH * 4 + 5, 0xAAAAAA);
    }

    @Override public boolean isPauseScreen() { return false; }
}
