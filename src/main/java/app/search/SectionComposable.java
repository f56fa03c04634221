package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restartable wrapper that calls renderSection again with the owner, title and options captured at
 * construction.
 */
public final class SectionComposable implements Function2 {
    public final SearchLibraryGroup owner;
    public final String title;
    public final Map options;

    public SectionComposable(SearchLibraryGroup searchLibraryGroup, String title, Map map, int i) {
        this.owner = searchLibraryGroup;
        this.title = title;
        this.options = map;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        MediaCardsKt.renderSection(this.owner, this.title, this.options, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
