// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Draws nothing: records each string and texture, as the launcher's screen command shows them. */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    /**
     * The u, v, width, height and texture-size arguments are ignored. Only the file's own
     * dimensions and the position are recorded.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            BufferedImage image = in == null ? null : ImageIO.read(in);
            if (image == null) {
                drawn.add("ERROR missing texture " + texture);
            } else {
                drawn.add("texture " + texture + " " + image.getWidth() + "x" + image.getHeight() + " at (" + x + ", " + y + ")");
            }
        } catch (Exception e) {
            drawn.add("ERROR unreadable texture " + texture + ": " + e.getMessage());
        }
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add("text \"" + text + "\" at (" + x + ", " + y + ")");
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x - font.width(text.getString()) / 2, y, color);
    }
}
