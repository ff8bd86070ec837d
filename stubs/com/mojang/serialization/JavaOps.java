// Stand-in for com.mojang.serialization.JavaOps of Mojang's serialization library (DataFixerUpper), not the real one.
// The plain Java form: Map<String, Object>, List<Object>, String, Number, Boolean.
package com.mojang.serialization;

public final class JavaOps implements DynamicOps<Object> {
    public static final JavaOps INSTANCE = new JavaOps();

    private JavaOps() {
    }
}
