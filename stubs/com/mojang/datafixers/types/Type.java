// Stand-in for com.mojang.datafixers.types.Type of DataFixerUpper, not the real one (a data-fixer type; unused here).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
