/*
 * Two-argument function whose behaviour depends on the kind fixed at construction. Kind 0 turns a
 * TextUnit into a saveable form. Any other kind acts as a composable body that renders one group
 * or skips it.
 */
package app.text.savers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitType;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import app.player.ui.ComposeGroupHelper;

public final class TextUnitSaveOrComposable implements Function2 {
    public final int kind;

    public TextUnitSaveOrComposable(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                SaverScope saverScope = (SaverScope) obj;
                TextUnit textUnit = (TextUnit) obj2;
                long j = TextUnit.Unspecified;
                // An Unspecified TextUnit is saved as Boolean.FALSE. Any other unit becomes a
                // two-item list of its float value and its boxed unit type, so 14 sp gives 14.0
                // followed by the Sp type.
                return (textUnit == null ? false : TextUnit.equals_impl0(textUnit.unbox_impl(), j)) ? Boolean.FALSE : CollectionsKt.arrayListOf(Float.valueOf(TextUnit.getValue_impl(textUnit.unbox_impl())), TextUnitType.box_impl(TextUnit.getType_UIouoOA(textUnit.unbox_impl())));
            default:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Execution is requested unless the low two bits of the changed flags equal 2. For
                // flags 6 (binary 110), 6 & 3 is 2, so the first argument is false; when
                // shouldExecute then returns false, skipToGroupEnd runs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    ComposeGroupHelper.render(null, 28, composer, 54);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
