/*
 * Draws one row of a lazy list of catalog recommendation items as an option card. The row's click
 * action is cached in the composition per item and content callback.
 */
package app.compose2;

import app.ui.widget.FileBrowserUiKt;

import components.ItemActionLambda;

import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import catalog.CatalogRecommendationItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LazyListItemContent implements Function4 {
    public final Function1 content;

    public final List items;

    public LazyListItemContent(List items, Function1 content) {
        this.items = items;
        this.content = content;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScopeImpl scope = (LazyItemScopeImpl) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();

        int flags;
        if ((changedFlags & 6) == 0) {
            flags = changedFlags | (composer.changed(scope) ? 4 : 2);
        } else
            flags = changedFlags;

        if ((changedFlags & 48) == 0) {
            flags = flags | (composer.changed(index) ? 32 : 16);
        }

        // Same skip rule as the grid cell: it needs scope and index both unchanged plus caller bit
        // 128 with bit 0 clear; otherwise the row is composed.
        if (!composer.shouldExecute((flags & 147) != 146, flags & 1))
            composer.skipToGroupEnd();
        else {
            CatalogRecommendationItem item = (CatalogRecommendationItem)items.get(index);
            composer.startReplaceGroup(-1140570369);
            Function1 content = this.content;

            // The click action is rebuilt whenever content or the item changes, so a row that now
            // shows a different item never keeps the old handler.
            boolean changedContent = composer.changed(content) | composer.changedInstance(item);
            Object cached = composer.rememberedValue();

            if (changedContent || cached == Composer.Companion.getEmpty()) {
                cached = new ItemActionLambda(1, item, content);
                composer.updateRememberedValue(cached);
            }

            // Unlike the grid cell, this passes true and flags 48 to optionCard, and no launched
            // effect is started per row.
            FileBrowserUiKt.optionCard(item, true, (Function0)cached, composer, 48, 0);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
