/*
 * Allows natural spawning only at heights strictly above 200, so a height of exactly 200 fails.
 */
package net.zentavel.skylands.procedures;

public class HappySlobertNaturalEntitySpawningConditionProcedure {
	public static boolean execute(double y) {
		return (y > 200);
	}
}
