// Stand-in for com.mojang.datafixers.kinds.K1 of DataFixerUpper, not the real one.
package com.mojang.datafixers.kinds;

public interface K1 {
}
