/*
 * Makes a helmet armour item in frost or flame style, drawn through GeckoLib. The style is fixed
 * at construction, and both the tooltip colour and the renderer the item builds follow it.
 * GeckoLib gets this item's instance cache and a render provider. The provider builds its armour
 * renderer lazily, so nothing is drawn from the item until a wearer is rendered.
 */
package net.zentavel.skylands.item;

import java.util.List;
import java.util.function.Consumer;

import net.zentavel.skylands.client.TemperatureClientRules;
import net.zentavel.skylands.client.renderer.TemperatureHelmetRenderer;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A temperature helmet in one of two {@link Style}s, rendered with GeckoLib.
 */
public final class TemperatureHelmetItem extends ArmorItem implements GeoItem {
    /** Helmet variant and its asset base name. */
    public enum Style {
        /**
         * Each constant carries the asset base name for its helmet.
         */
        FROST("frost_helmet"), FLAME("flame_helmet");

        private final String asset;

        Style(String asset) {
            this.asset = asset;                             // asset base name
        }

        public String asset() {
            return asset;
        }
    }

    private final Style style;
    /**
     * Built once per item instance with this item as the animatable. The getter below hands back
     * this same cache every time.
     */
    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);

    public TemperatureHelmetItem(Holder<ArmorMaterial> material, Style style, Item.Properties properties) {
        // The armour type is always HELMET, so both styles take the head slot.
        super(material, ArmorItem.Type.HELMET, properties);
        this.style = style;
    }

    public Style style() {
        return style;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lines, TooltipFlag flag) {
        super.appendHoverText(stack, context, lines, flag);
        // While TemperatureClientRules.helmetsEnabled() is false, the tooltip has only the lines
        // added by ArmorItem.
        if (!TemperatureClientRules.helmetsEnabled())                 // tooltip only when helmets are enabled
            return;
        boolean frost = style == Style.FROST;
        // The key and colour are chosen by the same frost flag; any style other than FROST takes
        // the flame key.
        lines.add(Component.translatable(frost ? "item.skylands.frost_helmet.tooltip" : "item.skylands.flame_helmet.tooltip")
            .withStyle(s -> s.withColor(frost ? 0x54CDDF : 0xFFA13D)));   // frost blue / flame orange
    }

    // No animation controllers

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animatableCache;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            // A single renderer per provider, shared by every entity and stack that draws this
            // helmet item.
            private GeoArmorRenderer<TemperatureHelmetItem> renderer;

            @Override
            public <T extends LivingEntity> HumanoidModel<?> getGeoArmorRenderer(T entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<T> base) {
                // Built on first request rather than when the provider is made, and given this
                // item's style so it draws the matching model.
                if (renderer == null)
                    renderer = new TemperatureHelmetRenderer(style);
                return renderer;
            }
        });
    }
}
