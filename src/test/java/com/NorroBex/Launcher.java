package com.NorroBex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** Runs the host's launcher in this test JVM, as a user would, and returns what each command printed. */
public final class Launcher {
    private static final ByteArrayOutputStream captured = new ByteArrayOutputStream();
    public static Path modConfig;

    /** A fresh game folder with these test tracks in its music folder; returns the mod's config folder. */
    public static Path newGame(String... tracks) throws IOException {
        modConfig = Files.createTempDirectory("game").resolve("config/norrobex_music");
        Files.createDirectories(modConfig.resolve("music"));
        for (String t : tracks) {
            try (InputStream in = Launcher.class.getResourceAsStream("/music/" + t)) {
                Files.copy(in, modConfig.resolve("music").resolve(t));
            }
        }
        return modConfig;
    }

    /** Loads the mod in the stand-in host; returns the loader's output. */
    public static String boot() throws Exception {
        PrintStream original = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { original.write(b); captured.write(b); }
            @Override public void write(byte[] b, int off, int len) { original.write(b, off, len); captured.write(b, off, len); }
        }, true, StandardCharsets.UTF_8));
        int start = captured.size();
        Main.boot(modConfig.getParent().getParent());
        return since(start);
    }

    /** Runs each command line; returns all they printed. */
    public static String run(String... lines) {
        int start = captured.size();
        for (String line : lines) Main.run(line);
        return since(start);
    }

    private static synchronized String since(int start) {
        byte[] all = captured.toByteArray();
        return new String(all, start, all.length - start, StandardCharsets.UTF_8);
    }
}
