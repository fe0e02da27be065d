/*
 * A modal text-entry panel for renaming. init centers a fixed 200x80 panel and fills an edit box
 * with the name passed in. One button hands the trimmed text to the caller's callback and then
 * returns to the parent screen; the other returns without calling it. render draws a dimming fill,
 * the panel texture, the widgets and a centered caption, and renderBackground is left empty so the
 * default background does not paint over that.
 */
package com.NorroBex.EntityMusic;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * 输入重命名弹框，使用 panel_input.png 背景。
 */
public class EntityRenameScreen extends Screen {

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "norrobex_music", "textures/gui/panel_input.png");
    private static final int PANEL_W = 200;
    private static final int PANEL_H = 80;

    private final Screen parent;
    private final Consumer<String> onConfirm;
    private final String currentName;
    private EditBox input;
    private int panelX, panelY;

    public EntityRenameScreen(Screen parent, Consumer<String> onConfirm,
                              String currentName) {
        super(Component.literal("\u91cd\u547d\u540d"));
        this.parent = parent;
        this.onConfirm = onConfirm;
        this.currentName = currentName;
    }

    @Override
    protected void init() {
        super.init();
        // Integer centering from the current screen size: on a 427-wide screen panelX = (427 -
        // 200) / 2 = 113; every widget position below is an offset from panelX and panelY.
        this.panelX = (this.width - PANEL_W) / 2;
        this.panelY = (this.height - PANEL_H) / 2;

        input = new EditBox(font, panelX + 30, panelY + 15, 140, 20,
                Component.literal(""));
        input.setValue(currentName);
        addRenderableWidget(input);
        // Focus goes to the edit box so the player can type without clicking it first.
        setInitialFocus(input);

        addRenderableWidget(Button.builder(Component.literal("\u786e\u5b9a"), b -> {
            // The callback runs before the screen switch and gets trimmed text, so input of only
            // spaces arrives as an empty string.
            onConfirm.accept(input.getValue().trim());
            Minecraft.getInstance().setScreen(parent);
        }).pos(panelX + 50, panelY + 45).size(40, 20).build());

        addRenderableWidget(Button.builder(Component.literal("\u53d6\u6d88"), b -> {
            Minecraft.getInstance().setScreen(parent);
        }).pos(panelX + 110, panelY + 45).size(40, 20).build());
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // ARGB 0x80000000 is black at about half opacity, spread over the whole screen before the
        // panel is drawn.
        g.fill(0, 0, this.width, this.height, 0x80000000);
        g.blit(TEX, panelX, panelY, 0, 0, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        // Widgets are drawn after the texture so they sit on top of it, and the caption comes
        // last.
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, Component.literal("\u8f93\u5165\u81ea\u5b9a\u4e49\u540d\u79f0"),
                panelX + PANEL_W / 2, panelY + 3, 0xFFFFFF);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
