// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext (not the real one).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;

/** What a shape query knows about who asks. */
public interface CollisionContext {
    static CollisionContext empty() {
        return EntityCollisionContext.EMPTY;
    }

    static CollisionContext of(Entity entity) {
        return new EntityCollisionContext(entity);
    }

    boolean isHoldingItem(Item item);
}
