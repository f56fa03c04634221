/*
 * Gson object constructor giving a new, empty ConcurrentHashMap on each call, which also serves as
 * a linear Compose Easing.
 */
package app.gson.constructors;

import androidx.compose.animation.core.Easing;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentHashMapConstructor implements ObjectConstructor, Easing {
    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        return new ConcurrentHashMap();
    }

    @Override // androidx.compose.animation.core.Easing
    public float transform(float f) {
        // The input comes back unchanged, so 0.25 maps to 0.25 and the animation moves at constant
        // speed.
        return f;
    }
}
