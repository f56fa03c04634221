/*
 * Function2 whose kind picks its role. Kind 0 is composable content that shows a string resource
 * as Text. Any other kind passes both arguments to ThreadContextKt.b, with the second cast to
 * CoroutineContext.Element.
 */
package com.melrelio.app.ui.account;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.ThreadContextKt;

public final class TextLabel implements Function2 {
    public final int kind;

    public TextLabel(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Composer composerImpl = (Composer) obj;
                int intValue = (Integer) obj2;
                if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // When the composer does not skip, looks up the string resource for this
                    // composition and shows it with Text; otherwise skipToGroupEnd keeps the group
                    // structure.
                    PlainTextKt.PlainText(StringResources_androidKt.stringResource(2131886139, composerImpl, 0), composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // obj2 must be a CoroutineContext.Element, or the cast fails with
                // ClassCastException.
                return ThreadContextKt.b(obj, (CoroutineContext.Element) obj2);
        }
    }
}
