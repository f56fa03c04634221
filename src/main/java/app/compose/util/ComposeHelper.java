package app.compose.util;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Holds static helpers only and is abstract, so it is not instantiated directly.
 */
public abstract class ComposeHelper {
    /** Stores the value as the remembered value, then applies the block with the given value. */
    public static void rememberAndApply(int seed, Composer composer, int key, Function2 block) {
        // The seed is stored first, and only then does apply run with the key and block.
        composer.updateRememberedValue(seed);
        composer.apply(key, block);
    }
}
