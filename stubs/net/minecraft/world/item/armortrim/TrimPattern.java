// Stand-in for net.minecraft.world.item.armortrim.TrimPattern of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item.armortrim;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** A data-driven armor trim pattern: the template item that applies it and the name it shows. */
public record TrimPattern(ResourceLocation assetId, Holder<Item> templateItem, Component description, boolean decal) {
    public static final Codec<TrimPattern> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.CODEC.fieldOf("asset_id").forGetter(TrimPattern::assetId),
            BuiltInRegistries.ITEM.byNameCodec().xmap(BuiltInRegistries.ITEM::wrapAsHolder, Holder::value)
                    .fieldOf("template_item").forGetter(TrimPattern::templateItem),
            ComponentSerialization.CODEC.fieldOf("description").forGetter(TrimPattern::description),
            Codec.BOOL.optionalFieldOf("decal", false).forGetter(TrimPattern::decal)
    ).apply(instance, TrimPattern::new));
}
