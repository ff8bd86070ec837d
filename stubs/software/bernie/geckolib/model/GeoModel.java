// Stand-in for software.bernie.geckolib.model.GeoModel of GeckoLib, not the real one.
package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import software.bernie.geckolib.GeckoLibException;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;

/**
 * Names an animatable's model, texture and animation files. The files are read from the class path
 * ({@code assets/<namespace>/<path>}) on first use and kept, as GeckoLib keeps what it read when
 * resources loaded; a missing model or animation file throws, as in GeckoLib.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<ResourceLocation, Map<String, Animation>> ANIMATIONS = new HashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        return MODELS.computeIfAbsent(location, GeoModel::bakeModel);
    }

    /** The named animation of the animatable's animation file; null when the file has none of that name. */
    @Nullable
    public Animation getAnimation(T animatable, String name) {
        return bakeAnimations(getAnimationResource(animatable)).get(name);
    }

    /** Runs each of the animatable's controllers on the model, with the animation file read beside it. */
    public void handleAnimations(T animatable, long instanceId, BakedGeoModel model) {
        bakeAnimations(getAnimationResource(animatable));
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(this, new AnimationState<>(animatable, controller), model);
        }
    }

    /** The bones of the first geometry in the file. */
    private static BakedGeoModel bakeModel(ResourceLocation location) {
        Map<String, Object> json = read(location, "Unable to find model");
        if (!(json.get("minecraft:geometry") instanceof List<?> geometries) || geometries.isEmpty()
                || !(geometries.get(0) instanceof Map<?, ?> geometry)) {
            throw new GeckoLibException(location, "No model geometry");
        }
        Set<String> bones = new LinkedHashSet<>();
        if (geometry.get("bones") instanceof List<?> list) {
            for (Object bone : list) if (bone instanceof Map<?, ?> named) bones.add(String.valueOf(named.get("name")));
        }
        return new BakedGeoModel(bones);
    }

    /** Each animation of the file by name, with the bones it moves. */
    private static Map<String, Animation> bakeAnimations(ResourceLocation location) {
        Map<String, Animation> known = ANIMATIONS.get(location);
        if (known != null) return known;
        if (!(read(location, "Unable to find animation.").get("animations") instanceof Map<?, ?> animations)) {
            throw new GeckoLibException(location, "No animations");
        }
        Map<String, Animation> baked = new HashMap<>();
        animations.forEach((name, body) -> {
            Set<String> bones = new LinkedHashSet<>();
            if (body instanceof Map<?, ?> animation && animation.get("bones") instanceof Map<?, ?> moved) {
                for (Object bone : moved.keySet()) bones.add(bone.toString());
            }
            baked.put(name.toString(), new Animation(name.toString(), bones));
        });
        ANIMATIONS.put(location, baked);
        return baked;
    }

    private static Map<String, Object> read(ResourceLocation location, String missing) {
        InputStream in = GeoModel.class.getClassLoader().getResourceAsStream("assets/" + location.getNamespace() + "/" + location.getPath());
        if (in == null) throw new GeckoLibException(location, missing);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GsonHelper.parse(reader);
        } catch (IOException | IllegalArgumentException e) {
            throw new GeckoLibException(location, "Unreadable file: " + e.getMessage());
        }
    }
}
