/*
 * Holds the arguments of one CloudFileListUi.AccountSection call so that the call can be replayed
 * with a new Composer. On each invoke it forwards the five captured values unchanged and in order,
 * followed by the Composer and a fresh changed mask.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogButtonContent implements Function2 {
    public final MediaStore $account;
    public final Integer $count;
    public final Function0 $onClick;
    public final Function0 $onDismiss;
    public final String $text;

    public DialogButtonContent(MediaStore mediaStore, String str, Integer num, Function0 function0, Function0 function02, int i) {
        this.$account = mediaStore;
        this.$text = str;
        this.$count = num;
        this.$onClick = function0;
        this.$onDismiss = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();

        // The mask is rebuilt from 1 each time, not from a stored value, so nothing from the first
        // call's change tracking carries over.
        CloudFileListUi.AccountSection(this.$account, this.$text, this.$count, this.$onClick, this.$onDismiss, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
