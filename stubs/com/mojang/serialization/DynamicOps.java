// Stand-in for com.mojang.serialization.DynamicOps of Mojang's serialization library (DataFixerUpper), not the real one.
// Here every codec reads and writes plain Java values (Map, List, String, Number, Boolean); an ops only names that form.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
