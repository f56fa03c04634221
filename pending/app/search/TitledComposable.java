/*
 * Restart lambda for SourceItem with an IntBooleanPair, two strings and a flag. Invoke calls
 * SourceItem again with those, the Composer, the constant flags and one extra int.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitledComposable implements Function2 {
    public final IntBooleanPair owner;
    public final String title;
    public final String subtitle;
    public final boolean flag;
    public final int changedBits;

    public TitledComposable(IntBooleanPair intBooleanPair, String str, String str2, boolean flag, int i, int changedBits) {
        this.owner = intBooleanPair;
        this.title = str;
        this.subtitle = str2;
        this.flag = flag;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The mask slot after the Composer gets the constant updateChangedFlags(1). changedBits
        // goes raw into the final parameter of SourceItem, without bit 0 set.
        SourceScreensKt.SourceItem(this.owner, this.title, this.subtitle, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.changedBits);
        return Unit.INSTANCE;
    }
}
