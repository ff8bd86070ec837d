/*
 * Declares the mod's entity types in one deferred register under the skylands namespace and hooks
 * them onto the mod event bus. Each constant comes from the shared register helper, which queues a
 * supplier that builds the type from its factory, spawn category and hitbox size only when the
 * entity registry is filled. The public register(IEventBus) must be called once during mod
 * construction. It attaches the register, and also a listener that gives each mob type its default
 * attributes once the types exist.
 */
package net.zentavel.skylands.registry;

import net.zentavel.skylands.entity.AridSkyAutomatonEntity;
import net.zentavel.skylands.entity.ArtificialAracnidEntity;
import net.zentavel.skylands.entity.AutomatonDroneEntity;
import net.zentavel.skylands.entity.EyeOftsProjectileEntity;
import net.zentavel.skylands.entity.FireWaveEntity;
import net.zentavel.skylands.entity.FloatGrapeProjEntity;
import net.zentavel.skylands.entity.FriendlyVexEntity;
import net.zentavel.skylands.entity.GlaciatedDragonEntity;
import net.zentavel.skylands.entity.GlaciatedSkyAutomatonEntity;
import net.zentavel.skylands.entity.GoldenTucTucEntity;
import net.zentavel.skylands.entity.HappySlobertEntity;
import net.zentavel.skylands.entity.IceArrowEntity;
import net.zentavel.skylands.entity.IceSlobertEntity;
import net.zentavel.skylands.entity.IcebombEntity;
import net.zentavel.skylands.entity.IgneoRoboFelineEntity;
import net.zentavel.skylands.entity.LavicSkyAutomatonEntity;
import net.zentavel.skylands.entity.MagmaSlobertEntity;
import net.zentavel.skylands.entity.RisingCelestiumSpikeEntity;
import net.zentavel.skylands.entity.SkyAutomatonBossEntity;
import net.zentavel.skylands.entity.SkyAutomatonBruteEntity;
import net.zentavel.skylands.entity.SkyAutomatonEntity;
import net.zentavel.skylands.entity.SkyPharaohEntity;
import net.zentavel.skylands.entity.SmokeFlowerProjEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Entity types of the mod: its mobs, its projectiles and the rising spike. */
public final class ModEntities {
    /**
     * Only static holders and helpers live here, so no instance is ever made.
     */
    private ModEntities() {}

    /**
     * Kept private so that register(IEventBus) is the only way to attach it; until the bus fires
     * the entity registry event, none of the holders below has a value to return from get().
     */
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "skylands");

    /**
     * The mobs. Each path is the entity id saved in worlds, and its spawn egg is the path plus
     * "_spawn_egg".
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SkyAutomatonEntity>> SKY_AUTOMATON =
            register("sky_automaton", SkyAutomatonEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);
    /**
     * Like every mob here except the friendly vex, this uses a hitbox 0.6 blocks wide and 1.8
     * high; the category, MONSTER here, decides which natural spawn cap the mob counts against.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AridSkyAutomatonEntity>> ARID_SKY_AUTOMATON =
            register("arid_sky_automaton", AridSkyAutomatonEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);
    public static final DeferredHolder<EntityType<?>, EntityType<LavicSkyAutomatonEntity>> LAVIC_SKY_AUTOMATON =
            register("lavic_sky_automaton", LavicSkyAutomatonEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);
    public static final DeferredHolder<EntityType<?>, EntityType<SkyAutomatonBossEntity>> SKY_AUTOMATON_BOSS =
            register("sky_automaton_boss", SkyAutomatonBossEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);
    public static final DeferredHolder<EntityType<?>, EntityType<AutomatonDroneEntity>> AUTOMATON_DRONE =
            register("automaton_drone", AutomatonDroneEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);
    public static final DeferredHolder<EntityType<?>, EntityType<GlaciatedSkyAutomatonEntity>> GLACIATED_SKY_AUTOMATON =
            register("glaciated_sky_automaton", GlaciatedSkyAutomatonEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);
    public static final DeferredHolder<EntityType<?>, EntityType<GlaciatedDragonEntity>> GLACIATED_DRAGON =
            register("glaciated_dragon", GlaciatedDragonEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);
    public static final DeferredHolder<EntityType<?>, EntityType<SkyAutomatonBruteEntity>> SKY_AUTOMATON_BRUTE =
            register("sky_automaton_brute", SkyAutomatonBruteEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);
    public static final DeferredHolder<EntityType<?>, EntityType<IceSlobertEntity>> ICE_SLOBERT =
            register("ice_slobert", IceSlobertEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);
    public static final DeferredHolder<EntityType<?>, EntityType<MagmaSlobertEntity>> MAGMA_SLOBERT =
            register("magma_slobert", MagmaSlobertEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);
    public static final DeferredHolder<EntityType<?>, EntityType<IgneoRoboFelineEntity>> IGNEO_ROBO_FELINE =
            register("igneo_robo_feline", IgneoRoboFelineEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);
    /**
     * CREATURE instead of MONSTER puts it in the passive animals' spawn category, the same as
     * HAPPY_SLOBERT below.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GoldenTucTucEntity>> GOLDEN_TUC_TUC =
            register("golden_tuc_tuc", GoldenTucTucEntity::new, MobCategory.CREATURE, 0.6F, 1.8F);
    public static final DeferredHolder<EntityType<?>, EntityType<SkyPharaohEntity>> SKY_PHARAOH =
            register("sky_pharaoh", SkyPharaohEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);
    /**
     * MISC rather than one of the hostile or passive categories; its hitbox is 0.4 wide and 0.8
     * high, the smallest of the mobs here.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FriendlyVexEntity>> FRIENDLY_VEX =
            register("friendly_vex", FriendlyVexEntity::new, MobCategory.MISC, 0.4F, 0.8F);
    public static final DeferredHolder<EntityType<?>, EntityType<HappySlobertEntity>> HAPPY_SLOBERT =
            register("happy_slobert", HappySlobertEntity::new, MobCategory.CREATURE, 0.6F, 1.8F);
    /**
     * Last of the sixteen mob types; attributes() puts an entry for each of these sixteen, and for
     * nothing declared below.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ArtificialAracnidEntity>> ARTIFICIAL_ARACNID =
            register("artificial_aracnid", ArtificialAracnidEntity::new, MobCategory.MONSTER, 0.6F, 1.8F);

    // Rises like an upside-down falling block, so it has the falling block's size.
    public static final DeferredHolder<EntityType<?>, EntityType<RisingCelestiumSpikeEntity>> RISING_CELESTIUM_SPIKE =
            register("rising_celestium_spike", RisingCelestiumSpikeEntity::new, MobCategory.MISC, 0.98F, 0.98F);

    // Thrown and shot projectiles, drawn as their item.
    public static final DeferredHolder<EntityType<?>, EntityType<SmokeFlowerProjEntity>> SMOKE_FLOWER_PROJ =
            register("smoke_flower_proj", SmokeFlowerProjEntity::new, MobCategory.MISC, 0.5F, 0.5F);
    /**
     * All six projectiles share a 0.5 by 0.5 box and the MISC category, and none of them is given
     * attributes.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FloatGrapeProjEntity>> FLOAT_GRAPE_PROJ =
            register("float_grape_proj", FloatGrapeProjEntity::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final DeferredHolder<EntityType<?>, EntityType<IceArrowEntity>> ICE_ARROW =
            register("ice_arrow", IceArrowEntity::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final DeferredHolder<EntityType<?>, EntityType<IcebombEntity>> ICEBOMB =
            register("icebomb", IcebombEntity::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final DeferredHolder<EntityType<?>, EntityType<FireWaveEntity>> FIRE_WAVE =
            register("fire_wave", FireWaveEntity::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final DeferredHolder<EntityType<?>, EntityType<EyeOftsProjectileEntity>> EYE_OFTS_PROJECTILE =
            register("eye_ofts_projectile", EyeOftsProjectileEntity::new, MobCategory.MISC, 0.5F, 0.5F);

    /**
     * Attaches the entity types to the mod bus, together with the attributes of every mob: a mob
     * can't be created without them.
     */
    public static void register(IEventBus modBus) {
        // Attaching the register lets the bus fire the entity registry event, which runs every
        // queued supplier and binds the holders to the built types.
        ENTITIES.register(modBus);
        // The listener's event type, EntityAttributeCreationEvent, is taken from the method's
        // parameter; that event fires after the types are registered, which is why attributes()
        // may call get() on the holders.
        modBus.addListener(ModEntities::attributes);
    }

    /**
     * Pairs each mob type with the attribute set its own class builds; a mob type left out here
     * would have no default attributes. Only the sixteen mob types are put, while the spike and
     * the projectiles get no entry.
     */
    private static void attributes(EntityAttributeCreationEvent event) {
        // createAttributes() returns a builder, and build() turns it into the attribute supplier
        // that the event stores for this type.
        event.put(SKY_AUTOMATON.get(), SkyAutomatonEntity.createAttributes().build());
        event.put(ARID_SKY_AUTOMATON.get(), AridSkyAutomatonEntity.createAttributes().build());
        event.put(LAVIC_SKY_AUTOMATON.get(), LavicSkyAutomatonEntity.createAttributes().build());
        event.put(SKY_AUTOMATON_BOSS.get(), SkyAutomatonBossEntity.createAttributes().build());
        event.put(AUTOMATON_DRONE.get(), AutomatonDroneEntity.createAttributes().build());
        event.put(GLACIATED_SKY_AUTOMATON.get(), GlaciatedSkyAutomatonEntity.createAttributes().build());
        event.put(GLACIATED_DRAGON.get(), GlaciatedDragonEntity.createAttributes().build());
        event.put(SKY_AUTOMATON_BRUTE.get(), SkyAutomatonBruteEntity.createAttributes().build());
        event.put(ICE_SLOBERT.get(), IceSlobertEntity.createAttributes().build());
        event.put(MAGMA_SLOBERT.get(), MagmaSlobertEntity.createAttributes().build());
        event.put(IGNEO_ROBO_FELINE.get(), IgneoRoboFelineEntity.createAttributes().build());
        event.put(GOLDEN_TUC_TUC.get(), GoldenTucTucEntity.createAttributes().build());
        event.put(SKY_PHARAOH.get(), SkyPharaohEntity.createAttributes().build());
        event.put(FRIENDLY_VEX.get(), FriendlyVexEntity.createAttributes().build());
        event.put(HAPPY_SLOBERT.get(), HappySlobertEntity.createAttributes().build());
        event.put(ARTIFICIAL_ARACNID.get(), ArtificialAracnidEntity.createAttributes().build());
    }

    /**
     * Queues one entity type under the given path and returns its holder at once, while the type
     * itself is made only when the registry is filled. For example, register("ice_arrow",
     * IceArrowEntity::new, MobCategory.MISC, 0.5F, 0.5F) yields the holder for skylands:ice_arrow
     * with a 0.5 by 0.5 box.
     */
    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(
            String id, EntityType.EntityFactory<T> factory, MobCategory category, float width, float height) {
        // The same id string goes to build(), so the type's own id matches its registry path.
        return ENTITIES.register(id, () -> EntityType.Builder.of(factory, category).sized(width, height).build(id));
    }
}
