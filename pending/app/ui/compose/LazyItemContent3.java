/*
 * Renders one CatalogPlaybackOption row of a lazy list as an OptionCard that shows its sourceName
 * and specificationText. Its click action hands the option to onItemClick. The click lambda is
 * remembered in the composition and rebuilt only when onItemClick or the option changes.
 */
package app.ui.compose;

import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import java.util.List;

import app.ui.widget.ComposeComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LazyItemContent3 implements Function4 {
    public final List items;
    public final Function1 onItemClick;

    public LazyItemContent3(List items, Function1 onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScopeImpl lazyItemScope = (LazyItemScopeImpl) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // If the caller left the scope bits unset, this records 4 when the scope changed and 2
        // when it did not. The index bits below follow the same pattern with 32 and 16.
        if ((changed & 6) == 0) {
            changed |= composer.changed(lazyItemScope) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= composer.changed(index) ? 32 : 16;
        }
        // Skips only when changed & 147 equals 146. For example, scope and index both unchanged (2
        // and 16), with bit 128 set and bit 1 clear, skips. Otherwise the card is emitted.
        if (composer.shouldExecute((changed & 147) != 146, changed & 1)) {
            CatalogPlaybackOption catalogPlaybackOption = (CatalogPlaybackOption) items.get(index);
            // Opened here and closed by endReplaceGroup below, so the remembered slot is read
            // inside a group of its own.
            composer.startReplaceGroup(38532008);
            String sourceName = catalogPlaybackOption.sourceName;
            Function1 onClick = onItemClick;
            boolean needsUpdate = composer.changed(onClick) | composer.changedInstance(catalogPlaybackOption);
            Object rememberedValue = composer.rememberedValue();
            if (needsUpdate || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ItemClickAction(0, catalogPlaybackOption, onClick);
                composer.updateRememberedValue(rememberedValue);
            }
            ComposeComponents.OptionCard(sourceName, catalogPlaybackOption.specificationText, null, null, false, null, null, (Function0) rememberedValue, composer, 0, 124);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
