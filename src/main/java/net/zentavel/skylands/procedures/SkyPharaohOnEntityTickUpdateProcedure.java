/*
 * On server ticks while the pharaoh targets a player, it occasionally plays an evoke animation. It
 * then summons a husk at the given position, and the husk attacks that same player.
 */
package net.zentavel.skylands.procedures;

import net.zentavel.skylands.entity.SkyPharaohEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public final class SkyPharaohOnEntityTickUpdateProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(world instanceof ServerLevel level)) return;
		if (!(entity instanceof SkyPharaohEntity pharaoh)) return;
		if (!(pharaoh.getTarget() instanceof Player)) return;

		// ~0.8% chance per tick while targeting a player
		if (pharaoh.getRandom().nextFloat() >= 0.008f) return;

		// On average this point is reached once per 125 targeting ticks (1 / 0.008), which is
		// about six seconds at 20 ticks per second.
		pharaoh.setAnimation("animation.model.evoke");

		// create can return null; the animation has already started by then, but nothing spawns.
		var spawned = EntityType.HUSK.create(level);
		if (spawned == null) return;

		spawned.moveTo(x, y, z, pharaoh.getYRot(), 0.0f);
		// MOB_SUMMONED finalization applies the normal spawn setup for the local difficulty before
		// the husk enters the world.
		spawned.finalizeSpawn(level, level.getCurrentDifficultyAt(spawned.blockPosition()),
				MobSpawnType.MOB_SUMMONED, null);
		spawned.setTarget(pharaoh.getTarget());
		level.addFreshEntity(spawned);
	}
}
