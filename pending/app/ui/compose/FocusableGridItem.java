/*
 * Renders one cell of a lazy grid. The grid supplies the scope and index, the index selects a
 * LocationRecord from items, and the cell is drawn as an EpisodeCard. Only the cell whose index
 * equals focusedIndex gets focusRequester attached, so the caller can send focus to that one cell.
 * Focus changes go to a FocusedTextCallback built from focusCallback, the record, text and
 * focusTextCallback. Clicks go to a ParcelableCallback with id 0, which hands the record to
 * clickCallback. Both callbacks live in the composer's remembered slots and are rebuilt only when
 * something they capture changes.
 */
package app.ui.compose;

import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;

import app.media.LocationRecord;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class FocusableGridItem implements Function4 {
    public final ArrayList items;
    public final int focusedIndex;
    public final FocusRequester focusRequester;
    public final Function1 focusCallback;
    public final String text;
    public final Function1 focusTextCallback;
    public final Function1 clickCallback;

    public FocusableGridItem(ArrayList arrayList, int i, FocusRequester focusRequester, Function1 function1, String str, Function1 function12, Function1 function13) {
        this.items = arrayList;
        this.focusedIndex = i;
        this.focusRequester = focusRequester;
        this.focusCallback = function1;
        this.text = str;
        this.focusTextCallback = function12;
        this.clickCallback = function13;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyGridItemScopeImpl lazyGridItemScopeImpl = (LazyGridItemScopeImpl) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composerImpl = (Composer) obj3;
        int i = 2;
        int intValue2 = ((Number) obj4).intValue();
        // Bits 1-2 describe the scope argument. When the caller left them unset, they are filled
        // with 2 if the composer reports the scope unchanged and with 4 if it changed.
        if ((intValue2 & 6) == 0) {
            if (composerImpl.changed(lazyGridItemScopeImpl)) {
                i = 4;
            }
            intValue2 |= i;
        }
        // Bits 4-5 describe the index the same way: 16 when unchanged and 32 when changed, so
        // index 3 seen again yields 16.
        if ((intValue2 & 48) == 0) {
            intValue2 |= composerImpl.changed(intValue) ? 32 : 16;
        }
        int i2 = intValue2;
        // The composer may skip the body when the masked flags equal 146, meaning the arguments
        // are marked unchanged, unless bit 0 forces execution.
        if (composerImpl.shouldExecute((i2 & 147) != 146, i2 & 1)) {
            // get throws if the grid passes an index past the end of items.
            LocationRecord locationRecord = (LocationRecord) this.items.get(intValue);
            composerImpl.startReplaceGroup(306640059);
            Modifier modifier = Modifier.Companion_2;
            if (intValue == this.focusedIndex) {
                modifier = FocusRequesterModifierKt.focusRequester(modifier, this.focusRequester);
            }
            Composer composer = composerImpl;
            // The non-short-circuit | makes every changed call run and record its slot, even after
            // an earlier one has returned true.
            boolean changedInstance = composer.changed(this.focusCallback) | composer.changedInstance(locationRecord) | composer.changed(this.text) | composer.changed(this.focusTextCallback);
            Object rememberedValue = composer.rememberedValue();
            // On first composition the slot holds the empty marker, so the callback is always
            // built once.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                FocusedTextCallback focusedTextCallback = new FocusedTextCallback(this.focusCallback, locationRecord, this.text, this.focusTextCallback);
                rememberedValue = focusedTextCallback;
                composer.updateRememberedValue(focusedTextCallback);
            }
            Modifier focusModifier = FocusChangedModifierKt.onFocusChanged(modifier, (Function1) rememberedValue);
            boolean clickChanged = composer.changed(this.clickCallback) | composer.changedInstance(locationRecord);
            Object rememberedClick = composer.rememberedValue();
            if (clickChanged || rememberedClick == Composer.Companion.getEmpty()) {
                rememberedClick = new ParcelableCallback(this.clickCallback, locationRecord, 0);
                composer.updateRememberedValue(rememberedClick);
            }
            EpisodeComposables.EpisodeCard(locationRecord, focusModifier, (Function0) rememberedClick, composerImpl, 0);
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
