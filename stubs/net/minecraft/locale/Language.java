// Stand-in for net.minecraft.locale.Language of Minecraft, not the real one.
// The default instance reads each namespace's assets/<namespace>/lang/en_us.json found on the class
// path when first asked.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.tags.TagLoader;
import net.minecraft.util.GsonHelper;

public abstract class Language {
    private static volatile Language instance;

    public static Language getInstance() {
        Language current = instance;
        if (current == null) {
            synchronized (Language.class) {
                if (instance == null) instance = loadDefault();
                current = instance;
            }
        }
        return current;
    }

    /**
     * Values are passed on exactly as read, while the game's version also rewrites numeric format
     * codes such as %d into %s.
     */
    public static void loadFromJson(InputStream stream, BiConsumer<String, String> output) {
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            GsonHelper.parse(reader).forEach((key, value) -> output.accept(key, String.valueOf(value)));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Language loadDefault() {
        Map<String, String> entries = new HashMap<>();
        // The game's default language reads only the minecraft namespace's en_us.json, but here
        // every namespace's file is merged, and a key found in more than one file keeps the value
        // read last.
        for (String file : TagLoader.listFiles("assets")) {
            String[] parts = file.split("/");
            if (parts.length != 4 || !parts[2].equals("lang") || !parts[3].equals("en_us.json")) continue;
            try (InputStream in = Language.class.getClassLoader().getResourceAsStream(file)) {
                loadFromJson(in, entries::put);
            } catch (IOException | RuntimeException e) {
                // an unreadable file leaves its keys untranslated
            }
        }
        return new Language() {
            @Override
            public String getOrDefault(String key, String fallback) {
                return entries.getOrDefault(key, fallback);
            }
        };
    }

    public abstract String getOrDefault(String key, String fallback);
}
