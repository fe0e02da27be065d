/*
 * Shows a small dialog with one numeric field that edits one of three settings picked by Type:
 * next-track probability, boss music cooldown, or idle interval. init reads the current value and
 * its allowed range for that type. The confirm button parses and range-checks the text, then
 * writes it through the matching setter or field. Both buttons then return to the parent screen
 * given by the caller.
 */
package com.NorroBex.Music;

import com.NorroBex.EntityMusic.EntityMusicConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * 数字输入界面
 */
public class ModNumberInputScreen extends Screen {

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "norrobex_music", "textures/gui/panel_input.png");
    private static final int PANEL_W = 200;
    private static final int PANEL_H = 80;

    /**
     * INTERVAL has no case of its own in either switch and takes the default branch, so any new
     * constant would also fall into the idle-interval path unless given a case.
     */
    public enum Type {
        INTERVAL, PERCENT, BOSS_COOLDOWN
    }

    private final Screen parent;
    private final Type type;
    private EditBox input;
    private int panelX, panelY;

    public ModNumberInputScreen(Screen parent, Type type) {
        super(Component.literal("输入"));
        this.parent = parent;
        this.type = type;
    }

    @Override
    protected void init() {
        super.init();
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;

        // min and max are assigned exactly once in each branch, which keeps them effectively final
        // so the confirm lambda can capture them.
        int current;
        int min, max;
        switch (type) {
            case PERCENT:
                current = ModMusicManager.getNextProbability();
                min = 0;
                max = 100;
                break;
            case BOSS_COOLDOWN:
                current = EntityMusicConfig.bossCooldownSeconds;
                min = 1;
                max = 120;
                break;
            default:
                current = ModMusicManager.getIdleInterval();
                min = 1;
                max = 60;
                break;
        }

        input = new EditBox(font, panelX + 30, panelY + 15, 140, 20, Component.literal(""));
        input.setValue(String.valueOf(current));
        // The filter admits only zero to three digits, so signs and negatives can't be typed; the
        // empty string is allowed and reaches the confirm handler as a parse failure.
        input.setFilter(text -> text.matches("\\d{0,3}"));
        this.addRenderableWidget(input);
        // Focus lands in the field so the user can type at once.
        this.setInitialFocus(input);

        this.addRenderableWidget(Button.builder(Component.literal("确定"), button -> {
            try {
                // Empty text throws NumberFormatException, which is swallowed, and a number such
                // as 150 for PERCENT fails the range check; in both cases nothing is written.
                int val = Integer.parseInt(input.getValue());
                if (val >= min && val <= max) {
                    switch (type) {
                        case PERCENT:
                            ModMusicManager.setNextProbability(val);
                            break;
                        case BOSS_COOLDOWN:
                            // The cooldown is a plain static field, so save is called right after
                            // to persist it.
                            EntityMusicConfig.bossCooldownSeconds = val;
                            EntityMusicConfig.save();
                            break;
                        default:
                            ModMusicManager.setIdleInterval(val);
                            break;
                    }
                }
            } catch (NumberFormatException ignored) {
            }
            // Reached on success and failure alike, so confirming always closes the dialog.
            Minecraft.getInstance().setScreen(parent);
        }).pos(panelX + 50, panelY + 45).size(40, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("取消"), button -> {
            Minecraft.getInstance().setScreen(parent);
        }).pos(panelX + 110, panelY + 45).size(40, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0x80000000);
        // Drawing order is dim overlay, then panel texture, then widgets, then the title, so the
        // title sits on top.
        graphics.blit(TEX, panelX, panelY, 0.0F, 0.0F, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        super.render(graphics, mouseX, mouseY, partialTick);

        // These titles must be kept in sync with the min/max checks in init.
        String title;
        switch (type) {
            case PERCENT:
                title = "输入概率 (0-100)";
                break;
            case BOSS_COOLDOWN:
                title = "输入冷却秒数 (1-120)";
                break;
            default:
                title = "输入检测间隔 (1-60)";
                break;
        }
        graphics.drawCenteredString(font, Component.literal(title),
                panelX + PANEL_W / 2, panelY + 3, 0xFFFFFF);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // 跳过背景
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
