// Stand-in for net.minecraft.client.main.Main of Minecraft, not the real one: starts the stand-in game with the mod.
package net.minecraft.client.main;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Supplier;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;
import dev.worldgen.lithostitched.impl.worldgen.biomeinjector.internal.InjectorBiomeSource;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.DeferredWorkQueue;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.zentavel.skylands.SkyLands;
import org.slf4j.Logger;

/**
 * Does what the game and NeoForge do when a player starts single-player: builds the buses and the
 * mod, loads its configs, posts the registration and setup events, starts an integrated server
 * with an overworld, logs one player in, ticks, stops. {@link #start(Path)} hands back what it built.
 */
public class Main {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String CLIENT_SUBSCRIBER = "net.zentavel.skylands.client.SkyLandsClient";
    private static final String GECKOLIB_CLIENT_SUBSCRIBER = "software.bernie.geckolib.GeckoLibClient";
    public static final int TICKS = 100;
    /** The start generates the four chunks that meet at the spawn point, x and z from -16 to 15. */
    private static final int SPAWN_CHUNKS_FROM = -1;
    private static final int SPAWN_CHUNKS_TO = 0;
    /** The loaded mod; the game loads mods once per process and starts a new server per world. */
    private static ModContainer loaded;
    /** The client, made once per process. */
    private static Minecraft client;
    /** Whether the data-driven registries are loaded; the stand-in's data registries are shared by every server of the process. */
    private static boolean dataRegistriesLoaded;

    /** What the start built; a caller acts as the player through it. */
    public record Game(IEventBus modBus, ModContainer container, MinecraftServer server, ServerLevel level, ServerPlayer player,
            PotionBrewing potionBrewing, Map<VillagerProfession, Map<Integer, List<VillagerTrades.ItemListing>>> trades,
            Minecraft client) {
        /**
         * One game tick: each player's tick events around the server tick (levels, entities, block
         * entities), then the client's tick.
         */
        public void tick() {
            List<ServerPlayer> players = new ArrayList<>();
            for (ServerLevel each : server.getAllLevels()) players.addAll(each.players());
            for (ServerPlayer each : players) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(each));
            server.tickServer(() -> true);
            for (ServerPlayer each : players) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(each));
            client.tick();
        }

        /** What the game does when a player presses Respawn: back at spawn with full health, then the respawn event. */
        public void respawn(ServerPlayer each) {
            each.setHealth(each.getMaxHealth());
            each.clearFire();
            each.setTicksFrozen(0);
            each.fallDistance = 0.0F;
            each.moveTo(0.5, 64.0, 0.5);
            each.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(each, false));
        }

        /** Logs the players out and stops the server. */
        public void stop() {
            for (ServerLevel each : server.getAllLevels()) {
                for (ServerPlayer player : each.players()) NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            }
            NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
            client.setLevel(null);
        }
    }

    public static void main(String[] args) {
        Game game = start(Path.of("run"));
        for (int i = 0; i < TICKS; i++) game.tick();
        game.stop();
        printRegistered();
        printGenerated(game.level());
    }

    /**
     * Loads the mod on the first call (once per process, as the game does), then starts a new
     * integrated server with one player logged in.
     */
    public static synchronized Game start(Path runDir) {
        if (loaded == null) loaded = loadMod(runDir);
        return startServer(loaded);
    }

    private static ModContainer loadMod(Path runDir) {
        // 1. Buses, the @Mod class, the client dist's @EventBusSubscriber classes.
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        client = new Minecraft();
        ModContainer container = new ModContainer(SkyLands.MOD_ID, modBus);
        new SkyLands(modBus, container);
        registerSubscriber(CLIENT_SUBSCRIBER, modBus);
        registerSubscriber(GECKOLIB_CLIENT_SUBSCRIBER, modBus);

        // 2. Configs, in a TOML file each under the run folder.
        Path configDir = runDir.resolve("config");
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModConfig config : container.getConfigs()) {
            ((ModConfigSpec) config.getSpec()).load(configDir.resolve(config.getFileName()));
            modBus.post(new ModConfigEvent.Loading(config));
        }

        // 3. Registries in the game's order, the other mod-bus events, setup.
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) modBus.post(new RegisterEvent(registry.key(), registry));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        postClientRegistration(modBus);
        DeferredWorkQueue commonQueue = new DeferredWorkQueue("common setup");
        modBus.post(new FMLCommonSetupEvent(container, commonQueue));
        commonQueue.runTasks();
        DeferredWorkQueue clientQueue = new DeferredWorkQueue("client setup");
        modBus.post(new FMLClientSetupEvent(container, clientQueue));
        clientQueue.runTasks();
        return container;
    }

    private static Game startServer(ModContainer container) {
        // 4. The integrated server: brewing, the overworld, trades, one player.
        RegistryAccess registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        PotionBrewing.Builder brewing = new PotionBrewing.Builder(FeatureFlags.DEFAULT_FLAGS);
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(brewing, registryAccess));
        MinecraftServer server = new MinecraftServer(new StructureTemplateManager(Main.class.getClassLoader()));
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        loadDataRegistries(registryAccess);
        // The overworld: its dimension type from data, plains as its base biomes, which Lithostitched
        // wraps with the biome injectors of the dimension.
        List<InjectorBiomeSource.ForcePlacement> injectors = registryAccess.registryOrThrow(InjectorBiomeSource.BIOME_INJECTOR).stream()
                .filter(injector -> injector.dimension().equals(Level.OVERWORLD)).toList();
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD,
                registryAccess.registryOrThrow(Registries.DIMENSION_TYPE).getOrThrow(BuiltinDimensionTypes.OVERWORLD), registryAccess,
                new ChunkGenerator(new InjectorBiomeSource(new FixedBiomeSource(registryAccess.registryOrThrow(Registries.BIOME)
                        .getHolderOrThrow(Biomes.PLAINS)), injectors)), 0L);
        // The stand-in generator makes no terrain: the spawn gets a floor of stone. Then the chunks
        // around spawn are generated (structures and the biomes' features), as the game prepares them.
        for (int x = -8; x < 8; x++) {
            for (int z = -8; z < 8; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        }
        for (int x = SPAWN_CHUNKS_FROM; x <= SPAWN_CHUNKS_TO; x++) {
            for (int z = SPAWN_CHUNKS_FROM; z <= SPAWN_CHUNKS_TO; z++) level.getChunkSource().getChunk(x, z, ChunkStatus.FEATURES, true);
        }
        Map<VillagerProfession, Map<Integer, List<VillagerTrades.ItemListing>>> trades = new HashMap<>();
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            Map<Integer, List<VillagerTrades.ItemListing>> levels = new HashMap<>();
            for (int i = 1; i <= 5; i++) levels.put(i, new ArrayList<>());
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(levels, profession));
            trades.put(profession, levels);
        }
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
        ServerPlayer player = new ServerPlayer(server, level, profile, ClientInformation.createDefault());
        player.moveTo(0.5, 64.0, 0.5);
        level.addNewPlayer(player);
        // The client joins: its level shows the server level, its player is the server player's. As in
        // the game, the login packet makes the local player before the login event's payloads arrive.
        ClientPacketListener connection = new ClientPacketListener(player);
        ClientLevel clientLevel = new ClientLevel(level);
        client.setLevel(clientLevel);
        client.player = new LocalPlayer(clientLevel, profile, connection);
        client.player.setId(player.getId());
        connection.tick();
        renderFirstFrame(clientLevel);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return new Game(container.getEventBus(), container, server, level, player, brewing.build(), trades, client);
    }

    /** The client's registration events on the mod bus, then its first resource load (models and renderers). */
    private static void postClientRegistration(IEventBus modBus) {
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent(client.particleEngine));
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterKeyMappingsEvent(client.options));
        modBus.post(new RegisterGuiLayersEvent(client.gui.layers));
        modBus.post(new RegisterClientExtensionsEvent());
        client.reloadResourcePacks(new EntityModelSet(layers));
    }

    /**
     * The client's first frame: one of each kind of entity and block entity that has a renderer is
     * drawn, and each armour piece as the local player would wear it.
     */
    private static void renderFirstFrame(ClientLevel level) {
        PoseStack pose = new PoseStack();
        MultiBufferSource buffers = new MultiBufferSource() { };
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            Entity entity = type.create(level);
            if (entity != null && client.getEntityRenderDispatcher().getRenderer(entity) != null) {
                client.getEntityRenderDispatcher().render(entity, 0.0, 0.0, 0.0, 0.0F, 0.0F, pose, buffers, 0xF000F0);
            }
        }
        for (BlockEntityType<?> type : BuiltInRegistries.BLOCK_ENTITY_TYPE) {
            for (Block block : BuiltInRegistries.BLOCK) {
                if (!type.isValid(block.defaultBlockState())) continue;
                BlockEntity blockEntity = type.create(BlockPos.ZERO, block.defaultBlockState());
                blockEntity.setLevel(level);
                client.getBlockEntityRenderDispatcher().render(blockEntity, 0.0F, pose, buffers);
            }
        }
        HumanoidModel<LivingEntity> body = new HumanoidModel<>(new ModelPart(List.of(), Map.of()));
        for (Item item : BuiltInRegistries.ITEM) {
            if (item instanceof ArmorItem armor) {
                IClientItemExtensions.of(item).getHumanoidArmorModel(client.player, new ItemStack(item), armor.getType().getSlot(), body)
                        .renderToBuffer(pose, new VertexConsumer() { }, 0xF000F0, 655360, -1);
            }
        }
    }

    /**
     * Loads the data-driven registries (worldgen, trim patterns, jukebox songs, enchantments) and
     * Lithostitched's biome injectors from the data on the class path, over the game's own entries
     * that the data can name: the vanilla biomes the stand-in knows (with their base temperatures, no
     * features), the overworld's dimension type (y -64 to 319), and the empty template pool and
     * processor list.
     */
    private static void loadDataRegistries(RegistryAccess registryAccess) {
        if (dataRegistriesLoaded) return;
        dataRegistriesLoaded = true;
        Map<ResourceKey<? extends Registry<?>>, Map<ResourceLocation, ?>> builtIn = new HashMap<>();
        builtIn.put(Registries.DIMENSION_TYPE, Map.of(BuiltinDimensionTypes.OVERWORLD.location(), new DimensionType(true, -64, 384)));
        Map<ResourceLocation, Biome> biomes = new LinkedHashMap<>();
        for (Object[] vanilla : new Object[][] {{Biomes.PLAINS, 0.8F}, {Biomes.SNOWY_PLAINS, 0.0F},
                {Biomes.WINDSWEPT_HILLS, 0.2F}, {Biomes.NETHER_WASTES, 2.0F}}) {
            biomes.put(((ResourceKey<?>) vanilla[0]).location(), new Biome((Float) vanilla[1], BiomeGenerationSettings.EMPTY));
        }
        builtIn.put(Registries.BIOME, biomes);
        ResourceLocation empty = ResourceLocation.withDefaultNamespace("empty");
        builtIn.put(Registries.PROCESSOR_LIST, Map.of(empty, new StructureProcessorList(List.of())));
        // The empty pool falls back to itself.
        builtIn.put(Registries.TEMPLATE_POOL, Map.of(empty, new StructureTemplatePool(new Holder.Reference<>(
                registryAccess.registryOrThrow(Registries.TEMPLATE_POOL), ResourceKey.create(Registries.TEMPLATE_POOL, empty), null), List.of())));
        List<RegistryDataLoader.RegistryData<?>> registries = new ArrayList<>(RegistryDataLoader.WORLDGEN_REGISTRIES);
        registries.add(new RegistryDataLoader.RegistryData<>(InjectorBiomeSource.BIOME_INJECTOR, InjectorBiomeSource.ForcePlacement.CODEC));
        RegistryDataLoader.load(registryAccess, registries, builtIn);
    }

    /** Registers an @EventBusSubscriber class of the client dist on the bus it names; absent classes are skipped. */
    private static void registerSubscriber(String className, IEventBus modBus) {
        Class<?> subscriber;
        try {
            subscriber = Class.forName(className);
        } catch (ClassNotFoundException e) {
            LOGGER.info("{} is not in this build; skipped", className);
            return;
        }
        EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
        if (annotation == null || !Arrays.asList(annotation.value()).contains(Dist.CLIENT)) return;
        (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
    }

    /** Prints each registry's entry count and the mod's ids in it. */
    private static void printRegistered() {
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            List<String> ids = new ArrayList<>();
            for (ResourceLocation id : registry.keySet()) {
                if (id.getNamespace().equals(SkyLands.MOD_ID)) ids.add(id.getPath());
            }
            System.out.println(registry.key().location() + ": " + registry.size() + " entries, " + ids.size() + " skylands"
                    + (ids.isEmpty() ? "" : " " + ids));
        }
    }

    /** Prints the blocks of the chunks generated around spawn (with the spawn's floor), most first. */
    private static void printGenerated(ServerLevel level) {
        Map<String, Integer> counts = new TreeMap<>();
        int from = SPAWN_CHUNKS_FROM * 16, to = SPAWN_CHUNKS_TO * 16 + 15;
        for (BlockPos pos : BlockPos.betweenClosed(from, level.getMinBuildHeight(), from, to, level.getMaxBuildHeight() - 1, to)) {
            BlockState state = level.getBlockState(pos);
            if (!state.isAir()) counts.merge(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString(), 1, Integer::sum);
        }
        List<String> blocks = new ArrayList<>();
        counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(entry -> blocks.add(entry.getKey() + "=" + entry.getValue()));
        System.out.println("blocks of the chunks generated around spawn (x and z " + from + ".." + to + "): " + blocks);
    }
}
