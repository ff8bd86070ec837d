// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable (not the real one).
// A table is read from data/<namespace>/loot_table/<path>.json on the class path, for the parts of the format
// that block tables use here: pools with a fixed number of rolls, weighted item entries, and the
// survives_explosion and block_state_property conditions on pools and entries, and the copy_state function
// on entries.
package net.minecraft.world.level.storage.loot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

@SuppressWarnings("unchecked")
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private static final Map<ResourceKey<LootTable>, LootTable> LOADED = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> pools;

    private LootTable(List<Map<String, Object>> pools) {
        this.pools = pools;
    }

    /** The table the data packs give the key, as the server's reloadable registries hold it; EMPTY when none does. */
    public static LootTable get(ResourceKey<LootTable> key) {
        return LOADED.computeIfAbsent(key, k -> {
            ResourceLocation id = k.location();
            InputStream in = LootTable.class.getClassLoader()
                    .getResourceAsStream("data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json");
            if (in == null) return EMPTY;
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new LootTable((List<Map<String, Object>>) GsonHelper.parse(reader).getOrDefault("pools", List.of()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** What breaking the state yields: each pool whose conditions hold rolls one of its entries whose conditions hold. */
    public List<ItemStack> getRandomItems(BlockState state, RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        for (Map<String, Object> pool : pools) {
            if (!holds(pool, state)) continue;
            List<Map<String, Object>> entries = ((List<Map<String, Object>>) pool.get("entries")).stream()
                    .filter(entry -> holds(entry, state)).toList();
            int total = entries.stream().mapToInt(LootTable::weight).sum();
            for (int roll = ((Number) pool.get("rolls")).intValue(); roll > 0 && total > 0; roll--) {
                int pick = random.nextInt(total);
                for (Map<String, Object> entry : entries) {
                    if ((pick -= weight(entry)) >= 0) continue;
                    if (!"minecraft:item".equals(entry.get("type"))) throw new IllegalArgumentException("Unsupported loot entry " + entry);
                    ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse((String) entry.get("name"))));
                    for (Map<String, Object> function : (List<Map<String, Object>>) entry.getOrDefault("functions", List.of())) {
                        if (!"minecraft:copy_state".equals(function.get("function"))) throw new IllegalArgumentException("Unsupported loot function " + function);
                        for (String name : (List<String>) function.get("properties")) {
                            Property<?> property = state.getBlock().getStateDefinition().getProperty(name);
                            if (property != null) stack.set(DataComponents.BLOCK_STATE, copy(stack.getOrDefault(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY), state, property));
                        }
                    }
                    items.add(stack);
                    break;
                }
            }
        }
        return items;
    }

    private static int weight(Map<String, Object> entry) {
        return entry.get("weight") instanceof Number weight ? weight.intValue() : 1;
    }

    private static boolean holds(Map<String, Object> part, BlockState state) {
        for (Map<String, Object> condition : (List<Map<String, Object>>) part.getOrDefault("conditions", List.of())) {
            switch ((String) condition.get("condition")) {
                // Nothing here breaks blocks by explosion, so every drop survives one.
                case "minecraft:survives_explosion" -> { }
                case "minecraft:block_state_property" -> {
                    if (!state.is(BuiltInRegistries.BLOCK.get(ResourceLocation.parse((String) condition.get("block"))))) return false;
                    for (Map.Entry<String, Object> wanted : ((Map<String, Object>) condition.getOrDefault("properties", Map.of())).entrySet()) {
                        Property<?> property = state.getBlock().getStateDefinition().getProperty(wanted.getKey());
                        if (property == null || !valueName(state, property).equals(wanted.getValue())) return false;
                    }
                }
                default -> throw new IllegalArgumentException("Unsupported loot condition " + condition);
            }
        }
        return true;
    }

    /** copy_state: the broken state's value of the property goes into the drop's block-state component. */
    private static <T extends Comparable<T>> BlockItemStateProperties copy(BlockItemStateProperties properties, BlockState state, Property<T> property) {
        return properties.with(property, state.getValue(property));
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }
}
