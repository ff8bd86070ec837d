// Stand-in for dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory of playerAnimator, not the real one.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

/** Makes a mod's animation layer for each client player. */
@FunctionalInterface
public interface PlayerAnimationFactory {
    FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

    @Nullable
    IAnimation invoke(AbstractClientPlayer player);

    /** The registered factories, run for every client player in priority order. */
    final class FactoryHolder {
        final List<Entry> factories = new ArrayList<>();

        private FactoryHolder() {
        }

        public void registerFactory(ResourceLocation id, int priority, PlayerAnimationFactory factory) {
            factories.add(new Entry(id, priority, factory));
            factories.sort(Comparator.comparingInt(Entry::priority));
        }

        record Entry(ResourceLocation id, int priority, PlayerAnimationFactory factory) {
        }
    }
}
