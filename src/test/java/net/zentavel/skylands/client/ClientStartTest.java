/*
 * Checks on a started client that the mod's client setup has registered what the game needs to
 * draw its content: a renderer for every entity type in the mod's namespace, a provider for each
 * of its particle types, the freefall key, block entity and item renderers, a fluid render layer
 * and an item property. The second test renders the animated mobs, two block entities and a helmet
 * into empty buffers, so it passes as long as drawing them completes. The last test sends a
 * freefall toggle from client to server and counts client particles to see the answer come back.
 */
package net.zentavel.skylands.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.network.PacketDistributor;
import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.block.SkyChestBlock;
import net.zentavel.skylands.block.entity.RewardDispenserBlockEntity;
import net.zentavel.skylands.block.entity.SkyChestBlockEntity;
import net.zentavel.skylands.client.renderer.RewardDispenserItemRenderer;
import net.zentavel.skylands.client.renderer.RewardDispenserRenderer;
import net.zentavel.skylands.client.renderer.TemperatureHelmetRenderer;
import net.zentavel.skylands.entity.IgneoRoboFelineEntity;
import net.zentavel.skylands.entity.SkyPharaohEntity;
import net.zentavel.skylands.glider.FreefallPayload;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModEntities;
import net.zentavel.skylands.registry.ModFluids;
import net.zentavel.skylands.registry.ModItems;
import org.junit.jupiter.api.Test;

class ClientStartTest {
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));

    @Test
    void theClientStartRegistersRenderersParticlesKeysLayersAndExtensions() {
        Minecraft client = GAME.client();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            // Types outside the mod's namespace are skipped, so only the mod's own registrations
            // are checked.
            if (!BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals(SkyLands.MOD_ID)) continue;
            // Each type is created in the game's level only to ask the dispatcher for its
            // renderer; the type name labels the failure.
            assertNotNull(client.getEntityRenderDispatcher().getRenderer(type.create(GAME.level())), type.toString());
        }
        int providers = 0;
        for (ParticleType<?> type : BuiltInRegistries.PARTICLE_TYPE) {
            if (!BuiltInRegistries.PARTICLE_TYPE.getKey(type).getNamespace().equals(SkyLands.MOD_ID)) continue;
            // Each mod particle type is cast to SimpleParticleType and spawned at a fixed point
            // with zero velocity; a null particle means no provider answered.
            assertNotNull(client.particleEngine.createParticle((SimpleParticleType) type, 0.5, 70, 0.5, 0, 0, 0), type.toString());
            providers++;
        }
        // 20 is the number of the mod's particle types found in the registry, each with a working
        // provider.
        assertEquals(20, providers);
        // The freefall mapping must be in the client's option list, which is where the game keeps
        // every key it reads and saves.
        assertTrue(List.of(client.options.keyMappings).contains(SkyFlightClient.FREEFALL));
        var dispenser = new RewardDispenserBlockEntity(BlockPos.ZERO, ModBlocks.LAVIC_REWARD_DISPENSER.get().defaultBlockState());
        // The lavic dispenser is used as the sample block entity to look up the dispenser's
        // renderer.
        assertInstanceOf(RewardDispenserRenderer.class, client.getBlockEntityRenderDispatcher().getRenderer(dispenser));
        ItemStack item = new ItemStack(ModBlocks.LAVIC_REWARD_DISPENSER.get());
        var renderer = IClientItemExtensions.of(item.getItem()).getCustomRenderer();
        assertInstanceOf(RewardDispenserItemRenderer.class, renderer);
        // The custom item renderer draws into a buffer source with no overrides; the check is only
        // that the call completes.
        renderer.renderByItem(item, ItemDisplayContext.GUI, new PoseStack(), new MultiBufferSource() { }, 0, 0);
        // Flowing molten metal must map to the translucent layer, not the default solid one.
        assertEquals(RenderType.translucent(), ItemBlockRenderTypes.getRenderLayer(ModFluids.FLOWING_MOLTEN_METAL.get().defaultFluidState()));
        ItemStack storm = new ItemStack(ModBlocks.STORM_BLOCK.get());
        // A fresh storm block stack, asked with no level and no entity, reads 0 for
        // storm_unlocked.
        assertEquals(0.0F, ItemProperties.getProperty(storm, SkyLands.id("storm_unlocked")).call(storm, null, null, 0));
    }

    @Test
    void theGeckoLibMobsBlockEntitiesAndHelmetsDrawFromTheirFilesInTheirAnimations() {
        Minecraft client = GAME.client();
        PoseStack pose = new PoseStack();
        MultiBufferSource buffers = new MultiBufferSource() { };
        SkyPharaohEntity pharaoh = ModEntities.SKY_PHARAOH.get().create(client.level);
        // Each mob is given a named animation before rendering, so the renderer draws that
        // animation rather than the model at rest.
        pharaoh.setAnimation("animation.model.evoke");
        IgneoRoboFelineEntity feline = ModEntities.IGNEO_ROBO_FELINE.get().create(client.level);
        feline.setAnimation("attack");
        // Both mobs are drawn at y 64 with zero rotation, partial tick and light.
        for (Entity mob : List.of(pharaoh, feline)) client.getEntityRenderDispatcher().render(mob, 0, 64, 0, 0, 0, pose, buffers, 0);
        var dispenser = new RewardDispenserBlockEntity(BlockPos.ZERO, ModBlocks.ARID_REWARD_DISPENSER.get().defaultBlockState());
        // The dispense animation is triggered on the controller named "action" before the render.
        dispenser.triggerAnim("action", "dispense");
        // The proto chest is built with ANIMATION set to 1, so its renderer draws it in that state
        // instead of the default.
        var opening = BuiltInRegistries.BLOCK.get(SkyLands.id("proto_chest")).defaultBlockState().setValue(SkyChestBlock.ANIMATION, 1);
        var chest = new SkyChestBlockEntity(BlockPos.ZERO, opening);
        for (BlockEntity blockEntity : List.of(dispenser, chest)) {
            // Built without a level, each block entity is given the client's level before the
            // dispatcher renders it.
            blockEntity.setLevel(client.level);
            client.getBlockEntityRenderDispatcher().render(blockEntity, 0, pose, buffers);
        }
        ItemStack helmet = new ItemStack(ModItems.FLAME_HELMET.get());
        // A body model with no parts is enough to ask the helmet for its worn model.
        var body = new HumanoidModel<LivingEntity>(new ModelPart(List.of(), Map.of()));
        var worn = IClientItemExtensions.of(helmet.getItem()).getHumanoidArmorModel(client.player, helmet, EquipmentSlot.HEAD, body);
        assertInstanceOf(TemperatureHelmetRenderer.class, worn);
        // The colour -1 has all 32 bits set, that is white at full alpha in ARGB.
        worn.renderToBuffer(pose, new VertexConsumer() { }, 0, 0, -1);
    }

    @Test
    void aTogglePayloadReachesTheServerAndItsAnswerTheClientWhichThenShowsSpeedLines() {
        // The player is put high up and off the ground, and one tick lets that position settle
        // before the toggle is sent.
        GAME.player().moveTo(0.5, 120.0, 0.5);
        GAME.player().setOnGround(false);
        GAME.tick();
        PacketDistributor.sendToServer(new FreefallPayload.Toggle());
        // countParticles returns its count as text, hence the parse; the count is taken before the
        // tick that brings the server's answer back.
        int before = Integer.parseInt(GAME.client().particleEngine.countParticles());
        GAME.tick();
        // At least two new particles, the speed lines, appear in the tick after the toggle.
        assertTrue(Integer.parseInt(GAME.client().particleEngine.countParticles()) >= before + 2);
    }
}
