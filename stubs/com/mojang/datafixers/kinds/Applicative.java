// Stand-in for com.mojang.datafixers.kinds.Applicative of DataFixerUpper, not the real one.
// applyAll is this stand-in's single way to combine values: it takes the argument values in order.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu {
    }

    <R> App<F, R> applyAll(List<? extends App<F, ?>> args, Function<Object[], R> function);
}
