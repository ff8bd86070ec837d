// Stand-in for net.minecraft.tags.TagLoader of Minecraft, not the real one.
// Reads the tag files data/<namespace>/tags/<registry path>/<tag path>.json found on the class path
// ("values": ids, "#tag" references and {"id", "required"} objects; "replace") into a registry's tags.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

public class TagLoader {
    public static <T> void loadInto(MappedRegistry<T> registry) {
        Map<ResourceLocation, List<Object>> raw = new LinkedHashMap<>();
        // Each tag id maps to a single file, the first on the class path with that path, so copies
        // of a tag in several jars or folders are not merged as the game merges them across data
        // packs.
        listDataFiles("tags/" + Registries.elementsDirPath(registry.key())).forEach((tagId, file) -> {
            Map<String, Object> json = read(file);
            if (json == null) return;
            List<Object> values = raw.computeIfAbsent(tagId, id -> new ArrayList<>());
            if (Boolean.TRUE.equals(json.get("replace"))) values.clear();
            if (json.get("values") instanceof List<?> list) values.addAll(list);
        });
        for (ResourceLocation tagId : raw.keySet()) {
            Set<ResourceLocation> ids = new LinkedHashSet<>();
            collect(tagId, raw, ids, new HashSet<>());
            registry.bindTag(TagKey.create(registry.key(), tagId), ids);
        }
    }

    private static void collect(ResourceLocation tagId, Map<ResourceLocation, List<Object>> raw,
                                Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        if (!seen.add(tagId)) return;
        for (Object value : raw.getOrDefault(tagId, List.of())) {
            // The required flag of an object entry is ignored and no id or referenced tag is
            // checked. The game skips missing optional entries and refuses a tag that lacks a
            // required one, but here each such id is bound and an unknown tag adds nothing.
            String entry = value instanceof Map<?, ?> map ? String.valueOf(map.get("id")) : String.valueOf(value);
            if (entry.startsWith("#")) collect(ResourceLocation.parse(entry.substring(1)), raw, out, seen);
            else out.add(ResourceLocation.parse(entry));
        }
    }

    /** A JSON file on the class path in the plain Java form, or null when it cannot be read. */
    public static Map<String, Object> read(String file) {
        try (InputStream in = TagLoader.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return null;
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return GsonHelper.parse(reader);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static final Map<String, List<String>> cachedFiles = new HashMap<>();

    /** The JSON files data/<namespace>/<folder>/<path>.json on the class path, by their id <namespace>:<path>, in id order as the game lists them. */
    public static Map<ResourceLocation, String> listDataFiles(String folder) {
        Map<ResourceLocation, String> files = new TreeMap<>();
        for (String file : listFiles("data")) {
            String[] parts = file.split("/", 3);
            if (parts.length < 3 || !parts[2].startsWith(folder + "/") || !file.endsWith(".json")) continue;
            files.put(ResourceLocation.fromNamespaceAndPath(parts[1], parts[2].substring(folder.length() + 1, parts[2].length() - 5)), file);
        }
        return files;
    }

    /** Every resource path under the given top folder (data or assets) on the class path (directories and jars). */
    public static synchronized List<String> listFiles(String folder) {
        List<String> cached = cachedFiles.get(folder);
        if (cached != null) return cached;
        Set<String> files = new LinkedHashSet<>();
        try {
            Enumeration<URL> roots = TagLoader.class.getClassLoader().getResources(folder);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path root = Paths.get(url.toURI()).getParent();
                    try (Stream<Path> walk = Files.walk(root.resolve(folder))) {
                        walk.filter(Files::isRegularFile)
                                .forEach(p -> files.add(root.relativize(p).toString().replace('\\', '/')));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    String spec = url.getPath();
                    String jarPath = URLDecoder.decode(spec.substring("file:".length(), spec.indexOf('!')), StandardCharsets.UTF_8);
                    try (JarFile jar = new JarFile(jarPath)) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry entry = entries.nextElement();
                            if (!entry.isDirectory() && entry.getName().startsWith(folder + "/")) files.add(entry.getName());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // nothing readable on the class path: no files
        }
        cached = new ArrayList<>(files);
        cachedFiles.put(folder, cached);
        return cached;
    }
}
