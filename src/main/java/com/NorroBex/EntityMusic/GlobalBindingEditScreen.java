package com.NorroBex.EntityMusic;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * 全局生物绑定编辑界面。
 */
public class GlobalBindingEditScreen extends class_437 {

    /**
     * Texture is 280×210, the same size as the panel, so it is drawn 1:1 without scaling.
     */
    private static final class_2960 TEX = class_2960.method_60655("norrobex_music", "textures/gui/panel_entity_edit.png");
    private static final int PANEL_W = 280;
    private static final int PANEL_H = 210;

    private final class_437 parent;
    private final EntityMusicBinding binding;

    private int panelX, panelY;
    private class_342 audioInput;
    private class_342 radiusInput;
    private class_342 cooldownInput;
    private class_342 fadeInput;
    private class_342 protectInput;

    public GlobalBindingEditScreen(class_437 parent, EntityMusicBinding binding) {
        super(class_2561.method_43470("全局生物绑定"));
        this.parent = parent;
        this.binding = binding;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the panel. Example: a 480-wide screen gives panelX = (480 - 280) / 2 = 100.
        this.panelX = (this.field_22789 - PANEL_W) / 2;
        this.panelY = (this.field_22790 - PANEL_H) / 2;

        int cx = this.panelX + PANEL_W / 2;
        int leftX = this.panelX + 15;
        int topY = this.panelY + 15;
        int rowH = 22;

        // 音频文件
        audioInput = new class_342(this.field_22793, leftX + 60, topY, 110, 18, class_2561.method_43470(""));
        // init reruns when this screen is shown again, so a name chosen in the picker appears here
        // on return.
        audioInput.method_1852(binding.audioFileName);
        this.method_37063(audioInput);

        // The picker writes the chosen name straight into the binding, not into the text field.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("选择音乐"), b ->
                class_310.method_1551().method_1507(
                        new MusicFilePickerScreen(this, name -> binding.audioFileName = name))
        ).method_46434(leftX + 175, topY, 60, 18).method_46431());

        // 挤掉音乐开关
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470(binding.suppressVanilla ? "挤掉音乐:开" : "挤掉音乐:关"), b -> {
                    // Toggles change the binding at once. Only the text fields wait for Save.
                    binding.suppressVanilla = !binding.suppressVanilla;
                    // Button labels are fixed when built, so the screen is rebuilt to show the new
                    // state.
                    this.method_41843();
                }
        ).method_46434(leftX + 60, topY + rowH, 90, 18).method_46431());

        // 触发模式
        this.method_37063(class_4185.method_46430(class_2561.method_43470(modeLabel(binding.mode)), b -> {
            // Cycles 0 → 1 → 2 → 0. modeLabel shows any other value as the range mode.
            binding.mode = (binding.mode + 1) % 3;
            this.method_41843();
        }).method_46434(leftX + 155, topY + rowH, 85, 18).method_46431());

        // 半径
        radiusInput = new class_342(this.field_22793, leftX + 60, topY + rowH * 2, 40, 18, class_2561.method_43470(""));
        radiusInput.method_1852(String.valueOf(binding.radius));
        // Accepts the empty string and up to 4 digits, so parsing fails only on empty input.
        radiusInput.method_1890(s -> s.matches("\\d{0,4}"));
        this.method_37063(radiusInput);

        // 冷却
        cooldownInput = new class_342(this.field_22793, leftX + 155, topY + rowH * 2, 40, 18, class_2561.method_43470(""));
        cooldownInput.method_1852(String.valueOf(binding.cooldownSeconds));
        cooldownInput.method_1890(s -> s.matches("\\d{0,3}"));
        this.method_37063(cooldownInput);

        // 淡出
        fadeInput = new class_342(this.field_22793, leftX + 60, topY + rowH * 3, 40, 18, class_2561.method_43470(""));
        fadeInput.method_1852(String.valueOf(binding.fadeOutSeconds));
        fadeInput.method_1890(s -> s.matches("\\d{0,3}"));
        this.method_37063(fadeInput);

        // 保护
        protectInput = new class_342(this.field_22793, leftX + 155, topY + rowH * 3, 40, 18, class_2561.method_43470(""));
        protectInput.method_1852(String.valueOf(binding.protectSeconds));
        protectInput.method_1890(s -> s.matches("\\d{0,3}"));
        this.method_37063(protectInput);

        // 循环
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470(binding.loop ? "循环:是" : "循环:否"), b -> {
                    binding.loop = !binding.loop;
                    this.method_41843();
                }
        ).method_46434(leftX + 60, topY + rowH * 4, 70, 18).method_46431());

        // 覆盖日常
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470(binding.coverDaily ? "覆盖日常" : "不覆盖"), b -> {
                    binding.coverDaily = !binding.coverDaily;
                    this.method_41843();
                }
        ).method_46434(leftX + 135, topY + rowH * 4, 60, 18).method_46431());

        // 保存/取消
        this.method_37063(class_4185.method_46430(class_2561.method_43470("保存"), b -> saveBinding())
                .method_46434(cx - 55, this.panelY + PANEL_H - 28, 50, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("取消"), b ->
                class_310.method_1551().method_1507(this.parent))
                .method_46434(cx + 5, this.panelY + PANEL_H - 28, 50, 20).method_46431());
    }

    private void saveBinding() {
        binding.audioFileName = audioInput.method_1882().trim();
        // Empty input falls back to 16, and "0" is raised to 1, so the radius is never below 1.
        try { binding.radius = Math.max(1, Integer.parseInt(radiusInput.method_1882())); }
        catch (Exception e) { binding.radius = 16; }
        // Empty input falls back to 3. Negative values cannot be typed, so max(0, …) only guards
        // parsing.
        try { binding.cooldownSeconds = Math.max(0, Integer.parseInt(cooldownInput.method_1882())); }
        catch (Exception e) { binding.cooldownSeconds = 3; }
        try { binding.fadeOutSeconds = Math.max(0, Integer.parseInt(fadeInput.method_1882())); }
        catch (Exception e) { binding.fadeOutSeconds = 0; }
        try { binding.protectSeconds = Math.max(0, Integer.parseInt(protectInput.method_1882())); }
        catch (Exception e) { binding.protectSeconds = 0; }

        // Saved before leaving so the parent screen sees the persisted values.
        EntityMusicConfig.save();
        class_310.method_1551().method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Half-transparent black (alpha 0x80) dims the whole screen behind the panel.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        context.method_25290(TEX,
                this.panelX, this.panelY, 0.0F, 0.0F, PANEL_W, PANEL_H, 280, 210);

        // Widgets are drawn over the panel, and labels are drawn after so they sit on top.
        super.method_25394(context, mouseX, mouseY, delta);

        int leftX = this.panelX + 15;
        int topY = this.panelY + 15;
        int rowH = 22;

        context.method_27535(this.field_22793, class_2561.method_43470("音频文件:"), leftX, topY + 5, 0xAAAAAA);
        context.method_27535(this.field_22793, class_2561.method_43470("半径:"), leftX, topY + rowH * 2 + 5, 0xAAAAAA);
        context.method_27535(this.field_22793, class_2561.method_43470("冷却:"), leftX + 120, topY + rowH * 2 + 5, 0xAAAAAA);
        context.method_27535(this.field_22793, class_2561.method_43470("淡出:"), leftX, topY + rowH * 3 + 5, 0xAAAAAA);
        context.method_27535(this.field_22793, class_2561.method_43470("保护:"), leftX + 120, topY + rowH * 3 + 5, 0xAAAAAA);

        context.method_27534(this.field_22793,
                class_2561.method_43470("全局生物绑定(所有敌对生物)"),
                this.panelX + PANEL_W / 2, this.panelY + 3, 0xFFD700);
    }

    private static String modeLabel(int m) {
        return switch (m) {
            case 1 -> "模式:行动";
            case 2 -> "模式:伪仇恨";
            default -> "模式:范围";
        };
    }

    /**
     * Left empty, so the dimming in method_25394 is the only backdrop.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    /**
     * Returns false so the game keeps running while this screen is open.
     */
    public boolean method_25421() { return false; }
}
