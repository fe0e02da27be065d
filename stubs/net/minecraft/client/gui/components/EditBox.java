// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setValue(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    /** Typing at the end of the text; refused as a whole when the filter rejects the result. */
    public void insertText(String text) {
        String next = value + text;
        // Text past maxLength is refused whole in this stub; the game's EditBox instead cuts the
        // typed text down to the room left and inserts it at the cursor, over any selection.
        if (next.length() > maxLength || !filter.test(next)) return;
        value = next;
        if (responder != null) responder.accept(value);
    }

    public String getValue() { return value; }
    public void setFilter(Predicate<String> filter) { this.filter = filter; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setHint(Component hint) { this.hint = hint; }
    public Component getHint() { return hint; }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!value.isEmpty()) graphics.drawString(font, value, x + 4, y + (height - 8) / 2, 0xE0E0E0);
        else if (hint != null) graphics.drawString(font, hint, x + 4, y + (height - 8) / 2, 0x707070);
    }
}
