// Stand-in for Minecraft's net.minecraft.world.phys.shapes.EntityCollisionContext (not the real one).
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The context of an entity's shape query: the item in its main hand (nothing for the empty context). */
public class EntityCollisionContext implements CollisionContext {
    protected static final CollisionContext EMPTY = new EntityCollisionContext(ItemStack.EMPTY, null);
    private final ItemStack heldItem;
    @Nullable
    private final Entity entity;

    protected EntityCollisionContext(ItemStack heldItem, @Nullable Entity entity) {
        this.heldItem = heldItem;
        this.entity = entity;
    }

    protected EntityCollisionContext(Entity entity) {
        this(entity instanceof LivingEntity living ? living.getMainHandItem() : ItemStack.EMPTY, entity);
    }

    @Override
    public boolean isHoldingItem(Item item) {
        return this.heldItem.is(item);
    }
}
