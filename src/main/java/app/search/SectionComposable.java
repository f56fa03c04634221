/*
 * Invoke casts the Composer, null-checks the Integer mask and then ignores it. renderSection gets
 * the group, keyword and name map held here with the constant flags updateChangedFlags(1), so the
 * caller's mask is not carried into the re-entry.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restartable wrapper that calls renderSection again with the group, keyword and names captured at
 * construction.
 */
public final class SectionComposable implements Function2 {
    public final SearchLibraryGroup group;
    public final String keyword;
    /**
     * The map reference is stored as given, so renderSection sees its contents as they are at each
     * invoke.
     */
    public final Map sectionNames;

    public SectionComposable(SearchLibraryGroup searchLibraryGroup, String keyword, Map map, int i) {
        this.group = searchLibraryGroup;
        this.keyword = keyword;
        this.sectionNames = map;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        MediaCardsKt.renderSection(this.group, this.keyword, this.sectionNames, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
