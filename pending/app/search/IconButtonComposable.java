/*
 * Restart lambda for renderAccountSection that holds the account item, label, nullable badge and
 * two click callbacks. Invoke hands them back unchanged, along with the Composer that Compose
 * supplies.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonComposable implements Function2 {
    public final AccountItem owner;
    public final String label;
    /**
     * Boxed, so null can be stored here and passed on as it is.
     */
    public final Integer badge;
    public final Function0 onClick;
    public final Function0 onLongClick;

    public IconButtonComposable(AccountItem accountItem, String str, Integer badge, Function0 function0, Function0 function02, int i) {
        this.owner = accountItem;
        this.label = str;
        this.badge = badge;
        this.onClick = function0;
        this.onLongClick = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are the constant updateChangedFlags(1) rather than a stored mask, so every
        // re-entry passes the same flags however the first call was made.
        CloudFileComposables.renderAccountSection(this.owner, this.label, this.badge, this.onClick, this.onLongClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
