package com.NorroBex.EntityMusic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * This screen edits one binding in place. Toggle buttons change it at once, but typed fields and
 * a picked file are copied only by Save. Cancel returns without undoing toggles.
 */
public class EntityMusicEditScreen extends Screen {

    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("norrobex_music", "textures/gui/panel_entity_edit.png");
    private static final int PANEL_W = 280;
    private static final int PANEL_H = 200;

    private final Screen parent;
    private final EntityMusicBinding binding;
    private int panelX, panelY;

    private EditBox audioInput, radiusInput, cooldownInput;
    private EditBox protectInput, fadeInput;

    public EntityMusicEditScreen(Screen parent, EntityMusicBinding binding) {
        super(Component.literal("编辑绑定"));
        this.parent = parent;
        // The binding is kept by reference, not copied, so edits land in the caller's object.
        this.binding = binding;
    }

    @Override
    protected void init() {
        super.init();
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;
        int cx = panelX + PANEL_W / 2;

        // Left column
        int leftX = panelX + 15;
        int topY = panelY + 15;
        int rowH = 22;

        // Audio file
        // Only the first init fills the boxes from the binding. The rebuilds after a toggle, and
        // the return from the picker, keep what was typed and not yet saved.
        audioInput = kept(audioInput, new EditBox(font, leftX + 60, topY, 110, 18, Component.literal("")), binding.audioFileName);
        addRenderableWidget(audioInput);

        // The picker writes the chosen name into the box. Returning here re-runs init, which
        // carries it over to the new box.
        addRenderableWidget(Button.builder(Component.literal("选择音乐"),
                b -> Minecraft.getInstance().setScreen(
                        new MusicFilePickerScreen(this, name -> audioInput.setValue(name)))
        ).pos(leftX + 175, topY).size(60, 18).build());

        // Suppress vanilla
        addRenderableWidget(Button.builder(
                Component.literal(binding.suppressVanilla ? "挤掉音乐:开" : "挤掉音乐:关"),
                b -> { binding.suppressVanilla = !binding.suppressVanilla; rebuildWidgets(); }
        ).pos(leftX + 60, topY + rowH).size(90, 18).build());

        // Radius
        radiusInput = kept(radiusInput, new EditBox(font, leftX + 60, topY + rowH * 2, 40, 18, Component.literal("")), binding.radius);
        // The filter allows at most 4 digits, so the text is empty or 0-9999 and cannot overflow
        // int.
        radiusInput.setFilter(s -> s.matches("\\d{0,4}"));
        addRenderableWidget(radiusInput);

        // Cooldown
        cooldownInput = kept(cooldownInput, new EditBox(font, leftX + 60, topY + rowH * 3, 40, 18, Component.literal("")), binding.cooldownSeconds);
        // At most 3 digits here, which means 0-999 seconds.
        cooldownInput.setFilter(s -> s.matches("\\d{0,3}"));
        addRenderableWidget(cooldownInput);

        // Protect
        protectInput = kept(protectInput, new EditBox(font, leftX + 130, topY + rowH * 3, 40, 18, Component.literal("")), binding.protectSeconds);
        protectInput.setFilter(s -> s.matches("\\d{0,3}"));
        addRenderableWidget(protectInput);

        // Mode cycle (A/B/C)
        addRenderableWidget(Button.builder(
                Component.literal(binding.mode == 0 ? "模式A:范围" : binding.mode == 1 ? "模式B:行动" : "模式C:伪仇恨"),
                b -> { binding.mode = (binding.mode + 1) % 3; rebuildWidgets(); }
        ).pos(leftX + 60, topY + rowH * 4).size(85, 18).build());

        // Cover daily
        addRenderableWidget(Button.builder(
                Component.literal(binding.coverDaily ? "覆盖日常" : "不覆盖"),
                b -> { binding.coverDaily = !binding.coverDaily; rebuildWidgets(); }
        ).pos(leftX + 150, topY + rowH * 4).size(60, 18).build());

        // Fade out
        fadeInput = kept(fadeInput, new EditBox(font, leftX + 60, topY + rowH * 5, 40, 18, Component.literal("")), binding.fadeOutSeconds);
        fadeInput.setFilter(s -> s.matches("\\d{0,3}"));
        addRenderableWidget(fadeInput);

        // Loop
        addRenderableWidget(Button.builder(
                Component.literal(binding.loop ? "循环:是" : "循环:否"),
                b -> { binding.loop = !binding.loop; rebuildWidgets(); }
        ).pos(leftX + 110, topY + rowH * 5).size(70, 18).build());

        // Save & Cancel
        addRenderableWidget(Button.builder(Component.literal("保存"), b -> saveBinding())
                .pos(cx - 55, panelY + PANEL_H - 28).size(50, 20).build());
        addRenderableWidget(Button.builder(Component.literal("取消"),
                b -> Minecraft.getInstance().setScreen(parent)
        ).pos(cx + 5, panelY + PANEL_H - 28).size(50, 20).build());
    }

    /** Fills a new box with what the previous one held, or with the binding's value on the first init. */
    private static EditBox kept(EditBox previous, EditBox box, Object value) {
        box.setValue(previous != null ? previous.getValue() : String.valueOf(value));
        return box;
    }

    private void saveBinding() {
        // Surrounding spaces are dropped. The box holds any name chosen in the picker.
        binding.audioFileName = audioInput.getValue().trim();
        // An empty box throws NumberFormatException and falls back to 16. A typed 0 is raised to
        // 1.
        try { binding.radius = Math.max(1, Integer.parseInt(radiusInput.getValue())); } catch (NumberFormatException e) { binding.radius = 16; }
        // Empty falls back to 3. The digit filter already excludes negatives.
        try { binding.cooldownSeconds = Math.max(0, Integer.parseInt(cooldownInput.getValue())); } catch (NumberFormatException e) { binding.cooldownSeconds = 3; }
        // Empty falls back to 0 for both protect and fade-out.
        try { binding.protectSeconds = Math.max(0, Integer.parseInt(protectInput.getValue())); } catch (NumberFormatException e) { binding.protectSeconds = 0; }
        try { binding.fadeOutSeconds = Math.max(0, Integer.parseInt(fadeInput.getValue())); } catch (NumberFormatException e) { binding.fadeOutSeconds = 0; }

        // This writes every config field, not just this binding.
        EntityMusicConfig.save();
        Minecraft.getInstance().setScreen(parent);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // This dims the whole window with half-transparent black before the panel is drawn.
        g.fill(0, 0, this.width, this.height, 0x80000000);
        g.blit(TEX, panelX, panelY, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);

        super.render(g, mouseX, mouseY, partialTick);

        // These must match the offsets in init so the labels line up with their widgets. The +5
        // roughly centres text in an 18-pixel row.
        int leftX = panelX + 15;
        int topY = panelY + 15;
        int rowH = 22;

        g.drawString(font, "音频文件:", leftX, topY + 5, 0xAAAAAA);
        g.drawString(font, "半径:", leftX, topY + rowH * 2 + 5, 0xAAAAAA);
        g.drawString(font, "冷却(s):", leftX, topY + rowH * 3 + 5, 0xAAAAAA);
        g.drawString(font, "保护(s):", leftX + 100, topY + rowH * 3 + 5, 0xAAAAAA);
        g.drawString(font, "淡出(s):", leftX, topY + rowH * 5 + 5, 0xAAAAAA);

        g.drawCenteredString(font, Component.literal("编辑生物音乐配置"), panelX + PANEL_W / 2, panelY + 3, 0xFFD700);
    }

    /**
     * This is left empty because render paints its own overlay.
     */
    @Override public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    @Override public boolean isPauseScreen() { return false; }
}
