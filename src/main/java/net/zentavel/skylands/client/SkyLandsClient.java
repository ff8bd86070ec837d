/*
 * Wires the mod's client side into NeoForge loading: each static handler answers one mod-bus
 * registration event (model layers, entity and block-entity renderers, particle providers, menu
 * screens, fluid and item render extensions, a key mapping, HUD layers) by pairing entries from
 * the Mod* registry holders with their client classes. Because of Dist.CLIENT the class is only
 * subscribed on the client. The final setup handler then hooks several client classes' tick
 * methods onto the game bus and queues work that has to run on the main thread. Registry holders
 * are read with get() inside the handlers, so each handler depends on those registries being
 * filled before its event fires.
 */
package net.zentavel.skylands.client;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.client.model.ModelAutomaton;
import net.zentavel.skylands.client.model.ModelAutomaton_boss;
import net.zentavel.skylands.client.model.ModelAutomatondesert;
import net.zentavel.skylands.client.model.Modelfvex;
import net.zentavel.skylands.client.model.Modelhovering_automaton;
import net.zentavel.skylands.client.model.Modelsky_boss0;
import net.zentavel.skylands.client.particle.CloudBarrier2Particle;
import net.zentavel.skylands.client.particle.CloudBarrier3Particle;
import net.zentavel.skylands.client.particle.CloudParticle;
import net.zentavel.skylands.client.particle.CloudSmoke1Particle;
import net.zentavel.skylands.client.particle.CloudSmokeParticle;
import net.zentavel.skylands.client.particle.CloudStaffSparkleParticle;
import net.zentavel.skylands.client.particle.EmptyParticle;
import net.zentavel.skylands.client.particle.FastParticle;
import net.zentavel.skylands.client.particle.FireLeafParticle;
import net.zentavel.skylands.client.particle.FireflyParticle;
import net.zentavel.skylands.client.particle.IceParticle;
import net.zentavel.skylands.client.particle.ItemBreakParticle;
import net.zentavel.skylands.client.particle.StormCloudParticle;
import net.zentavel.skylands.client.particle.StormSnowflakeParticle;
import net.zentavel.skylands.client.particle.TempFireParticleParticle;
import net.zentavel.skylands.client.particle.ThermalCactusPixelParticle;
import net.zentavel.skylands.client.particle.WindParticle;
import net.zentavel.skylands.client.renderer.AridSkyAutomatonRenderer;
import net.zentavel.skylands.client.renderer.ArtificialAracnidRenderer;
import net.zentavel.skylands.client.renderer.AutomatonDroneRenderer;
import net.zentavel.skylands.client.renderer.FriendlyVexRenderer;
import net.zentavel.skylands.client.renderer.GlaciatedDragonRenderer;
import net.zentavel.skylands.client.renderer.GlaciatedSkyAutomatonRenderer;
import net.zentavel.skylands.client.renderer.HappySlobertRenderer;
import net.zentavel.skylands.client.renderer.IceBlobRenderer;
import net.zentavel.skylands.client.renderer.IgneoRoboFelineRenderer;
import net.zentavel.skylands.client.renderer.LavicSkyAutomatonRenderer;
import net.zentavel.skylands.client.renderer.MagmaSlobertRenderer;
import net.zentavel.skylands.client.renderer.RewardDispenserItemRenderer;
import net.zentavel.skylands.client.renderer.RewardDispenserRenderer;
import net.zentavel.skylands.client.renderer.SkyAutomatonBossRenderer;
import net.zentavel.skylands.client.renderer.SkyAutomatonBruteRenderer;
import net.zentavel.skylands.client.renderer.SkyAutomatonRenderer;
import net.zentavel.skylands.client.renderer.SkyBirdRenderer;
import net.zentavel.skylands.client.renderer.SkyChestRenderer;
import net.zentavel.skylands.client.renderer.SkyPharaohRenderer;
import net.zentavel.skylands.item.GliderItem;
import net.zentavel.skylands.item.StormBlockItem;
import net.zentavel.skylands.registry.ModBlockEntities;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModEntities;
import net.zentavel.skylands.registry.ModFluids;
import net.zentavel.skylands.registry.ModItems;
import net.zentavel.skylands.registry.ModMenus;
import net.zentavel.skylands.registry.ModParticles;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.FallingBlockRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@EventBusSubscriber(modid = "skylands", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SkyLandsClient {

    /**
     * Pairs each model's layer location with the method that builds its mesh; a renderer that
     * bakes one of these locations from its context can only find it if it is registered here, so
     * a new model class needs a line in this method.
     */
    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ModelAutomaton_boss.LAYER_LOCATION, ModelAutomaton_boss::createBodyLayer);
        event.registerLayerDefinition(Modelfvex.LAYER_LOCATION, Modelfvex::createBodyLayer);
        event.registerLayerDefinition(Modelhovering_automaton.LAYER_LOCATION, Modelhovering_automaton::createBodyLayer);
        event.registerLayerDefinition(Modelsky_boss0.LAYER_LOCATION, Modelsky_boss0::createBodyLayer);
        event.registerLayerDefinition(ModelAutomaton.LAYER_LOCATION, ModelAutomaton::createBodyLayer);
        event.registerLayerDefinition(ModelAutomatondesert.LAYER_LOCATION,
                ModelAutomatondesert::createBodyLayer);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Block-entity renderers come first, then entity renderers; each constructor reference
        // serves as the provider the game calls with a renderer context when renderers are built.
        event.registerBlockEntityRenderer(ModBlockEntities.REWARD_DISPENSER.get(), RewardDispenserRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.SKY_CHEST.get(), SkyChestRenderer::new);
        // The spike is drawn by the vanilla falling-block renderer, so its entity type has to be
        // typed to FallingBlockEntity or a subclass for this call to compile against the
        // provider's generic type.
        event.registerEntityRenderer(ModEntities.RISING_CELESTIUM_SPIKE.get(), risingSpikeRenderer());
        event.registerEntityRenderer(ModEntities.SKY_AUTOMATON_BOSS.get(), SkyAutomatonBossRenderer::new);
        event.registerEntityRenderer(ModEntities.AUTOMATON_DRONE.get(), AutomatonDroneRenderer::new);
        event.registerEntityRenderer(ModEntities.GLACIATED_SKY_AUTOMATON.get(), GlaciatedSkyAutomatonRenderer::new);
        event.registerEntityRenderer(ModEntities.GLACIATED_DRAGON.get(), GlaciatedDragonRenderer::new);
        event.registerEntityRenderer(ModEntities.SKY_AUTOMATON_BRUTE.get(), SkyAutomatonBruteRenderer::new);
        event.registerEntityRenderer(ModEntities.ICE_SLOBERT.get(), IceBlobRenderer::new);
        event.registerEntityRenderer(ModEntities.MAGMA_SLOBERT.get(), MagmaSlobertRenderer::new);
        event.registerEntityRenderer(ModEntities.IGNEO_ROBO_FELINE.get(), IgneoRoboFelineRenderer::new);
        event.registerEntityRenderer(ModEntities.GOLDEN_TUC_TUC.get(), SkyBirdRenderer::new);
        event.registerEntityRenderer(ModEntities.SKY_PHARAOH.get(), SkyPharaohRenderer::new);
        event.registerEntityRenderer(ModEntities.FRIENDLY_VEX.get(), FriendlyVexRenderer::new);
        event.registerEntityRenderer(ModEntities.HAPPY_SLOBERT.get(), HappySlobertRenderer::new);
        event.registerEntityRenderer(ModEntities.ARTIFICIAL_ARACNID.get(), ArtificialAracnidRenderer::new);
        // These six projectile types have no model of their own and are drawn as their item sprite
        // by ThrownItemRenderer, which needs each of these entities to supply an item stack.
        event.registerEntityRenderer(ModEntities.SMOKE_FLOWER_PROJ.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.FLOAT_GRAPE_PROJ.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.ICE_ARROW.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.ICEBOMB.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.FIRE_WAVE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.EYE_OFTS_PROJECTILE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.SKY_AUTOMATON.get(), SkyAutomatonRenderer::new);
        event.registerEntityRenderer(ModEntities.ARID_SKY_AUTOMATON.get(), AridSkyAutomatonRenderer::new);
        event.registerEntityRenderer(ModEntities.LAVIC_SKY_AUTOMATON.get(), LavicSkyAutomatonRenderer::new);
    }

    /**
     * The falling-block renderer's provider; it serves the spike entity, a falling block.
     */
    private static EntityRendererProvider<FallingBlockEntity> risingSpikeRenderer() {
        return context -> new FallingBlockRenderer(context);
    }

    @SubscribeEvent
    public static void particles(RegisterParticleProvidersEvent event) {
        // Each particle type gets a factory that receives the sprite set loaded for that type;
        // several types reuse one particle class, either with the same factory or with a different
        // factory method or argument.
        event.registerSpriteSet(ModParticles.WIND.get(), WindParticle::provider);
        event.registerSpriteSet(ModParticles.FIRE_LEAF.get(), FireLeafParticle::provider);
        event.registerSpriteSet(ModParticles.FIREFLY.get(), FireflyParticle::provider);
        event.registerSpriteSet(ModParticles.CLOUD_STAFF_SPARKLE.get(), CloudStaffSparkleParticle::provider);
        event.registerSpriteSet(ModParticles.STORM_CLOUD.get(), StormCloudParticle::provider);
        // STORM_CLOUD_1 reuses the STORM_CLOUD provider, so the two types differ only in the
        // sprites loaded for each.
        event.registerSpriteSet(ModParticles.STORM_CLOUD_1.get(), StormCloudParticle::provider);
        event.registerSpriteSet(ModParticles.STORM_SNOWFLAKE.get(), StormSnowflakeParticle::provider);
        // The warm and cold cactus pixels share one class and are told apart only by the boolean
        // passed to its provider: true for the warm type, false for the cold one.
        event.registerSpriteSet(ModParticles.CACTUS_WARM_PIXEL.get(), sprites -> ThermalCactusPixelParticle.provider(sprites, true));
        event.registerSpriteSet(ModParticles.CACTUS_COLD_PIXEL.get(), sprites -> ThermalCactusPixelParticle.provider(sprites, false));
        event.registerSpriteSet(ModParticles.ITEM_BREAK.get(), ItemBreakParticle::provider);
        event.registerSpriteSet(ModParticles.CLOUD_BARRIER_3.get(), CloudBarrier3Particle::provider);
        event.registerSpriteSet(ModParticles.CLOUD_BARRIER_2.get(), CloudBarrier2Particle::provider);
        event.registerSpriteSet(ModParticles.CLOUD.get(), CloudParticle::provider);
        event.registerSpriteSet(ModParticles.CLOUD_SOURCE.get(), CloudParticle::sourceProvider);
        event.registerSpriteSet(ModParticles.CLOUD_SMOKE.get(), CloudSmokeParticle::provider);
        event.registerSpriteSet(ModParticles.CLOUD_SMOKE_1.get(), CloudSmoke1Particle::provider);
        event.registerSpriteSet(ModParticles.EMPTY.get(), EmptyParticle::provider);
        event.registerSpriteSet(ModParticles.FAST.get(), FastParticle::provider);
        event.registerSpriteSet(ModParticles.ICE.get(), IceParticle::provider);
        event.registerSpriteSet(ModParticles.TEMP_FIRE_PARTICLE.get(), TempFireParticleParticle::provider);
    }

    @SubscribeEvent
    public static void menus(RegisterMenuScreensEvent event) {
        // Each menu type is bound to the screen constructor used when that menu opens; the sky
        // chest and proto chest menu types share SkyChestScreen, so both must produce a menu that
        // constructor accepts.
        event.register(ModMenus.SKYLANDS_STARTER_GUIDE.get(), StarterGuideScreen::new);
        event.register(ModMenus.SKY_CHEST.get(), SkyChestScreen::new);
        event.register(ModMenus.PROTO_CHEST.get(), SkyChestScreen::new);
    }

    @SubscribeEvent
    public static void itemExtensions(RegisterClientExtensionsEvent event) {
        // Gives the molten metal fluid type its still and flowing textures; both ids are built in
        // the mod namespace under the block texture path.
        event.registerFluidType(new IClientFluidTypeExtensions() {
            @Override public ResourceLocation getStillTexture() {
                return SkyLands.id("block/molten_metal_still");
            }

            @Override public ResourceLocation getFlowingTexture() {
                return SkyLands.id("block/molten_metal_flow");
            }
        }, ModFluids.MOLTEN_METAL_TYPE.get());
        // A single extension instance is registered for all four reward dispenser items below, so
        // they share one item renderer, which is built on the first getCustomRenderer call and
        // reused after that.
        IClientItemExtensions extension = new IClientItemExtensions() {
            private RewardDispenserItemRenderer renderer;

            @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) renderer = new RewardDispenserItemRenderer();
                return renderer;
            }
        };
        event.registerItem(extension,
                ModBlocks.GOLDEN_REWARD_DISPENSER.get().asItem(),
                ModBlocks.GLACIATED_REWARD_DISPENSER.get().asItem(),
                ModBlocks.LAVIC_REWARD_DISPENSER.get().asItem(),
                ModBlocks.ARID_REWARD_DISPENSER.get().asItem());
    }

    @SubscribeEvent
    public static void keyMappings(RegisterKeyMappingsEvent event) {
        // The freefall key has to be registered during this event to appear in the controls screen
        // and be bindable.
        event.register(SkyFlightClient.FREEFALL);
    }

    @SubscribeEvent
    public static void guiLayers(RegisterGuiLayersEvent event) {
        // Both layers draw above every vanilla layer in registration order, so the flight HUD
        // registered second is painted over the heat vignette.
        event.registerAboveAll(SkyLands.id("heat_vignette"), ClientHeatOverlay::render);
        event.registerAboveAll(SkyLands.id("flight_hud"), SkyFlightClient::render);
    }

    private SkyLandsClient() {}

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // Work passed to enqueueWork is deferred to the main thread, while the addListener calls
        // take effect at once and attach tick handlers to the game bus rather than the mod bus
        // this class is subscribed to.
        event.enqueueWork(FlightAnimations::register);
        NeoForge.EVENT_BUS.addListener(ClientClouds::tick);
        NeoForge.EVENT_BUS.addListener(ClientSwampFireflies::tick);
        NeoForge.EVENT_BUS.addListener(ClientCloudStaff::tick);
        NeoForge.EVENT_BUS.addListener(ClientAmbientWind::tick);
        NeoForge.EVENT_BUS.addListener(ClientHeatOverlay::tick);
        // Attaches the configuration screen factory to the skylands container, using
        // SkyLandsConfigurationSection for each section screen; orElseThrow fails the queued task
        // if no container with that id is loaded.
        event.enqueueWork(() -> ModList.get().getModContainerById("skylands").orElseThrow()
                .registerExtensionPoint(IConfigScreenFactory.class,
                        (mod, parent) -> new ConfigurationScreen(mod, parent,
                                SkyLandsConfigurationSection::new)));
        NeoForge.EVENT_BUS.addListener(SkyFlightClient::tick);
        // Both the still and the flowing molten metal fluids are set to the translucent layer; a
        // fluid left out here would render with its default layer.
        event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(
                ModFluids.MOLTEN_METAL.get(), RenderType.translucent()));
        event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(
                ModFluids.FLOWING_MOLTEN_METAL.get(), RenderType.translucent()));
        // Item properties feed model overrides: storm_unlocked reads 1 when StormBlockItem reports
        // the stack unlocked and 0 otherwise.
        event.enqueueWork(() -> ItemProperties.register(ModBlocks.STORM_BLOCK.get().asItem(),
                SkyLands.id("storm_unlocked"),
                (stack, level, entity, seed) -> StormBlockItem.isUnlocked(stack) ? 1.0F : 0.0F));
        // glider_canvas passes GliderItem's canvas value for the stack through unchanged, so its
        // range is whatever that method returns.
        event.enqueueWork(() -> ItemProperties.register(ModItems.GLIDER.get(),
                SkyLands.id("glider_canvas"),
                (stack, level, entity, seed) -> GliderItem.canvas(stack)));
        // glider_grounded is 1 only while the holder is a player standing on the ground; a null
        // entity fails the instanceof check and gives 0 without calling onGround.
        event.enqueueWork(() -> ItemProperties.register(ModItems.GLIDER.get(),
                SkyLands.id("glider_grounded"),
                (stack, level, entity, seed) -> entity instanceof Player && entity.onGround() ? 1.0F : 0.0F));
        // Queued work runs after this handler returns, so this line can be logged before those
        // queued tasks have run.
        SkyLands.LOGGER.info("[Sky Lands] Unofficial Port v0.9.4 client setup complete.");
    }
}
