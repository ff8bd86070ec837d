/*
 * Entry point that NeoForge constructs once with the mod event bus and the mod's container. The
 * constructor does all wiring: it registers the client and common configs and points their load
 * and reload events at the surface-cave sync. It adds legacy-name aliases to the block, item and
 * armor-material deferred registers before subscribing those registers to the mod bus, and it
 * attaches each remaining deferred register. It then splits listeners between the mod bus (payload
 * registration, capabilities, common setup) and the game bus (per-tick, per-player, combat, trade
 * and server lifecycle events). The config-sync method, the id helper and the two log-only
 * lifecycle handlers are the rest.
 */
package net.zentavel.skylands;

import com.mojang.logging.LogUtils;

import net.zentavel.skylands.block.SkyLauncherJump;
import net.zentavel.skylands.config.CloudConfig;
import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.effect.GlaciatedBiomeCold;
import net.zentavel.skylands.effect.SkyTemperatures;
import net.zentavel.skylands.effect.TemperatureCompatibility;
import net.zentavel.skylands.effect.TemperatureSettingsPayload;
import net.zentavel.skylands.entity.CombatEvents;
import net.zentavel.skylands.glider.FlightAnimationPayload;
import net.zentavel.skylands.glider.FlightAnimationState;
import net.zentavel.skylands.glider.FreefallFlight;
import net.zentavel.skylands.glider.FreefallPayload;
import net.zentavel.skylands.glider.GliderFlight;
import net.zentavel.skylands.glider.GliderPayload;
import net.zentavel.skylands.item.CoolingBrewing;
import net.zentavel.skylands.item.SkySwordRecovery;
import net.zentavel.skylands.item.WarmthBrewing;
import net.zentavel.skylands.registry.ContentSetup;
import net.zentavel.skylands.registry.ModArmorMaterials;
import net.zentavel.skylands.registry.ModBlockEntities;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModCreativeTabs;
import net.zentavel.skylands.registry.ModEffects;
import net.zentavel.skylands.registry.ModEntities;
import net.zentavel.skylands.registry.ModFluids;
import net.zentavel.skylands.registry.ModItems;
import net.zentavel.skylands.registry.ModMenus;
import net.zentavel.skylands.registry.ModParticles;
import net.zentavel.skylands.registry.ModSounds;
import net.zentavel.skylands.registry.ModVillagers;
import net.zentavel.skylands.registry.ModWorldgen;
import net.zentavel.skylands.worldgen.IslandDensity;
import net.zentavel.skylands.worldgen.SkyIslandShape;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.slf4j.Logger;

@Mod(SkyLands.MOD_ID)
public final class SkyLands {
    public static final String MOD_ID = "skylands";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SkyLands(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, CloudConfig.SPEC);
        container.registerConfig(ModConfig.Type.COMMON, GameplayConfig.SPEC);
        // Loading and Reloading are both routed here, so the static surface-cave settings follow
        // the file on first load and again whenever it is edited while running.
        modBus.addListener((ModConfigEvent.Loading event) -> syncSurfaceCaves(event));
        modBus.addListener((ModConfigEvent.Reloading event) -> syncSurfaceCaves(event));
        ModFluids.TYPES.register(modBus);
        ModFluids.FLUIDS.register(modBus);
        // Old registry names resolve to their current entries so saved worlds
        // and inventories still load.
        for (String[] ids : new String[][] {
                {"lavic_stem", "lavic_burnt_log"},
                {"stripped_lavic_stem", "stripped_lavic_log"},
                {"lavic_fungus_block", "lavic_burnt_leaves"}}) {
            // Each pair maps an old name (index 0) to its current name (index 1), and the alias
            // goes on both the block and item registers because these entries exist in both.
            ModBlocks.BLOCKS.addAlias(id(ids[0]), id(ids[1]));
            ModItems.ITEMS.addAlias(id(ids[0]), id(ids[1]));
        }
        // These old names only ever had item forms, so only the item register gets the alias; a
        // block alias needed for one of them is added separately below.
        for (String[] ids : new String[][] {
                {"glaciated_helmet", "frost_helmet"},
                {"lavic_helmet", "flame_helmet"},
                {"frost_potion", "cooling_potion"},
                {"warmth_radish", "hot_radish"},
                {"warmth_radish_plant", "hot_radish_plant"}}) {
            ModItems.ITEMS.addAlias(id(ids[0]), id(ids[1]));
        }
        // The loop above aliases only the item, so the plant's block entry gets its own alias
        // here.
        ModBlocks.BLOCKS.addAlias(id("warmth_radish_plant"), id("hot_radish_plant"));
        ModArmorMaterials.MATERIALS.addAlias(id("glaciated"), id("frost"));
        ModArmorMaterials.MATERIALS.addAlias(id("lavic"), id("flame"));
        // The block alias for the old active launcher is added on its own; the loop below handles
        // the item side along with other item-only renames.
        ModBlocks.BLOCKS.addAlias(id("active_sky_launcher"), id("sky_launcher"));
        // Two old names, the plant and its grow stage, both resolve to the same item,
        // smoke_flower.
        for (String[] ids : new String[][] {
                {"active_sky_launcher", "sky_launcher"},
                {"deactivated_storm_block", "storm_block"},
                {"smoke_flower_plant", "smoke_flower"},
                {"smoke_flower_plant_grow_stage", "smoke_flower"},
                {"float_grape_plant", "float_grape"}}) {
            ModItems.ITEMS.addAlias(id(ids[0]), id(ids[1]));
        }
        ModBlocks.BLOCKS.register(modBus);
        ModBlockEntities.TYPES.register(modBus);
        ModMenus.MENUS.register(modBus);
        // The capability registration listener belongs on the mod bus, next to the block entity
        // types it refers to.
        modBus.addListener(ModBlockEntities::capabilities);
        ModEntities.register(modBus);
        ModArmorMaterials.MATERIALS.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModParticles.PARTICLES.register(modBus);

        NeoForge.EVENT_BUS.addListener(WarmthBrewing::register);
        NeoForge.EVENT_BUS.addListener(CoolingBrewing::register);
        NeoForge.EVENT_BUS.addListener(GlaciatedBiomeCold::tick);
        NeoForge.EVENT_BUS.addListener(SkyTemperatures::tick);
        NeoForge.EVENT_BUS.addListener(TemperatureCompatibility::tick);
        // The payload type is registered on the mod bus, while the same class's login, respawn and
        // dimension-change handlers sit on the game bus, where those player events are posted.
        modBus.addListener(TemperatureSettingsPayload::register);
        NeoForge.EVENT_BUS.addListener(TemperatureSettingsPayload::login);
        NeoForge.EVENT_BUS.addListener(TemperatureSettingsPayload::respawn);
        NeoForge.EVENT_BUS.addListener(TemperatureSettingsPayload::changedDimension);
        NeoForge.EVENT_BUS.addListener(CombatEvents::target);
        NeoForge.EVENT_BUS.addListener(SkyLauncherJump::onJump);
        NeoForge.EVENT_BUS.addListener(SkySwordRecovery::broken);
        NeoForge.EVENT_BUS.addListener(SkySwordRecovery::tick);
        NeoForge.EVENT_BUS.addListener(SkySwordRecovery::logout);

        ModItems.ITEMS.register(modBus);
        ModVillagers.POI_TYPES.register(modBus);
        ModVillagers.PROFESSIONS.register(modBus);
        NeoForge.EVENT_BUS.addListener(ModVillagers::trades);
        ModCreativeTabs.TABS.register(modBus);
        ModWorldgen.FEATURES.register(modBus);
        ModWorldgen.STRUCTURE_TYPES.register(modBus);
        ModWorldgen.PROCESSOR_TYPES.register(modBus);
        ModWorldgen.PLACEMENT_TYPES.register(modBus);
        ModWorldgen.STRUCTURE_PLACEMENT_TYPES.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        modBus.addListener(FlightAnimationPayload::register);
        NeoForge.EVENT_BUS.addListener(FlightAnimationState::tracking);
        modBus.addListener(FreefallPayload::register);
        NeoForge.EVENT_BUS.addListener(FreefallFlight::login);
        NeoForge.EVENT_BUS.addListener(FreefallFlight::respawn);
        NeoForge.EVENT_BUS.addListener(FreefallFlight::dimensionChange);
        modBus.addListener(GliderPayload::register);
        NeoForge.EVENT_BUS.addListener(GliderFlight::tick);
        NeoForge.EVENT_BUS.addListener(GliderFlight::login);
        modBus.addListener(this::commonSetup);
        NeoForge.EVENT_BUS.addListener(this::serverStarted);
        // IslandDensity is given both a server-starting and a server-stopped listener, so whatever
        // it sets up for a running server is paired with a teardown when that server stops.
        NeoForge.EVENT_BUS.addListener(IslandDensity::starting);
        NeoForge.EVENT_BUS.addListener(IslandDensity::stopped);
    }

    private static void syncSurfaceCaves(ModConfigEvent event) {
        // Both configs registered in the constructor fire these events, so this returns early for
        // the client cloud config and reads the gameplay values only when their own spec loads or
        // reloads.
        if (event.getConfig().getSpec() != GameplayConfig.SPEC) return;
        SkyIslandShape.configureSurfaceCaves(
                GameplayConfig.GENERATE_SURFACE_CAVES.get(),
                GameplayConfig.SURFACE_CAVE_FREQUENCY.get());
    }

    /** Builds a resource location in this mod's namespace. */
    public static ResourceLocation id(String path) {
        // For example, id("frost_helmet") gives skylands:frost_helmet; every alias in the
        // constructor is built this way, so old and new names share the mod namespace.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the fire-behavior registration until the setup work is run on the
        // main thread, instead of running it on the parallel setup worker that delivers this
        // event.
        event.enqueueWork(ContentSetup::registerFireBehavior);
        // The counts are the entries the two deferred registers hold at setup time, which helps
        // confirm from the log that registration ran.
        LOGGER.info("[Sky Lands: Reimagined] v0.9.5.1 common setup complete: {} blocks, {} items. Lithostitched sky biome injectors active; dimension port pending.",
                ModBlocks.BLOCKS.getEntries().size(),
                ModItems.ITEMS.getEntries().size());
        LOGGER.info("[SkyLands/SplitSkyLight] v0.9.5.1 source-lifecycle safeguards and sampled diagnostics installed; check latest.log for guard/ or NULL_DATALAYER entries.");
    }

    private void serverStarted(ServerStartedEvent event) {
        LOGGER.info("[Sky Lands: Reimagined] v0.9.5.1 server started.");
        // The isLoaded check short-circuits, so get() is never called on an unloaded gameplay
        // spec; in that case helmet protection is logged as enabled.
        LOGGER.info("[Sky Lands] Temperature handlers: heat={}, cold={}, helmet protection={}",
                TemperatureCompatibility.heatMode(),
                TemperatureCompatibility.coldMode(),
                !GameplayConfig.SPEC.isLoaded() || GameplayConfig.TEMPERATURE_HELMETS_ENABLED.get());
    }
}
