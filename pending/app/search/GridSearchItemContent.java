/*
 * Draws one cell of a lazy grid of search results. It receives the grid scope, an index, the
 * composer and change flags, looks up the SearchResultItem at that index, and draws a media card
 * from its media record and folder name. The card's click callback is a SearchMediaClickAction
 * stored in the composer, so later recompositions reuse it.
 */
package app.search;

import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import app.media.PlaybackRecord;
import com.melrelio.app.data.model.MediaFolder;
import app.ui.favorites.ComposeHelpers;

import com.melrelio.app.ui.home.search.SearchActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class GridSearchItemContent implements Function4 {
    public final SearchActivity activity;
    public final List items;

    public GridSearchItemContent(List list, SearchActivity searchActivity) {
        this.items = list;
        this.activity = searchActivity;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyGridItemScopeImpl lazyGridItemScopeImpl = (LazyGridItemScopeImpl) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composerImpl = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Change bits are filled in only when the caller left them unset. The scope gets 4 if
        // changed and 2 if not; the index gets 32 if changed and 16 if not.
        if ((intValue2 & 6) == 0) {
            intValue2 |= composerImpl.changed(lazyGridItemScopeImpl) ? 4 : 2;
        }
        if ((intValue2 & 48) == 0) {
            intValue2 |= composerImpl.changed(intValue) ? 32 : 16;
        }
        // The body runs unless the flags masked with 147 equal exactly 146. Otherwise the composer
        // skips to the end of the group.
        if (composerImpl.shouldExecute((intValue2 & 147) != 146, intValue2 & 1)) {
            // The index must lie within items; an index out of range makes List.get throw.
            SearchResultItem searchResultItem = (SearchResultItem) this.items.get(intValue);
            composerImpl.startReplaceGroup(-1473420761);
            PlaybackRecord playbackRecord = searchResultItem.media;
            MediaFolder mediaFolder = searchResultItem.folder;
            SearchActivity searchActivity = this.activity;
            boolean changedInstance = composerImpl.changedInstance(searchActivity) | composerImpl.changedInstance(searchResultItem);
            Object rememberedValue = composerImpl.rememberedValue();
            // A new click action is built only when the activity or the result instance changed,
            // or when nothing was stored in this slot yet.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new SearchMediaClickAction(searchActivity, searchResultItem);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            ComposeHelpers.MediaSourceCard(playbackRecord, mediaFolder.name, (Function0) rememberedValue, composerImpl, 0);
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
