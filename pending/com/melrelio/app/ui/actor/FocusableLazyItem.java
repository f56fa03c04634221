/*
 * Draws one row of a lazy list: the index picks an ActorDisplayWork from the captured list, which
 * is shown as a WorkCard. The click handler is a remembered LambdaInvoker that calls onClick with
 * that row's item. It is rebuilt when onClick or the item changes, or when nothing has been
 * remembered yet. When shouldExecute returns false, the whole group is skipped.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class FocusableLazyItem implements Function4 {
    public final List $items;
    public final FocusRequester $focusRequester;
    public final Function1 $onClick;

    public FocusableLazyItem(FocusRequester focusRequester, List items, Function1 onClick) {
        this.$items = items;
        this.$focusRequester = focusRequester;
        this.$onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScopeImpl lazyItemScopeImpl = (LazyItemScopeImpl) scopeArg;
        int index = ((Number) indexArg).intValue();
        int i = 2;
        Composer composer = (Composer) composerArg;
        int flags = ((Number) changedArg).intValue();
        // If the caller set neither bit under mask 6, add 4 when the composer reports that the
        // scope changed, otherwise add 2.
        if ((flags & 6) == 0) {
            if (composer.changed(lazyItemScopeImpl)) {
                i = 4;
            }
            flags |= i;
        }
        // The index is handled the same way under mask 48: add 32 if it changed, otherwise 16. For
        // example, starting from 0 with an unchanged scope and a changed index, the flags become 2
        // | 32 = 34.
        if ((flags & 48) == 0) {
            flags |= composer.changed(index) ? 32 : 16;
        }
        // The first argument is false only when flags & 147 equals 146, which needs bit 128 from
        // the caller. For flags of 34 the masked value is 2, so the body runs.
        if (composer.shouldExecute((flags & 147) != 146, flags & 1)) {
            ActorDisplayWork actorDisplayWork = (ActorDisplayWork) this.$items.get(index);
            composer.startReplaceGroup(532000660);
            // Only the first item takes the focus requester
            Modifier modifier = Modifier.Companion;
            if (index == 0) {
                modifier = FocusRequesterModifierKt.focusRequester(modifier, this.$focusRequester);
            }
            Function1 onClick = this.$onClick;
            boolean changedInstance = composer.changed(onClick) | composer.changedInstance(actorDisplayWork);
            Object rememberedValue = composer.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new LambdaInvoker(onClick, actorDisplayWork);
                composer.updateRememberedValue(rememberedValue);
            }
            ActorScreens.WorkCard(actorDisplayWork, modifier, (Function0) rememberedValue, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
