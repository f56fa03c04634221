/*
 * Replays CommonComposables.renderSection with a captured ItemConfig and content holder whenever
 * the composer invokes it, using the Composer passed as the first argument.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;
import app.util.format.ItemConfig;

public final class SectionRenderer implements Function2 {
    public final ItemConfig config;
    public final ComposeContentHolder contentHolder;
    public final int changed;

    public SectionRenderer(ItemConfig itemConfig, ComposeContentHolder composeContentHolder, int i) {
        this.config = itemConfig;
        this.contentHolder = composeContentHolder;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing in 1 sets the lowest change bit on the stored flags before updateChangedFlags. In
        // Compose that bit marks the replayed call as forced, so it runs instead of skipping.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        CommonComposables.renderSection(config, contentHolder, composerImpl, updatedChanged);
        return Unit.INSTANCE;
    }
}
