// Stand-in for GeckoLib's client hooks on NeoForge, not the real ones: GeckoLib's side of the client
// extensions, found by the launcher's scan as FML finds an @EventBusSubscriber class.
package software.bernie.geckolib;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/** Each GeoItem's render provider serves NeoForge's item hooks: the armour renderer it gives is readied for the piece worn. */
@EventBusSubscriber(modid = "geckolib", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GeckoLibClient {
    private GeckoLibClient() {
    }

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        for (Item item : BuiltInRegistries.ITEM) {
            if (!(item instanceof GeoItem geoItem)) continue;
            geoItem.createGeoRenderer(provider -> event.registerItem(new IClientItemExtensions() {
                @Override
                @SuppressWarnings("unchecked")
                public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
                    HumanoidModel<?> model = provider.getGeoArmorRenderer(entity, stack, slot, (HumanoidModel<LivingEntity>) original);
                    if (model instanceof GeoArmorRenderer<?> renderer) renderer.prepForRender(entity, stack, slot, original);
                    return model != null ? model : original;
                }
            }, item));
        }
    }
}
