// Stand-in for software.bernie.geckolib.model.DefaultedEntityGeoModel of GeckoLib, not the real one.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;

/** A GeoModel whose files sit under the entity folders, named after the asset. */
public class DefaultedEntityGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation asset;

    public DefaultedEntityGeoModel(ResourceLocation assetSubpath) {
        this.asset = assetSubpath;
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return ResourceLocation.fromNamespaceAndPath(asset.getNamespace(), "geo/entity/" + asset.getPath() + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return ResourceLocation.fromNamespaceAndPath(asset.getNamespace(), "textures/entity/" + asset.getPath() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return ResourceLocation.fromNamespaceAndPath(asset.getNamespace(), "animations/entity/" + asset.getPath() + ".animation.json");
    }
}
