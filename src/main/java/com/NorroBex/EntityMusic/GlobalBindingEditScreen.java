/*
 * Lets the player edit one global EntityMusicBinding, which applies to every hostile mob, in a
 * centred panel and then returns to the screen that opened it. The toggle and mode buttons write
 * straight into the binding and call rebuildWidgets, which reruns init. The five text fields reach
 * the binding only through saveBinding. saveBinding parses them, falls back to fixed defaults when
 * parsing fails, persists through EntityMusicConfig.save and goes back to the parent screen.
 * render depends on the panel origin that init computes.
 */
package com.NorroBex.EntityMusic;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

/**
 * 全局生物绑定编辑界面。
 */
public class GlobalBindingEditScreen extends Screen {

    /**
     * render blits this texture with a texture size equal to the panel size, so the image is drawn
     * 1:1 over the 280x210 panel.
     */
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("norrobex_music", "textures/gui/panel_entity_edit.png");
    private static final int PANEL_W = 280;
    private static final int PANEL_H = 210;

    /**
     * Save and Cancel return here, while the music picker returns to this screen instead.
     */
    private final Screen parent;
    private final EntityMusicBinding binding;

    /**
     * Set in init and only read in render, so render needs at least one init to have run.
     */
    private int panelX, panelY;
    /**
     * These boxes outlive each rebuild, so kept() can copy their text into the new boxes; they are
     * null until the first init.
     */
    private EditBox audioInput;
    private EditBox radiusInput;
    private EditBox cooldownInput;
    private EditBox fadeInput;
    private EditBox protectInput;

    public GlobalBindingEditScreen(Screen parent, EntityMusicBinding binding) {
        super(Component.literal("全局生物绑定"));
        this.parent = parent;
        this.binding = binding;
    }

    @Override
    protected void init() {
        super.init();
        // Centres the panel; for example, a width of 427 gives (427 - 280) / 2 = 73.
        this.panelX = (this.width - PANEL_W) / 2;
        this.panelY = (this.height - PANEL_H) / 2;

        // Horizontal centre of the panel; Save spans cx-55 to cx-5 and Cancel spans cx+5 to cx+55,
        // leaving a 10 px gap.
        int cx = this.panelX + PANEL_W / 2;
        int leftX = this.panelX + 15;
        int topY = this.panelY + 15;
        // Rows are 18 px tall and sit rowH apart, which leaves 4 px between rows; render repeats
        // the same three layout values to place the labels.
        int rowH = 22;

        // 音频文件
        // init reruns after a toggle and when this screen is shown again, so each box takes over
        // what its previous box held, a name chosen in the picker included.
        audioInput = kept(audioInput, new EditBox(this.font, leftX + 60, topY, 110, 18, Component.literal("")), binding.audioFileName);
        this.addRenderableWidget(audioInput);

        // The picker writes the chosen name into the text field, so it too waits for Save.
        this.addRenderableWidget(Button.builder(Component.literal("选择音乐"), b ->
                Minecraft.getInstance().setScreen(
                        new MusicFilePickerScreen(this, name -> audioInput.setValue(name)))
        ).bounds(leftX + 175, topY, 60, 18).build());

        // 挤掉音乐开关
        this.addRenderableWidget(Button.builder(
                Component.literal(binding.suppressVanilla ? "挤掉音乐:开" : "挤掉音乐:关"), b -> {
                    // rebuildWidgets reruns init so the label shows the new state, and kept()
                    // stops the rebuild from wiping unsaved text.
                    binding.suppressVanilla = !binding.suppressVanilla;
                    this.rebuildWidgets();
                }
        ).bounds(leftX + 60, topY + rowH, 90, 18).build());

        // 触发模式
        this.addRenderableWidget(Button.builder(Component.literal(modeLabel(binding.mode)), b -> {
            // Cycles 0 to 1 to 2 and back to 0; modeLabel shows any other stored value as the
            // range label.
            binding.mode = (binding.mode + 1) % 3;
            this.rebuildWidgets();
        }).bounds(leftX + 155, topY + rowH, 85, 18).build());

        // 半径
        radiusInput = kept(radiusInput, new EditBox(this.font, leftX + 60, topY + rowH * 2, 40, 18, Component.literal("")), binding.radius);
        // Lets through only 0 to 4 digits, so a typed radius is at most 9999; an empty box passes
        // the filter and makes Save fall back to 16.
        radiusInput.setFilter(s -> s.matches("\\d{0,4}"));
        this.addRenderableWidget(radiusInput);

        // 冷却
        cooldownInput = kept(cooldownInput, new EditBox(this.font, leftX + 155, topY + rowH * 2, 40, 18, Component.literal("")), binding.cooldownSeconds);
        // Up to three digits, so a cooldown typed here is at most 999 seconds.
        cooldownInput.setFilter(s -> s.matches("\\d{0,3}"));
        this.addRenderableWidget(cooldownInput);

        // 淡出
        fadeInput = kept(fadeInput, new EditBox(this.font, leftX + 60, topY + rowH * 3, 40, 18, Component.literal("")), binding.fadeOutSeconds);
        fadeInput.setFilter(s -> s.matches("\\d{0,3}"));
        this.addRenderableWidget(fadeInput);

        // 保护
        protectInput = kept(protectInput, new EditBox(this.font, leftX + 155, topY + rowH * 3, 40, 18, Component.literal("")), binding.protectSeconds);
        protectInput.setFilter(s -> s.matches("\\d{0,3}"));
        this.addRenderableWidget(protectInput);

        // 循环
        this.addRenderableWidget(Button.builder(
                Component.literal(binding.loop ? "循环:是" : "循环:否"), b -> {
                    binding.loop = !binding.loop;
                    this.rebuildWidgets();
                }
        ).bounds(leftX + 60, topY + rowH * 4, 70, 18).build());

        // 覆盖日常
        this.addRenderableWidget(Button.builder(
                Component.literal(binding.coverDaily ? "覆盖日常" : "不覆盖"), b -> {
                    binding.coverDaily = !binding.coverDaily;
                    this.rebuildWidgets();
                }
        ).bounds(leftX + 135, topY + rowH * 4, 60, 18).build());

        // 保存/取消
        this.addRenderableWidget(Button.builder(Component.literal("保存"), b -> saveBinding())
                .bounds(cx - 55, this.panelY + PANEL_H - 28, 50, 20).build());
        // Leaves without reading the text boxes, but toggles pressed earlier are already in the
        // binding.
        this.addRenderableWidget(Button.builder(Component.literal("取消"), b ->
                Minecraft.getInstance().setScreen(this.parent))
                .bounds(cx + 5, this.panelY + PANEL_H - 28, 50, 20).build());
    }

    private void saveBinding() {
        // Trimming means a name made only of spaces is stored as an empty string.
        binding.audioFileName = audioInput.getValue().trim();
        // With the digit filter, only an empty box throws here; "0" is raised to the minimum of 1.
        try { binding.radius = Math.max(1, Integer.parseInt(radiusInput.getValue())); }
        catch (Exception e) { binding.radius = 16; }
        // An empty cooldown box becomes 3, while the fade and protect boxes below fall back to 0.
        try { binding.cooldownSeconds = Math.max(0, Integer.parseInt(cooldownInput.getValue())); }
        catch (Exception e) { binding.cooldownSeconds = 3; }
        try { binding.fadeOutSeconds = Math.max(0, Integer.parseInt(fadeInput.getValue())); }
        catch (Exception e) { binding.fadeOutSeconds = 0; }
        try { binding.protectSeconds = Math.max(0, Integer.parseInt(protectInput.getValue())); }
        catch (Exception e) { binding.protectSeconds = 0; }

        // Persists before switching screens, so the saved values, toggles included, are on disk
        // when the parent shows.
        EntityMusicConfig.save();
        Minecraft.getInstance().setScreen(this.parent);
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        // Dims the whole screen with half-transparent black before the panel is drawn over it.
        context.fill(0, 0, this.width, this.height, 0x80000000);
        context.blit(TEX,
                this.panelX, this.panelY, 0.0F, 0.0F, PANEL_W, PANEL_H, PANEL_W, PANEL_H);

        // Widgets are drawn after the panel so they appear on top; labels come last.
        super.render(context, mouseX, mouseY, delta);

        int leftX = this.panelX + 15;
        int topY = this.panelY + 15;
        int rowH = 22;

        // Labels sit 5 px below the row top to line up with the 18 px boxes; left labels start at
        // leftX with boxes at leftX+60, and right labels start at leftX+120 with boxes at
        // leftX+155.
        context.drawString(this.font, Component.literal("音频文件:"), leftX, topY + 5, 0xAAAAAA);
        context.drawString(this.font, Component.literal("半径:"), leftX, topY + rowH * 2 + 5, 0xAAAAAA);
        context.drawString(this.font, Component.literal("冷却:"), leftX + 120, topY + rowH * 2 + 5, 0xAAAAAA);
        context.drawString(this.font, Component.literal("淡出:"), leftX, topY + rowH * 3 + 5, 0xAAAAAA);
        context.drawString(this.font, Component.literal("保护:"), leftX + 120, topY + rowH * 3 + 5, 0xAAAAAA);

        // Gold title drawn 3 px inside the top edge of the panel.
        context.drawCenteredString(this.font,
                Component.literal("全局生物绑定(所有敌对生物)"),
                this.panelX + PANEL_W / 2, this.panelY + 3, 0xFFD700);
    }

    /** Fills a new box with what the previous one held, or with the binding's value on the first init. */
    private static EditBox kept(EditBox previous, EditBox box, Object value) {
        // String.valueOf turns the boxed field into text, so a radius of 16 shows as "16".
        box.setValue(previous != null ? previous.getValue() : String.valueOf(value));
        return box;
    }

    /**
     * Values other than 1 and 2, including negatives, fall to the default label.
     */
    private static String modeLabel(int m) {
        return switch (m) {
            case 1 -> "模式:行动";
            case 2 -> "模式:伪仇恨";
            default -> "模式:范围";
        };
    }

    /**
     * Left empty, so the dimming in render is the only backdrop.
     */
    public void renderBackground(GuiGraphics context, int mouseX, int mouseY, float delta) {}

    /**
     * Returning false keeps the game from pausing while this screen is open.
     */
    public boolean isPauseScreen() { return false; }
}
