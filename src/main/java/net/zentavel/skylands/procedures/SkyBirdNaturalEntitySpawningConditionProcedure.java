/*
 * Allows natural spawning only at heights strictly above 169, so a height of exactly 169 fails.
 */
package net.zentavel.skylands.procedures;

public class SkyBirdNaturalEntitySpawningConditionProcedure {
	public static boolean execute(double y) {
		return (y > 169);
	}
}
