// Stand-in for Minecraft's net.minecraft.world.level.EntityGetter (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    /** Entities whose box meets {@code area}, other than {@code except}, that pass the predicate. */
    List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> predicate);

    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> predicate) {
        List<T> found = new java.util.ArrayList<>();
        for (Entity entity : getEntities(null, area, type::isInstance)) {
            T cast = type.cast(entity);
            if (predicate.test(cast)) found.add(cast);
        }
        return found;
    }

    List<? extends Player> players();
}
