/*
 * Item content for a lazily built indexed list: for each index it looks up the element, builds a
 * modifier and hands both to the captured item content. Only index 0 gets the shared focus
 * requester and a remembered preview-key handler; every other item gets a bare Modifier. The body
 * is skipped when the composer reports that neither the scope nor the index changed.
 */
package app.home;

import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.input.key.KeyInputModifierKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LazyFocusItemComposable implements Function4 {
    public final List $items;
    public final FocusRequester $focusRequester;
    public final SelectionController $state;
    public final ComposableLambdaImpl $itemContent;
    public final MutableState $focusedIndex;

    public LazyFocusItemComposable(List list, FocusRequester focusRequester, SelectionController $state, ComposableLambdaImpl $itemContent, MutableState state) {
        this.$items = list;
        this.$focusRequester = focusRequester;
        this.$state = $state;
        this.$itemContent = $itemContent;
        this.$focusedIndex = state;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScopeImpl $this$itemsIndexed = (LazyItemScopeImpl) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        int $dirty = changed;
        // Bits 2 and 4 record whether the scope argument is unchanged or changed. They are worked
        // out here only when the caller left both clear.
        if ((changed & 6) == 0) {
            $dirty |= composer.changed($this$itemsIndexed) ? 4 : 2;
        }
        // The index follows the same pattern, using 16 for unchanged and 32 for changed.
        if ((changed & 48) == 0) {
            $dirty |= composer.changed(index) ? 32 : 16;
        }
        // 147 is 146 plus 1, and 146 is 128 + 16 + 2. With both arguments unchanged (2 and 16
        // set), 128 set and bit 1 clear, the masked value equals 146 and the body is skipped. A
        // changed argument sets 4 or 32 instead of 2 or 16, so the masked value misses 146 and the
        // body runs.
        if (composer.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
            // The index must be within the size of items; otherwise List.get throws.
            Object item = this.$items.get(index);
            composer.startReplaceGroup(1163897906);
            Modifier modifier;
            if (index == 0) {
                composer.startReplaceGroup(1163929711);
                // the first item takes the initial focus and handles preview key events
                Modifier focusModifier = FocusRequesterModifierKt.focusRequester(Modifier.Companion, this.$focusRequester);
                boolean changedInstance = composer.changedInstance(this.$state);
                Object keyHandler = composer.rememberedValue();
                // The handler is rebuilt when the controller instance differs from the one seen
                // last time or when nothing is remembered yet. Otherwise the same handler object
                // is reused across recompositions.
                if (changedInstance || keyHandler == Composer.Companion.getEmpty()) {
                    keyHandler = new FirstItemKeyHandler(this.$focusRequester, this.$state, this.$focusedIndex);
                    composer.updateRememberedValue(keyHandler);
                }
                modifier = KeyInputModifierKt.onPreviewKeyEvent(focusModifier, (Function1) keyHandler);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-655174252);
                composer.endReplaceGroup();
                modifier = Modifier.Companion;
            }
            // The item content receives 0 as its changed mask.
            Integer num = 0;
            this.$itemContent.invoke(item, modifier, composer, num);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
