// Stand-in for Minecraft's net.minecraft.world.level.lighting.DataLayerStorageMap (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.lighting;

/** The light layers of a light storage, by packed section position; the stand-in stores none. */
public abstract class DataLayerStorageMap<M extends DataLayerStorageMap<M>> {
}
