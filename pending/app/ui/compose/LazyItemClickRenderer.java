/*
 * Draws one lazy-list row: given the item scope, index, Composer and changed flags, it shows a
 * RelatedMediaCard for the PlaybackRecord at that index, with a remembered click action built from
 * onClick and that record.
 */
package app.ui.compose;

import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import java.util.ArrayList;

import app.media.PlaybackRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LazyItemClickRenderer implements Function4 {
    public final ArrayList items;
    public final Function1 onClick;

    public LazyItemClickRenderer(ArrayList items, Function1 onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScopeImpl lazyItemScopeImpl = (LazyItemScopeImpl) scopeArg;
        int intValue = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int intValue2 = ((Number) changedArg).intValue();
        int flags;
        // When the caller left bits 6 unset, the scope is compared here: 4 if it changed, 2 if it
        // did not.
        if ((intValue2 & 6) == 0) {
            flags = (composer.changed(lazyItemScopeImpl) ? 4 : 2) | intValue2;
        } else {
            flags = intValue2;
        }
        // Bits 0x30 get the same treatment for the index: 32 if it changed, 16 if it did not.
        if ((intValue2 & 0x30) == 0) {
            flags |= composer.changed(intValue) ? 32 : 16;
        }
        // Skipping needs the masked value to be exactly 146 (bits 2, 16 and 128 set, force bit
        // clear). For example, 148 masks to 144 because the scope changed, so the card is drawn.
        if (composer.shouldExecute((flags & 0x93) != 146, flags & 1)) {
            PlaybackRecord playbackRecord = (PlaybackRecord) this.items.get(intValue);
            composer.startReplaceGroup(-1875455135);
            Function1 onClick = this.onClick;
            boolean changedInstance = composer.changed(onClick) | composer.changedInstance(playbackRecord);
            Object rememberedValue = composer.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ItemClickAction2(onClick, playbackRecord);
                composer.updateRememberedValue(rememberedValue);
            }
            DetailComposables2.RelatedMediaCard(playbackRecord, (Function0) rememberedValue, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
