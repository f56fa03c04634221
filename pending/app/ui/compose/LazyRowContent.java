/*
 * Lays out items in a horizontal LazyRow with 18 dp spacing, plus 48 dp horizontal and 14 dp
 * vertical padding. Row content is built through a remembered ListItemsLambda over items and
 * itemContent.
 */
package app.ui.compose;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyRowContent implements Function2 {
    public final List items;
    public final Function1 itemContent;

    public LazyRowContent(List items, Function1 itemContent) {
        this.items = items;
        this.itemContent = itemContent;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Runs unless changed & 3 equals 2. For example, changed 2 skips to the group end, while
        // 0, 1 or 3 composes the row.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Arrangement$SpacedAligned arrangement$SpacedAligned = Arrangement.spacedBy_0680j_4(18);
            PaddingValuesImpl paddingValuesImpl = new PaddingValuesImpl(48, 14, 48, 14);
            List list = items;
            // The content lambda is recreated when either the list instance or itemContent
            // changes, and on first composition while the slot is still empty. Otherwise the
            // stored lambda is reused, so LazyRow receives the same instance.
            boolean changedInstance = composer.changedInstance(list);
            Function1 content = itemContent;
            boolean needsUpdate = composer.changed(content) | changedInstance;
            Object rememberedValue = composer.rememberedValue();
            if (needsUpdate || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ListItemsLambda(0, list, content);
                composer.updateRememberedValue(rememberedValue);
            }
            LazyDslKt.LazyRow(null, null, paddingValuesImpl, arrangement$SpacedAligned, null, null, false, null, (Function1) rememberedValue, composer, 24960, 491);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
