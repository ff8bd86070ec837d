/*
 * Handles a player touching the entity, on the server only. If the entity is the feline type, it
 * plays its attack animation, and then the player takes 3 generic damage.
 */
package net.zentavel.skylands.procedures;

import net.zentavel.skylands.entity.IgneoRoboFelineEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class IgneoRoboFelinePlayerCollidesWithThisEntityProcedure {
	public static void execute(LevelAccessor world, Entity entity, Entity sourceentity) {
		// Creative players, spectator players and colliders that are not players are ignored
		// entirely.
		if (entity == null || !(sourceentity instanceof Player player) || player.isCreative() || player.isSpectator())
			return;
		if (entity.level().isClientSide())
			return;
		if (entity instanceof IgneoRoboFelineEntity feline) {
			feline.setAnimation("attack");
		}
		// 3 damage is one and a half hearts, and it is dealt even when the entity is not the
		// feline type.
		sourceentity.hurt(new DamageSource(world.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(DamageTypes.GENERIC)), 3);
	}
}
