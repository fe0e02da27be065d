/*
 * Edits the master switch and the global music binding in EntityMusicConfig. Toggle and cycle
 * buttons change one field, save, and call rebuildWidgets so that init redraws their labels from
 * the config. The three number boxes are written back only by saveConfig, which parses them, saves
 * and returns to the parent; the 生物 and BOSS buttons call it. The other buttons open the music
 * picker or the blacklist screen, or return without reading the boxes.
 */
package com.NorroBex.EntityMusic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GlobalMusicConfigScreen extends Screen {

    private static final int PANEL_W = 280;
    private static final int PANEL_H = 235;
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "norrobex_music", "textures/gui/panel_entity_edit.png");

    private final Screen parent;
    private int panelX, panelY;

    private EditBox cooldownInput;
    private EditBox fadeInput;
    private EditBox protectInput;

    public GlobalMusicConfigScreen(Screen parent) {
        super(Component.literal("生物音乐配置"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;

        int cx = panelX + PANEL_W / 2;
        int leftX = panelX + 15;
        int topY = panelY + 15;
        // Rows sit at topY plus a multiple of rowH, and render repeats these same offsets for its
        // labels, so any layout change has to be made in both places.
        int rowH = 22;

        // 全局开关
        addRenderableWidget(Button.builder(
                Component.literal(EntityMusicConfig.enabled ? "全局开关:开" : "全局开关:关"),
                b -> {
                    // rebuildWidgets runs init again, which refills the number boxes from the
                    // config, so typed digits that saveConfig has not stored are replaced.
                    EntityMusicConfig.enabled = !EntityMusicConfig.enabled;
                    EntityMusicConfig.save();
                    rebuildWidgets();
                }).pos(cx - 50, panelY + 5).size(100, 18).build());

        // 第一列
        // 音乐文件
        String ml = EntityMusicConfig.globalBinding.audioFileName.isEmpty() ? "未选择" : EntityMusicConfig.globalBinding.audioFileName;
        // A 25-character name shows as "..." plus its last 17 characters, 20 characters in all.
        if (ml.length() > 20) ml = "..." + ml.substring(ml.length() - 17);
        addRenderableWidget(Button.builder(
                Component.literal("音乐:" + ml),
                b -> Minecraft.getInstance().setScreen(new MusicFilePickerScreen(this, name -> {
                    // Stores the chosen file name and saves it; this screen shows the new name
                    // once its init runs again.
                    EntityMusicConfig.globalBinding.audioFileName = name;
                    EntityMusicConfig.save();
                }))).pos(leftX + 60, topY + rowH).size(190, 18).build());

        // 模式
        String modeName = switch (EntityMusicConfig.globalBinding.mode) {
            case 1 -> "行动";
            case 2 -> "伪仇恨";
            default -> "范围";
        };
        addRenderableWidget(Button.builder(
                Component.literal("模式:" + modeName),
                b -> {
                    // Cycles 0 → 1 → 2 → 0.
                    EntityMusicConfig.globalBinding.mode = (EntityMusicConfig.globalBinding.mode + 1) % 3;
                    EntityMusicConfig.save();
                    rebuildWidgets();
                }).pos(leftX + 60, topY + rowH * 2).size(85, 18).build());

        // 半径
        addRenderableWidget(Button.builder(
                Component.literal("半径:" + EntityMusicConfig.globalBinding.radius),
                b -> {
                    // Steps 8 → 16 → 32 → 64 → 8; a value outside this sequence, such as 5,
                    // doubles to 10, 20, 40 and 80 before resetting to 8.
                    EntityMusicConfig.globalBinding.radius = EntityMusicConfig.globalBinding.radius >= 64 ? 8 : EntityMusicConfig.globalBinding.radius * 2;
                    EntityMusicConfig.save();
                    rebuildWidgets();
                }).pos(leftX + 150, topY + rowH * 2).size(60, 18).build());

        // 冷却
        cooldownInput = new EditBox(font, leftX + 60, topY + rowH * 3, 40, 18, Component.literal(""));
        cooldownInput.setValue(String.valueOf(EntityMusicConfig.globalBinding.cooldownSeconds));
        // Accepts zero to three digits, so the box holds empty or 0 to 999.
        cooldownInput.setFilter(s -> s.matches("\\d{0,3}"));
        addRenderableWidget(cooldownInput);

        // 淡出
        fadeInput = new EditBox(font, leftX + 60, topY + rowH * 4, 40, 18, Component.literal(""));
        fadeInput.setValue(String.valueOf(EntityMusicConfig.globalBinding.fadeOutSeconds));
        fadeInput.setFilter(s -> s.matches("\\d{0,3}"));
        addRenderableWidget(fadeInput);

        // 保护
        protectInput = new EditBox(font, leftX + 60, topY + rowH * 5, 40, 18, Component.literal(""));
        protectInput.setValue(String.valueOf(EntityMusicConfig.globalBinding.protectSeconds));
        protectInput.setFilter(s -> s.matches("\\d{0,3}"));
        addRenderableWidget(protectInput);

        // 第二列（同行的选项按钮）
        // 覆盖日常
        addRenderableWidget(Button.builder(
                Component.literal(EntityMusicConfig.globalBinding.coverDaily ? "覆盖日常" : "不覆盖"),
                b -> {
                    EntityMusicConfig.globalBinding.coverDaily = !EntityMusicConfig.globalBinding.coverDaily;
                    EntityMusicConfig.save();
                    rebuildWidgets();
                }).pos(leftX + 110, topY + rowH * 3).size(60, 18).build());

        // 压制生物音乐
        addRenderableWidget(Button.builder(
                Component.literal(EntityMusicConfig.globalBinding.suppressVanilla ? "压制:开" : "压制:关"),
                b -> {
                    EntityMusicConfig.globalBinding.suppressVanilla = !EntityMusicConfig.globalBinding.suppressVanilla;
                    EntityMusicConfig.save();
                    rebuildWidgets();
                }).pos(leftX + 110, topY + rowH * 4).size(60, 18).build());

        // 底部按钮
        int btnY = panelY + PANEL_H - 28;

        // 生物按钮
        addRenderableWidget(Button.builder(Component.literal("生物"), b -> {
            // 保存参数
            saveConfig();
        }).pos(cx - 105, btnY).size(40, 20).build());

        // 过滤
        // Passing this screen as parent makes the blacklist's exit buttons return here, which runs
        // init again.
        addRenderableWidget(Button.builder(
                Component.literal("过滤"),
                b -> Minecraft.getInstance().setScreen(new GlobalBlacklistScreen(this)))
                .pos(cx - 60, btnY).size(40, 20).build());

        // BOSS按钮
        addRenderableWidget(Button.builder(Component.literal("BOSS"), b -> {
            // saveConfig has already switched to the parent; the next call replaces it with the
            // boss screen.
            saveConfig();
            Minecraft.getInstance().setScreen(new BossMusicConfigScreen(this));
        }).pos(cx - 15, btnY).size(50, 20).build());

        // 返回
        addRenderableWidget(Button.builder(Component.literal("返回"), b ->
                Minecraft.getInstance().setScreen(parent)
        ).pos(cx + 40, btnY).size(50, 20).build());
    }

    private void saveConfig() {
        // An empty box throws NumberFormatException, which is caught so the old value stays;
        // Math.max keeps the value at zero or above.
        try { EntityMusicConfig.globalBinding.cooldownSeconds = Math.max(0, Integer.parseInt(cooldownInput.getValue())); } catch (NumberFormatException e) {}
        try { EntityMusicConfig.globalBinding.fadeOutSeconds = Math.max(0, Integer.parseInt(fadeInput.getValue())); } catch (NumberFormatException e) {}
        try { EntityMusicConfig.globalBinding.protectSeconds = Math.max(0, Integer.parseInt(protectInput.getValue())); } catch (NumberFormatException e) {}
        EntityMusicConfig.save();
        // Every caller leaves for the parent, unless it sets another screen right after.
        Minecraft.getInstance().setScreen(parent);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Same backdrop order as the blacklist screen: dim fill, then the panel texture, then the
        // widgets.
        g.fill(0, 0, this.width, this.height, 0x80000000);
        g.blit(TEX, panelX, panelY, 0.0F, 0.0F, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        super.render(g, mouseX, mouseY, partialTick);

        int leftX = panelX + 15;
        int topY = panelY + 15;
        int rowH = 22;

        // 标题
        g.drawCenteredString(font, Component.literal("生物音乐配置"), panelX + PANEL_W / 2, panelY + 3, 0xFFD700);

        // 标签
        g.drawString(font, "音频文件:", leftX, topY + rowH + 5, 0xAAAAAA);
        // The +5 offset lowers each label so it lines up with the 18 px widget in its row.
        g.drawString(font, "模式/半径:", leftX, topY + rowH * 2 + 5, 0xAAAAAA);
        g.drawString(font, "冷却(秒):", leftX, topY + rowH * 3 + 5, 0xAAAAAA);
        g.drawString(font, "淡出(秒):", leftX, topY + rowH * 4 + 5, 0xAAAAAA);
        g.drawString(font, "保护(秒):", leftX, topY + rowH * 5 + 5, 0xAAAAAA);
    }

    /**
     * The game keeps running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float pt) {}
}
