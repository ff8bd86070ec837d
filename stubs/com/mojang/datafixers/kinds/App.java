// Stand-in for com.mojang.datafixers.kinds.App of DataFixerUpper, not the real one.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
