// Stand-in for net.neoforged.neoforge.event.village.VillagerTradesEvent of NeoForge, not the real one.
package net.neoforged.neoforge.event.village;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.bus.api.Event;

/**
 * Game-bus event posted per profession when the server loads trades; listeners add to the lists of
 * levels 1 to 5. (The game's map is fastutil's Int2ObjectMap; fastutil is not on this build's class
 * path, so the stand-in uses a java.util.Map with the same get/put use.)
 */
public class VillagerTradesEvent extends Event {
    protected Map<Integer, List<VillagerTrades.ItemListing>> trades;
    protected VillagerProfession type;

    public VillagerTradesEvent(Map<Integer, List<VillagerTrades.ItemListing>> trades, VillagerProfession type) {
        this.trades = trades;
        this.type = type;
    }

    public Map<Integer, List<VillagerTrades.ItemListing>> getTrades() {
        return trades;
    }

    public VillagerProfession getType() {
        return type;
    }
}
