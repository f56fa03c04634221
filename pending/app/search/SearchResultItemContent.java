/*
 * Draws one row of a lazy list of search strings. It takes the string at the given index and shows
 * it in a clickable TV surface whose content comes from SearchSurfaceText. The surface gets two
 * callbacks stored in the composer: a SearchItemClickAction that submits the string as its first
 * argument, and a SetQueryAction built from the selected state and the string as its third. Each
 * callback is rebuilt only when its own inputs change.
 */
package app.search;

import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.tv.material3.ClickableSurfaceDefaults;
import androidx.tv.material3.SurfaceKt;

import com.melrelio.app.ui.home.search.SearchActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class SearchResultItemContent implements Function4 {
    public final SearchActivity activity;
    public final List items;
    public final MutableState query;
    public final MutableState focused;
    public final MutableState selected;

    public SearchResultItemContent(List list, MutableState mutableState, SearchActivity searchActivity, MutableState mutableState2, MutableState mutableState3) {
        this.items = list;
        this.query = mutableState;
        this.activity = searchActivity;
        this.selected = mutableState2;
        this.focused = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScopeImpl lazyItemScopeImpl = (LazyItemScopeImpl) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composerImpl = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Missing change bits are filled in: 4 or 2 for the scope, and 32 or 16 for the index,
        // depending on whether the composer reports a change.
        if ((intValue2 & 6) == 0) {
            intValue2 |= composerImpl.changed(lazyItemScopeImpl) ? 4 : 2;
        }
        if ((intValue2 & 48) == 0) {
            intValue2 |= composerImpl.changed(intValue) ? 32 : 16;
        }
        // When the masked flags equal 146, the row is skipped. Otherwise the string at the index
        // is read, and an index out of range throws.
        if (composerImpl.shouldExecute((intValue2 & 147) != 146, intValue2 & 1)) {
            String str = (String) this.items.get(intValue);
            composerImpl.startReplaceGroup(-1017120705);
            boolean changed = composerImpl.changed(this.query);
            SearchActivity searchActivity = this.activity;
            // The submit action depends on the query state, the activity and the string, so a
            // change in any of them replaces the stored action.
            boolean changedInstance = changed | composerImpl.changedInstance(searchActivity) | composerImpl.changed(str);
            Object rememberedValue = composerImpl.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                // This row's focused state becomes the action's selected state, and the query
                // state becomes its focused state. As a result, submitSearch receives the focused
                // state first and the query state second.
                rememberedValue = new SearchItemClickAction(this.focused, this.query, searchActivity, str);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            // The second stored callback depends only on the string, so it is not rebuilt when the
            // selected state object changes.
            boolean changed2 = composerImpl.changed(str);
            Object rememberedValue2 = composerImpl.rememberedValue();
            if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new SetQueryAction(this.selected, str);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            // The colours are read from four resource lookups, and the second and third lookups
            // use the same resource. The content is a composable lambda stored in the composer
            // that wraps SearchSurfaceText for this string.
            SurfaceKt.Surface_05tvjtU(function0, null, (Function0) rememberedValue2, false, 0.0f, null, ClickableSurfaceDefaults.colors_oq7We08(ColorResources_androidKt.colorResource(2131099790, composerImpl), ColorResources_androidKt.colorResource(2131099861, composerImpl), ColorResources_androidKt.colorResource(2131099861, composerImpl), ColorResources_androidKt.colorResource(2131099836, composerImpl), 0L, 0L, 0L, 0L, composerImpl, 0, 240), null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-1924656631, new SearchSurfaceText(str), composerImpl), composerImpl, 0, 48, 1978);
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
