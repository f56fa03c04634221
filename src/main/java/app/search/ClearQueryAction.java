/*
 * When invoked, sets the held state to null instead of an empty string. Code that reads that state
 * must therefore handle a null value after this runs.
 */
package app.search;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.home.search.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearQueryAction implements Function0 {
    public final MutableState query;

    public ClearQueryAction(MutableState mutableState) {
        this.query = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = SearchActivity.$stable;
        this.query.setValue(null);
        return Unit.INSTANCE;
    }
}
