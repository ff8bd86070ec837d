// Stand-in for Minecraft's net.minecraft.world.level.block.entity.ContainerOpenersCounter (not the real one).
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Counts the players who have a container open. The first opener triggers onOpen, the last to
 * leave onClose; while anyone is counted a recheck is scheduled every 5 ticks, which recounts the
 * players nearby whose open menu belongs to this container.
 */
public abstract class ContainerOpenersCounter {
    private static final int CHECK_TICK_DELAY = 5;
    private int openCount;
    private double maxInteractionRange;

    protected abstract void onOpen(Level level, BlockPos pos, BlockState state);

    protected abstract void onClose(Level level, BlockPos pos, BlockState state);

    protected abstract void openerCountChanged(Level level, BlockPos pos, BlockState state, int count, int openCount);

    protected abstract boolean isOwnContainer(Player player);

    public void incrementOpeners(Player player, Level level, BlockPos pos, BlockState state) {
        int previous = this.openCount++;
        if (previous == 0) {
            // Minecraft's also emits a container-open game event here, which this stub does not.
            this.onOpen(level, pos, state);
            scheduleRecheck(level, pos, state);
        }
        this.openerCountChanged(level, pos, state, previous, this.openCount);
        this.maxInteractionRange = Math.max(player.blockInteractionRange(), this.maxInteractionRange);
    }

    public void decrementOpeners(Player player, Level level, BlockPos pos, BlockState state) {
        int previous = this.openCount--;
        if (this.openCount == 0) {
            // No container-close game event follows here, unlike Minecraft's.
            this.onClose(level, pos, state);
            this.maxInteractionRange = 0.0;
        }
        this.openerCountChanged(level, pos, state, previous, this.openCount);
    }

    private List<Player> getPlayersWithContainerOpen(Level level, BlockPos pos) {
        double range = this.maxInteractionRange + 4.0;
        AABB area = new AABB(pos).inflate(range);
        return level.getEntitiesOfClass(Player.class, area, this::isOwnContainer);
    }

    public void recheckOpeners(Level level, BlockPos pos, BlockState state) {
        List<Player> players = this.getPlayersWithContainerOpen(level, pos);
        this.maxInteractionRange = 0.0;
        for (Player player : players) {
            this.maxInteractionRange = Math.max(player.blockInteractionRange(), this.maxInteractionRange);
        }
        int count = players.size();
        int previous = this.openCount;
        if (previous != count) {
            boolean nowOpen = count != 0;
            boolean wasOpen = previous != 0;
            // As above, these recounted opens and closes emit no game events here, unlike
            // Minecraft's.
            if (nowOpen && !wasOpen) {
                this.onOpen(level, pos, state);
            } else if (!nowOpen) {
                this.onClose(level, pos, state);
            }
            this.openCount = count;
        }
        this.openerCountChanged(level, pos, state, previous, count);
        if (count > 0) {
            scheduleRecheck(level, pos, state);
        }
    }

    public int getOpenerCount() {
        return this.openCount;
    }

    private static void scheduleRecheck(Level level, BlockPos pos, BlockState state) {
        level.scheduleTick(pos, state.getBlock(), CHECK_TICK_DELAY);
    }
}
