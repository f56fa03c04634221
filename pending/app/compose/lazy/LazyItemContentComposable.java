/*
 * Holds one lazy item's index, key, flags, item provider and saveable state holder, and when
 * composed passes them, with the composer, to a shared content helper. As a two-argument function
 * it takes the composer and a changed value, and returns whatever the helper returns.
 */
package app.compose.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaveableStateHolder;

import kotlin.jvm.functions.Function2;

public final class LazyItemContentComposable implements Function2 {
    public final LazyLayoutItemProvider itemProvider;
    public final SaveableStateHolder saveableStateHolder;
    /**
     * Position of the item within the provider, handed to the helper as its first argument on
     * every call.
     */
    public final int itemIndex;
    public final Object itemKey;
    /**
     * Bit flags passed through as they stand; this class reads none of their bits.
     */
    public final int contentFlags;

    public LazyItemContentComposable(LazyLayoutItemProvider itemProvider, SaveableStateHolder saveableStateHolder, int itemIndex, Object itemKey, int contentFlags) {
        this.itemProvider = itemProvider;
        this.saveableStateHolder = saveableStateHolder;
        this.itemIndex = itemIndex;
        this.itemKey = itemKey;
        this.contentFlags = contentFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        LazyLayoutItemProvider provider;
        Object itemKey;
        int contentFlags;
        SaveableStateHolder stateHolder;

        provider = this.itemProvider;
        itemKey = this.itemKey;
        contentFlags = this.contentFlags;
        stateHolder = this.saveableStateHolder;
        // The captured values go to a shared content helper. The composer must be a Composer
        // or the cast throws ClassCastException, and the changed argument is not forwarded.
        return LazyLayoutItemContentFactoryKt.a(
            this.itemIndex,
            contentFlags,
            provider,
            (Composer) composer,
            stateHolder,
            itemKey
        );
    }
}
