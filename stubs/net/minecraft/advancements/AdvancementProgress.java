// Stand-in for Minecraft's net.minecraft.advancements.AdvancementProgress (not the real one): a plain version for running the mod without the game.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Which criteria of an advancement a player has done. */
public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> done = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) {
        this.criteria = criteria;
    }

    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && done.add(criterion);
    }

    public Iterable<String> getRemainingCriteria() {
        List<String> remaining = new ArrayList<>();
        for (String criterion : criteria) if (!done.contains(criterion)) remaining.add(criterion);
        return remaining;
    }
}
