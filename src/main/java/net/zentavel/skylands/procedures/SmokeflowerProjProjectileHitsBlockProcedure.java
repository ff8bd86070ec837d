/*
 * When the projectile hits a block on the server, it bursts two kinds of smoke particles three
 * blocks up. It also leaves three stacked clouds that apply a hidden effect.
 */
package net.zentavel.skylands.procedures;

import net.zentavel.skylands.registry.ModEffects;
import net.zentavel.skylands.registry.ModParticles;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.level.LevelAccessor;

public final class SmokeflowerProjProjectileHitsBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (!(world instanceof ServerLevel level)) return;

		// Each call sends 25 particles spread 2, 1, 2 blocks around the centre, at speed 0.2.
		level.sendParticles(
				ModParticles.CLOUD_SMOKE.get(),
				x, y + 3, z, 25, 2.0, 1.0, 2.0, 0.2);
		level.sendParticles(
				ModParticles.CLOUD_SMOKE_1.get(),
				x, y + 3, z, 25, 2.0, 1.0, 2.0, 0.2);

		// The clouds sit at y+1, y+2 and y+3, each with radius 4, and last 300 ticks (15 seconds).
		// They have no wait time and an empty particle.
		for (int i = 1; i <= 3; i++) {
			var cloud = new AreaEffectCloud(level, x, y + i, z);
			cloud.setRadius(4.0f);
			cloud.setDuration(300);
			cloud.setWaitTime(0);
			cloud.setParticle(ModParticles.EMPTY.get());
			// The effect lasts 20 ticks at amplifier 1, which is level II.
			cloud.addEffect(new MobEffectInstance(ModEffects.HIDDEN, 20, 1));
			level.addFreshEntity(cloud);
		}
	}
}
