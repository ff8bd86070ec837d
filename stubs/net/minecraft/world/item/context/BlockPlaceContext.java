// Stand-in for net.minecraft.world.item.context.BlockPlaceContext of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean replaceClicked = true;

    public BlockPlaceContext(UseOnContext context) {
        this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
    }

    protected BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        super(level, player, hand, itemStack, hitResult);
        this.relativePos = hitResult.getBlockPos().relative(hitResult.getDirection());
        this.replaceClicked = level.getBlockState(hitResult.getBlockPos()).canBeReplaced(this);
    }

    @Override
    public BlockPos getClickedPos() {
        return replaceClicked ? super.getClickedPos() : relativePos;
    }

    public boolean canPlace() {
        return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this);
    }

    public boolean replacingClickedOnBlock() {
        return replaceClicked;
    }

    /** All six directions, nearest to the player's look first; the clicked face's opposite leads unless the click replaces. */
    public Direction[] getNearestLookingDirections() {
        Player player = getPlayer();
        // This stub sorts by dot product with the look vector and treats a missing player as
        // looking straight down; Minecraft uses Direction.orderedByNearest on the player's view
        // angles, which needs a player and orders ties its own way.
        net.minecraft.world.phys.Vec3 look = player == null ? new net.minecraft.world.phys.Vec3(0.0, -1.0, 0.0) : player.getLookAngle();
        Direction[] directions = java.util.Arrays.stream(Direction.values())
                .sorted(java.util.Comparator.comparingDouble(
                        (Direction d) -> -(d.getStepX() * look.x + d.getStepY() * look.y + d.getStepZ() * look.z)))
                .toArray(Direction[]::new);
        if (replaceClicked) {
            return directions;
        }
        Direction opposite = getClickedFace().getOpposite();
        int i = 0;
        while (i < directions.length && directions[i] != opposite) {
            i++;
        }
        if (i > 0) {
            System.arraycopy(directions, 0, directions, 1, i);
            directions[0] = opposite;
        }
        return directions;
    }
}
