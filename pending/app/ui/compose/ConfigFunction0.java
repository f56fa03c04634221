/*
 * A factory callback whose kind decides what it builds on each call.
 */
package app.ui.compose;

import app.compose.ValueBoxes;

import androidx.compose.foundation.OverscrollConfiguration;
import androidx.compose.ui.unit.IntOffset;

import kotlin.jvm.functions.Function0;

public final class ConfigFunction0 implements Function0 {
    /**
     * 0 builds an overscroll configuration; any other value returns a boxed zero offset.
     */
    public final int kind;

    public ConfigFunction0(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Creates a new default OverscrollConfiguration on every call, so callers never
                // share an instance.
                return new OverscrollConfiguration();
            default:
                // The packed value 0L is the offset with x and y both zero.
                return ValueBoxes.boxIntOffset(0L);
        }
    }
}
