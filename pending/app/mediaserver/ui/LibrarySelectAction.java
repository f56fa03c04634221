/*
 * Click action that switches the captured SearchState to the LIBRARY search scope and returns
 * Unit, as Function0 requires.
 */
package app.mediaserver.ui;

import app.search.SearchScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LibrarySelectAction implements Function0 {
    public LibrarySelectAction(SearchState state) {
        this.state = state;
    }

    public final SearchState state;

    @Override
    public final Object invoke() {
        SearchScope scope = SearchScope.LIBRARY;

        state.selectScope(scope);

        return Unit.INSTANCE;
    }

}
