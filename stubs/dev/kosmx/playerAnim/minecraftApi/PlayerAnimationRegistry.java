// Stand-in for dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry of playerAnimator, not the real one.
package dev.kosmx.playerAnim.minecraftApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import dev.kosmx.playerAnim.api.IPlayable;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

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
        String file = "assets/" + id.getNamespace() + "/player_animation/" + id.getPath() + ".json";
        try (InputStream in = PlayerAnimationRegistry.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return Optional.empty();
            Map<String, Object> json = GsonHelper.parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            if (!(json.get("animations") instanceof Map<?, ?> animations)) return Optional.empty();
            for (Object name : animations.keySet()) {
                if (id.getPath().equals(name.toString().toLowerCase(Locale.ROOT))) {
                    return Optional.of(new KeyframeAnimation(name.toString()));
                }
            }
            return Optional.empty();
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
