// Stand-in for dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry of playerAnimator, not the real one.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import dev.kosmx.playerAnim.api.IPlayable;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagLoader;

/**
 * The animations of {@code assets/<namespace>/player_animation/}, keyed by namespace and animation
 * name. Here an id is looked up in the file named after it, {@code <path>.json}, in the GeckoLib
 * (bedrock) form whose {@code animations} object names each animation.
 */
public final class PlayerAnimationRegistry {
    private static final Map<ResourceLocation, Optional<KeyframeAnimation>> LOADED = new HashMap<>();

    private PlayerAnimationRegistry() {
    }

    @Nullable
    public static IPlayable getAnimation(ResourceLocation id) {
        return LOADED.computeIfAbsent(id, PlayerAnimationRegistry::load).orElse(null);
    }

    private static Optional<KeyframeAnimation> load(ResourceLocation id) {
        Map<String, Object> json = TagLoader.read("assets/" + id.getNamespace() + "/player_animation/" + id.getPath() + ".json");
        if (json == null || !(json.get("animations") instanceof Map<?, ?> animations)) return Optional.empty();
        for (Object name : animations.keySet()) {
            if (id.getPath().equals(name.toString().toLowerCase(Locale.ROOT))) return Optional.of(new KeyframeAnimation(name.toString()));
        }
        return Optional.empty();
    }
}
