/*
 * Draws one cell of a lazy grid of catalog recommendation items. The cell index picks the item, a
 * launched effect keyed on the item's stable id is started, and an option card is shown whose
 * click reports the item. The effect body and the click action are both cached in the composition
 * and rebuilt only when their callback or the item changes.
 */
package app.compose2;

import app.ui.widget.FileBrowserUiKt;

import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;

import catalog.CatalogRecommendationItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class LazyGridItemContent implements Function4 {
    public final Function1 onLaunch;
    public final List items;
    public final Function1 onClick;

    public LazyGridItemContent(List items, Function1 onLaunch, Function1 onClick) {
        this.items = items;
        this.onLaunch = onLaunch;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyGridItemScopeImpl scope = (LazyGridItemScopeImpl) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();

        int flags;
        // Bits 2 and 4 describe the scope and bits 16 and 32 the index; when the caller left a
        // pair unset, composer.changed decides it.
        if ((changedFlags & 6) == 0) {
            flags = changedFlags | (composer.changed(scope) ? 4 : 2);
        } else
            flags = changedFlags;

        if ((changedFlags & 48) == 0) {
            flags = flags | (composer.changed(index) ? 32 : 16);
        }

        // Skipping is possible only when scope and index are both marked unchanged, caller bit 128
        // is set and bit 0 is clear: changedFlags 128 with both unchanged gives 146, and 146 & 147
        // == 146, while changedFlags 0 gives 18 and always executes.
        if (!composer.shouldExecute((flags & 147) != 146, flags & 1))
            composer.skipToGroupEnd();
        else {
            CatalogRecommendationItem item = (CatalogRecommendationItem)items.get(index);
            composer.startReplaceGroup(1318439590);
            String keyId = item.getStableId();
            Function1 launchFn = onLaunch;
            // The single | keeps both checks running, so each records its value in the composition
            // for the next comparison.
            boolean changedLaunch = composer.changed(launchFn) | composer.changedInstance(item);
            Object cached1 = composer.rememberedValue();

            if (changedLaunch || cached1 == Composer.Companion.getEmpty()) {
                cached1 = new InvokeSuspendLambda(launchFn, item, null);
                composer.updateRememberedValue(cached1);
            }

            // The effect restarts only when the stable id changes; a rebuilt lambda under the same
            // id does not restart it.
            EffectsKt.LaunchedEffect(keyId, (Function2)cached1, composer, 0);
            Function1 click = onClick;

            boolean changedClick = composer.changed(click) | composer.changedInstance(item);
            Object cached2 = composer.rememberedValue();

            if (changedClick || cached2 == Composer.Companion.getEmpty()) {
                cached2 = new ItemClickAction(click, item);
                composer.updateRememberedValue(cached2);
            }

            FileBrowserUiKt.optionCard(item, false, (Function0)cached2, composer, 0, 2);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
