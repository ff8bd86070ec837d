// Stand-in for software.bernie.geckolib.GeckoLibException of GeckoLib, not the real one.
package software.bernie.geckolib;

import net.minecraft.resources.ResourceLocation;

/** A GeckoLib file that is missing or cannot be read. */
public class GeckoLibException extends RuntimeException {
    public GeckoLibException(ResourceLocation fileLocation, String message) {
        super(fileLocation + ": " + message);
    }
}
