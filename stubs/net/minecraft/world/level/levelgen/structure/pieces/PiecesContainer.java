// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.List;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

/** The pieces of a structure start. */
public record PiecesContainer(List<StructurePiece> pieces) {
    public boolean isEmpty() {
        return pieces.isEmpty();
    }

    /** The box around all pieces. */
    public BoundingBox calculateBoundingBox() {
        BoundingBox box = pieces.get(0).getBoundingBox();
        for (StructurePiece piece : pieces) {
            BoundingBox other = piece.getBoundingBox();
            box = new BoundingBox(Math.min(box.minX(), other.minX()), Math.min(box.minY(), other.minY()), Math.min(box.minZ(), other.minZ()),
                    Math.max(box.maxX(), other.maxX()), Math.max(box.maxY(), other.maxY()), Math.max(box.maxZ(), other.maxZ()));
        }
        return box;
    }
}
