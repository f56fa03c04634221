/*
 * Rebuilds a TraktScreens.accountCrossfade call from the captured model and item each time Compose
 * invokes this Function2 with a Composer.
 */
package app.ui.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.melrelio.app.service.trakt.TraktDeviceState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/*
 * Функция: Function2, вызывающий TraktScreens.accountCrossfade с
 * захваченными аргументами.
 * Вход: Composer и changed-флаг из кода Compose.
 * Выход: Unit.
 */
public final class ModelItemComposeAction implements Function2 {
    public final Account model;
    public final TraktDeviceState item;
    /**
     * The int argument is not stored. invoke always passes updateChangedFlags(1), so neither this
     * value nor the changed bits from Compose affect the call.
     */
    public ModelItemComposeAction(Account model, TraktDeviceState item, int n){
        this.model = model;
        this.item = item;
    }
    @Override
    public final Object invoke(Object obj, Object obj2){
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        TraktScreens.accountCrossfade(this.model, this.item, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
