// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BeehiveBlockEntity (not the real one).
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.state.BlockState;

/** A nest or hive holding up to three bees, kept as saved entity data with their time inside. */
public class BeehiveBlockEntity extends BlockEntity {
    public static final int MAX_OCCUPANTS = 3;
    /**
     * Unlike Minecraft's, nothing here ticks the hive to age or release these bees, and no flower
     * position is kept or saved.
     */
    private final List<Occupant> stored = new ArrayList<>();

    public BeehiveBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BEEHIVE, pos, state);
    }

    public void storeBee(Occupant occupant) {
        if (this.stored.size() < MAX_OCCUPANTS) {
            this.stored.add(occupant);
            this.setChanged();
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.stored.clear();
        ListTag bees = tag.getList("bees", Tag.TAG_COMPOUND);
        for (int i = 0; i < bees.size(); i++) {
            CompoundTag bee = bees.getCompound(i);
            this.stored.add(new Occupant(CustomData.of(bee.getCompound("entity_data")), bee.getInt("ticks_in_hive"),
                    bee.getInt("min_ticks_in_hive")));
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag bees = new ListTag();
        for (Occupant occupant : this.stored) {
            CompoundTag bee = new CompoundTag();
            bee.put("entity_data", occupant.entityData().copyTag());
            bee.putInt("ticks_in_hive", occupant.ticksInHive());
            bee.putInt("min_ticks_in_hive", occupant.minTicksInHive());
            bees.add(bee);
        }
        tag.put("bees", bees);
    }

    public record Occupant(CustomData entityData, int ticksInHive, int minTicksInHive) {
        /** A bee that has already spent the given ticks inside and must stay 600 ticks in all. */
        public static Occupant create(int ticksInHive) {
            CompoundTag tag = new CompoundTag();
            tag.putString("id", "minecraft:bee");
            return new Occupant(CustomData.of(tag), ticksInHive, 600);
        }
    }
}
