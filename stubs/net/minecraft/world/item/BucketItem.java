// Stand-in for net.minecraft.world.item.BucketItem of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

public class BucketItem extends Item {
    public final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }

    /**
     * A filled bucket pours its fluid as a source into the space before the block face the player
     * looks at within reach (replacing what can be replaced), and becomes an empty bucket unless the
     * player has infinite materials.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        Vec3 eye = new Vec3(player.getX(), player.getEyeY(), player.getZ());
        Vec3 look = player.getLookAngle();
        BlockPos last = BlockPos.containing(eye.x, eye.y, eye.z);
        for (double d = 0.0; d <= player.blockInteractionRange() && content != Fluids.EMPTY; d += 0.05) {
            Vec3 at = eye.add(look.scale(d));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (pos.equals(last)) continue;
            if (!level.getBlockState(pos).getShape(level, pos).isEmpty()) {
                Direction face = Direction.getNearest(last.getX() - pos.getX(), last.getY() - pos.getY(), last.getZ() - pos.getZ());
                BlockPos target = pos.relative(face);
                if (!level.getBlockState(target).canBeReplaced() || !player.mayUseItemAt(target, face, stack)) break;
                level.setBlock(target, content.defaultFluidState().createLegacyBlock(), 11);
                return InteractionResultHolder.sidedSuccess(player.hasInfiniteMaterials() ? stack : new ItemStack(Items.BUCKET), level.isClientSide());
            }
            last = pos;
        }
        return InteractionResultHolder.pass(stack);
    }
}
